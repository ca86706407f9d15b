/*
 * Tests the "About" screen reached from the contact form. Each button is clicked and the Intent it
 * starts is read back as "action data", then compared with the address, phone number, website and
 * mail address it should open.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfosApp4MobTest {

	private static String clic(InfosApp4Mob ecran, int id) {
		ecran.findViewById(id).performClick();
		Intent intent = shadowOf(ecran).getNextStartedActivity();
		// Reads the Intent the click just started, as its action followed by its data URI.
		return intent.getAction() + " " + intent.getData();
	}

	@Test
	public void carteAppelMailEtSite() throws Exception {
		AccueilActivity accueil = AccueilActivityTest.accueil(true);
		accueil.findViewById(R.id.imgInfoAccueil).performClick();
		App4mobActivity contact = AccueilActivityTest.ouvert(accueil, App4mobActivity.class);
		AccueilActivityTest.toucher(contact, "À propos");
		InfosApp4Mob ecran = AccueilActivityTest.ouvert(contact, InfosApp4Mob.class);
		// The address label keeps its line breaks inside the geo URI.
		assertEquals(Intent.ACTION_VIEW + " geo:0,0?q=36.8,10.1 (1, RUE EXEMPLE\nCENTRE VILLE,\n1000 VILLE)", clic(ecran, R.id.btnAdresse));
		assertEquals(Intent.ACTION_CALL + " tel:70000000", clic(ecran, R.id.btnTel));
		assertEquals(Intent.ACTION_VIEW + " http://www.studio.example", clic(ecran, R.id.txtSite));

		ecran.findViewById(R.id.btnMail).performClick();
		// The started Intent wraps the mail Intent in EXTRA_INTENT, as a chooser does.
		Intent mail = shadowOf(ecran).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " contact@studio.example", mail.getAction() + " " + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
