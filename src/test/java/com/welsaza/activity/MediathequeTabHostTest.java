/*
 * Exercises the media tabs (photo albums, videos and chants) reached through MediathequeTabHost's
 * tab Intents, then the gallery and the video player they open. The helpers build a tab's
 * activity, wait for a list adapter, and replay a player lifecycle to read back the loaded video
 * id. The failure paths cut the network, clear the static Splashscreen.connected flag, or point
 * the http.proxyPort property at a port that has just been freed. The proxy port is restored in a
 * finally block.
 */
package com.welsaza.activity;

import static com.welsaza.activity.AccueilActivityTest.texte;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.welsaza.Attente;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediathequeTabHostTest {

	/**
	 * Base of every album image URL the tests expect.
	 */
	private static final String IMAGES = "http://newsportal.example/fansbo/uploads/";

	@Test
	public void unAlbumOuvreLaGalerieDeSesPhotos() throws Exception {
		Activity albums = ouvrirOnglet("Photos");
		AdapterView<?> grille = liste(albums, R.id.gridviewCaric);
		assertEquals(2, grille.getAdapter().getCount());
		View cellule = grille.getAdapter().getView(0, null, grille);
		assertEquals("CA - JSN (3-0)", texte(cellule, R.id.titre));
		// The date is shown as dd/MM/yyyy; only its shape is checked, not its value.
		assertTrue(texte(cellule, R.id.date).matches("\\d\\d/\\d\\d/\\d{4}"));
		// The image view is tagged with the URL it will download.
		assertEquals(IMAGES + "albums/1/couverture.png", cellule.findViewById(R.id.image).getTag());

		grille.performItemClick(cellule, 0, 0);
		Intent galerie = Attente.activiteDemarree(albums);
		String[] photos = { IMAGES + "albums/1/photo1.png", IMAGES + "albums/1/photo2.png", IMAGES + "albums/1/photo3.png" };
		// The gallery receives all the photo URLs of the album, in album order, under this extra
		// key.
		assertArrayEquals(photos, galerie.getStringArrayExtra("urls_gallry_photo"));
		// un album sans photos montre sa couverture seule
		grille.performItemClick(grille.getAdapter().getView(1, null, grille), 1, 1);
		assertArrayEquals(new String[] { IMAGES + "albums/2/couverture.png" }, Attente.activiteDemarree(albums).getStringArrayExtra("urls_gallry_photo"));

		// Built from the first album's Intent, so it must show that album's three photos.
		Activity ecran = Robolectric.buildActivity(GalleryUrlActivity.class, galerie).setup().get();
		Gallery vue = (Gallery) ecran.findViewById(R.id.viewer);
		assertEquals(3, vue.getAdapter().getCount());
		ImageView photo = (ImageView) vue.getAdapter().getView(2, null, vue).findViewById(R.id.image);
		assertEquals(photos[2], photo.getTag());
		// la photo téléchargée remplace l'image d'attente, à la taille de l'écran
		int largeur = ecran.getWindowManager().getDefaultDisplay().getWidth() - 30;
		// For example, a display 480 pixels wide gives photos 450 pixels wide.
		Attente.jusqua(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == largeur);
	}

	@Test
	public void uneVideoSOuvreDansLeLecteur() throws Exception {
		Activity videos = ouvrirOnglet("Vidéos");
		AdapterView<?> grille = liste(videos, R.id.gridviewCaric);
		View cellule = grille.getAdapter().getView(1, null, grille);
		assertEquals("Les buts du mois", texte(cellule, R.id.titre));
		// The thumbnail URL is built from the video id that is checked below.
		assertEquals("http://i.ytimg.com/vi/caButsMois1/hqdefault.jpg", cellule.findViewById(R.id.image).getTag());
		grille.performItemClick(cellule, 1, 1);
		assertEquals("caButsMois1", videoChargee(Attente.activiteDemarree(videos)));
	}

	@Test
	public void unChantSOuvreDansLeLecteur() throws Exception {
		Activity chants = ouvrirOnglet("Chants");
		AdapterView<?> liste = liste(chants, R.id.listChanson);
		View ligne = liste.getAdapter().getView(0, null, liste);
		assertEquals("Hymne du Club Athlétique", ((TextView) ligne).getText().toString());
		liste.performItemClick(ligne, 0, 0);
		assertEquals("caHymneClub", videoChargee(Attente.activiteDemarree(chants)));
	}

	@Test
	public void horsConnexionLaMediathequeEtSesOngletsLeDisent() throws Exception {
		// Both the system network and the static connected flag are cleared for the offline
		// checks.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Splashscreen.connected = false;
		Activity accueil = Robolectric.buildActivity(AccueilActivity.class).setup().get();
		accueil.findViewById(R.id.btnMediatheque).performClick();
		assertEquals("Veuillez vérifier votre connexion Internet.", ShadowToast.getTextOfLatestToast().trim());
		assertNull(shadowOf(accueil).getNextStartedActivity());

		ouvrirOnglet("Photos");
		// Photos reports the error during setup, so it is read at once; Chants reports later,
		// hence the wait after reset.
		assertEquals("Erreur de connexion.", ShadowToast.getTextOfLatestToast());
		// Cleared so the wait below can only be satisfied by the Chants toast.
		ShadowToast.reset();
		ouvrirOnglet("Chants");
		Attente.jusqua(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Veuillez vérifier votre connexion Internet.", ShadowToast.getTextOfLatestToast().trim());

		Splashscreen.connected = true;
		// The active network is still null here, so the flag alone is enough to start the media
		// host.
		accueil.findViewById(R.id.btnMediatheque).performClick();
		assertEquals(MediathequeTabHost.class.getName(), Attente.activiteDemarree(accueil).getComponent().getClassName());
	}

	@Test
	public void unChargementEchoueDonneLeMessageDeChargement() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// The socket is closed as soon as its port is taken, so nothing listens there and requests
		// through the proxy fail.
		try (ServerSocket libre = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + libre.getLocalPort());
		}
		try {
			for (String onglet : new String[] { "Photos", "Vidéos", "Chants" }) {
				// Reset for each tab so each wait sees only that tab's toast.
				ShadowToast.reset();
				ouvrirOnglet(onglet);
				Attente.jusqua(() -> ShadowToast.getTextOfLatestToast() != null);
				// The tab name is the assertion message, naming which tab failed.
				assertEquals(onglet, "Problème de chargement des données.", ShadowToast.getTextOfLatestToast().trim());
			}
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// un album sans photos ni couverture ouvre une galerie vide
		Activity galerie = Robolectric.buildActivity(GalleryUrlActivity.class, new Intent()).setup().get();
		assertEquals(0, ((Gallery) galerie.findViewById(R.id.viewer)).getAdapter().getCount());
	}

	/** Démarre l'activité de l'onglet comme Android le ferait. */
	private static Activity ouvrirOnglet(String titre) throws ClassNotFoundException {
		// A new host per call, as each test needs its own tab activity.
		MediathequeTabHost hote = Robolectric.buildActivity(MediathequeTabHost.class).setup().get();
		Intent intent = shadowOf(shadowOf(hote.getTabHost()).getSpecByTag(titre)).getContentAsIntent();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private static AdapterView<?> liste(Activity ecran, int id) throws InterruptedException {
		AdapterView<?> liste = (AdapterView<?>) ecran.findViewById(id);
		// The adapter is set only after the asynchronous load, so the test waits for it.
		Attente.jusqua(() -> liste.getAdapter() != null);
		return liste;
	}

	private static String videoChargee(Intent lecteur) {
		assertEquals(YoutubeVideoPlayerActivity.class.getName(), lecteur.getComponent().getClassName());
		// l'utilisateur passe par l'écran d'accueil du téléphone puis revient à la vidéo
		Activity ecran = Robolectric.buildActivity(YoutubeVideoPlayerActivity.class, lecteur).setup()
				.userLeaving().pause().stop().restart().start().resume().get();
		return ((YouTubePlayerView) ecran.findViewById(R.id.youtubeplayer)).getVideoChargee();
	}
}
