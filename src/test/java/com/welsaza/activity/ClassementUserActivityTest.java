/*
 * Tests the pronostics ranking lists for the user logged in through the static
 * AuthentificationActivity.user. classement builds PronosticTabHost, takes the Intent of the tab
 * named by its tag, opens ClassementUserActivity with it, and turns the visible rows into text
 * lines, starring the row drawn in white. The tests check the weekly and overall rankings, a user
 * ranked outside the first ten, and the two loading errors.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaza.Attente;
import com.welsaza.webservice.ClientSoap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassementUserActivityTest {

	/** Les lignes que la liste montre, "rang nom points", la ligne de l'utilisateur en tête de "*". */
	private static String classement(String onglet) throws Exception {
		PronosticTabHost onglets = Robolectric.buildActivity(PronosticTabHost.class).setup().get();
		// The tab's content Intent carries whatever tells the screen which ranking to load.
		Intent intent = shadowOf(shadowOf(onglets.getTabHost()).getSpecByTag(onglet)).getContentAsIntent();
		ClassementUserActivity ecran = Robolectric.buildActivity(ClassementUserActivity.class, intent).setup().get();
		ListView liste = ecran.findViewById(R.id.listClassement);
		Attente.jusqua(() -> liste.getAdapter() != null);
		ListAdapter adaptateur = liste.getAdapter();
		// The first line is the ranking's header text.
		String lignes = ((TextView) ecran.findViewById(R.id.text_user)).getText() + "\n";
		for (int i = 0; i < adaptateur.getCount(); i++) {
			View v = adaptateur.getView(i, null, liste);
			TextView num = v.findViewById(R.id.txtNumeroClass);
			// Hidden rows are skipped; the row whose rank is drawn in opaque white (0xFFFFFFFF) is
			// the user's and gets a "*" prefix.
			if (v.getVisibility() == View.VISIBLE)
				lignes += (num.getCurrentTextColor() == 0xFFFFFFFF ? "*" : "") + num.getText() + " "
						+ ((TextView) v.findViewById(R.id.nom_user)).getText() + " " + ((TextView) v.findViewById(R.id.score_user)).getText() + "\n";
		}
		return lignes;
	}

	@Test
	public void classementsDeLaSemaineEtGeneralAvecLUtilisateurEnEvidence() throws Exception {
		// Login goes straight to ClientSoap; the static user is what the ranking screen reads.
		AuthentificationActivity.user = new ClientSoap().Authentifier("33333333", "karim2024");

		String semaine = classement("Semaine"), general = classement("Général");
		// In the expected text, Karim ties Leila on points, and his rank column shows "-" instead
		// of a number.
		assertTrue(semaine, semaine.startsWith("Classement de la semaine\n1 Sami Ben Ali 7\n2 Leila Trabelsi 6\n*- Karim Haddad 6\n"));
		assertTrue(general, general.startsWith("Classement général\n1 Sami Ben Ali 14\n2 Leila Trabelsi 12\n*- Karim Haddad 12\n"));
		// Splitting on "*" gives one more piece than the number of stars: "a*b" gives 2 pieces, so
		// 1 star. Only one row is highlighted.
		assertEquals(1, general.split("\\*").length - 1);
	}

	@Test
	public void utilisateurHorsDesDixPremiersMontreEnBasAvecSonRang() throws Exception {
		String cin = null;
		for (int i = 0; i < 11; i++) {
			// A new CIN beginning with 5: nanoTime modulo 10^7 padded to seven digits, so 42 gives
			// "50000042".
			cin = String.format("5%07d", System.nanoTime() % 10000000);
			assertEquals("ok", new ClientSoap().Inscrire(cin, "mdp", 2, "Inscrit " + i, "i@exemple.tn", "22000000"));
		}
		// Only the last one registered logs in; it has no points.
		AuthentificationActivity.user = new ClientSoap().Authentifier(cin, "mdp");

		String[] lignes = classement("Général").split("\n");
		// 12 lines: the header, ten visible rows, and the user's row added below them.
		assertEquals(12, lignes.length);
		// The user's row is last and starred, with its rank and zero points.
		assertEquals("*4 Inscrit 10 0", lignes[11]);
		assertEquals(1, String.join("\n", lignes).split("\\*").length - 1);
	}

	@Test
	public void erreursDeChargement() throws Exception {
		AuthentificationActivity.user = new ClientSoap().Authentifier("11111111", "sami2024");
		ActivityController<ClassementUserActivity> hors = Robolectric.buildActivity(ClassementUserActivity.class,
				new Intent().putExtra("type_classement", 1));
		// The ConnectivityManager is taken before setup so the network can be removed before the
		// screen loads.
		ConnectivityManager cm = (ConnectivityManager) hors.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo reseau = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		hors.setup();
		Attente.jusqua(() -> " Vérifier votre connexion Internet. ".equals(ShadowToast.getTextOfLatestToast()));
		// The saved network is put back so the next screen is online.
		shadowOf(cm).setActiveNetworkInfo(reseau);

		// A CIN unknown to the server makes the ranking request fail with the loading-problem
		// toast.
		AuthentificationActivity.user.setCin("00000000");
		Robolectric.buildActivity(ClassementUserActivity.class, new Intent().putExtra("type_classement", 0)).setup();
		Attente.jusqua(() -> " Problème de chargement des données. ".equals(ShadowToast.getTextOfLatestToast()));
	}
}
