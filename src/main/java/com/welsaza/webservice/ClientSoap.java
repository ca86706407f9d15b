package com.welsaza.webservice;

import android.util.Log;

import com.welsaza.objet.Articles;
import com.welsaza.objet.Billetterie;
import com.welsaza.objet.CalendrierSaison;
import com.welsaza.objet.ChaineTv;
import com.welsaza.objet.ClassementEquipe;
import com.welsaza.objet.Image;
import com.welsaza.objet.ImageEquipe;
import com.welsaza.objet.InfosProchainMatch;
import com.welsaza.objet.Joueur;
import com.welsaza.objet.Match;
import com.welsaza.objet.Pronostic;
import com.welsaza.objet.Utilisateur;
import com.welsaza.objet.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 * Classe pour communiquer avec le web service
 */
public class ClientSoap {
	
	/**
	 * Each field holds only the result of the latest call of the method that fills it. ChainesTv
	 * is filled both by ChainesTvParMatch and by ProchainMatchEquipe, so either call replaces what
	 * the other left there.
	 */
	private ArrayList<ImageEquipe>  ImagesEquipe;
	private ArrayList<Video>  Videos;
	private ArrayList<Video>  Chansons;
	private ArrayList<Billetterie>  Billetteries;
	private ArrayList<ChaineTv>  ChainesTv;
	private InfosProchainMatch  ProchainMatch;
	private ArrayList<ClassementEquipe>  Classement;
	private ArrayList<CalendrierSaison>  Calendrier;
	private ArrayList<Joueur>  Joueurs;
	private ArrayList<Articles> arrayArticles;
	
	/**
	 * Returns the current season name as sent by the server. It returns "rien" when the call or
	 * the parsing fails, and null when the server answers "ko", so callers see three distinct
	 * outcomes.
	 */
	public String SaisonActuelle(){
		String saison_actuelle ="rien";	
			
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_saison_actuelle", "get_saison_actuelle");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("cle", 1);
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Every method builds its own request, envelope and transport. The operation name
			// changes with each method, while the endpoint and the SOAP action stay the same for
			// all of them.
			envelope.setOutputSoapObject(requestt);
			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");
			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);
			//Récupère la réponse du web service
			Object response = envelope.getResponse();
			// The reply is trimmed before it is compared, so surrounding whitespace from the
			// server does not stop "ko" from being recognised.
			saison_actuelle = response.toString().trim();
			if(saison_actuelle != null && saison_actuelle.equals("ko")) saison_actuelle =null;
		 }catch (Exception e) {
		 e.printStackTrace();
		 Log.i("get_saison_actuelle",""+e.getMessage());	
		 }
		
		return saison_actuelle;		
	}
	
	/*
	 Récupération de tous les joueurs d'une equipe par saison et par championnat
	 Param equipe, saison, competition
	 id_joueur, nom, date_n, taille, poid, 
	 nom_poste, abrev_poste, date_ar, cap, bm, cj, cr, pd 
    */
	public ArrayList<Joueur>  Profils_Joueur(int id_equipe, String nom_saison, int id_championnat){
		// This is reset before the call so that a failure never returns the squad from an earlier
		// call.
		Joueurs =null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_effectif", "get_effectif");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			// The season is sent as its name, not as an id.
			requestt.addProperty("saison", nom_saison);
			requestt.addProperty("competition", id_championnat);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String joueur_ws = response.toString();
			if(joueur_ws != null){
			 	 JSONArray ob = new JSONArray(joueur_ws);
			 	 Joueurs= new ArrayList<Joueur>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 Joueur joueur = new Joueur();
			 		 joueur.setIdJoueur(jObj.getInt("id_joueur"));
			 		joueur.setNomJoueur(jObj.getString("nom"));
			 		String sDate = jObj.getString("date_n");
					// Converts a date from year-month-day to day/month/year, e.g. "1990-03-07"
					// becomes "07/03/1990". Everything from index 8 onwards is treated as the day.
					// A JSON null arrives here as the text "null" and is kept unchanged. A value
					// whose first four characters are not digits is also left as it is.
					if(sDate != null && !sDate.equals("null") && sDate.substring(0,4).matches("[0-9]*")) sDate=sDate.substring(8)+"/"+sDate.substring(5,7)+"/"+sDate.substring(0,4);
			 		joueur.setDateNaissance(sDate);
			 		// Height is read as a double. Weight and the statistics below are read as
			 		// ints, so a JSON null in any of them throws and ends the whole parse.
			 		joueur.setTaille(jObj.getDouble("taille"));
			 		joueur.setPoid(jObj.getInt("poid"));
			 		joueur.setNomPoste(jObj.getString("nom_poste"));
			 		joueur.setAbreviationPoste(jObj.getString("abrev_poste"));
			 		sDate = jObj.getString("date_ar");
			 		if(sDate != null && !sDate.equals("null") && sDate.substring(0,4).matches("[0-9]*")) sDate=sDate.substring(8)+"/"+sDate.substring(5,7)+"/"+sDate.substring(0,4);
					joueur.setDateArrivee(sDate);
			 		joueur.setCapitaine(jObj.getInt("cap"));
			 		joueur.setButMarque(jObj.getInt("bm"));
			 		joueur.setCartonRouge(jObj.getInt("cr"));
			 		joueur.setCartonJaune(jObj.getInt("cj"));
			 		joueur.setPasseDecisive(jObj.getInt("pd"));
			 		Joueurs.add(joueur);
			 	 }
		 	}
		 }catch (Exception e) {
			 // A failure on any player discards the whole list, so this method returns either
			 // every player or null. Most other methods here keep the items already parsed.
			 Joueurs = null;
			 e.printStackTrace();
			 Log.i("get_effectif",""+e.getMessage());	
		 }
		
		return Joueurs;	
	}
	
	
	/*
	 Récupération de toutes les images des matchs d'une equipe
	 Param equipe
	 id_match, date, ab1, ab2, id_img, description
    */
	public ArrayList<Match> ImagesMatch(int id_equipe){
	// This stays null when the server answers "rien" or "null", or when the call fails.
	ArrayList<Match> matchimage = null;
	try{
		//Creation d'un object SOAP
		SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_image_equipe", "get_image_equipe");
		
		
		//Add propriété au SOAP object
		requestt.addProperty("equipe", id_equipe);
		
		// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(requestt);

		// transport HTTP et définition de l'url de webservice
		HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

		// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
		androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

         //Récupère la réponse du web service
		Object response = envelope.getResponse();
		
		//conversion de la réponse en String
		String image_equipe = response.toString();
		 // "rien" and "null" are the server's answers for no data. Both are checked before parsing
		 // because neither is a JSON array.
		 if(!image_equipe.equals("rien") && !image_equipe.equals("null")){
		 	 JSONArray ob = new JSONArray(image_equipe);
		 	 matchimage= new ArrayList<Match>();
		 	 for(int i = 0; i <ob.length();i++){
		 		 JSONObject jObj = ob.getJSONObject(i);
		 		 
		 		Match m =new Match();
		 		m.setIdMatch(jObj.getInt("id_match"));
		 		
		 		String sDate = jObj.getString("date");
		 		// Same conversion as for players, e.g. "2013-11-24" becomes "24/11/2013". This one
		 		// has no "null" check, so the date must have at least four characters, or the
		 		// exception ends the parse.
		 		if(sDate.substring(0,4).matches("[0-9]*")) sDate=sDate.substring(8)+"/"+sDate.substring(5,7)+"/"+sDate.substring(0,4);
				m.setDate_match(sDate);
				
				m.setAbreviation_equipe1(jObj.getString("ab1"));
				m.setAbreviation_equipe2(jObj.getString("ab2"));
		 		
				// Each match carries its own "imgs" array, and each entry in it becomes one Image.
				JSONArray imgs = jObj.getJSONArray("imgs");
				ArrayList<Image> listeImage =new ArrayList<Image>();
		 		for(int j = 0; j <imgs.length();j++){
		 			 JSONObject jImg = imgs.getJSONObject(j);
		 			 Image image = new Image();
		 			 image.setId_image(jImg.getInt("id_img"));
		 			 image.setDescription(jImg.getString("description"));
		 			 listeImage.add(image);
		 		 }
		 		
		 		 m.setListeImage(listeImage);
		 		 // The match photo is the id of the first image, turned into a string. A match
		 		 // with an empty "imgs" array throws here. The catch then returns the matches
		 		 // already added before it.
		 		 m.setPhotoMatch(""+listeImage.get(0).getId_image());
		 		
		 		
		 		
		 		matchimage.add(m);
		 
		 		// Logs every parsed match.
		 		Log.i("MATCHHHHHH",i+"=> "+m.toString());
		 		
		 	 }
		
		 }	 
		}catch (Exception e) {
		 e.printStackTrace();
		 Log.i("get_image_equipe",""+e.getMessage());	
		}
		
		return matchimage;	
	}
	
	/*
	 Récupération de toutes les images d'une equipe
	 Param equipe
    */
	public ArrayList<ImageEquipe>  ImagesParEquipe(int id_equipe){
		// This is reset first so a failed call returns null and not the previous team's images.
		ImagesEquipe =null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_image_equipe", "get_image_equipe");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

			//Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String image_equipe = response.toString();
			// The same get_image_equipe operation as ImagesMatch is used, but each element is read
			// as a flat object with id_image_equipe, description and titre.
			if(image_equipe != null){
			 	 JSONArray ob = new JSONArray(image_equipe);
			 	 ImagesEquipe= new ArrayList<ImageEquipe>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 ImageEquipe img = new ImageEquipe();
			 		img.setIdImageEquipe(jObj.getInt("id_image_equipe"));
			 		img.setDescriptionImageEquipe(jObj.getString("description"));
			 		img.setTitreImageEquipe(jObj.getString("titre"));
			 		
			 		// If an element fails to parse, the items added before it are still returned.
			 		ImagesEquipe.add(img);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_image_equipe",""+e.getMessage());	
		 }
		
		return ImagesEquipe;	
	}
	
	
	
	/*
	 Récupération de toutes les videos d'une equipe
	 Param equipe
	 id_video, titre_video, description_video, lien_video
    */
	public ArrayList<Video>  VideosParEquipe(int id_equipe){
		// This is reset first so a failed call returns null and not the previous team's videos.
		Videos =null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_video", "get_video");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String video_equipe = response.toString();
			if(video_equipe != null){
			 	 JSONArray ob = new JSONArray(video_equipe);
			 	 Videos= new ArrayList<Video>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 Video video = new Video();
			 		video.setIdVideo(jObj.getInt("id_video"));
			 		video.setTitreVideo(jObj.getString("titre_video"));
			 		video.setDescriptionVideo(jObj.getString("description_video"));
			 		int index = jObj.getString("lien_video").indexOf("watch");
			 		String lien=jObj.getString("lien_video").substring(Math.max(index, 0));
			 		video.setLienVideo(lien);
			 		
			 		Videos.add(video);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_video",""+e.getMessage());	
		 }
		
		return Videos;	
	}
	
	/*
	 Récupération de toutes les chansons d'une equipe
	 Param equipe
	 id_chanson, titre_chanson, lien_chanson
    */
	public ArrayList<Video>  ChansonsParEquipe(int id_equipe){
		// This is reset first so a failed call returns null and not the previous team's songs.
		Chansons =null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_chanson", "get_chanson");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String chanson_equipe = response.toString();
			if(chanson_equipe != null){
			 	 JSONArray ob = new JSONArray(chanson_equipe);
			 	 Chansons= new ArrayList<Video>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 // Songs reuse the Video type. The song id goes in the video id and the song
			 		 // title in the video title. The description is never set.
			 		 Video chant = new Video();
			 		chant.setIdVideo(jObj.getInt("id_chanson"));
			 		chant.setTitreVideo(jObj.getString("titre_chanson"));
			 		
			 		// The link is cut from "watch" onwards, as for videos.
			 		int index = jObj.getString("lien_chanson").indexOf("watch");
			 		String lien=jObj.getString("lien_chanson").substring(index);
			 		chant.setLienVideo(lien);
			 		
			 		Chansons.add(chant);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_chanson",""+e.getMessage());	
		 }
		
		return Chansons;	
	}
	
	/*
	 Récupération de toutes les billetteries d'un match
	 Param equipe, match
	 id_billetterie, nom_billetterie, longitude_billetterie, latitude_billetterie
    */
	public ArrayList<Billetterie>  BilletteriesParMatch(int id_equipe, int id_match){
		// This is reset first so a failed call returns null and not the ticket offices of another
		// match.
		Billetteries = null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_billetterie", "get_billetterie");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			requestt.addProperty("match", id_match);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String billetterie_match = response.toString();
			if(billetterie_match!= null){
			 	 JSONArray ob = new JSONArray(billetterie_match);
			 	 Billetteries= new ArrayList<Billetterie>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 Billetterie billet = new Billetterie();
			 		billet.setIdBilletterie(jObj.getInt("id_billetterie"));
			 		billet.setNomBilletterie(jObj.getString("nom_billetterie"));
			 		
			 		// Longitude and latitude are read as doubles, and a missing or non-numeric
			 		// value throws.
			 		billet.setLongitudeBilletterie(jObj.getDouble("longitude_billetterie"));
			 		
			 		billet.setLatitudeBilletterie(jObj.getDouble("latitude_billetterie"));
			 		
			 		Billetteries.add(billet);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_billetterie",""+e.getMessage());	
		 }
		
		return Billetteries;	
	}
	
	/*
	 Récupération de toutes les chaines tv d'un match
	 Param equipe, match
	 id_chainetv, nom_chainetv
    */
	public ArrayList<ChaineTv>  ChainesTvParMatch(int id_equipe, int id_match){
		// This is reset first so a failed call returns null and not the channels of another match.
		ChainesTv = null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_chainetv", "get_chainetv");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			requestt.addProperty("match", id_match);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String chaineTv_match = response.toString();
			if(chaineTv_match!= null){
			 	 JSONArray ob = new JSONArray(chaineTv_match);
			 	 ChainesTv= new ArrayList<ChaineTv>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 ChaineTv chaine = new ChaineTv();
			 		chaine.setIdChaineTv(jObj.getInt("id_chainetv"));
			 		chaine.setNomChaineTv(jObj.getString("nom_chainetv"));
			 		
			 		ChainesTv.add(chaine);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_chainetv",""+e.getMessage());	
		 }
		
		return ChainesTv;	
	}
	
	/*
	 Récupération d'informations de prochain match d'une equipe
	 Param equipe, saison
	 id_match, id_equipe1, nom_equipe1, abreviation_equipe1, id_equipe2, nom_equipe2, abreviation_equipe2
	 id_stade, nom_stade, capacite_stade,  longitude, latitude, date_match, heure_match
	 liste de chaine tv
	 id_chainetv, nom_chainetv
    */
	public InfosProchainMatch   ProchainMatchEquipe(int id_equipe, String nom_saison){
		// Both fields are reset, because this method fills ChainesTv too. Without the second
		// reset, a channel list left by ChainesTvParMatch could be attached to this match.
		ProchainMatch = null;
		ChainesTv=null;
		try{
			
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_infos_prochain_match", "get_infos_prochain_match");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			requestt.addProperty("saison", nom_saison);
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);
            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String prochain_match = response.toString();
			// The text "null" is the server's answer when there is no next match. It is tested
			// before parsing because it is not a JSON array.
			if(prochain_match != null && !prochain_match.equals("null")){
			 	 // The reply is an array of two elements. Index 0 is the match object with short
			 	 // keys, and index 1 is the array of its TV channels.
			 	 JSONArray ob = new JSONArray(prochain_match);
			 	 JSONObject jObj = ob.getJSONObject(0);
			 	 if(jObj != null){
			 	 	// The object is created before its fields are read. A missing key therefore
			 	 	// leaves a partly filled match, which the catch still returns.
			 	 	ProchainMatch = new InfosProchainMatch();
			 	 	ProchainMatch.setIdMatch(jObj.getInt("ma"));
			 	 	ProchainMatch.setIdEquipe1(jObj.getInt("e1"));
			 	 	ProchainMatch.setNomEquipe1(jObj.getString("nom1"));
			 	 	ProchainMatch.setAbreviationEquipe1(jObj.getString("ab1"));
			 	 	ProchainMatch.setIdEquipe2(jObj.getInt("e2"));
			 	 	ProchainMatch.setNomEquipe2(jObj.getString("nom2"));
			 	 	ProchainMatch.setAbreviationEquipe2(jObj.getString("ab2"));
			 	 	ProchainMatch.setIdStade(jObj.getInt("st"));
			 	 	ProchainMatch.setNomStade(jObj.getString("nom_st"));
			 	 	ProchainMatch.setCapaciteStade(jObj.getInt("cap_st"));
			 	 	ProchainMatch.setLongitudeStade(jObj.getDouble("lon_st"));
			 	 	ProchainMatch.setLatitudeStade(jObj.getDouble("lat_st"));
			 	 	String sDate = jObj.getString("da");
			 	 	// Same year-month-day to day/month/year conversion, e.g. "2014-02-15" becomes
			 	 	// "15/02/2014".
			 	 	if(sDate.substring(0,4).matches("[0-9]*")) sDate=sDate.substring(8)+"/"+sDate.substring(5,7)+"/"+sDate.substring(0,4);
					ProchainMatch.setDateMatch(sDate);
			 	 	ProchainMatch.setHeureMatch(jObj.getString("he"));
			 	 	ProchainMatch.setIdCompetition(jObj.getInt("comp"));
			 	 	ProchainMatch.setNomCompetion(jObj.getString("nom_comp"));
			 	 	
			 	 	// If index 1 is missing, an exception is thrown here. The match is then
			 	 	// returned without any channel list set.
			 	 	JSONArray jArrayCh = ob.getJSONArray(1);
			 	 	
			 	 	// When the channel array is empty, ChainesTv stays null, and null is what gets
			 	 	// set on the match.
			 	 	if(jArrayCh != null && jArrayCh.length()>0){
			 	 		ChainesTv = new ArrayList<ChaineTv>();
				 	 	for(int i = 0; i <jArrayCh.length();i++){
				 	 		JSONObject jObjCh = jArrayCh.getJSONObject(i);
			 		 		ChaineTv chaine = new ChaineTv();
			 		 		chaine.setIdChaineTv(jObjCh.getInt("ch"));
			 		 		chaine.setNomChaineTv(jObjCh.getString("nom_ch"));
			 		
			 		 		ChainesTv.add(chaine);
				 	 	}
			 	 	}
			 	 	
			 	 	// The same list object is kept in the ChainesTv field and in the returned
			 	 	// match.
			 	 	ProchainMatch.setChainesProchainMatch(ChainesTv);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_infos_prochain_match",""+e.getMessage());	
		 }
		
		return ProchainMatch;	
	}
	
	
	/*
	 Récupération de Liste des classements d'une equipe par saison et par competition
	 Param equipe, saison, competition
	 id_class_eq, nom_eq, abrev_eq, nb_pt, nb_mj, nb_mg, nb_mp, nb_bm, nb_br
    */
	public ArrayList<ClassementEquipe>   ClassementEquipeParSaison(int id_equipe, String nom_saison, int id_competition){
		// This is reset first so a failed call returns null and not another season's standings.
		Classement=null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_classement", "get_classement");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			requestt.addProperty("saison", nom_saison);
			// The request property is spelled "competiton", and that is the exact name sent to the
			// server.
			requestt.addProperty("competiton", id_competition);
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String classement_equipe = response.toString();
			// One element per team in the standings. Every count is read as an int.
			if(classement_equipe != null){
			 	 JSONArray ob = new JSONArray(classement_equipe);
			 	 Classement= new ArrayList<ClassementEquipe>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 ClassementEquipe classemt = new ClassementEquipe();
			 		classemt.setIdClassementEquipe(jObj.getInt("id_class_eq"));
			 		classemt.setIdEquipe(jObj.getInt("id_eq"));
			 		classemt.setNomEquipe(jObj.getString("nom_eq"));
			 		classemt.setAbreviationEquipe(jObj.getString("abrev_eq"));
			 		
			 		classemt.setNbPoint(jObj.getInt("nb_pt"));
			 		classemt.setNbMatchJoue(jObj.getInt("nb_mj"));
			 		classemt.setNbMatchGagne(jObj.getInt("nb_mg"));
			 		classemt.setNbMatchPerdu(jObj.getInt("nb_mp"));
			 		classemt.setNbButMarque(jObj.getInt("nb_bm"));
			 		classemt.setNbButRecu(jObj.getInt("nb_br"));
			 		
			 		Classement.add(classemt);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_classement",""+e.getMessage());	
		 }
		
		return Classement;	
	}
		
	/*
	 Récupération d'un Calendrier par saison d'une equipe
	 Param equipe, saison
	 id_match, id_e1, nom_e1, abreviation_e1, id_e2, nom_e2, abreviation_e2, 
	 date_match, heure_match, but_e1, but_e2, rang_competition, id_stade, nom_stade, id_competiton, nom_competiton
    */
	public ArrayList<CalendrierSaison> CalendrierParSaison(int id_equipe, String nom_saison){
		// This is reset first so a failed call returns null and not another season's fixtures.
		Calendrier=null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_calendrier_match", "get_calendrier_match");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("equipe", id_equipe);
			requestt.addProperty("saison", nom_saison);
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);
			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");
			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);
            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			//conversion de la réponse en String
			String calendrier_saison = response.toString();
			if(calendrier_saison != null){
			 	 JSONArray ob = new JSONArray(calendrier_saison);
			 	 Calendrier= new ArrayList<CalendrierSaison>();
			 	 for(int i = 0; i <ob.length();i++){
			 		 JSONObject jObj = ob.getJSONObject(i);
			 		 CalendrierSaison calSaison = new CalendrierSaison();
			 		calSaison.setIdMatch(jObj.getInt("id_match"));
			 		calSaison.setIdEquipe1(jObj.getInt("id_e1"));
			 		calSaison.setNomEquipe1(jObj.getString("nom_e1"));
			 		calSaison.setAbreviationEquipe1(jObj.getString("abreviation_e1"));
			 		calSaison.setIdEquipe2(jObj.getInt("id_e2"));
			 		calSaison.setNomEquipe2(jObj.getString("nom_e2"));
			 		calSaison.setAbreviationEquipe2(jObj.getString("abreviation_e2"));
			 		
			 		String sDate = jObj.getString("date_match");
			 		// Converts year-month-day to day/month/year, e.g. "2014-08-30" becomes
			 		// "30/08/2014".
			 		if(sDate.substring(0,4).matches("[0-9]*")) sDate=sDate.substring(8)+"/"+sDate.substring(5,7)+"/"+sDate.substring(0,4);
					calSaison.setDateMatch(sDate);
			 		
			 		
			 		calSaison.setHeureMatch(jObj.getString("heure_match"));
			 		
			 		calSaison.setButEquipe1(jObj.getInt("but_e1"));
			 		calSaison.setButEquipe2(jObj.getInt("but_e2"));
			 		
			 		calSaison.setRangCompetition(jObj.getInt("rang_competition"));
			 		// The match rank is its zero-based position in the server reply, so the first
			 		// match listed gets 0.
			 		calSaison.setRangMatch(i);
			 		
			 		calSaison.setIdStade(jObj.getInt("id_stade"));
			 		calSaison.setNomStade(jObj.getString("nom_stade"));
			 		
			 		
			 		// The keys "id_competiton" and "nom_competiton" are read exactly as the server
			 		// spells them.
			 		calSaison.setIdCompetition(jObj.getInt("id_competiton"));
					calSaison.setNomCompetition(jObj.getString("nom_competiton"));
			 		
			 		
			 		Calendrier.add(calSaison);
			 	 }
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_calendrier_match",""+e.getMessage());	
		 }
		
		return Calendrier;	
	}
	
	/*
	 l'authtification à l'application de pronostic
	 Param mail, motdepass
	 id_application,cin,nom,mail,password,point, etat
    */
	public Utilisateur Authentifier(String cin, String password) {
		// This stays null unless the server answers with etat equal to "ok", and also when the
		// call fails.
		Utilisateur u=null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/authentification", "authentification");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("mail", cin);
			// The first argument is sent under the property name "mail".
			requestt.addProperty("motdepass", password);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String resultatAuthentification = response.toString();
			
			if(resultatAuthentification != null && !resultatAuthentification.equals("null")){
				// The reply is a single JSON object, not an array. The text "null" is ruled out
				// before parsing.
				JSONObject jObj = new JSONObject(resultatAuthentification);
				String etat = jObj.getString("etat");
				if(etat.equals("ok")){
			 		u=new Utilisateur();
			 		// Inside this branch etat is always "ok", so the user is always marked as
			 		// connected.
			 		u.setConnecter(etat.equals("ok"));
					u.setCin(jObj.getString("cin"));
					u.setNom(jObj.getString("nom"));
					u.setMail(jObj.getString("mail"));
					u.setPassword(jObj.getString("password"));
					u.setPoint(jObj.getInt("point"));
					u.setId_application(jObj.getInt("id_application"));
				}
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("",""+e.getMessage());	
		 }
		
		return u;
		
		
	}
	
	/*
	 L'inscription d'un utilisateur à l'application de pronostic
	 Param cin,id_application,nom,mail, motdepass, tel
	
    */
	public String Inscrire(String cin,String password, int id_application, String nom, String mail,String tel) {
		// This default is returned when the call fails. Otherwise the server's reply text is
		// returned unchanged, so callers can only tell the two apart by the text.
		String resultatInscription="Problème de connexion";
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/inscription", "inscription");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("cin", cin);
			requestt.addProperty("id_application", id_application);
			requestt.addProperty("nom", nom);
			requestt.addProperty("mail", mail);
			requestt.addProperty("motdepass", password);
			requestt.addProperty("tel", tel);
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			resultatInscription= response.toString();
			
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("",""+e.getMessage());	
		 }
		
		return resultatInscription;
		
		
	}
	
	/*
	 joueur le pronostic d'un utilisateur
	 Param cin, id_pronostic, id_application, choix_utilisateur
    */
	public String JouerPronostic(String cin,int id_application,int id_pronostic,String choix_user) {
		// As for Inscrire, this default is returned on failure, and the server's text is returned
		// otherwise.
		String resultatPronostic="Problème de connexion";
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/jouer_prono", "jouer_prono");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("cin", cin);
			requestt.addProperty("id_pronostic", id_pronostic);
			requestt.addProperty("id_application", id_application);
			requestt.addProperty("choix_utilisateur", choix_user);
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			resultatPronostic= response.toString();
			
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("",""+e.getMessage());	
		 }
		
		return resultatPronostic;
		
		
	}
	/*
	 Récupérer les informations du pronostic
	 Param cin, id_application
    */
	/*liste de match
		id_equipe1, nom_equipe1,abrevaitaion_e1
		id_equipe2,nom_equipe2,abrevaitaion_e2 */
	public Pronostic GetPronostic(int id_application, String cin) {
		// This stays null when the call fails or when any field is missing.
		Pronostic p=null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_pronostic", "get_pronostic");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("id_application", id_application);
			requestt.addProperty("cin", cin);
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String pronostic_ws = response.toString();
			if(pronostic_ws != null){
			 	 // All values are read before the Pronostic is built. Because of that, a missing
			 	 // key gives null and never a half-filled object.
			 	 JSONObject jObj = new JSONObject(pronostic_ws);
			 	 String choix= jObj.getString("choix");
			 	 int id_pronostic= jObj.getInt("id_pronostic");
			 	 String sDate = jObj.getString("date_deb");
			 	// Start and end dates are converted from year-month-day to day/month/year, e.g.
			 	// "2014-03-01" becomes "01/03/2014".
			 	if(sDate.substring(0,4).matches("[0-9]*")) sDate=sDate.substring(8)+"/"+sDate.substring(5,7)+"/"+sDate.substring(0,4);
				String date_deb = sDate;
			 	 sDate = jObj.getString("date_fin");
			 	if(sDate.substring(0,4).matches("[0-9]*")) sDate=sDate.substring(8)+"/"+sDate.substring(5,7)+"/"+sDate.substring(0,4);
				String date_fin = sDate;
			 	 
			 	 ArrayList<Match> m= new ArrayList<Match>();
					 	 
			 	// Each entry of "jeu" becomes a Match that holds only team ids, names and short
			 	// names.
			 	JSONArray jArray = jObj.getJSONArray("jeu");
				for(int i=0; i < jArray.length(); i++){
					Match parti = new Match();
					JSONObject jObjMatch = jArray.getJSONObject(i);
					parti.setId_equipe1(jObjMatch.getInt("id_e1"));
					parti.setId_equipe2(jObjMatch.getInt("id_e2"));
					parti.setAbreviation_equipe1(jObjMatch.getString("abreviation_e1"));
					parti.setAbreviation_equipe2(jObjMatch.getString("abreviation_e2"));
					parti.setNom_equipe1(jObjMatch.getString("nom_e1"));
					parti.setNom_equipe2(jObjMatch.getString("nom_e2"));
					m.add(parti);
				}
				p= new Pronostic();
				p.setListMatch(m);
				p.setChoix(choix);
				p.setId_pronostic(id_pronostic);
				Log.i("CHOIX cliensoap", choix);
				Log.i("PRONOSTIC cliensoap", ""+id_pronostic);
				p.setDate_deb(date_deb);
				p.setDate_fin(date_fin);
		 } 
		}catch (Exception e) {
			
			e.printStackTrace();
			Log.i("get_pronostic",""+e.getMessage());	
		 }
		
		return p;	
	}
	
	/*
	 Récupérer le classement d'un utilisateur
	 Param cin, type_class=> 1 pour global
	 				         2 pour semaine
	*/
	public  ArrayList<Utilisateur>  getClassement_G_S(String cin, int type_class){
		// This stays null when the server answers "rien" or "null", or when the call fails.
		ArrayList<Utilisateur>  utilisateurs = null;
		try{
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_classement_g", "get_classement_g");
			
			
			//Add propriété au SOAP object
			requestt.addProperty("cin", cin);
			requestt.addProperty("type_class", type_class);
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			String resultat = response.toString();
			if(resultat != null && !resultat.equals("rien") && !resultat.equals("null")){
			 	 // Every element except the last is a ranked user with cin, nom and score. The
			 	 // last element holds the current user's nom, score_user and rang_user.
			 	 JSONArray JsonUers = new JSONArray(resultat);
			 	 	
			 	 	utilisateurs = new ArrayList<Utilisateur>();
			 	 	
			 	 	// le dernier élément contient le score et le rang de l'utilisateur courant
			 	 	for(int i = 0; i < JsonUers.length()-1; i++){
			 	 		// Ranks here are zero-based indexes. For example, a reply of 11 elements
			 	 		// gives 10 ranked users with ranks 0 to 9, followed by the current user.
			 	 		JSONObject jObj = JsonUers.getJSONObject(i);
			 		 	
			 		 		Utilisateur u = new  Utilisateur();
			 		 		u.setCin(jObj.getString("cin"));
			 		 		u.setNom(jObj.getString("nom"));
			 		 		
			 		 		// A type_class of 1 fills the global score and rank. Any other value
			 		 		// fills the weekly ones.
			 		 		if(type_class == 1){
			 		 			u.setPoint(jObj.getInt("score"));
			 		 			u.setRang(i);
			 		 		}else{
			 		 			u.setPoint_semaine(jObj.getInt("score"));
			 		 			u.setRang_semaine(i);
			 		 		}
			 		 		
			 		 		utilisateurs.add(u);
			 	 	}
			 	 	// An empty array makes this index -1, which throws. The catch then returns the
			 	 	// empty list created above.
			 	 	JSONObject jObj = JsonUers.getJSONObject(JsonUers.length()-1 );
			 	 	Utilisateur u = new  Utilisateur();
			 		u.setNom(jObj.getString("nom"));
			 		
			 	 	if(type_class == 1){
			 	 		u.setPoint(jObj.getInt("score_user"));
			 	 		u.setRang(jObj.getInt("rang_user"));
			 	 	}else{
			 	 		u.setPoint_semaine(jObj.getInt("score_user"));
			 	 		u.setRang_semaine(jObj.getInt("rang_user"));
			 	 	}
			 		
			 		// The current user always comes last, and unlike the others this entry has no
			 		// cin.
			 		utilisateurs.add(u);
			 	 
		 	}
		 }catch (Exception e) {
			 e.printStackTrace();
			 Log.i("get_classement_g",""+e.getMessage());
			 	 
		 }
		
		return utilisateurs;	
	}
	
	/*
	 Récupération de les articles complémentaires
	 Param id_equipe, date_insert_max, limit
	 title, description, pubDate, enclosure, guid
	*/
	public ArrayList<Articles> ArticlesSuivants(int id_equipe, String date_insert_max, int limit) {
		// This is reset first so a failed call returns null and not a previous page of articles.
		arrayArticles = null;
		try{
			 //Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/get_articles_suivants", "get_articles_suivants");
			
			
			 //Add propriété au SOAP object
			 requestt.addProperty("id_equipe", id_equipe);
			 // The date and the limit are passed through unchanged. Which articles come back is
			 // decided by the server.
			 requestt.addProperty("date_insert_max", date_insert_max);
			 requestt.addProperty("limit", limit);

			 // creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			 envelope.setOutputSoapObject(requestt);

			 // transport HTTP et définition de l'url de webservice
			 HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			 // Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			 androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);

             //Récupère la réponse du web service
			 Object response = envelope.getResponse();
			
			 //conversion de la réponse en String
			 String sArticles = response.toString();
			 if(sArticles != null){
        	 	 JSONArray ob = new JSONArray(sArticles);
        	 	 arrayArticles = new ArrayList<Articles>();
        	 	 for(int i = 0; i <ob.length();i++){
        			 JSONObject jObj = ob.getJSONObject(i);
        			 Articles art = new Articles();
        			 art.setTitle(jObj.getString("title"));
        			 art.setDescription(jObj.getString("description"));
        			 
        			 String s= jObj.getString("pubDate").trim();
        			 // Turns "2014-05-23 18:30:00" into "23/05/2014 18:30". The trimmed value must
        			 // have at least 16 characters, or an exception is thrown. The articles parsed
        			 // before that are still returned.
        			 s= s.substring(8, 10)+"/"+ s.substring(5,7)+"/"+ s.substring(0,4)+" "+s.substring(11,16);
        			 art.setPubDate(s);
        			 art.setEnclosure(jObj.getString("enclosure"));
        			 // The guid is read as an int.
        			 art.setGuid(jObj.getInt("guid"));
        			 arrayArticles.add(art);
        		 } 
    		 }
		}catch (Exception e) {
			e.printStackTrace();
			Log.i("get_articles_suivants",""+e.getMessage());	
		}
		return arrayArticles;
	}
	
	/*
	 Envoie d'un mail par webservice
	 Param surname : le nom de l'utilisateur, mail : mail de l'utilisateur, subject : sujet du mail, message : contenu du mail, fans : le code du club
	 exemple : CA
	 
    */
	public String wSSend(String surname, String mail, String subject, String message){
	try{	
			//Creation d'un object SOAP
			SoapObject requestt = new SoapObject("http://www.ws-fan.example/site/ws_fan/envoieMailContact", "envoieMailContact");
			
			//Add propriété au SOAP object
			requestt.addProperty("surname", surname);
			requestt.addProperty("mail", mail);
			requestt.addProperty("subject", subject);
			requestt.addProperty("message", message);
			// The club code is fixed here and cannot be passed in by callers.
			requestt.addProperty("fans", "CA");
			
			// creation de l'enveloppe si un webservice à la v1.1 SoapEnvelope.VER11
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestt);

			// transport HTTP et définition de l'url de webservice
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.ws-fan.example/site/ws_fan/ws_koora.php");

			// Appel du webservice, le premier argument est l'action SOAP et le deuxième est l'enveloppe
			androidHttpTransport.call("http://www.ws-fan.example/site/ws_fan/", envelope);
			
            //Récupère la réponse du web service
			Object response = envelope.getResponse();
			
			//conversion de la réponse en String
			return (String) response;
	
	}catch (Exception e) {
		 e.printStackTrace();
		 Log.i("envoieMailContact","" + e.getMessage());
	}		
	// Any failure, whether in the call or in the cast, leads here, so callers get null.
	return null;	
	}
}
