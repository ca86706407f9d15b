/*
 * Plain data holder for one club entry. Every field is a string except the goal count, and the
 * category string tells which list the entry belongs to. The fields start empty and are filled
 * only through the setters, which check nothing.
 */
package com.welsaza.objet;

// Classe qui gère une entrée du club (palmarès, président, légende, entraîneur, buteur,
// supporters), rangée dans sa catégorie
public class ObjetLeClub {

	private String nom;
	private String dateNaissance;
	/**
	 * Stays null unless a setter fills it, so code that displays it must handle null.
	 */
	private String dateDeces;
	private String mandat;
	private String image;
	private String description;
	private String pays;
	private int buts;
	/**
	 * Set from the category that the caller passes to the reader, not from anything in the entry
	 * itself.
	 */
	private String categorie;

	// Constructeur vide
	public ObjetLeClub() {
		// Les chaînes commencent à null ; 0 but n'est pas affiché
		this.nom = null;
		this.dateNaissance = null;
		this.dateDeces = null;
		this.mandat = null;
		this.image = null;
		this.description = null;
		this.pays = null;
		this.buts = 0;
		this.categorie = null;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getDateNaissance() {
		return dateNaissance;
	}

	public void setDateNaissance(String dateNaissance) {
		this.dateNaissance = dateNaissance;
	}

	public String getDateDeces() {
		return dateDeces;
	}

	public void setDateDeces(String dateDeces) {
		this.dateDeces = dateDeces;
	}

	public String getMandat() {
		return mandat;
	}

	public void setMandat(String mandat) {
		this.mandat = mandat;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPays() {
		return pays;
	}

	public void setPays(String pays) {
		this.pays = pays;
	}

	public int getButs() {
		return buts;
	}

	public void setButs(int buts) {
		this.buts = buts;
	}

	public String getCategorie() {
		return categorie;
	}

	public void setCategorie(String categorie) {
		this.categorie = categorie;
	}
}
