package org.ksoap2;

/*
 * Tient lieu de org.ksoap2.SoapEnvelope (bibliothèque ksoap2-android) : la version SOAP demandée
 * et l'espace de noms de l'enveloppe SOAP 1.1.
 */
public class SoapEnvelope {

	/** SOAP 1.1, la seule version que ClientSoap demande */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

}
