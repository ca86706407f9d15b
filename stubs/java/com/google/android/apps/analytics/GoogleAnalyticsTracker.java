package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/*
 * Tient lieu de com.google.android.apps.analytics.GoogleAnalyticsTracker (ancien SDK Google
 * Analytics pour Android) : le traceur partagé note chaque page vue de la session ; dispatch note
 * celles qui n'ont pas encore été envoyées.
 */
public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final ArrayList<String> pagesVues = new ArrayList<String>();
	private int pagesEnvoyees;
	private String compte;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		compte = accountId;
		Log.i(TAG, "Session " + accountId + " (envoi toutes les " + dispatchPeriod + " s)");
	}

	public void trackPageView(String page) {
		pagesVues.add(page);
		Log.i(TAG, "Page vue : " + page);
	}

	public void dispatch() {
		for (; pagesEnvoyees < pagesVues.size(); pagesEnvoyees++)
			Log.i(TAG, "Envoi au compte " + compte + " : " + pagesVues.get(pagesEnvoyees));
	}

	public void stopSession() {
		Log.i(TAG, "Fin de la session " + compte);
		compte = null;
	}

}
