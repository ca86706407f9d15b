package com.welsaza.activity.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * Class gérant le push du serveur Google
 * 
 */
public class GCMRedirectedBroadcastReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		// Points the GCM library to this package's service instead of its default service class
		// name.
		return GCMIntentService.class.getCanonicalName();
	}

}
