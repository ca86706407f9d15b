package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Tient lieu de org.ksoap2.transport.HttpTransportSE (bibliothèque ksoap2-android) : poste
 * l'enveloppe au service par HttpURLConnection (qui suit les réglages http.proxyHost/http.proxyPort
 * de la JVM) et lui fait lire la réponse ; un statut HTTP d'erreur lève une IOException.
 */
public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] requete = envelope.write().getBytes("UTF-8");
		HttpURLConnection connexion = (HttpURLConnection) new URL(url).openConnection();
		try {
			connexion.setDoOutput(true);
			connexion.setRequestMethod("POST");
			// Only Content-Type and SOAPAction are set; the real transport also sends a User-Agent
			// header.
			connexion.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connexion.setRequestProperty("SOAPAction", soapAction);
			OutputStream out = connexion.getOutputStream();
			out.write(requete);
			out.close();

			int code = connexion.getResponseCode();
			// Un service SOAP 1.1 envoie sa Fault avec le statut 500 : elle est lue pour être levée avec son message
			InputStream erreur = connexion.getErrorStream();
			if (code == HttpURLConnection.HTTP_INTERNAL_ERROR && erreur != null)
				envelope.parse(erreur);
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + " " + connexion.getResponseMessage() + " : " + url);
			InputStream in = connexion.getInputStream();
			envelope.parse(in);
			in.close();
		} finally {
			connexion.disconnect();
		}
	}

}
