package com.welsaza.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Client HTTP : envoie les paramètres en GET (dans l'adresse) ou en POST (formulaire) et garde
 * le corps de la réponse
 */
public class WebClient {

	private String url;
	private ArrayList<NameValuePair> parametres;
	private String stringResponse;

	public WebClient(String url, ArrayList<NameValuePair> parametres) {
		this.url = url;
		this.parametres = parametres;
	}

	/**
	 * Exécute la requête (Constants.HTTP_METHOD_GET ou HTTP_METHOD_POST) et attend la réponse ;
	 * à appeler hors du thread de l'interface.
	 */
	public void execute(int methode) {
		// Reset first so that a failed call never leaves an earlier response visible.
		stringResponse = null;
		HttpURLConnection connexion = null;
		try {
			String donnees = encoderParametres();
			if (methode == Constants.HTTP_METHOD_POST) {
				connexion = (HttpURLConnection) new URL(url).openConnection();
				connexion.setRequestMethod("POST");
				connexion.setDoOutput(true);
				// The declared charset matches the UTF-8 bytes written below.
				connexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			} else {
				// For GET, the parameters go in the query string, for example url?nom=Ali+B&id=3;
				// with no parameters the address is used unchanged.
				connexion = (HttpURLConnection) new URL(donnees.length() > 0 ? url + "?" + donnees : url).openConnection();
			}
			// Both limits apply to GET and POST alike.
			connexion.setConnectTimeout(Constants.CONNECTION_TIME_OUT);
			connexion.setReadTimeout(Constants.SOCKET_TIME_OUT);

			if (methode == Constants.HTTP_METHOD_POST) {
				// The body must be written before getResponseCode, which sends the request.
				OutputStream out = connexion.getOutputStream();
				out.write(donnees.getBytes("UTF-8"));
				out.close();
			}

			// Seule une réponse 2xx donne un corps ; sinon la réponse reste null
			int code = connexion.getResponseCode();
			if (code >= 200 && code < 300) {
				InputStream in = connexion.getInputStream();
				ByteArrayOutputStream corps = new ByteArrayOutputStream();
				byte[] tampon = new byte[4096];
				int lus;
				while ((lus = in.read(tampon)) != -1)
					corps.write(tampon, 0, lus);
				in.close();
				// The body is always decoded as UTF-8, whatever charset the server declares.
				stringResponse = corps.toString("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is released on success, on a non-2xx code and on an exception.
			if (connexion != null)
				connexion.disconnect();
		}
	}

	// Corps de la dernière réponse, ou null si la requête a échoué
	public String getStringResponse() {
		return stringResponse;
	}

	// nom1=valeur1&nom2=valeur2, encodés en UTF-8
	private String encoderParametres() throws Exception {
		StringBuilder donnees = new StringBuilder();
		// A null list or a null value throws here; execute catches it and the response stays null.
		for (NameValuePair parametre : parametres) {
			if (donnees.length() > 0)
				donnees.append("&");
			donnees.append(URLEncoder.encode(parametre.getName(), "UTF-8")).append("=").append(URLEncoder.encode(parametre.getValue(), "UTF-8"));
		}
		return donnees.toString();
	}
}
