package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.UUID;

/*
 * Tient lieu de com.google.android.gcm.GCMRegistrar (bibliothèque cliente de Google Cloud
 * Messaging) et du service de push derrière elle : l'identifiant d'enregistrement et le drapeau
 * « enregistré sur le serveur » sont gardés dans les préférences ; register et unregister
 * répondent au récepteur de l'application comme le service de push le ferait.
 */
public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	/** Le push demande l'API 8 au moins */
	public static void checkDevice(Context context) {
		// Only the API level is checked; the real method also throws when the Google Services
		// Framework is missing.
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
	}

	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/** Un nouvel identifiant, rendu au récepteur de l'application (action REGISTRATION, extra registration_id) */
	public static void register(Context context, String... senderIds) {
		// The id is a random UUID made on the device; the real library asks the push service for
		// one.
		String regId = UUID.randomUUID().toString();
		Log.i(TAG, "Enregistrement pour " + String.join(",", senderIds) + " : " + regId);
		envoyerReponse(context, "registration_id", regId);
	}

	/** La fin de l'enregistrement, annoncée au récepteur de l'application (extra unregistered) */
	public static void unregister(Context context) {
		Log.i(TAG, "Désenregistrement de " + context.getPackageName());
		envoyerReponse(context, "unregistered", context.getPackageName());
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** Gardé par GCMBaseIntentService à la réception de l'identifiant */
	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/** Effacé par GCMBaseIntentService à la fin de l'enregistrement ; rend l'ancien identifiant */
	static String clearRegistrationId(Context context) {
		String ancien = getRegistrationId(context);
		setRegistrationId(context, "");
		return ancien;
	}

	private static void envoyerReponse(Context context, String extra, String valeur) {
		Intent intent = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra(extra, valeur);
		context.sendBroadcast(intent);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

}
