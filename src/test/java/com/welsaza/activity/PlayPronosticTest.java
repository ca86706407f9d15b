/*
 * Tests the "Jouer" tab of PronosticTabHost through ClientSoap and a local server. A freshly
 * registered user abandons a full column and then plays one, which must be saved and shown frozen
 * on reopening. A second test starts another ServerLocal instance on a copy of the data in which
 * the week's game is closed, and expects the "no game" view. Proxy and server properties are saved
 * and restored around that run.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaza.Attente;
import com.welsaza.ServeurLocal;
import com.welsaza.webservice.ClientSoap;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayPronosticTest {

	/** Le premier onglet de PronosticTabHost, ouvert pour l'utilisateur connecté, une fois chargé. */
	private static PlayPronostic ouvrir(String cin, String mdp) throws Exception {
		// The static user must be set before the host is built, since the tab loads for that user.
		AuthentificationActivity.user = new ClientSoap().Authentifier(cin, mdp);
		PronosticTabHost onglets = Robolectric.buildActivity(PronosticTabHost.class).setup().get();
		PlayPronostic ecran = Robolectric.buildActivity(PlayPronostic.class,
				shadowOf(shadowOf(onglets.getTabHost()).getSpecByTag("Jouer")).getContentAsIntent()).setup().get();
		// A gone loader means the column, or the "no game" view, is ready to read.
		Attente.jusqua(() -> ecran.findViewById(R.id.charger_pronostic).getVisibility() == View.GONE);
		return ecran;
	}

	/**
	 * Concatenates the selected choices row by row. It also asserts that every button is disabled,
	 * which is what "frozen" means here.
	 */
	private static String choixAffiches(PlayPronostic ecran) {
		ViewGroup liste = ecran.findViewById(R.id.liste_pronostic);
		String choix = "";
		for (int i = 0; i < liste.getChildCount(); i++)
			for (int id : new int[] { R.id.btn1, R.id.btnx, R.id.btn2 }) {
				View b = liste.getChildAt(i).findViewById(id);
				assertFalse(b.isEnabled());
				if (b.isSelected()) choix += ((TextView) b).getText();
			}
		return choix;
	}

	@Test
	public void jouerLaColonneLEnregistreEtLaMontreFigee() throws Exception {
		// "6" followed by seven zero-padded digits taken from nanoTime gives an eight-character
		// id; for example, 0012345 gives 60012345. A new id on each run means no game is saved
		// yet.
		String cin = String.format("6%07d", System.nanoTime() % 10000000);
		assertEquals("ok", new ClientSoap().Inscrire(cin, "mdp", 2, "Nour Jebali", "nour@exemple.tn", "22000000"));
		// une colonne pleine puis "Annuler" : ces choix ne passent pas à l'écran suivant
		PlayPronostic abandonne = ouvrir(cin, "mdp");
		// All eight rows set to 2 and confirmed, then cancelled through the negative button.
		for (int i = 0; i < 8; i++) ((ViewGroup) abandonne.findViewById(R.id.liste_pronostic)).getChildAt(i).findViewById(R.id.btn2).performClick();
		abandonne.findViewById(R.id.ok).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// Reopening shows eight rows with the play button visible, so the cancelled column was not
		// saved.
		PlayPronostic ecran = ouvrir(cin, "mdp");
		ViewGroup liste = ecran.findViewById(R.id.liste_pronostic);
		assertEquals(8, liste.getChildCount());
		assertEquals(View.VISIBLE, ecran.findViewById(R.id.jouer).getVisibility());

		// Rows 0 to 6 alternate 1 and X, starting with 1; row 7 is left empty to trigger the
		// warning.
		for (int i = 0; i < 7; i++) liste.getChildAt(i).findViewById(i % 2 == 0 ? R.id.btn1 : R.id.btnx).performClick();
		ecran.findViewById(R.id.ok).performClick();
		assertEquals("Veuillez remplir toute la colonne.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		liste.getChildAt(7).findViewById(R.id.btn2).performClick();
		// With row 7 set to 2 the column is complete: 1X1X1X1 plus 2 gives "1X1X1X12".
		ecran.findViewById(R.id.ok).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The save runs asynchronously; the toast marks its end.
		Attente.jusqua(() -> " Votre jeu a bien été enregistré. ".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1X1X1X12", choixAffiches(ecran));
		assertEquals(View.GONE, ecran.findViewById(R.id.jouer).getVisibility());

		// A fresh screen must load the same column, now from the server.
		PlayPronostic rouvert = ouvrir(cin, "mdp");
		assertEquals("1X1X1X12", choixAffiches(rouvert));
		assertEquals(View.GONE, rouvert.findViewById(R.id.jouer).getVisibility());
	}

	@Test
	public void sansPronosticOuvertLaVuePasDePronostic() throws Exception {
		// Les données du serveur, le pronostic de la semaine fermé depuis hier, sur un second serveur
		Path donnees = Files.createTempDirectory("donnees");
		// Every other data file is copied unchanged.
		for (String f : new String[] { "equipes.xml", "news.xml", "push.xml" })
			Files.copy(Paths.get("stubs/serveur/donnees", f), donnees.resolve(f));
		// Only this exact attribute pair is replaced; if the text differs, String.replace leaves
		// the file unchanged.
		Files.writeString(donnees.resolve("soap.xml"), Files.readString(Paths.get("stubs/serveur/donnees/soap.xml"))
				.replace("debut=\"-2\" fin=\"4\"", "debut=\"-2\" fin=\"-1\""));
		// Saved so the finally block can put both properties back.
		String port = System.getProperty("http.proxyPort"), journal = System.getProperty("serveur.journal");
		try (ServerSocket libre = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + libre.getLocalPort());
		}
		// The second server reads its data and writes its log under the temporary directory.
		System.setProperty("serveur.donnees", donnees.toString());
		System.setProperty("serveur.journal", donnees.resolve("serveur.log").toString());
		try {
			// Called directly with a null description to start the server with the properties set
			// above.
			new ServeurLocal().testRunStarted(null);
			PlayPronostic ecran = ouvrir("11111111", "sami2024");
			assertEquals(View.VISIBLE, ecran.findViewById(R.id.pas_de_pronostic).getVisibility());
			assertEquals(View.GONE, ecran.findViewById(R.id.scroll).getVisibility());
		} finally {
			System.setProperty("http.proxyPort", port);
			System.setProperty("serveur.journal", journal);
			// This property was not saved beforehand, so it is cleared rather than restored.
			System.clearProperty("serveur.donnees");
		}
	}
}
