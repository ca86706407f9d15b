/*
 * Drives each tab of LeClubTabHost the way Android would. The helpers read a tab's content Intent
 * from its TabHost spec and build the activity named by that Intent's component. They then read
 * the list rows back as strings and click them. Clicks that open a detail page must target
 * InfosClubActivity, and demarrer checks this before building it. Several tests store a cached
 * list in the database from Splashscreen.getDb before setup, or replace the active network with
 * null, so both the cache path and the network path can be observed.
 */
package com.welsaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welsaza.Attente;
import com.welsaza.objet.ObjetLeClub;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeClubTabHostTest {

	@Test
	public void histoireOuvreChaqueRubriqueSurSaPage() throws Exception {
		// Each of the seven tags listed below must resolve to a spec whose content is an Intent,
		// not a view.
		TabHost onglets = Robolectric.buildActivity(LeClubTabHost.class).setup().get().getTabHost();
		for (String titre : new String[] {"Palmarès", "Présidents", "Légendes", "Entraineurs", "Local", "Buteurs", "Supporters"})
			assertNotNull(shadowOf(shadowOf(onglets).getSpecByTag(titre)).getContentAsIntent());
		// The controller is not yet set up, so only the class is checked here; setup follows on
		// the next use.
		ActivityController<Activity> onglet = onglet("Histoire");
		assertEquals(HistoireLeClub.class, onglet.get().getClass());
		ListView liste = onglet.setup().get().findViewById(R.id.listLeClub);
		// Six history periods; index 5 is the last, so its title is checked below.
		assertEquals(6, liste.getAdapter().getCount());
		assertEquals(" Période 1990- Nos jours", texte(liste, 5));

		// Position 5 opens histoire6.html, so each page file is numbered one above its row
		// position.
		liste.performItemClick(null, 5, 5);
		WebView page = demarrer(Attente.activiteDemarree(onglet.get())).findViewById(R.id.wvClub);
		assertEquals("file:///android_asset/histoire6.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset fails with an IOException if the file is not packaged, so the WebView
		// URL cannot point at a missing page.
		page.getContext().getAssets().open("histoire6.html").close();
	}

	@Test
	public void palmaresMontreLeCachePuisLeFichierDuClubEtSesDescriptions() throws Exception {
		// Kept un-setup so the network and the cache can be prepared before onCreate runs.
		ActivityController<Activity> onglet = onglet("Palmarès");
		ConnectivityManager reseau = (ConnectivityManager) onglet.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the real network can be restored for the online half of the test.
		NetworkInfo enLigne = reseau.getActiveNetworkInfo();
		shadowOf(reseau).setActiveNetworkInfo(null);
		// The category key is written without the accent that the tab tag has; the same key is
		// read back below.
		Splashscreen.getDb(onglet.get()).actualiserLeClub(new ArrayList<ObjetLeClub>(Collections.singletonList(objet("Titre en cache", "Palmares"))), "Palmares");
		ListView cache = onglet.setup().get().findViewById(R.id.listLeClub);
		// A gone progress layout marks the end of the load attempt, whatever its outcome.
		Attente.jusqua(() -> onglet.get().findViewById(R.id.layoutProgressChargement).getVisibility() == View.GONE);
		assertEquals(" Titre en cache", texte(cache, 0));
		// Offline with a non-empty cache shows no toast, unlike the empty-cache case in the
		// Légendes test.
		assertNull(ShadowToast.getTextOfLatestToast());

		shadowOf(reseau).setActiveNetworkInfo(enLigne);
		// A fresh tab instance, so the load runs again with the network back.
		Activity ecran = onglet("Palmarès").setup().get();
		ListView liste = ecran.findViewById(R.id.listLeClub);
		// The three server rows replace the single cached row.
		Attente.jusqua(() -> liste.getAdapter().getCount() == 3);
		assertEquals(" Championnat : 9 titres", texte(liste, 0));
		// The server rows are also written back under the same category.
		assertEquals(3, Splashscreen.getDb(ecran).recupererLeClub("Palmares").size());
		ImageView image = ligne(liste, 1).findViewById(R.id.imageHistorique);
		// The row image loads asynchronously; the test waits for a bitmap whose height is 120.
		Attente.jusqua(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 120);

		// Row 1 has a description, which is sent as HTML data to the detail page rather than
		// loaded from an asset URL.
		liste.performItemClick(null, 1, 1);
		WebView page = demarrer(Attente.activiteDemarree(ecran)).findViewById(R.id.wvClub);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Coupe nationale en 1965"));
		liste.performItemClick(null, 2, 2);
		// Row 2 has no description, so it gets a toast instead of a new screen.
		assertEquals("Aucune description disponible.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ecran).getNextStartedActivity());
	}

	@Test
	public void presidentsMontrentDatesEtMandatsEtOuvrentLeurDescription() throws Exception {
		ActivityController<Activity> onglet = onglet("Présidents");
		// An empty list is stored under the "President" key before setup, so the rows checked
		// below must come from the load.
		Splashscreen.getDb(onglet.get()).actualiserLeClub(new ArrayList<ObjetLeClub>(), "President");
		Activity ecran = onglet.setup().get();
		ListView liste = ecran.findViewById(R.id.listLeClub);
		// Waits for the adapter, which is set only once data has been loaded.
		Attente.jusqua(() -> liste.getAdapter() != null);

		// Row 0 shows a death date and row 1 does not; texte skips hidden fields, so the missing
		// field leaves no empty slot.
		assertEquals("Ahmed Belhadj|Né le : 12/04/1921|Décédé le : 03/09/1998|1947 - 1960|", texte(liste, 0));
		assertEquals("Mohamed Zribi|Né le : 30/01/1940|1960 - 1985|", texte(liste, 1));
		liste.performItemClick(null, 1, 1);
		WebView page = demarrer(Attente.activiteDemarree(ecran)).findViewById(R.id.wvClub);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("vingt-cinq ans"));
	}

	@Test
	public void butsPaysEtDatesSelonLaMiseEnPageDeLOnglet() throws Exception {
		ListView buteurs = listeChargee("Buteurs");
		assertEquals("Tarek Hamdi|Nb. buts : 143|Pays : Tunisie|1970 - 1984|", texte(buteurs, 0));
		// performItemClick returns false when no item click listener is set, so scorer rows are
		// not clickable.
		assertFalse(buteurs.performItemClick(null, 0, 0));
		assertEquals(" Ultras Rouge et Blanc| Créé en :  1995|", texte(listeChargee("Supporters"), 0));

		ListView entraineurs = listeChargee("Entraineurs");
		assertEquals("Faouzi Bensalem|Né le : 11/07/1960|2014 - 2017|", texte(entraineurs, 1));
		// The coach photo is shown as the view background, not as its drawable.
		assertTrue(((ImageView) ligne(entraineurs, 1).findViewById(R.id.imagePresident)).getBackground() != null);
		entraineurs.performItemClick(null, 0, 0);
		// Only the target of the Intent is checked; the built detail screen is not inspected.
		demarrer(Attente.activiteDemarree((Activity) entraineurs.getContext()));
	}

	@Test
	public void horsConnexionLaListeVideAnnonceLeProblemeEtLeLocalLaConnexion() throws Exception {
		ActivityController<Activity> onglet = onglet("Légendes");
		ConnectivityManager reseau = (ConnectivityManager) onglet.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo enLigne = reseau.getActiveNetworkInfo();
		// Offline with the empty cache stored on the next line, so there is nothing to show.
		shadowOf(reseau).setActiveNetworkInfo(null);
		Splashscreen.getDb(onglet.get()).actualiserLeClub(new ArrayList<ObjetLeClub>(), "Legendes");
		Activity ecran = onglet.setup().get();
		Attente.jusqua(() -> ecran.findViewById(R.id.layoutProgressChargement).getVisibility() == View.GONE);
		assertEquals(" Problème de chargement des données. ", ShadowToast.getTextOfLatestToast());
		// With nothing to show, no adapter is set at all.
		assertNull(((ListView) ecran.findViewById(R.id.listLeClub)).getAdapter());

		Activity local = onglet("Local").setup().get();
		// The map button checks connectivity first; offline it shows a toast and starts nothing.
		local.findViewById(R.id.btnLocal).performClick();
		assertEquals(" Veuillez vérifier votre connexion Internet. ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(local).getNextStartedActivity());
		shadowOf(reseau).setActiveNetworkInfo(enLigne);
	}

	@Test
	public void localMontreSaPageEtOuvreLaCarte() throws Exception {
		Activity local = onglet("Local").setup().get();
		WebView page = local.findViewById(R.id.wvLocal);
		assertEquals("file:///android_asset/local.html", shadowOf(page).getLastLoadedUrl());
		local.getAssets().open("local.html").close();

		local.findViewById(R.id.btnLocal).performClick();
		Intent carte = shadowOf(local).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, carte.getAction());
		// A geo URI whose query carries the coordinates and a label in parentheses.
		assertEquals("geo:0,0?q=36.851054,10.198059 (Parc A)", carte.getDataString());
	}

	/** L'onglet du club, pris dans LeClubTabHost et prêt à démarrer comme Android le ferait. */
	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> onglet(String titre) throws Exception {
		// A new host is built on every call, so each tab gets a fresh Intent.
		TabHost onglets = Robolectric.buildActivity(LeClubTabHost.class).setup().get().getTabHost();
		Intent intent = shadowOf(shadowOf(onglets).getSpecByTag(titre)).getContentAsIntent();
		// The returned controller is built but not created, leaving the caller free to change
		// state before setup.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	private static Activity demarrer(Intent intent) {
		// Every detail page in these tests goes to InfosClubActivity.
		assertEquals(InfosClubActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(InfosClubActivity.class, intent).setup().get();
	}

	private static ListView listeChargee(String titre) throws Exception {
		ListView liste = onglet(titre).setup().get().findViewById(R.id.listLeClub);
		Attente.jusqua(() -> liste.getAdapter() != null);
		return liste;
	}

	private static View ligne(ListView liste, int i) {
		// A null convertView makes the adapter inflate a new row instead of recycling one.
		return liste.getAdapter().getView(i, null, liste);
	}

	/** Les textes visibles d'une ligne ; une ligne d'un seul texte le donne tel quel. */
	private static String texte(ListView liste, int i) {
		ViewGroup ligne = (ViewGroup) ligne(liste, i);
		// Single-title rows return their title text unchanged, with no separator.
		if (ligne.findViewById(R.id.txtTitreHistorique) != null) return ((TextView) ligne.findViewById(R.id.txtTitreHistorique)).getText().toString();
		StringBuilder sb = new StringBuilder();
		// Other rows keep their text views in the second child. Each visible text is followed by
		// '|', so three visible fields "a", "b", "c" give "a|b|c|".
		ViewGroup textes = (ViewGroup) ligne.getChildAt(1);
		for (int k = 0; k < textes.getChildCount(); k++)
			if (textes.getChildAt(k).getVisibility() == View.VISIBLE) sb.append(((TextView) textes.getChildAt(k)).getText()).append('|');
		return sb.toString();
	}

	private static ObjetLeClub objet(String nom, String categorie) {
		// Only the name and category are set, which is all the cached row needs for its title.
		ObjetLeClub o = new ObjetLeClub();
		o.setNom(nom);
		o.setCategorie(categorie);
		return o;
	}
}
