/*
 * Tests the contact form reached from the home screen's info button. Its fields are filled and
 * "Envoyer" is touched; incomplete input gets a toast and nothing is sent, and valid input is sent
 * to the replacement server. The server's log file is then read to check that the message arrived
 * with the sender's name and address.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welsaza.Attente;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class App4mobActivityTest {

	/** Remplit le mail et le message puis touche "Envoyer". */
	private static void envoyer(App4mobActivity ecran, String mail, String message) {
		((EditText) ecran.findViewById(R.id.editMail)).setText(mail);
		((EditText) ecran.findViewById(R.id.editMsg)).setText(message);
		// The send button has no id, so it is found by its text.
		AccueilActivityTest.toucher(ecran, "Envoyer");
	}

	@Test
	public void messageControlePuisEnvoyeAuServiceDuClub() throws Exception {
		AccueilActivity accueil = AccueilActivityTest.accueil(true);
		accueil.findViewById(R.id.imgInfoAccueil).performClick();
		App4mobActivity ecran = AccueilActivityTest.ouvert(accueil, App4mobActivity.class);
		String obligatoires = "Les champs \"Mail\" et \"Message\" sont obligatoires.";
		// An address without a dot after the "@" is refused with the same toast as an empty field.
		envoyer(ecran, "sami@fans", "Bonjour");
		assertEquals(obligatoires, ShadowToast.getTextOfLatestToast());
		// The toast record is cleared so the next assertion can only see a toast from the next
		// attempt.
		ShadowToast.reset();
		envoyer(ecran, "sami@fans.example", "");
		assertEquals(obligatoires, ShadowToast.getTextOfLatestToast());
		// No dialog has appeared after either refused input.
		assertNull(ShadowDialog.getLatestDialog());

		// System.nanoTime makes the message unique, so the log search below finds this run's
		// message and not an older one.
		String message = "Bravo au club, message " + System.nanoTime();
		((EditText) ecran.findViewById(R.id.editSurname)).setText("Sami");
		envoyer(ecran, "sami@fans.example", message);
		Attente.jusqua(ecran::isFinishing);
		assertEquals("Votre email a bien été envoyé.", ShadowToast.getTextOfLatestToast());
		// serveur.journal names the file where ServeurLocal sends the server's output.
		String journal = new String(Files.readAllBytes(Paths.get(System.getProperty("serveur.journal"))), "UTF-8");
		// The logged line has an empty subject, and the body follows on the next line.
		assertTrue(journal.contains("Message de contact (CA) de Sami <sami@fans.example>, sujet : \n" + message));
	}
}
