/*
 * Tests the login screen reached through the home drawer's "Pronostics" button. A good CIN and
 * password open PronosticTabHost and set the static isconnected and user. Blank or badly formed
 * input is refused before any request, and a wrong password is refused by the server. The links to
 * the game details and to sign-up are checked by the Intents they start.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welsaza.Attente;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthentificationActivityTest {

	private static void connecter(AuthentificationActivity ecran, String cin, String mdp) {
		((EditText) ecran.findViewById(R.id.cinPseudo)).setText(cin);
		((EditText) ecran.findViewById(R.id.mdp)).setText(mdp);
		// Clicking the connect button reads both fields at that moment.
		ecran.findViewById(R.id.conect).performClick();
	}

	/** Comme l'utilisateur : le tiroir de l'accueil, puis son bouton "Pronostics". */
	private static AuthentificationActivity ecranDeConnexion() throws Exception {
		AccueilActivity accueil = AccueilActivityTest.accueil(true);
		accueil.findViewById(R.id.handle).performClick();
		// The drawer must be open first so the "Pronostics" text is shown and can be touched.
		AccueilActivityTest.toucher(accueil, "Pronostics");
		return AccueilActivityTest.ouvert(accueil, AuthentificationActivity.class);
	}

	@Test
	public void connexionOuvreLesPronosticsEtLesLiensMenentAuxPages() throws Exception {
		AuthentificationActivity ecran = ecranDeConnexion();

		ecran.findViewById(R.id.btnPlusDetailsJeuProno).performClick();
		Intent details = shadowOf(ecran).getNextStartedActivity();
		assertEquals(InfosClubActivity.class.getName(), details.getComponent().getClassName());
		// The details link opens InfosClubActivity and names its HTML file in the "nomFichier"
		// extra.
		assertEquals("pronostic.html", details.getStringExtra("nomFichier"));
		ecran.findViewById(R.id.inscription).performClick();
		assertEquals(InscriptionActivity.class.getName(), shadowOf(ecran).getNextStartedActivity().getComponent().getClassName());

		// Spaces around the CIN still lead to a successful login.
		connecter(ecran, " 11111111 ", "sami2024");
		assertEquals(PronosticTabHost.class.getName(), Attente.activiteDemarree(ecran).getComponent().getClassName());
		// isconnected and user are static, so the login stays visible to the other screens and
		// tests.
		assertTrue(AuthentificationActivity.isconnected && ecran.isFinishing());
		assertEquals("Sami Ben Ali", AuthentificationActivity.user.getNom());
	}

	@Test
	public void saisiesRefuseesAvantEtApresLeServeur() throws Exception {
		AuthentificationActivity ecran = ecranDeConnexion();

		// A password of spaces counts as an empty field.
		connecter(ecran, "11111111", "  ");
		assertEquals(" Veuillez remplir tous les champs. ", ShadowToast.getTextOfLatestToast());
		// Seven digits, and eight characters with a letter, are both refused as CINs.
		for (String cin : new String[] { "1234567", "1234567a" }) {
			connecter(ecran, cin, "sami2024");
			assertEquals("Veuillez verifier votre numéro de la carte d'identité nationale.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			// The dialog record is cleared so each pass reads its own dialog.
			ShadowAlertDialog.reset();
		}
		// Only the blank-field toast so far: a badly formed CIN shows a dialog, not a toast.
		assertEquals(1, ShadowToast.shownToastCount());

		connecter(ecran, "11111111", "mauvais");
		// The wrong password is refused by the server, so the test waits for its toast, the second
		// one.
		Attente.jusqua(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(" Veuillez verifier votre N° de CIN ou votre mot de passe. ", ShadowToast.getTextOfLatestToast());
		assertTrue(!AuthentificationActivity.isconnected && shadowOf(ecran).getNextStartedActivity() == null);
	}
}
