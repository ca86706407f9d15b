/*
 * Stores a list of Match objects together with a choice string, a numeric id and start and end
 * date strings, all set through constructors or setters without any checks. The list is kept as
 * the same reference the caller passes in, so later changes to that list show through
 * getListMatch.
 */
package com.welsaza.objet;

import java.util.ArrayList;

public class Pronostic 
{

	
	private String date_deb;
	private String date_fin;
	private int id_pronostic;	
	
	public Pronostic(ArrayList<Match> listMatch)
	{
		super();
		this.listMatch = listMatch;
	}
	public int getId_pronostic() {
		return id_pronostic;
	}
	public void setId_pronostic(int id_pronostic) {
		this.id_pronostic = id_pronostic;
	}
	public Pronostic(ArrayList<Match> listMatch, String choix)
	{
		super();
		this.listMatch = listMatch;
		this.choix = choix;
	}
	/**
	 * Leaves listMatch, choix and both dates null and id_pronostic at 0 until the setters are
	 * called.
	 */
	public Pronostic()
	{
		super();
	}
	public ArrayList<Match> getListMatch()
	{
		return listMatch;
	}
	public void setListMatch(ArrayList<Match> listMatch)
	{
		this.listMatch = listMatch;
	}
	public String getChoix()
	{
		return choix;
	}
	public void setChoix(String choix)
	{
		this.choix = choix;
	}
	public String getDate_deb() {
		return date_deb;
	}
	public void setDate_deb(String date_debut) {
		this.date_deb = date_debut;
	}
	public String getDate_fin() {
		return date_fin;
	}
	public void setDate_fin(String date_fin) {
		this.date_fin = date_fin;
	}
	private ArrayList<Match> listMatch;
	private String choix;

}
