/*
 * Holds one team's row in a standings table: identifiers, names, and counters for points, matches
 * played, won and lost, and goals scored and conceded. It only stores values. Nothing here
 * computes points from results or checks that played matches equal wins plus losses, so callers
 * must keep those fields consistent.
 */
package com.welsaza.objet;

// Classe qui gère les informations sur les classements
public class ClassementEquipe {
	
	/**
	 * Row identifier, kept apart from idEquipe, which is the team's own identifier; both start at
	 * 0 with the empty constructor.
	 */
	private int idClassementEquipe;
	private int idEquipe;
	private String nomEquipe;
	private String abreviationEquipe;
	/**
	 * Every counter from here to nbButRecu starts at -1 with the empty constructor, so an unset
	 * count differs from a real zero; setters accept any int, negatives included.
	 */
	private int nbPoint;
	private int nbMatchJoue;
	private int nbMatchGagne;
	private int nbMatchPerdu;
	private int nbButMarque;
	private int nbButRecu;
	
	// Constructeur pour initialiser l'objet avec les valeurs
	public ClassementEquipe(int idClassementEquipe, int idEquipe, String nomEquipe, String abreviationEquipe, int nbPoint, int nbMatchJoue, int nbMatchGagne, int nbMatchPerdu, int nbButMarque, int nbButRecu) 
	{
		// Values are stored as given, with no range or null check, so a null name or abbreviation
		// is kept as is.
		this.idClassementEquipe = idClassementEquipe;
		this.idEquipe = idEquipe;
		this.nomEquipe = nomEquipe;
		this.abreviationEquipe = abreviationEquipe;
		this.nbPoint = nbPoint;
		this.nbMatchJoue = nbMatchJoue;
		this.nbMatchGagne = nbMatchGagne;
		this.nbMatchPerdu = nbMatchPerdu;
		this.nbButMarque = nbButMarque;
		this.nbButRecu = nbButRecu;
	}

	// Constructeur vide pour initialiser les valeurs
	public ClassementEquipe() {
		this.idClassementEquipe = 0;
		this.idEquipe = 0;
		this.nomEquipe = null;
		this.abreviationEquipe = null;
		this.nbPoint = -1;
		this.nbMatchJoue = -1;
		this.nbMatchGagne = -1;
		this.nbMatchPerdu = -1;
		this.nbButMarque = -1;
		this.nbButRecu = -1;
	}

	public int getIdClassementEquipe() {
		return idClassementEquipe;
	}

	public void setIdClassementEquipe(int idClassementEquipe) {
		this.idClassementEquipe = idClassementEquipe;
	}

	public int getIdEquipe() {
		return idEquipe;
	}

	public void setIdEquipe(int idEquipe) {
		this.idEquipe = idEquipe;
	}

	public String getNomEquipe() {
		return nomEquipe;
	}

	public void setNomEquipe(String nomEquipe) {
		this.nomEquipe = nomEquipe;
	}

	public String getAbreviationEquipe() {
		return abreviationEquipe;
	}

	public void setAbreviationEquipe(String abreviationEquipe) {
		this.abreviationEquipe = abreviationEquipe;
	}

	public int getNbPoint() {
		return nbPoint;
	}

	public void setNbPoint(int nbPoint) {
		this.nbPoint = nbPoint;
	}

	public int getNbMatchJoue() {
		return nbMatchJoue;
	}

	public void setNbMatchJoue(int nbMatchJoue) {
		this.nbMatchJoue = nbMatchJoue;
	}

	public int getNbMatchGagne() {
		return nbMatchGagne;
	}

	public void setNbMatchGagne(int nbMatchGagne) {
		this.nbMatchGagne = nbMatchGagne;
	}

	public int getNbMatchPerdu() {
		return nbMatchPerdu;
	}

	public void setNbMatchPerdu(int nbMatchPerdu) {
		this.nbMatchPerdu = nbMatchPerdu;
	}

	public int getNbButMarque() {
		return nbButMarque;
	}

	public void setNbButMarque(int nbButMarque) {
		this.nbButMarque = nbButMarque;
	}

	public int getNbButRecu() {
		return nbButRecu;
	}

	public void setNbButRecu(int nbButRecu) {
		this.nbButRecu = nbButRecu;
	}
		
	/**
	 * Prints only the two identifiers and the team name; the counters are left out, so two rows
	 * for the same team with different totals print alike.
	 */
	@Override
	public String toString() {
		return "ClassementEquipe [idClassEq=" + idClassementEquipe + ", idEq="
				+ idEquipe + ", nomEq=" + nomEquipe + "]";
	}
	
}
