/*
 * Holds an image's identifier, title and description as plain values, with no parsing or checks;
 * the empty constructor leaves the identifier at 0 and both texts null.
 */
package com.welsaza.objet;

// Classe qui gère les images de l'équipe
public class ImageEquipe {

	private int idImageEquipe;
	private String titreImageEquipe;
	private String descriptionImageEquipe;
	
	// Constructeur avec paramètres
	public ImageEquipe(int idImageEquipe, String titreImageEquipe,
			String descriptionImageEquipe) 
	{
		this.idImageEquipe = idImageEquipe;
		this.titreImageEquipe = titreImageEquipe;
		this.descriptionImageEquipe = descriptionImageEquipe;
	}
	
	// Constructeur vide
	public ImageEquipe() {
		this.idImageEquipe = 0;
		this.titreImageEquipe = null;
		this.descriptionImageEquipe = null;
	}

	public int getIdImageEquipe() {
		return idImageEquipe;
	}

	public void setIdImageEquipe(int idImageEquipe) {
		this.idImageEquipe = idImageEquipe;
	}

	public String getTitreImageEquipe() {
		return titreImageEquipe;
	}

	public void setTitreImageEquipe(String titreImageEquipe) {
		this.titreImageEquipe = titreImageEquipe;
	}

	public String getDescriptionImageEquipe() {
		return descriptionImageEquipe;
	}

	public void setDescriptionImageEquipe(String descriptionImageEquipe) {
		this.descriptionImageEquipe = descriptionImageEquipe;
	}

	/**
	 * Prints the identifier and title only; the description is left out, and a null title prints
	 * as the word null.
	 */
	@Override
	public String toString() {
		return "ImageEquipe [ id = " + idImageEquipe +" - titre = " +titreImageEquipe+ " ]";
	}
	
	
}
