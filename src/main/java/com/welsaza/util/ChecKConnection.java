package com.welsaza.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Vérifie l'état du réseau
 */
public class ChecKConnection {

	private Context context;

	public ChecKConnection(Context context) {
		this.context = context;
	}

	// renvoie true quand le réseau actif est connecté
	public boolean verifierconnexion() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// No active network gives null and so false; a network that is still connecting is not
		// counted.
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}
}
