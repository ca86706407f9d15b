/*
 * Tests sign-up. inscrire fills the six form fields and clicks validate; when the static
 * InscriptionActivity.erreur is 0 after the click, it waits for a new toast from the server's
 * reply. The tests cover local field errors shown in a dialog, success, a CIN already taken,
 * logging in with the new account, and an unreachable service.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welsaza.Attente;
import com.welsaza.webservice.ClientSoap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InscriptionActivityTest {

	private static InscriptionActivity inscrire(String cin, String tel, String mdp2) throws Exception {
		InscriptionActivity ecran = Robolectric.buildActivity(InscriptionActivity.class).setup().get();
		int[] champs = { R.id.cin, R.id.nom, R.id.tel, R.id.mail, R.id.mdp1, R.id.mdp2 };
		String[] valeurs = { cin, "Nour Jebali", tel, "nour@exemple.tn", "nour2025", mdp2 };
		// The fields and values are paired by index, in the same order.
		for (int i = 0; i < champs.length; i++) ((EditText) ecran.findViewById(champs[i])).setText(valeurs[i]);
		// The toast count before the click lets the wait below spot a new toast.
		int toasts = ShadowToast.shownToastCount();
		ecran.findViewById(R.id.valider_inscr).performClick();
		// When erreur is not 0 the form failed its checks and no request follows, so there is
		// nothing to wait for.
		if (InscriptionActivity.erreur == 0) Attente.jusqua(() -> ShadowToast.shownToastCount() > toasts);
		return ecran;
	}

	@Test
	public void inscriptionPuisCinDejaPrisPuisConnexion() throws Exception {
		// A new CIN beginning with 7, padded to eight digits, so each run registers an account the
		// server has not seen.
		String cin = String.format("7%07d", System.nanoTime() % 10000000);

		inscrire(cin, "+21622000000", "autre");
		String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// A phone number with a prefix and a second password that differs are both listed in the
		// dialog, but the email is not.
		assertTrue(msg, msg.contains("* votre n° de téléphone") && msg.contains("* Mot de passe") && !msg.contains("* Email"));

		// A successful sign-up closes the screen.
		assertTrue(inscrire(cin, "22000000", "nour2025").isFinishing());
		assertEquals("Inscription effectuée avec succès.", ShadowToast.getTextOfLatestToast());
		// Registering the same CIN again is refused by the server.
		inscrire(cin, "22000000", "nour2025");
		assertEquals("La CIN saisie est liée à un compte existant.", ShadowToast.getTextOfLatestToast());

		// The account exists on the server and logs in with its password.
		assertEquals("Nour Jebali", new ClientSoap().Authentifier(cin, "nour2025").getNom());
	}

	@Test
	public void serviceInjoignableDonneLeMessageDEchec() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Nothing listens on port 1, so the request through this port fails.
		System.setProperty("http.proxyPort", "1");
		try {
			assertTrue(!inscrire("12345678", "22000000", "nour2025").isFinishing());
		} finally {
			// The port is restored even if the assertion fails, so later tests still reach the
			// server.
			System.setProperty("http.proxyPort", port);
		}
		// An unreachable service keeps the screen open and shows the failure toast.
		assertEquals("Un problème est servenu, veuillez réessayer de nouveau.", ShadowToast.getTextOfLatestToast());
	}
}
