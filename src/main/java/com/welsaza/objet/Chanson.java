/*
 * Holds one song from a web service. getChanson sends a GET with guid_equipe=2 to the given URL
 * and passes the response text to parseData, which builds one Chanson per element of the JSON
 * array. That JSON constructor reads only the id, title, duration and YouTube id, leaving
 * description, link and founder null. Duration and YouTube id are stored as strings in every case,
 * so the full constructor converts its int arguments and callers always read text back.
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

public class Chanson {

    /**
     * An instance constant, so getChanson has to be called on an object; it names the request
     * parameter.
     */
    public final String KEY_GUIDE_EQ = "guid_equipe";

    private int idChanson;

    private String titreChanson;

    private String descriptionChanson;

    private String lienChanson;

    private String fondateurChanson;

    private String dureeChanson;

    private String youtube;

    /**
     * The int duration and int youtube arguments are stored as text.
     */
    public Chanson(int idChanson, String titreChanson, int dureeChanson, String descriptionChanson, String lienChanson, int youtube, String fondateurChanson) {
        super();
        this.idChanson = idChanson;
        this.titreChanson = titreChanson;
        this.descriptionChanson = descriptionChanson;
        this.lienChanson = lienChanson;
        this.fondateurChanson = fondateurChanson;
        this.dureeChanson = String.valueOf(dureeChanson);
        this.youtube = String.valueOf(youtube);
    }

    /**
     * Does not assign dureeChanson or youtube, so both stay null by field default.
     */
    public Chanson() {
        this.idChanson = 0;
        this.titreChanson = null;
        this.descriptionChanson = null;
        this.lienChanson = null;
        this.fondateurChanson = null;
    }

    /**
     * Only four keys are read; the other three fields are explicitly cleared to null.
     */
    public Chanson(JSONObject json) {
        this.descriptionChanson = null;
        this.lienChanson = null;
        this.fondateurChanson = null;

        this.idChanson = Functions.setIntAttribute("id", json);

        this.titreChanson = Functions.setAttribute("title", json);

        // Kept as the raw text from "duree", with no unit conversion or number check.
        this.dureeChanson = Functions.setAttribute("duree", json);

        // Holds the video id from "youtube_id", not a full link; lienChanson stays null on this
        // path.
        this.youtube = Functions.setAttribute("youtube_id", json);
    }

    public int getIdChanson() {
        return idChanson;
    }

    public void setIdChanson(int idChanson) {
        this.idChanson = idChanson;
    }

    public String getTitreChanson() {
        return titreChanson;
    }

    public void setTitreChanson(String titreChanson) {
        this.titreChanson = titreChanson;
    }

    public String getDureeChanson() {
        return dureeChanson;
    }

    public void setDureeChanson(String dureeChanson) {
        this.dureeChanson = dureeChanson;
    }

    public String getDescriptionChanson() {
        return descriptionChanson;
    }

    public void setDescriptionChanson(String descriptionChanson) {
        this.descriptionChanson = descriptionChanson;
    }

    public String getFondateurChanson() {
        return fondateurChanson;
    }

    public void setFondateurChanson(String fondateurChanson) {
        this.fondateurChanson = fondateurChanson;
    }

    public String getLienChanson() {
        return lienChanson;
    }

    public void setLienChanson(String lienChanson) {
        this.lienChanson = lienChanson;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    @Override
    public String toString() {
        return "Chanson [ id = " + idChanson + " - titre = " + titreChanson + " ]";
    }

    /**
     * Returns null on empty or non-array input and an empty list for "[]". A non-object element
     * stops parsing; the songs parsed so far are returned.
     */
    public static ArrayList<Chanson> parseData(String wsResponse) {

        ArrayList<Chanson> data = null;

        if (wsResponse != null && !wsResponse.equals(null) && wsResponse.length() > 0) {
            try {

                // Get Root JSON Object
                JSONArray obj = new JSONArray(wsResponse);
                data = new ArrayList<Chanson>();

                for (int i = 0; i < obj.length(); i++) {
                    JSONObject objI = obj.getJSONObject(i);
                    data.add(new Chanson(objI));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;

    }

    /**
     * Always sends guid_equipe with the fixed value "2". An empty or null response text reaches
     * parseData, which then returns null rather than an empty list.
     */
    public ArrayList<Chanson> getChanson(String url) {

        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair(KEY_GUIDE_EQ, "2"));

        WebClient webClient = new WebClient(url, parameters);
        // Must run before getStringResponse, which reads the result of this call.
        webClient.execute(Constants.HTTP_METHOD_GET);

        return parseData(webClient.getStringResponse());

    }

}
