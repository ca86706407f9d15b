package com.welsaza.activity.gcm;

import android.content.Context;

import com.welsaza.activity.R;
import com.welsaza.util.Functions;
import com.welsaza.webservice.Constants;
import com.welsaza.webservice.WebClient;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class de gestion des push de Google pour l'utilisateur
 * 
 */
public class GCMManager {

	/**
	 * Register device user, and set registered to webmode
	 * 
	 * @param context
	 *            : Application context
	 * @param device_id
	 *            : device id
	 * @param token
	 *            : token GCM
	 * @return true of all operations succeed, else false
	 */
	public static boolean register(Context context, String device_id,String token){

		boolean success = false;

		// Without a device id nothing is sent and false is returned.
		if(device_id != null){
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("device_id", "" + device_id);
				jObject.put("token", "" + token);
				// Type "1" is sent with every registration.
				jObject.put("type", "1");
				jObject.put("app_id", context.getResources().getString(R.string.push_app_id));
				jObject.put("apikey", context.getResources().getString(R.string.push_apikey));
			} catch (JSONException e2) {
				e2.printStackTrace();
			}

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("content", jObject.toString()));
			WebClient webClient = new WebClient(context.getString(R.string.gcm_send_token_ws),
					parameters);
			// The request is executed synchronously here, so this method must not run on the UI
			// thread.
			webClient.execute(Constants.HTTP_METHOD_POST);
			String response = webClient.getStringResponse();

			try {
				// A null or non-JSON response ends in the catch and leaves success false.
				JSONObject object = new JSONObject(response);
				// Only a "SUCCESS" result marks the device as registered, so later checks of
				// GCMRegistrar will retry otherwise.
				if (Functions.isEquals(object.optString("result"), "SUCCESS")) {
					GCMRegistrar.setRegisteredOnServer(context, true);
					success = true;
				}
				else
					success = false;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Static type notif enum
	 * 
	 */
	public enum TypeNotif {
		/**
		 * These values are compared with the "t" field of incoming pushes; ID and SIMPLE both fall
		 * through to the default redirect.
		 */
		SIMPLE(1), URL(2), ID(3), PLAY(4);

		private final int type;

		TypeNotif(int type) {
			this.type = type;
		}

		public int getValue() {
			return type;
		}
	}
}
