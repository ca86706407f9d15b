/*
 * Represents a video entry and loads lists of them from a web service that returns a JSON array.
 * getVideo sends a GET request with a fixed team parameter, then parseData turns each array
 * element into a Video through the JSONObject constructor. That constructor fills only the id,
 * title, duration and YouTube id, so entries loaded this way have no description or link.
 */
package com.welsaza.objet;

import com.welsaza.util.Functions;
import com.welsaza.webservice.Constants;
import com.welsaza.webservice.WebClient;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video {

	private int idVideo;
	private String titreVideo; 
	private String descriptionVideo;
	private String lienVideo;
	private String dureeVideo;
	private String youtube;
	/**
	 * Used as the request parameter name in getVideo, where it is always sent with the value 2.
	 */
	public final String KEY_GUIDE_EQ ="guid_equipe";
	
	
	public Video(int idvid,String titre, String duree,String description, String lien,String yout)
	{
		this.idVideo = idvid;
		this.titreVideo =titre;
		this.dureeVideo =duree;
		this.descriptionVideo =description;
		this.lienVideo =lien;
		this.youtube = yout;
	}
	
	/**
	 * Leaves dureeVideo and youtube unset (null) as well as the fields cleared here.
	 */
	public Video() 
	{
		
		idVideo = 0;
		titreVideo =null;
		descriptionVideo=null;
		lienVideo = null;
		
	}

	/**
	 * Reads the keys "id", "title", "duree" and "youtube_id" through the Functions helpers;
	 * descriptionVideo and lienVideo stay null.
	 */
	public Video(JSONObject json) 
    {
        descriptionVideo=null;
        lienVideo = null;
        idVideo = Functions.setIntAttribute("id", json);
        titreVideo = Functions.setAttribute("title", json);
        dureeVideo = Functions.setAttribute("duree", json);
        youtube =Functions.setAttribute("youtube_id",json);

    }
	
	public int getIdVideo() {
		return idVideo;
	}
	public void setIdVideo(int idVideo) {
		this.idVideo = idVideo;
	}
	public String getTitreVideo() {
		return titreVideo;
	}
	public void setTitreVideo(String titreVideo) {
		this.titreVideo = titreVideo;
	}
	public String getDureeVideo() {
		return dureeVideo;
	}
	public void setDureeVideo(String dureeVideo) {
		this.dureeVideo = dureeVideo;
	}
	public String getDescriptionVideo() {
		return descriptionVideo;
	}
	public void setDescriptionVideo(String descriptionVideo) {
		this.descriptionVideo = descriptionVideo;
	}
	public String getLienVideo() {
		return lienVideo;
	}
	public void setLienVideo(String lienVideo) {
		this.lienVideo = lienVideo;
	}

	public String getYoutube() {
		return youtube;
	}

	public void setYoutube(String youtube) {
		this.youtube = youtube;
	}

	
	@Override
	public String toString() {
		
		return "Video [ id = " + idVideo + " - titre = " + titreVideo +" ]";
	}
	
	 /**
	  * Returns null for a null or empty response and for malformed JSON, and an empty list for
	  * "[]". The response must be a JSON array whose elements are all objects, otherwise
	  * getJSONObject throws.
	  */
	 public static ArrayList<Video> parseData(String wsResponse)
	   {

		 	ArrayList<Video> data = null;
			if (wsResponse!=null && !wsResponse.equals(null) && wsResponse.length()>0)
			{
				try 
				{
					JSONArray  obj = new JSONArray(wsResponse);
					data= new ArrayList<Video>();

	               for(int i = 0; i < obj.length(); i++) 
	               {
		                 JSONObject objI = obj.getJSONObject(i);
		                Video currentPost = new Video(objI);
		                data.add(currentPost);
	               }
			    }
				catch (JSONException e) 
				{
					// One bad element discards the whole result, including the videos already
					// parsed before it.
					data = null;
	      		  e.printStackTrace();
	            }
			}
			
			return data;
	   }
	 
	 /**
	  * Runs the request through WebClient.execute(Constants.HTTP_METHOD_GET) and parses its
	  * response right away, so the caller must expect a null result.
	  */
	 public ArrayList<Video> getVideo( String url)
	 {
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The team value is fixed here, so the url argument is the only thing the caller can vary.
		parameters.add(new BasicNameValuePair(KEY_GUIDE_EQ,String.valueOf(2)));
		 WebClient client = new WebClient(url,parameters);
		 client.execute(Constants.HTTP_METHOD_GET);
		 return parseData(client.getStringResponse());
	 }

}
