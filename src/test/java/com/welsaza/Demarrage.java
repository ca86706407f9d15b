package com.welsaza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaza.activity.R;
import com.welsaza.activity.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Le démarrage de l'application, hors des tests : fait la part de l'hôte Android. Lance
 * Splashscreen, attend son travail, démarre l'Intent qu'il ouvre (l'accueil), attend les
 * actualités et affiche ce que l'écran d'accueil montre. Commande : mvn -B test -Dtest=Demarrage
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {

	@Test
	public void demarrer() throws Exception {
		Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		Intent suivant = Attente.activiteDemarree(splash);
		// The class comes from the Intent's component name, so the test follows whichever screen
		// Splashscreen opens instead of naming it.
		Class<? extends Activity> classe = Class.forName(suivant.getComponent().getClassName()).asSubclass(Activity.class);
		Activity accueil = Robolectric.buildActivity(classe, suivant).setup().get();
		View chargement = accueil.findViewById(R.id.layoutProgressChargementAccueil);
		// The loading view turns GONE once the news have loaded. Only then is the printed text
		// what the home screen finally shows.
		Attente.jusqua(() -> chargement.getVisibility() == View.GONE);
		System.out.println("=== " + classe.getSimpleName() + " ===");
		System.out.println("Saison : " + ((TextView) accueil.findViewById(R.id.btnSaison)).getText());
		afficher(accueil.getWindow().getDecorView());
	}

	/** Affiche le texte de chaque vue visible, dans l'ordre de l'écran. */
	private static void afficher(View vue) {
		// A view that is not visible skips its whole subtree, so text inside a hidden group is
		// never printed.
		if (vue.getVisibility() != View.VISIBLE) return;
		if (vue instanceof TextView) {
			String texte = ((TextView) vue).getText().toString().trim();
			if (texte.length() > 0) System.out.println(texte);
		}
		if (vue instanceof ViewGroup) {
			ViewGroup groupe = (ViewGroup) vue;
			for (int i = 0; i < groupe.getChildCount(); i++) afficher(groupe.getChildAt(i));
		}
	}
}
