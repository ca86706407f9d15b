/*
 * Handles GCM push callbacks. onMessage parses the "message" extra as JSON with keys t, m, id and
 * u and turns it into a notification whose tap action comes from RedirectionMaster.redirect.
 * onRegistered sends the registration id with the device id to the server through
 * GCMManager.register, and onUnregistered marks the device as no longer registered on the server.
 */
package com.welsaza.activity.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.welsaza.activity.R;
import com.welsaza.util.Functions;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

/**
 * Class de gestion des messages reçus des push de Google
 * 
 */
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * The base class uses this sender id for GCM registration.
	 */
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/* @see com.google.android.gcm.GCMBaseIntentService#onError(android.content.Context, java.lang.String) */
	@Override
	protected void onError(Context context, String errorId) {
	}

	/* @see com.google.android.gcm.GCMBaseIntentService#onMessage(android.content.Context, android.content.Intent) */
	@Override
	protected void onMessage(Context context, Intent intent) {
		if (context != null) {
			try {
				JSONObject message_json = null;
				String message_str = intent.getStringExtra("message");
				// A missing or malformed extra throws here and is caught below, so no notification
				// is shown.
				message_json = new JSONObject(message_str);
				// Each key has a fallback: -1 for t and id, the app name for m, an empty string
				// for u.
				int type = Functions.setIntAttribute("t", message_json, -1);
				String m = Functions.setAttribute("m", message_json, "" + context.getString(R.string.app_name));
				int id = Functions.setIntAttribute("id", message_json, -1);
				String u= Functions.setAttribute("u", message_json, "");
				// id and u become obj[0] and obj[1] in RedirectionMaster.redirect: t = 2 opens
				// WebViewActivity with u, t = 4 opens u in the store, and any other t, including
				// -1, opens Splashscreen.
				displayNotification(context, m, type, id, u);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* @see com.google.android.gcm.GCMBaseIntentService#onRegistered(android.content.Context, java.lang.String) */
	@Override
	protected void onRegistered(Context context, String regId) {
		// GCMManager.register makes a blocking web call on this service's thread and does nothing
		// when the device id is null.
		if (context != null)
			GCMManager.register(context, Functions.getUIDDevice(context), regId);
	}

	/* @see com.google.android.gcm.GCMBaseIntentService#onUnregistered(android.content.Context, java.lang.String) */
	@Override
	protected void onUnregistered(Context context, String regId) {
		if (context != null)
			GCMRegistrar.setRegisteredOnServer(context, false);
	}

	/* @see com.google.android.gcm.GCMBaseIntentService#onRecoverableError(android.content.Context, java.lang.String) */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Display notification
	 * 
	 * @param context
	 * @param message
	 */
	private void displayNotification(Context context, String message, int type,int id, String u) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Auto-cancel removes the notification once it is tapped.
		Notification notification = new NotificationCompat.Builder(context)
			.setWhen(System.currentTimeMillis())
			.setSmallIcon(R.drawable.logo_application)
			.setTicker(context.getString(R.string.app_name))
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText(message)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
			.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
			.setContentIntent(RedirectionMaster.redirect(context, type, id,u)).setAutoCancel(true)
			.getNotification();
		// The cast keeps the low 32 bits of the clock, so pushes arriving at different
		// milliseconds get distinct ids and stack rather than replace each other.
		notificationManager.notify(Math.abs((int) System.currentTimeMillis()), notification);
	}

}
