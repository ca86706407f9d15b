package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Tient lieu de com.google.android.gcm.GCMBroadcastReceiver (bibliothèque cliente de Google Cloud
 * Messaging) : passe chaque intent reçu du service de push au service de l'application.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// No wake lock is taken here, unlike the real receiver.
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	/** Par défaut, le service GCMIntentService du paquet de l'application */
	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}

}
