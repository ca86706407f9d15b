package com.welsaza.activity.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welsaza.activity.Splashscreen;
import com.welsaza.activity.WebViewActivity;

/**
 * Class permettant de gérer les actions à effectuer si le type de message reçu est
 * apparenté à un lien externe ou une autre activité de l'application
 * 
 */
public class RedirectionMaster {
	
	/**
	 * Redirection master : ce master est custom selon votre application
	 * 
	 * @param mContext
	 * @param type
	 * @param obj
	 * @return
	 */
	public static PendingIntent redirect(Context mContext, int type, Object... obj){
		
		PendingIntent operation = null;
		
		if(type == GCMManager.TypeNotif.URL.getValue()){
			// obj[1] is used as the URL; callers must pass at least two varargs for URL and PLAY
			// types.
			Intent m = new Intent(mContext, WebViewActivity.class).putExtra("gcm_u", (String) obj[1]).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Each redirect target uses its own request code so their pending intents do not
			// overwrite each other; FLAG_UPDATE_CURRENT refreshes the extras.
			operation = PendingIntent.getActivity(mContext, 1302, m, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		else if (type == GCMManager.TypeNotif.PLAY.getValue()){
			operation = PendingIntent.getActivity(mContext, 1304, getIntentGooglePlay((String) obj[1]), PendingIntent.FLAG_UPDATE_CURRENT);
		}
		else{
			// Any other type, including unknown or -1, opens the splash screen.
			Intent m = new Intent(mContext, Splashscreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			operation = PendingIntent.getActivity(mContext, 1303, m, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		return operation;
		
	}
	
	/**
	 * Redirect direct Google play
	 * 
	 * @param u
	 * @return
	 */
	public static Intent getIntentGooglePlay(String u){
		Intent intent = null;
		
		if(u.contains("https://play.google.com/store/apps/")){
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u.replace("https://play.google.com/store/apps/", "market://")));	
		}
		else if(u.contains("http://play.google.com/store/apps/")){
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u.replace("http://play.google.com/store/apps/", "market://")));	
		}
		else{
			// Other values are opened as given; a null u throws before this point.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
		}
		
		return intent;
	}
	
}
