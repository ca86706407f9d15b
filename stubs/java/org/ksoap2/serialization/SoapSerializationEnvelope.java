package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * Tient lieu de org.ksoap2.serialization.SoapSerializationEnvelope (bibliothèque ksoap2-android) :
 * écrit l'enveloppe SOAP 1.1 de la méthode appelée et lit la réponse du service ; la réponse est
 * le texte de la première valeur de l'élément réponse, une Fault lève une IOException.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private SoapObject bodyOut;
	private String bodyIn;

	/** Seule SOAP 1.1 (VER11), la version que ClientSoap demande, est écrite */
	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		// Gives the text or null; the real method gives a SoapPrimitive or SoapObject and throws
		// SoapFault on a fault.
		return bodyIn;
	}

	/** Le texte XML de la requête : la méthode et chacune de ses propriétés */
	public String write() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\"><v:Body>");
		xml.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(echapper(bodyOut.namespace)).append("\">");
		for (int i = 0; i < bodyOut.noms.size(); i++) {
			String nom = bodyOut.noms.get(i);
			Object valeur = bodyOut.valeurs.get(i);
			if (valeur == null)
				xml.append("<").append(nom).append(" i:nil=\"true\" />");
			else
				xml.append("<").append(nom).append(">").append(echapper(valeur.toString())).append("</").append(nom).append(">");
		}
		xml.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	/** Lit la réponse : une Fault lève une IOException, sinon bodyIn est le texte de la première valeur */
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			body = premierEnfant(factory.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
		} catch (Exception e) {
			throw new IOException("Réponse SOAP illisible : " + e.getMessage(), e);
		}
		if (body == null)
			throw new IOException("Réponse SOAP sans Body");
		Element reponse = premierEnfant(body, null);
		if (reponse != null && ENV.equals(reponse.getNamespaceURI()) && "Fault".equals(reponse.getLocalName())) {
			Element code = premierEnfant(reponse, "faultcode");
			Element message = premierEnfant(reponse, "faultstring");
			// Thrown while parsing; the real envelope keeps the SoapFault for getResponse to
			// throw.
			throw new IOException("SOAP Fault " + (code != null ? code.getTextContent() : "") + " : " + (message != null ? message.getTextContent() : ""));
		}
		Element valeur = reponse != null ? premierEnfant(reponse, null) : null;
		bodyIn = valeur != null ? valeur.getTextContent() : null;
	}

	/** Le premier élément fils de ce nom local, ou le premier élément fils si nom est null */
	private static Element premierEnfant(Element parent, String nom) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (nom == null || nom.equals(n.getLocalName())))
				return (Element) n;
		}
		return null;
	}

	private static String echapper(String texte) {
		return texte.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

}
