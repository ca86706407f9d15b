/*
 * Fetches pages of news articles. Each method builds a list of GET parameters, runs a WebClient
 * request and passes the response text to an Articles parser. The getNews overloads call NEWS_URL
 * with page, language and team, and one of them adds a publication date. getNewsAutreSport takes
 * its URL from the caller and fixes the team to 2.
 */
package com.welsaza.webservice;

import com.welsaza.objet.Articles;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsParser {
	
	/**
	 * Each getNews call builds this list anew, so no parameters carry over from an earlier
	 * request; getNewsAutreSport uses a local list instead.
	 */
	private  ArrayList<NameValuePair> parameters;
	
	/**
	 * These hold the same strings as Constants.EQUIPE_GUID, LANGUE_PARAM and PAGE_PARAM.
	 */
	public final String KEY_GUIDE_EQ = "guid_equipe";
	public final String KEY_LANGUE = "langue";
	public final String KEY_PAGE = "page";

	public NewsParser(){}

	public ArrayList<Articles> getNews(int page, int langue,int equipeId, String date){
		
		parameters = new ArrayList<NameValuePair>();
		
		parameters.add(new BasicNameValuePair(KEY_PAGE, "" + page));
		parameters.add(new BasicNameValuePair(KEY_LANGUE, "" + langue));
		parameters.add(new BasicNameValuePair(KEY_GUIDE_EQ, "" + equipeId));
		// String concatenation turns a null date into the text "null" instead of leaving the
		// parameter out.
		parameters.add(new BasicNameValuePair(Constants.DATE_PARAM, "" + date));

        WebClient webClient = new WebClient(Constants.NEWS_URL, parameters);
		webClient.execute(Constants.HTTP_METHOD_GET);

		return Articles.parse(webClient.getStringResponse(),langue);
	}

    public ArrayList<Articles> getNews(int page, int langue,int equipeId){

        parameters = new ArrayList<NameValuePair>();

        parameters.add(new BasicNameValuePair(KEY_PAGE, "" + page));
        parameters.add(new BasicNameValuePair(KEY_LANGUE, "" + langue));
        parameters.add(new BasicNameValuePair(KEY_GUIDE_EQ, "" + equipeId));

        WebClient webClient = new WebClient(Constants.NEWS_URL, parameters);
        webClient.execute(Constants.HTTP_METHOD_GET);

        return Articles.parse(webClient.getStringResponse(),langue);
    }
    public ArrayList<Articles> getNewsAutreSport(String url,int langue,int page){
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();

        parameters.add(new BasicNameValuePair(Constants.EQUIPE_GUID, "2"));
        parameters.add(new BasicNameValuePair(Constants.LANGUE_PARAM, langue+""));

        parameters.add(new BasicNameValuePair(Constants.PAGE_PARAM, page+""));
        WebClient webClient = new WebClient(url, parameters);
        webClient.execute(Constants.HTTP_METHOD_GET);

        // Uses parseData, which takes no language code, unlike both getNews overloads.
        return Articles.parseData(webClient.getStringResponse());
    }
}
