/*
 * Holds one player's profile and season statistics as plain values: identity, birth and arrival
 * dates, height, weight, position, a captain marker, and counts of goals, cards and assists. Dates
 * stay as raw strings and are never parsed, and no setter checks ranges.
 */
package com.welsaza.objet;

// Classe qui gère les informations sur les joueurs
public class Joueur {

	/**
	 * A long, unlike the int identifiers of the other types in this package.
	 */
	private long idJoueur;
	private String nomJoueur;
	private String dateNaissance;
	/**
	 * taille is a double while poid is an int, so weight loses any fraction; this class does not
	 * fix the units of either.
	 */
	private double taille;
	private int poid;
	private String nomPoste;
	private String abreviationPoste;
	private String dateArrivee;
	/**
	 * Kept as an int rather than a boolean; nothing here limits it to 0 and 1, and the empty
	 * constructor sets 0.
	 */
	private int capitaine;
	/**
	 * The four counters from here to passeDecisive start at -1 with the empty constructor, while
	 * identity and body fields start at 0 or null, so an unfilled count differs from a real zero.
	 */
	private int butMarque;
	private int cartonRouge;
	private int cartonJaune;
	private int passeDecisive;
	
	// Constructeur prenant des paramètres
	public Joueur(long idJoueur, String nomJoueur, String dateNaissance,
			double taille, int poid, String nomPoste, String abreviationPoste,
			String dateArrivee, int capitaine, int butMarque, int cartonRouge,
			int cartonJaune, int passeDecisive) 
	{
		this.idJoueur = idJoueur;
		this.nomJoueur = nomJoueur;
		this.dateNaissance = dateNaissance;
		this.taille = taille;
		this.poid = poid;
		this.nomPoste = nomPoste;
		this.abreviationPoste = abreviationPoste;
		this.dateArrivee = dateArrivee;
		this.capitaine = capitaine;
		this.butMarque = butMarque;
		this.cartonRouge = cartonRouge;
		this.cartonJaune = cartonJaune;
		this.passeDecisive = passeDecisive;
	}

	// Constructeur vide, initialisant simplement les valeurs
	public Joueur() {
		this.idJoueur = 0;
		this.nomJoueur = null;
		this.dateNaissance = null;
		this.taille = 0;
		this.poid  = 0 ;
		this.nomPoste = null;
		this.abreviationPoste = null;
		this.dateArrivee = null;
		this.capitaine = 0;
		this.butMarque = -1;
		this.cartonRouge = -1;
		this.cartonJaune = -1;
		this.passeDecisive = -1;
	}

	public long getIdJoueur() {
		return idJoueur;
	}

	public void setIdJoueur(long idJoueur) {
		this.idJoueur = idJoueur;
	}

	public String getNomJoueur() {
		return nomJoueur;
	}

	public void setNomJoueur(String nomJoueur) {
		this.nomJoueur = nomJoueur;
	}

	public String getDateNaissance() {
		return dateNaissance;
	}

	public void setDateNaissance(String dateNaissance) {
		this.dateNaissance = dateNaissance;
	}

	public double getTaille() {
		return taille;
	}

	public void setTaille(double taille) {
		this.taille = taille;
	}

	public int getPoid() {
		return poid;
	}

	public void setPoid(int poid) {
		this.poid = poid;
	}

	public String getNomPoste() {
		return nomPoste;
	}

	public void setNomPoste(String nomPoste) {
		this.nomPoste = nomPoste;
	}

	public String getAbreviationPoste() {
		return abreviationPoste;
	}

	public void setAbreviationPoste(String abreviationPoste) {
		this.abreviationPoste = abreviationPoste;
	}

	public String getDateArrivee() {
		return dateArrivee;
	}

	public void setDateArrivee(String dateArrivee) {
		this.dateArrivee = dateArrivee;
	}

	public int getCapitaine() {
		return capitaine;
	}

	public void setCapitaine(int capitaine) {
		this.capitaine = capitaine;
	}

	public int getButMarque() {
		return butMarque;
	}

	public void setButMarque(int butMarque) {
		this.butMarque = butMarque;
	}

	public int getCartonRouge() {
		return cartonRouge;
	}

	public void setCartonRouge(int cartonRouge) {
		this.cartonRouge = cartonRouge;
	}

	public int getCartonJaune() {
		return cartonJaune;
	}

	public void setCartonJaune(int cartonJaune) {
		this.cartonJaune = cartonJaune;
	}

	public int getPasseDecisive() {
		return passeDecisive;
	}

	public void setPasseDecisive(int passeDecisive) {
		this.passeDecisive = passeDecisive;
	}

	/**
	 * Prints the identifier and name only, so statistics do not show up in this text.
	 */
	@Override
	public String toString() {
		return "Joueur [ id = " +idJoueur+ " - nom = " +nomJoueur+ " ]";
	}
	
	
}
