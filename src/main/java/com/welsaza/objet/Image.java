package com.welsaza.objet;

// Classe qui gère une photo d'un album de match
public class Image {

	private int id_image;
	private String description;

	// Constructeur vide
	public Image() {
		// Id 0 and a null description mean the value has not been set yet.
		this.id_image = 0;
		this.description = null;
	}

	public int getId_image() {
		return id_image;
	}

	public void setId_image(int id_image) {
		this.id_image = id_image;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
