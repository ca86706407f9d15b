package org.ksoap2.serialization;

import java.util.ArrayList;

/*
 * Tient lieu de org.ksoap2.serialization.SoapObject (bibliothèque ksoap2-android) : l'élément de
 * la méthode appelée (espace de noms, nom) et ses propriétés, dans l'ordre où elles sont ajoutées.
 */
public class SoapObject {

	final String namespace;
	final String name;
	final ArrayList<String> noms = new ArrayList<String>();
	final ArrayList<Object> valeurs = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns void here; the real method returns this SoapObject.
	 */
	public void addProperty(String nom, Object valeur) {
		noms.add(nom);
		valeurs.add(valeur);
	}

}
