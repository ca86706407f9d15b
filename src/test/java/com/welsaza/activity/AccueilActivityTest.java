/*
 * Exercises the home screen the way the launcher reaches it: Splashscreen runs first, the home
 * Intent it starts is built into an AccueilActivity, and the test waits until loading ends.
 * Helpers shared with the other test classes (accueil, ouvert, toucher, texte, imageChargee) drive
 * views and read their text, and Attente.jusqua idles the main looper until background work has
 * shown its result. The tests then check the French and Arabic news lists and their "next
 * articles" row, the offline path, the next-match block, and the side drawer with the back key.
 * They rely on the local replacement server's data, whose expected dates are computed from today.
 */
package com.welsaza.activity;

import static com.welsaza.Attente.jusqua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsaza.Attente;
import com.welsaza.objet.InfosProchainMatch;
import com.welsaza.util.BackgroundTask;
import com.welsaza.util.Functions;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccueilActivityTest {

	/**
	 * Today's date as dd/MM/yyyy (for example 13/12/2026), matched against the dates the
	 * replacement server gives its articles.
	 */
	static final String JOUR = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	static final String TITRE = "Le CA s'impose face au Stade Riverain";

	/** Comme le lanceur : Splashscreen, puis l'accueil qu'il ouvre, chargement fini. */
	static AccueilActivity accueil(boolean enLigne) throws Exception {
		ActivityController<Splashscreen> splash = Robolectric.buildActivity(Splashscreen.class);
		// The network is removed on the shadow before setup, so Splashscreen already finds no
		// active network when it starts.
		if (!enLigne) shadowOf((ConnectivityManager) splash.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// setup() runs Splashscreen through its start-up; activiteDemarree waits for the Intent it
		// starts, and that Intent is used to build the home screen, as Android would.
		AccueilActivity ecran = Robolectric.buildActivity(AccueilActivity.class, Attente.activiteDemarree(splash.setup().get())).setup().get();
		if (enLigne) {
			// fil de mise à jour arrêté : "articles suivants" et retour ne font plus attendre
			Field tache = AccueilActivity.class.getDeclaredField("task");
			tache.setAccessible(true);
			((BackgroundTask) tache.get(ecran)).myThread.join();
			// The progress layout reaching GONE marks the end of loading.
			jusqua(() -> ecran.findViewById(R.id.layoutProgressChargementAccueil).getVisibility() == View.GONE);
		}
		return ecran;
	}

	/** Ouvre, comme Android, l'écran que l'écran donné vient de démarrer. */
	static <T extends Activity> T ouvert(Activity ecran, Class<T> classe) {
		// getNextStartedActivity takes the Intent off the shadow's queue, so each call returns the
		// next started screen in order.
		return Robolectric.buildActivity(classe, shadowOf(ecran).getNextStartedActivity()).setup().get();
	}

	/** Touche la vue qui porte ce texte (les vues sans id). */
	static void toucher(Activity ecran, String texte) {
		ArrayList<View> vues = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches the view's displayed text, and views are collected in tree
		// order.
		ecran.getWindow().getDecorView().findViewsWithText(vues, texte, View.FIND_VIEWS_WITH_TEXT);
		// The first match is clicked; with no match, get(0) throws IndexOutOfBoundsException.
		vues.get(0).performClick();
	}

	static String texte(View vue, int id) {
		return ((TextView) vue.findViewById(id)).getText().toString();
	}

	/** La vue ne montre plus l'image d'attente (une ressource) mais l'image téléchargée. */
	static boolean imageChargee(View parent, int id, int attente) {
		Drawable image = ((ImageView) parent.findViewById(id)).getDrawable();
		// A bitmap still made from the placeholder resource counts as not loaded: while
		// logo_est_gr is shown, getCreatedFromResId equals attente and the result is false.
		return image instanceof BitmapDrawable && shadowOf(((BitmapDrawable) image).getBitmap()).getCreatedFromResId() != attente;
	}

	private static LinearLayout liste(AccueilActivity ecran) {
		return (LinearLayout) ecran.findViewById(R.id.listNews);
	}

	private static void suivants(AccueilActivity ecran) {
		// The last child of the news list is the "next articles" row, so clicking it asks for the
		// next page.
		liste(ecran).getChildAt(liste(ecran).getChildCount() - 1).performClick();
	}

	@After
	public void remettreEnLigne() {
		// Splashscreen.connected is static and outlives a test in the same JVM, so it is set back
		// to true after each test and the next one starts online.
		Splashscreen.connected = true;
	}

	@Test
	public void actualitesFrancaisesArabesEtArticlesSuivants() throws Exception {
		AccueilActivity ecran = accueil(true);
		View ligne = liste(ecran).getChildAt(0);
		// 11 children: the news rows plus the trailing row that suivants clicks.
		assertEquals(11, liste(ecran).getChildCount());
		assertEquals(JOUR + " 18:45 " + TITRE, texte(ligne, R.id.txtSeparator) + " " + texte(ligne, R.id.txtHeureNews) + " " + texte(ligne, R.id.txtTitreNews));
		assertTrue(((TextView) ecran.findViewById(R.id.txtDateMajNews)).getText().toString().startsWith("Dernière mise à jour : " + JOUR + " "));

		ecran.findViewById(R.id.btn_ar).performClick();
		ligne = liste(ecran).getChildAt(0);
		assertEquals(Functions.reshape("النادي الرياضي يفوز على الملعب الريفي"), texte(ligne, R.id.txtTitreNews));
		// The Arabic separator shows the same day as yyyy/MM/dd, built from the substrings of
		// JOUR: 13/12/2026 gives 2026/12/13.
		assertEquals(JOUR.substring(6) + "/" + JOUR.substring(3, 5) + "/" + JOUR.substring(0, 2), texte(ligne, R.id.txtSeparator));
		// chaque langue a son curseur et sa fin : l'arabe finit, le français continue
		int arabes = liste(ecran).getChildCount();
		suivants(ecran);
		// The "no more articles" toast is compared with the reshaped Arabic resource, the same
		// form the screen displays.
		jusqua(() -> Functions.reshape(ecran.getString(R.string.no_more_article_ar)).equals(ShadowToast.getTextOfLatestToast()));
		// The Arabic list has not grown after its last page.
		assertEquals(arabes, liste(ecran).getChildCount());
		ecran.findViewById(R.id.btn_fr).performClick();

		suivants(ecran);
		// One more French page adds two children, 11 to 13; index 11 is the first new article.
		jusqua(() -> liste(ecran).getChildCount() == 13);
		assertEquals("Reprise de la préparation", texte(liste(ecran).getChildAt(11), R.id.txtTitreNews));
		suivants(ecran);
		jusqua(() -> ecran.getString(R.string.no_more_article_fr).equals(ShadowToast.getTextOfLatestToast()));
		// The French list stays at 13 once its end is reached.
		assertEquals(13, liste(ecran).getChildCount());
	}

	@Test
	public void horsConnexionArticlesDeLaBaseEtMessages() throws Exception {
		// The first online run loads the articles, so the offline run that follows has articles to
		// show from the local base.
		accueil(true);
		AccueilActivity ecran = accueil(false);
		assertEquals("Veuillez vérifier votre connexion Internet.", ShadowToast.getTextOfLatestToast());
		assertEquals(TITRE, texte(liste(ecran).getChildAt(0), R.id.txtTitreNews));

		ecran.findViewById(R.id.handle).performClick();
		ecran.findViewById(R.id.btnMediatheque).performClick();
		// The surrounding spaces are part of the expected toast text.
		assertEquals(" Veuillez vérifier votre connexion Internet. ", ShadowToast.getTextOfLatestToast());
		// Offline, the media library button starts no screen.
		assertNull(shadowOf(ecran).getNextStartedActivity());
	}

	@Test
	public void prochainMatchCarteDuStadeOuBlocCache() throws Exception {
		AccueilActivity ecran = accueil(true);
		View bloc = ecran.findViewById(R.id.layoutDetailsProchainMatch);
		assertEquals(View.VISIBLE, bloc.getVisibility());
		// The match date is three days from today in the server data, formatted dd/MM/yyyy like
		// the screen.
		assertEquals("Championnat - Ligue 1 " + LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " à 17:00 Stade Municipal du Club Athlétique",
				texte(bloc, R.id.txtCompetPlusDetails) + " " + texte(bloc, R.id.txtDatePlusDetails) + " " + texte(bloc, R.id.txtNomStadeProchainMatch));
		// Both team flags must replace the logo_est_gr placeholder with the downloaded images.
		jusqua(() -> imageChargee(bloc, R.id.imgDrapeau1, R.drawable.logo_est_gr) && imageChargee(bloc, R.id.imgDrapeau2, R.drawable.logo_est_gr));

		ecran.findViewById(R.id.btnMapStade).performClick();
		Intent carte = shadowOf(ecran).getNextStartedActivity();
		// The map button opens a geo URI built from the stadium's coordinates, with its name in
		// parentheses as the label.
		assertEquals(Intent.ACTION_VIEW + " geo:0,0?q=36.8189,10.1957 (Stade Municipal du Club Athlétique)", carte.getAction() + " " + carte.getData());

		// une date toute à zéro n'est pas une date
		Splashscreen.infosProchainMatch = new InfosProchainMatch(new JSONObject("{\"equipe1_image\":\"a.png\",\"equipe2_image\":\"b.png\",\"date\":\"0000-00-00 00:00:00\"}"));
		// A new AccueilActivity without an Intent reads the static
		// Splashscreen.infosProchainMatch, so the value set just above is the one shown.
		assertEquals("(date non spécifiée)", texte(Robolectric.buildActivity(AccueilActivity.class).setup().get().getWindow().getDecorView(), R.id.txtDatePlusDetails));

		// sans prochain match (réponse {}), le bloc est caché
		Splashscreen.infosProchainMatch = new InfosProchainMatch(new JSONObject("{}"));
		assertEquals(View.GONE, Robolectric.buildActivity(AccueilActivity.class).setup().get().findViewById(R.id.layoutDetailsProchainMatch).getVisibility());
	}

	@Test
	public void tiroirSesBoutonsEtLaToucheRetour() throws Exception {
		AccueilActivity ecran = accueil(true);
		View poignee = ecran.findViewById(R.id.handle), tout = ecran.findViewById(R.id.layoutAllAccueil);
		poignee.performClick();
		// Opening the drawer hides the rest of the home screen as INVISIBLE, and a second click
		// shows it again.
		assertEquals(View.INVISIBLE, tout.getVisibility());
		poignee.performClick();
		assertEquals(View.VISIBLE, tout.getVisibility());

		poignee.performClick();
		String ouverts = "";
		for (int bouton : new int[] { R.id.btnSaison, R.id.btnLeClub, R.id.btnMediatheque, R.id.btnPronostic }) {
			ecran.findViewById(bouton).performClick();
			// getShortClassName gives the class name relative to the package, e.g.
			// ".SaisonTabHost".
			ouverts += shadowOf(ecran).getNextStartedActivity().getComponent().getShortClassName() + " ";
		}
		// In this order, the Pronostic button opens AutresSports.
		assertEquals(".SaisonTabHost .LeClubTabHost .MediathequeTabHost .AutresSports ", ouverts);

		ecran.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With the drawer open, the first back key only closes it and shows no dialog.
		assertEquals(View.VISIBLE, tout.getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ecran.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		// A second back key asks for confirmation before quitting.
		assertEquals("Voulez-vous vraiment quitter l'application?", shadowOf(question).getMessage().toString());
		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button finishes the home screen, which jusqua waits for.
		jusqua(ecran::isFinishing);
	}
}
