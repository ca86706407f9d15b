/*
 * Checks that WebClient leaves getStringResponse null both after a GET for an absent file and
 * after a POST that cannot connect at all.
 */
package com.welsaza.webservice;

import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Test;

public class WebClientTest {

	@Test
	public void requeteEchoueeSansReponse() {
		WebClient introuvable = new WebClient("http://newsportal.example/fansbo/uploads/absent.json", new ArrayList<NameValuePair>());
		introuvable.execute(Constants.HTTP_METHOD_GET);
		assertNull(introuvable.getStringResponse());

		// Port 1 on the loopback address normally has no listener, so the connection itself fails.
		WebClient injoignable = new WebClient("http://127.0.0.1:1/news.json", new ArrayList<NameValuePair>());
		injoignable.execute(Constants.HTTP_METHOD_POST);
		assertNull(injoignable.getStringResponse());
	}
}
