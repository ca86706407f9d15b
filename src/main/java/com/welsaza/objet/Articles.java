/*
 * Holds one news article and builds it from web-service JSON in one of two formats. The
 * constructor taking a language int reads "date_insert" and rebuilds it into dd/MM/yyyy HH:mm by
 * slicing fixed character positions. The single-argument constructor reads "created_at" through
 * SimpleDateFormat and also picks up "photo_real" and the names inside the nested "Source" and
 * "SportType" objects. The static parse and parseData turn a JSON array response into a list, each
 * through one of these constructors.
 */
package com.welsaza.objet;

import com.welsaza.util.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Articles {

    private String title;
    private String description;
    private String pubDate;
    private String enclosure;

    private int guid;

    private String sportType;
    private String source;
    private String photoReal;

    /**
     * Stores pubDate exactly as given, unlike the JSON constructors, which always reformat it to
     * dd/MM/yyyy HH:mm.
     */
    public Articles(String title, String description, String pubDate, String enclosure, int guid) {
        super();
        this.title = title;
        this.description = description;
        this.pubDate = pubDate;
        this.enclosure = enclosure;
        this.guid = guid;
    }

    /**
     * The placeholder pubDate keeps the dd/MM/yyyy HH:mm shape that the JSON constructors produce;
     * every other field is null or 0.
     */
    public Articles() {
        this.title = null;
        this.description = null;
        this.pubDate = "00/00/0000 00:00";
        this.enclosure = null;
        this.guid = 0;
    }

    /**
     * Built only by parse. photoReal, source and sportType are not read here and stay null.
     */
    public Articles(JSONObject json, int langue) {
        this.title = Functions.setAttribute("titre", json);
        this.description = Functions.setAttribute("description", json);
        this.pubDate = Functions.setAttribute("date_insert", json);
        // Relies on fixed positions, so the value must be laid out like "2015-03-07 18:30:00",
        // which becomes "07/03/2015 18:30". A value shorter than 16 characters throws
        // StringIndexOutOfBoundsException, and parse does not catch it because it only handles
        // JSONException.
        this.pubDate = pubDate.substring(8, 10) + "/" + pubDate.substring(5, 7) + "/" + pubDate.substring(0, 4) + " " + pubDate.substring(11, 16);
        this.enclosure = Functions.setAttribute("photo", json);
        this.guid = Functions.setIntAttribute("id", json);
    }

    /**
     * Built only by parseData. When "Source" or "SportType" is missing or is not an object,
     * optJSONObject gives null and the matching field stays null.
     */
    public Articles(JSONObject json) {
        this.title = Functions.setAttribute("titre", json);
        this.description = Functions.setAttribute("description", json);
        this.guid = Functions.setIntAttribute("id", json);

        this.extractDateHeure(Functions.setAttribute("created_at", json));

        this.enclosure = Functions.setAttribute("photo", json);
        this.photoReal = Functions.setAttribute("photo_real", json);

        JSONObject jObj = json.optJSONObject("Source");
        if (jObj != null) {
            this.source = Functions.setAttribute("name", jObj);
        }
        jObj = json.optJSONObject("SportType");
        if (jObj != null) {
            this.sportType = Functions.setAttribute("nom", jObj);
        }
    }

    /**
     * Turns "2015-03-07 18:30:00" into "07/03/2015 18:30". A value that is empty, shorter than 8
     * characters or fails the yyyy-MM-dd HH:mm:ss pattern leaves pubDate null instead of throwing.
     */
    private void extractDateHeure(String dateHeure) {
        if (!Functions.isStringEmpty(dateHeure) && dateHeure.length() >= 8) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateHeure);

                this.pubDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date);
            } catch (ParseException e) {
                pubDate = null;
                e.printStackTrace();
            }
        } else {
            pubDate = null;
        }
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPhotoReal() {
        return photoReal;
    }

    public void setPhotoReal(String photoReal) {
        this.photoReal = photoReal;
    }

    /**
     * Returns null when the response is empty or not a JSON array, and an empty list for "[]". If
     * a later element is not an object, parsing stops and the articles built so far are returned.
     */
    public static ArrayList<Articles> parse(String wsResponse, int langue) {

        ArrayList<Articles> data = null;

        if (wsResponse != null && !wsResponse.equals(null) && wsResponse.length() > 0) {
            try {

                // Get Root JSON Object
                JSONArray obj = new JSONArray(wsResponse);
                // The list is created only after the whole response parses as an array. A failure
                // there returns null, while a failure inside the loop returns the articles added
                // so far.
                data = new ArrayList<Articles>();
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject objI = obj.getJSONObject(i);
                    data.add(new Articles(objI, langue));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Same flow as parse but builds each element with the created_at constructor. It returns null
     * on empty or non-array input and an empty list for "[]", and a non-object element stops the
     * loop with the partial list kept.
     */
    public static ArrayList<Articles> parseData(String wsResponse) {

        ArrayList<Articles> data = null;

        if (wsResponse != null && !wsResponse.equals(null) && wsResponse.length() > 0) {
            try {

                // Get Root JSON Object
                JSONArray obj = new JSONArray(wsResponse);
                data = new ArrayList<Articles>();
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject objI = obj.getJSONObject(i);
                    data.add(new Articles(objI));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getEnclosure() {
        return enclosure;
    }

    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    @Override
    public String toString() {
        return "Article [pubDate=" + pubDate + ", title=" + title + "]";
    }

}
