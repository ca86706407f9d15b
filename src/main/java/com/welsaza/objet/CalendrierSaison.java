/*
 * Holds one match of a season schedule. getCalendrierSaison sends a GET with guid_equipe=2 to the
 * given URL and hands the response text to parseData, which builds one object per element of the
 * JSON array. The JSON constructor reads the scores with -1 as fallback, fills both the name and
 * abbreviation of each team from the "_abr" keys, and splits the "date" value into separate day
 * and time strings. It then uses the element's array index as both idMatch and rangMatch. The team
 * ids, stadium id, competition id and rangCompetition are not read from JSON, so they stay 0 or -1
 * unless set through the full constructor or setters.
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

public class CalendrierSaison {

    /**
     * An instance constant, so getCalendrierSaison can only be called on an object; it names the
     * request parameter.
     */
    public final String KEY_GUIDE_EQ = "guid_equipe";

    private int idMatch;

    private int idEquipe1;

    private String nomEquipe1;

    private String abreviationEquipe1;

    private int idEquipe2;

    private String nomEquipe2;

    private String abreviationEquipe2;

    /**
     * Held as text in dd/MM/yyyy form when filled from JSON, or null when the date is missing or
     * unparsable.
     */
    private String dateMatch;

    /**
     * Held as HH:mm text when filled from JSON, or null when missing, unparsable or exactly
     * midnight.
     */
    private String heureMatch;

    private int butEquipe1;

    private int butEquipe2;

    /**
     * Never read from JSON; the JSON constructor leaves it at -1.
     */
    private int rangCompetition;

    private int rangMatch;

    private int idStade;

    private String nomStade;

    private int idCompetition;

    private String nomCompetition;

    public CalendrierSaison(int idMatch, int idEquipe1, String nomEquipe1, String abreviationEquipe1, int idEquipe2, String nomEquipe2, String abreviationEquipe2,
            String dateMatch, String heureMatch, int butEquipe1, int butEquipe2, int rangCompetition, int rangMatch, int idStade, String nomStade, int idCompetition,
            String nomCompetition) {
        super();
        this.idMatch = idMatch;
        this.idEquipe1 = idEquipe1;
        this.nomEquipe1 = nomEquipe1;
        this.abreviationEquipe1 = abreviationEquipe1;
        this.idEquipe2 = idEquipe2;
        this.nomEquipe2 = nomEquipe2;
        this.abreviationEquipe2 = abreviationEquipe2;
        this.dateMatch = dateMatch;
        this.heureMatch = heureMatch;
        this.butEquipe1 = butEquipe1;
        this.butEquipe2 = butEquipe2;
        this.rangCompetition = rangCompetition;
        this.rangMatch = rangMatch;
        this.idStade = idStade;
        this.nomStade = nomStade;
        this.idCompetition = idCompetition;
        this.nomCompetition = nomCompetition;
    }

    /**
     * Scores and ranks start at -1 while ids start at 0, so a caller tells an unknown score from a
     * real 0-0 by checking for -1.
     */
    public CalendrierSaison() {
        this.idMatch = 0;
        this.idEquipe1 = 0;
        this.nomEquipe1 = null;
        this.abreviationEquipe1 = null;
        this.idEquipe2 = 0;
        this.nomEquipe2 = null;
        this.abreviationEquipe2 = null;
        this.dateMatch = null;
        this.heureMatch = null;
        this.butEquipe1 = -1;
        this.butEquipe2 = -1;
        this.rangCompetition = -1;
        this.rangMatch = -1;
        this.idStade = 0;
        this.nomStade = null;
        this.idCompetition = 0;
        this.nomCompetition = null;

    }

    /**
     * _rang is the element's position in the response array, supplied by parseData. The two team
     * ids, idStade and idCompetition are left at the int default 0.
     */
    public CalendrierSaison(JSONObject json, int _rang) {
        // The scores and rangMatch are overwritten just below; -1 marks a score or rank as unknown.
        this.butEquipe1 = -1;
        this.butEquipe2 = -1;
        this.rangCompetition = -1;
        this.rangMatch = -1;

        // -1 is passed as the fallback argument, keeping the same unknown marker as the default
        // constructor.
        this.butEquipe1 = Functions.setIntAttributeDefault("but_eq1", json, -1);
        this.butEquipe2 = Functions.setIntAttributeDefault("but_eq2", json, -1);

        // Name and abbreviation of each team come from the same key, so both fields hold identical
        // text after JSON parsing.
        this.nomEquipe1 = Functions.setAttribute("equipe1_abr", json);
        this.abreviationEquipe1 = Functions.setAttribute("equipe1_abr", json);
        this.nomEquipe2 = Functions.setAttribute("equipe2_abr", json);
        this.abreviationEquipe2 = Functions.setAttribute("equipe2_abr", json);
        this.nomCompetition = Functions.setAttribute("competition_nom", json);
        this.nomStade = Functions.setAttribute("stade_name", json);

        this.extractDateHeure(Functions.setAttribute("date", json));

        // The array index doubles as the match id. For the third element (index 2), both idMatch
        // and rangMatch become 2, so ids are only unique within one response.
        this.rangMatch = _rang;
        this.idMatch = _rang;

    }

    /**
     * Parses with yyyy-MM-dd HH:mm:ss and formats the two parts separately. For example,
     * "2015-03-07 18:30:00" gives dateMatch "07/03/2015" and heureMatch "18:30", while "2015-03-07
     * 00:00:00" gives the same date with heureMatch null.
     */
    private void extractDateHeure(String dateHeure) {
        if (!Functions.isStringEmpty(dateHeure) && dateHeure.length() >= 8) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateHeure);

                this.dateMatch = new SimpleDateFormat("dd/MM/yyyy").format(date);
                if (dateMatch.equals("00/00/0000")) {
                    dateMatch = null;
                }

                this.heureMatch = new SimpleDateFormat("HH:mm").format(date);
                // A midnight result is treated as no known kick-off time.
                if (heureMatch.equals("00:00")) {
                    heureMatch = null;
                }

            } catch (ParseException e) {
                dateMatch = null;
                heureMatch = null;

                e.printStackTrace();
            }
        } else {
            // Empty values and values shorter than 8 characters skip parsing and also clear both
            // fields.
            dateMatch = null;
            heureMatch = null;
        }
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

    public int getButEquipe1() {
        return butEquipe1;
    }

    public void setButEquipe1(int butEquipe1) {
        this.butEquipe1 = butEquipe1;
    }

    public int getButEquipe2() {
        return butEquipe2;
    }

    public void setButEquipe2(int butEquipe2) {
        this.butEquipe2 = butEquipe2;
    }

    public int getRangCompetition() {
        return rangCompetition;
    }

    public void setRangCompetition(int rangCompetition) {
        this.rangCompetition = rangCompetition;
    }

    public int getRangMatch() {
        return rangMatch;
    }

    public void setRangMatch(int rangMatch) {
        this.rangMatch = rangMatch;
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

    public int getIdCompetition() {
        return idCompetition;
    }

    public void setIdCompetition(int idCompetition) {
        this.idCompetition = idCompetition;
    }

    public String getNomCompetition() {
        return nomCompetition;
    }

    public void setNomCompetition(String nomCompetition) {
        this.nomCompetition = nomCompetition;
    }

    @Override
    public String toString() {
        return "CalendrierSaison [idMatch=" + idMatch + ", dateMatch=" + dateMatch + ", idEquipe1=" + idEquipe1 + ", idEquipe2=" + idEquipe2 + "]";
    }

    /**
     * Returns null for null, empty or non-array input and an empty list for "[]". Each element's
     * index i is passed as its rank. A non-object element throws JSONException mid-loop, which
     * ends parsing with the matches added so far.
     */
    public static ArrayList<CalendrierSaison> parseData(String wsResponse) {

        ArrayList<CalendrierSaison> data = null;

        if (wsResponse != null && !wsResponse.equals(null) && wsResponse.length() > 0) {
            try {

                // Get Root JSON Object
                JSONArray obj = new JSONArray(wsResponse);
                data = new ArrayList<CalendrierSaison>();

                for (int i = 0; i < obj.length(); i++) {
                    JSONObject objI = obj.getJSONObject(i);
                    data.add(new CalendrierSaison(objI, i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;

    }

    /**
     * Always sends guid_equipe with the fixed value "2", whatever the URL. The result is whatever
     * parseData makes of the response text, so an empty or null response yields null rather than
     * an empty list.
     */
    public ArrayList<CalendrierSaison> getCalendrierSaison(String url) {

        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair(KEY_GUIDE_EQ, "2"));

        WebClient webClient = new WebClient(url, parameters);
        // The response text is read only after execute returns, so these two calls must stay in
        // this order.
        webClient.execute(Constants.HTTP_METHOD_GET);
        return parseData(webClient.getStringResponse());

    }
}
