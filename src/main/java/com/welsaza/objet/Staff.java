/*
 * Data holder for one staff member: name, role and image string, each null until set.
 * ContainerData's SAX handler builds one per item element and stores trimmed text.
 */
package com.welsaza.objet;

// Classe qui gère les membres du staff technique
public class Staff {

	private String nom;
	private String fonction;
	private String image;

	// Constructeur vide
	public Staff() {
		this.nom = null;
		this.fonction = null;
		this.image = null;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getFonction() {
		return fonction;
	}

	public void setFonction(String fonction) {
		this.fonction = fonction;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
