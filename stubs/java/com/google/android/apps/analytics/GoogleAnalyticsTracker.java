package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/*
 * Tient lieu de com.google.android.apps.analytics.GoogleAnalyticsTracker (ancien SDK Google
 * Analytics pour Android) : le traceur partagé note la session et chaque page vue.
 */
public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String compte;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		compte = accountId;
		Log.i(TAG, "Session " + accountId + " (envoi toutes les " + dispatchPeriod + " s)");
	}

	public void trackPageView(String page) {
		// Only logs; the real tracker stores hits for dispatch.
		Log.i(TAG, "Page vue (" + compte + ") : " + page);
	}

	public void dispatch() {
		Log.i(TAG, "Envoi des pages vues au compte " + compte);
	}

	public void stopSession() {
		Log.i(TAG, "Fin de la session " + compte);
		compte = null;
	}

}
