/*
 * Describes a match with its photos and loads a list of them from a web service. getMatch sends a
 * GET request through WebClient, and parseData expects a JSON array, building one Match per
 * element through the JSON constructor. That constructor reads an identifier, a title, a date
 * reformatted by extractDate, a default photo and the filenames in the Photos array. Team fields
 * and listeImage are only set through setters.
 */
package com.welsaza.objet;

import com.welsaza.util.Functions;
import com.welsaza.webservice.Constants;
import com.welsaza.webservice.WebClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Match {

	private String abreviation_equipe1;
	private String abreviation_equipe2;
	private String date_match;
	private int id_equipe1;
	private int id_equipe2;
	/**
	 * Never filled by the JSON constructor, so toString shows it as null until a setter is called.
	 */
	private ArrayList<Image> listeImage;
	private String nom_equipe1;
	private String nom_equipe2;
	public final String KEY_GUIDE_EQ = "guid_equipe";
	private int idMatch;
	private String titreMatch;
	private String photoMatch;
	private String[] urlsPhotos;
	

	/**
	 * Leaves every field at its Java default: 0 for ints, null for text, the list and the array.
	 */
	public Match()
	{
		
	}
	
	public Match(JSONObject json)
	{
		this.idMatch = Functions.setIntAttribute("id", json);
		this.titreMatch = Functions.setAttribute("titre", json);
		extractDate(Functions.setAttribute("date", json));
		this.photoMatch = Functions.setAttribute("default", json);
		
		// optJSONArray gives null when Photos is missing or not an array; that case and an empty
		// array both skip the block, leaving urlsPhotos null.
		JSONArray jArray = json.optJSONArray("Photos");
		if (jArray != null && jArray.length() > 0)
		{
			// Sized exactly to the array, so urlsPhotos[i] holds the filename of Photos element i,
			// in the same order.
			this.urlsPhotos = new String[jArray.length()];
			
			for (int i = 0; i < jArray.length(); i++) 
			{
				JSONObject jObj = jArray.optJSONObject(i);
				this.urlsPhotos[i] = Functions.setAttribute("filename", jObj);
			}
		}
	}
	
	/**
	 * Turns text starting with year-month-day into day/month/year, or null if the text is empty,
	 * under eight characters or unparseable. A trailing time such as 21:30:00 is ignored because
	 * parsing stops after the day.
	 */
	private void extractDate(String dateHeure)
	{
		if(!Functions.isStringEmpty(dateHeure) && (dateHeure.length()>=8))
		{
			try
			{
				Date date1=new SimpleDateFormat("yyyy-MM-dd").parse(dateHeure);		
				
				this.date_match = new SimpleDateFormat("dd/MM/yyyy").format(date1);

			}catch (ParseException e) {
			   this.date_match = null;
			   e.printStackTrace();
			}
		}
		else
		{
			this.date_match = null;
		}
	}
	
	

	public String getTitreMatch() {
		return titreMatch;
	}

	public void setTitreMatch(String titreMatch) {
		this.titreMatch = titreMatch;
	}

	public String[] getUrlsPhotos() {
		return urlsPhotos;
	}

	public void setUrlsPhotos(String[] urlsPhotos) {
		this.urlsPhotos = urlsPhotos;
	}

	public int getIdMatch() {
		return idMatch;
	}

	public String getPhotoMatch() {
		return photoMatch;
	}

	public void setPhotoMatch(String photoMatch) {
		this.photoMatch = photoMatch;
	}

	public void setIdMatch(int idMatch) {
		this.idMatch = idMatch;
	}

	public String getDate_match() {
		return date_match;
	}

	public void setDate_match(String dateMatch) {
		this.date_match = dateMatch;
	}

	public ArrayList<Image> getListeImage() {
		return listeImage;
	}

	public void setListeImage(ArrayList<Image> listeImage) {
		this.listeImage = listeImage;
	}

	public int getId_equipe1() {
		return id_equipe1;
	}

	public void setId_equipe1(int idEquipe1) {
		this.id_equipe1 = idEquipe1;
	}

	public String getNom_equipe1() {
		return nom_equipe1;
	}

	public void setNom_equipe1(String nomEquipe1) {
		this.nom_equipe1 = nomEquipe1;
	}

	public String getAbreviation_equipe1() {
		return abreviation_equipe1;
	}

	public void setAbreviation_equipe1(String abreviationEquipe1) {
		this.abreviation_equipe1 = abreviationEquipe1;
	}

	public int getId_equipe2() {
		return id_equipe2;
	}

	public void setId_equipe2(int idEquipe2) {
		this.id_equipe2 = idEquipe2;
	}

	public String getNom_equipe2() {
		return nom_equipe2;
	}

	public void setNom_equipe2(String nomEquipe2) {
		this.nom_equipe2 = nomEquipe2;
	}

	public String getAbreviation_equipe2() {
		return abreviation_equipe2;
	}

	public void setAbreviation_equipe2(String abreviationEquipe2) {
		this.abreviation_equipe2 = abreviationEquipe2;
	}

	@Override
	public String toString() {
		return "Match [abreviation1=" + getAbreviation_equipe1() + ", abreviation2="
				+ getAbreviation_equipe2() + ", listeImage=" + getListeImage()
				+ ", getDate_match()=" + getDate_match() + ", getIdMatch()="
				+ getIdMatch() + ", getId_equipe1()=" + getId_equipe1()
				+ ", getId_equipe2()=" + getId_equipe2() + ", getNom_equipe1()="
				+ getNom_equipe1() + ", getNom_equipe2()=" + getNom_equipe2()
				+ ", getPhotoMatch()=" + getPhotoMatch() + "]";
	}

	/**
	 * Returns null for null or empty input or text that is not a JSON array, and an empty list for
	 * []. If element i is not an object, getJSONObject throws and the list built so far is
	 * returned: for [obj, obj, 5] that is two matches.
	 */
	public static ArrayList<Match> parseData(final String wsResponse)
	{
		ArrayList<Match> data = null;

		if (wsResponse != null && !wsResponse.equals(null) && wsResponse.length() > 0) 
		{
			try 
			{
				JSONArray obj = new JSONArray(wsResponse);
				data = new ArrayList<Match>();
				
				for (int i = 0; i < obj.length(); i++)
				{
					JSONObject objI = obj.getJSONObject(i);
					data.add(new Match(objI));
				}
				return data;
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * The instance only supplies the parameter name; the returned matches are new objects, and the
	 * result may be null, as parseData allows.
	 */
	public ArrayList<Match> getMatch(String url)
	{
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The fixed value 2 is sent under guid_equipe on every call.
		parameters.add(new BasicNameValuePair(this.KEY_GUIDE_EQ, "2"));
		 
		WebClient webClient = new WebClient(url, parameters);
		webClient.execute(Constants.HTTP_METHOD_GET);
		
		return parseData(webClient.getStringResponse());
	}
	
	
}
