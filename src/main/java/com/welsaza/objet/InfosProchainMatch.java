/*
 * Describes one upcoming match and loads it from a web service. getProchainMatch sends a GET
 * request through WebClient, parseData turns the response text into a JSONObject, and the JSON
 * constructor copies fields out of it. That constructor calls extractDateHeure to split the raw
 * date-time into separate display date and time strings. It only fills anything when both team
 * image fields are non-empty; otherwise the object keeps its defaults. The other two constructors
 * and the setters just store values.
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
import org.json.JSONException;
import org.json.JSONObject;

// Classe qui gère les informations sur les prochains match
public class InfosProchainMatch {
	/**
	 * Name of the single request parameter that getProchainMatch sends; it is an instance field,
	 * so an instance is needed to call that method.
	 */
	public final String KEY_GUIDE_EQ = "guid_equipe";
	private int idMatch;
	private int idEquipe1;
	private String nomEquipe1;
	private String abreviationEquipe1;
	private int idEquipe2;
	private int idStade;
	private String nomStade;
	private int capaciteStade;
	private double longitudeStade;
	private double latitudeStade;
	/**
	 * dateMatch and heureMatch hold display text, day/month/year and hour:minute, and are null
	 * when the source text was missing or unparseable, when the date is all zeros, or, for the
	 * hour, when it is exactly midnight.
	 */
	private String dateMatch;
	private String heureMatch;
	private int idCompetition;
	private String nomCompetion;
	/**
	 * Only set through the full constructor or its setter; the JSON constructor leaves it null.
	 */
	private ArrayList<ChaineTv> chainesProchainMatch;
	private String nomEquipe2;
	private String abreviationEquipe2;
	private String imgEquipe1;
	private String imgEquipe2;
	
	// Constructeur initialisant les valeurs
	public InfosProchainMatch(int idMatch, int idEquipe1, String nomEquipe1,
			String abreviationEquipe1, int idEquipe2, String nomEquipe2,
			String abreviationEquipe2, int idStade, String nomStade,
			int capaciteStade, double longitudeStade, double latitudeStade,
			String dateMatch, String heureMatch, int idCompetition,
			String nomCompetion, ArrayList<ChaineTv> chainesProchainMatch) 
	{
		this.idMatch = idMatch;
		this.idEquipe1 = idEquipe1;
		this.nomEquipe1 = nomEquipe1;
		this.abreviationEquipe1 = abreviationEquipe1;
		this.idEquipe2 = idEquipe2;
		this.nomEquipe2 = nomEquipe2;
		this.abreviationEquipe2 = abreviationEquipe2;
		this.idStade = idStade;
		this.nomStade = nomStade;
		this.capaciteStade = capaciteStade;
		this.longitudeStade = longitudeStade;
		this.latitudeStade = latitudeStade;
		this.dateMatch = dateMatch;
		this.heureMatch = heureMatch;
		this.idCompetition = idCompetition;
		this.nomCompetion = nomCompetion;
		this.chainesProchainMatch = chainesProchainMatch;
	}

	// Constructeur vide pour initialiser les valeurs
	public InfosProchainMatch() {
		this.idMatch = 0;
		this.idEquipe1 = 0;
		this.nomEquipe1 = null;
		this.abreviationEquipe1 = null;
		this.idEquipe2 =  0;
		this.nomEquipe1 = null;
		this.abreviationEquipe1 = null;
		this.idStade = 0;
		this.nomStade = null;
		this.capaciteStade = 0;
		this.longitudeStade = 0;
		this.latitudeStade = 0;
		this.dateMatch = null;
		this.heureMatch = null;
		this.idCompetition = 0;
		this.nomCompetion = null;
		this.chainesProchainMatch = null;
	}
	
	public InfosProchainMatch(JSONObject json)
	{
		// The two image fields are read first because they gate everything else: with either one
		// empty, the remaining fields stay at 0, 0.0 or null.
		this.imgEquipe1 = Functions.setAttribute("equipe1_image", json);
		this.imgEquipe2 = Functions.setAttribute("equipe2_image", json);
		
		if (!Functions.isStringEmpty(this.imgEquipe1) && !Functions.isStringEmpty(this.imgEquipe2))
		{
			extractDateHeure(Functions.setAttribute("date", json));
			
			// idEquipe1, idEquipe2, the abbreviations, idStade, capaciteStade, idCompetition and
			// the channel list are not read from the JSON and stay 0 or null.
			this.idMatch = Functions.setIntAttribute("id", json);
			this.nomEquipe1 = Functions.setAttribute("equipe1_nom", json);
			this.nomEquipe2 = Functions.setAttribute("equipe2_nom", json);
			this.nomCompetion = Functions.setAttribute("competition_nom", json);
			
			// optJSONObject gives null when stade is absent or not an object, in which case the
			// stadium name stays null and both coordinates stay 0.0.
			JSONObject jObj = json.optJSONObject("stade");
			if (jObj != null)
			{
				this.nomStade = Functions.setAttribute("nom", jObj);
				this.longitudeStade = Functions.setDoubleAttribute("longitude", jObj);
				this.latitudeStade = Functions.setDoubleAttribute("latitude", jObj);
			}
		}
	}
	
	/**
	 * Splits a date-time text into dateMatch and heureMatch, setting each to null on any failure
	 * instead of throwing; texts that are empty or shorter than eight characters skip parsing
	 * altogether.
	 */
	private void extractDateHeure(String dateHeure)
	{
		if(!Functions.isStringEmpty(dateHeure) && (dateHeure.length()>=8))
		{
			try
			{
				// The text must begin with year-month-day, a space and hour:minute:second, or a
				// ParseException clears both fields. Characters after the seconds are ignored, and
				// lenient parsing rolls out-of-range parts over, so a month of 13 becomes the
				// first month of the next year.
				Date date1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateHeure);		
				
				// Reorders the date to day/month/year with slashes; hyphens and the time part are
				// dropped.
				this.dateMatch = new SimpleDateFormat("dd/MM/yyyy").format(date1);
				// An all-zero date is read leniently as a real date, so the raw text is checked.
				if(dateHeure.startsWith("0000-00-00"))
					this.dateMatch = null;

				// Keeps hour and minute only, dropping seconds: 21:30:45 gives 21:30.
				this.heureMatch = new SimpleDateFormat("HH:mm").format(date1);
				// A time of 00:00, for example from 00:00:59, is treated as no time given, so a
				// match really set at midnight shows no hour.
				if (this.heureMatch.equals("00:00"))
					this.heureMatch = null;

			}catch (ParseException e) {
			   // The error is printed and swallowed, so the JSON constructor carries on with the
			   // other fields.
			   this.dateMatch = null;
			   this.heureMatch = null;
			   e.printStackTrace();
			}
		}
		else
		{
			this.dateMatch = null;
			this.heureMatch = null;
		}
	}

	public String getImgEquipe1() {
		return imgEquipe1;
	}

	public void setImgEquipe1(String imgEquipe1) {
		this.imgEquipe1 = imgEquipe1;
	}

	public String getImgEquipe2() {
		return imgEquipe2;
	}

	public void setImgEquipe2(String imgEquipe2) {
		this.imgEquipe2 = imgEquipe2;
	}

	public int getIdMatch() {
		return idMatch;
	}

	public void setIdMatch(int idMatch) {
		this.idMatch = idMatch;
	}

	public int getIdEquipe1() {
		return idEquipe1;
	}

	public void setIdEquipe1(int idEquipe1) {
		this.idEquipe1 = idEquipe1;
	}

	public String getNomEquipe1() {
		return nomEquipe1;
	}

	public void setNomEquipe1(String nomEquipe1) {
		this.nomEquipe1 = nomEquipe1;
	}

	public String getAbreviationEquipe1() {
		return abreviationEquipe1;
	}

	public void setAbreviationEquipe1(String abreviationEquipe1) {
		this.abreviationEquipe1 = abreviationEquipe1;
	}

	public int getIdEquipe2() {
		return idEquipe2;
	}

	public void setIdEquipe2(int idEquipe2) {
		this.idEquipe2 = idEquipe2;
	}

	public String getNomEquipe2() {
		return nomEquipe2;
	}

	public void setNomEquipe2(String nomEquipe2) {
		this.nomEquipe2 = nomEquipe2;
	}

	public String getAbreviationEquipe2() {
		return abreviationEquipe2;
	}

	public void setAbreviationEquipe2(String abreviationEquipe2) {
		this.abreviationEquipe2 = abreviationEquipe2;
	}

	public int getIdStade() {
		return idStade;
	}

	public void setIdStade(int idStade) {
		this.idStade = idStade;
	}

	public String getNomStade() {
		return nomStade;
	}

	public void setNomStade(String nomStade) {
		this.nomStade = nomStade;
	}

	public int getCapaciteStade() {
		return capaciteStade;
	}

	public void setCapaciteStade(int capaciteStade) {
		this.capaciteStade = capaciteStade;
	}

	public double getLongitudeStade() {
		return longitudeStade;
	}

	public void setLongitudeStade(double longitudeStade) {
		this.longitudeStade = longitudeStade;
	}

	public double getLatitudeStade() {
		return latitudeStade;
	}

	public void setLatitudeStade(double latitudeStade) {
		this.latitudeStade = latitudeStade;
	}

	public String getDateMatch() {
		return dateMatch;
	}

	public void setDateMatch(String dateMatch) {
		this.dateMatch = dateMatch;
	}

	public String getHeureMatch() {
		return heureMatch;
	}

	public void setHeureMatch(String heureMatch) {
		this.heureMatch = heureMatch;
	}

	public int getIdCompetition() {
		return idCompetition;
	}

	public void setIdCompetition(int idCompetition) {
		this.idCompetition = idCompetition;
	}

	public String getNomCompetion() {
		return nomCompetion;
	}

	public void setNomCompetion(String nomCompetion) {
		this.nomCompetion = nomCompetion;
	}

	public ArrayList<ChaineTv> getChainesProchainMatch() {
		return chainesProchainMatch;
	}

	public void setChainesProchainMatch(ArrayList<ChaineTv> chainesProchainMatch) {
		this.chainesProchainMatch = chainesProchainMatch;
	}

	@Override
	public String toString() {
		return "InfosProchainMatch [id=" + idMatch + ", date="
				+ dateMatch + ", heure=" + heureMatch + ", idEquipe1="
				+ idEquipe1 + ", idEquipe2=" + idEquipe2 + "]";
	}
	
	/**
	 * Returns null for a null or empty response and for text that is not a JSON object; otherwise
	 * it returns an object, even if the image check in the constructor left it nearly empty.
	 */
	public static InfosProchainMatch parseData(final String wsResponse)
	{
		InfosProchainMatch data = null;

		if (wsResponse != null && !wsResponse.equals(null) && wsResponse.length() > 0) 
		{
			try 
			{
				JSONObject obj = new JSONObject(wsResponse);
				data = new InfosProchainMatch(obj);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * Builds a fresh object from the response and leaves the instance it is called on untouched;
	 * the result may be null, as parseData allows.
	 */
	public InfosProchainMatch getProchainMatch(String url)
	{
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The fixed value 2 is sent under guid_equipe on every call; the url argument is not
		// checked here.
		parameters.add(new BasicNameValuePair(this.KEY_GUIDE_EQ, "2"));
		 
		WebClient webClient = new WebClient(url, parameters);
		webClient.execute(Constants.HTTP_METHOD_GET);
		
		return parseData(webClient.getStringResponse());
	}
}
