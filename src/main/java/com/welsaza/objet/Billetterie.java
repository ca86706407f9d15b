/*
 * Holds one ticket office: its id, name, coordinates and number of tickets available. It only
 * stores and returns values and never parses or fetches data. The no-arg constructor zeroes every
 * number and leaves the name null.
 */
package com.welsaza.objet;

public class Billetterie {
		
	private int idBilletterie;
		
	private String nomBilletterie;
		
	/**
	 * Note that the full constructor takes longitude before latitude, so callers must pass the
	 * arguments in that order.
	 */
	private double longitudeBilletterie;	
	
	private double latitudeBilletterie;
	
	/**
	 * Taken as given; no range check, so negative counts are stored unchanged.
	 */
	private int nbreBilletDispo;

	public Billetterie(int idBilletterie, String nomBilletterie,
			double longitudeBilletterie, double latitudeBilletterie,
			int nbreBilletDispo) {
		super();
		this.idBilletterie = idBilletterie;
		this.nomBilletterie = nomBilletterie;
		this.longitudeBilletterie = longitudeBilletterie;
		this.latitudeBilletterie = latitudeBilletterie;
		this.nbreBilletDispo = nbreBilletDispo;
	}
	
	public Billetterie() {
		super();
		this.idBilletterie = 0;
		this.nomBilletterie = null;
		this.longitudeBilletterie = 0;
		this.latitudeBilletterie = 0;
		this.nbreBilletDispo = 0;
	}

	public int getIdBilletterie() {
		return idBilletterie;
	}

	public void setIdBilletterie(int idBilletterie) {
		this.idBilletterie = idBilletterie;
	}

	public String getNomBilletterie() {
		return nomBilletterie;
	}

	public void setNomBilletterie(String nomBilletterie) {
		this.nomBilletterie = nomBilletterie;
	}

	public double getLongitudeBilletterie() {
		return longitudeBilletterie;
	}

	public void setLongitudeBilletterie(double longitudeBilletterie) {
		this.longitudeBilletterie = longitudeBilletterie;
	}

	public double getLatitudeBilletterie() {
		return latitudeBilletterie;
	}

	public void setLatitudeBilletterie(double latitudeBilletterie) {
		this.latitudeBilletterie = latitudeBilletterie;
	}

	public int getNbreBilletDispo() {
		return nbreBilletDispo;
	}

	public void setNbreBilletDispo(int nbreBilletDispo) {
		this.nbreBilletDispo = nbreBilletDispo;
	}

	@Override
	public String toString() {
		// Prints only the id and name, under the label "InfosProchainMatch".
		return "InfosProchainMatch [id=" + idBilletterie + ", nom="
				+ nomBilletterie + "]";
	}

	
	
		
}
