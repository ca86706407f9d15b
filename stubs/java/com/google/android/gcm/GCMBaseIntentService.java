package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/*
 * Tient lieu de com.google.android.gcm.GCMBaseIntentService (bibliothèque cliente de Google Cloud
 * Messaging) : garde ou efface l'identifiant que le service de push rend, puis le passe à
 * onRegistered / onUnregistered / onError ; chaque message reçu va à onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {

	public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	private static final String TAG = "GCMBaseIntentService";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/** Vrai : l'erreur est passagère */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		Log.i(TAG, "Intent reçu : " + action);
		if (INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(action)) {
			String regId = intent.getStringExtra("registration_id");
			if (regId != null) {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(context, GCMRegistrar.clearRegistrationId(context));
			} else {
				// Every error goes straight to onError; the real service first offers
				// SERVICE_NOT_AVAILABLE to onRecoverableError and retries.
				onError(context, intent.getStringExtra("error"));
			}
		} else if (INTENT_FROM_GCM_MESSAGE.equals(action)) {
			onMessage(context, intent);
		}
	}

}
