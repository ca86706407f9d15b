/*
 * Checks that, with no active network, the splash screen opens the home screen, and that the home
 * screen's season button shows the season stored in the local database. The season is written
 * before the activity is set up, so the stored value is already there when the splash screen
 * launches.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.welsaza.Attente;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

	@Test
	public void horsConnexionOuvreLAccueilAvecLaSaisonDeLaBase() throws Exception {
		ActivityController<Splashscreen> controleur = Robolectric.buildActivity(Splashscreen.class);
		Splashscreen splash = controleur.get();
		// A null active network info makes the ConnectivityManager shadow report no connection,
		// which is the offline path under test.
		shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// This must run before controleur.setup(), or the season would be written only after the
		// splash screen had already launched.
		Splashscreen.getDb(splash).actualiserSaisonUrl("2030-2031", 1);

		controleur.setup();
		Intent accueil = Attente.activiteDemarree(splash);

		assertEquals(AccueilActivity.class.getName(), accueil.getComponent().getClassName());
		// Building AccueilActivity from the captured Intent replays the launch that the splash
		// screen requested.
		AccueilActivity ecran = Robolectric.buildActivity(AccueilActivity.class, accueil).setup().get();
		assertEquals("2030-2031", ((Button) ecran.findViewById(R.id.btnSaison)).getText().toString());
	}
}
