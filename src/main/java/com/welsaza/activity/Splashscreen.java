package com.welsaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.welsaza.objet.Articles;
import com.welsaza.objet.BD_Fan;
import com.welsaza.objet.CalendrierSaison;
import com.welsaza.objet.ClassementEquipe;
import com.welsaza.objet.InfosProchainMatch;
import com.welsaza.objet.Joueur;
import com.welsaza.objet.Staff;
import com.welsaza.util.ChecKConnection;
import com.welsaza.util.Functions;
import com.welsaza.webservice.ClientSoap;

import java.util.ArrayList;

/**
 * Ecran de démarrage : vérifie la connexion, récupère la saison et le prochain match, lit les
 * articles de la base, puis ouvre l'accueil. Garde les données partagées par les écrans.
 */
public class Splashscreen extends Activity {

	/**
	 * These fields are filled on the worker thread before AccueilActivity starts; screens read
	 * them afterwards and never reload them.
	 */
	public static boolean connected;
	public static String nomSaisonApplication;
	public static InfosProchainMatch infosProchainMatch;
	public static ArrayList<Articles> arrayNews;
	public static ArrayList<Articles> arrayNewsAr;
	public static ArrayList<CalendrierSaison> arrayCalendrier;
	public static ArrayList<ClassementEquipe> arrayClassement;
	public static ArrayList<Joueur> arrayJoueur;
	public static ArrayList<Staff> arrayStaff;

	private static BD_Fan db;

	/**
	 * Built while the activity is being created on the main thread, so posted code runs on the UI
	 * thread.
	 */
	final Handler uiThreadCallback = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		final Runnable runInUIThread = new Runnable() {
			public void run() {
				startActivity(new Intent(Splashscreen.this, AccueilActivity.class));
				finish();
			}
		};

		// Network and database work runs off the UI thread; the splash layout stays visible
		// meanwhile.
		Thread t = new Thread() {
			@Override
			public void run() {
				connected = new ChecKConnection(Splashscreen.this).verifierconnexion();
				BD_Fan bd = getDb(Splashscreen.this);

				// Hors connexion, l'application continue avec les données de la base
				if (connected) {
					// SaisonActuelle renvoie "rien" en cas d'erreur et null si le service répond "ko"
					String saison = new ClientSoap().SaisonActuelle();
					// Only a real season name is saved, in row 1; otherwise the last saved name is
					// kept.
					if (!Functions.isStringEmpty(saison) && !saison.equals("rien")) bd.actualiserSaisonUrl(saison, 1);

					// When offline this field is left as it was, which is null on a first launch.
					infosProchainMatch = new InfosProchainMatch().getProchainMatch(getString(R.string.url_prochain_match));
				}

				// Read after the possible update, so a fresh season name is already in the base.
				nomSaisonApplication = bd.recupererSaisonUrl(1);
				arrayNews = bd.recupererArticle("fr");
				arrayNewsAr = bd.recupererArticle("ar");

				// The home screen opens only after every field above is set.
				uiThreadCallback.post(runInUIThread);
			}
		};
		t.start();
	}

	/**
	 * Base de données partagée par tous les écrans, ouverte si elle ne l'est pas
	 */
	public static synchronized BD_Fan getDb(Activity activity) {
		// The application context is used so the shared base holds no reference to the activity
		// that opened it.
		if (db == null) db = new BD_Fan(activity.getApplicationContext());
		// Reopened here if another screen closed it; synchronized so two threads cannot create two
		// instances.
		if (!db.dbIsOpen()) db.open();
		return db;
	}

	/**
	 * Largeur de l'écran en pixels
	 */
	public static int getmScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
