/*
 * Checks which Intent RedirectionMaster.redirect wraps for each notification type, read back from
 * the returned PendingIntent. Also checks how getIntentGooglePlay rewrites store addresses into
 * market URIs.
 */
package com.welsaza.activity.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.welsaza.activity.Splashscreen;
import com.welsaza.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedirectionMasterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void chaqueTypeOuvreSaDestination() {
		Intent page = ouvre(GCMManager.TypeNotif.URL.getValue(), "http://news-host.example/page.html");
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The URL reaches WebViewActivity as the gcm_u extra, not as Intent data.
		assertEquals("http://news-host.example/page.html", page.getStringExtra("gcm_u"));

		Intent store = ouvre(GCMManager.TypeNotif.PLAY.getValue(), "https://play.google.com/store/apps/details?id=com.welsaza.activity");
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.welsaza.activity", store.getDataString());

		// Types 1 and 3 and the unknown value -1 all open Splashscreen, and the empty URL is not
		// used.
		for (int type : new int[] { 1, 3, -1 })
			assertEquals(Splashscreen.class.getName(), ouvre(type, "").getComponent().getClassName());
	}

	@Test
	public void adresseDuStoreEnHttpOuAutre() {
		// An http store address is rewritten the same way as https.
		assertEquals("market://details?id=com.welsaza.activity", RedirectionMaster.getIntentGooglePlay("http://play.google.com/store/apps/details?id=com.welsaza.activity").getDataString());
		// An address outside the store passes through unchanged as the Intent data.
		assertEquals("http://news-host.example/app.html", RedirectionMaster.getIntentGooglePlay("http://news-host.example/app.html").getDataString());
	}

	private Intent ouvre(int type, String u) {
		// The notification id is fixed at 7. getSavedIntent reads the wrapped Intent without
		// sending it.
		return shadowOf(RedirectionMaster.redirect(context, type, 7, u)).getSavedIntent();
	}
}
