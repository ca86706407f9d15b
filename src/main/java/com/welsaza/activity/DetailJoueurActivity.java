/*
 * Shows one squad player's details. The player is read from the static lists held by
 * EffectifActivity, using the "poste" extra to choose the list and "position" as the index in it.
 * onCreate must run getViews, then getDetailsFromList, then SetDetails, since SetDetails writes
 * into the found views from the chosen player J. Missing values are shown as dashes.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaza.objet.Joueur;
import com.welsaza.widget.BitmapManager;

public class DetailJoueurActivity extends Activity {
	/**
	 * These values are the expected "poste" extra and pick goalkeepers, defenders, midfielders or
	 * attackers in getDetailsFromList.
	 */
	static final int GARDIEN = 0;
	static final int DEFENSEUR = 1;
	static final int MILIEU = 2;
	static final int ATTAQUANT = 3;
	private ImageView img_joueur;
	private ImageView img_joueur_terrain;
	private TextView position;
	private TextView nom;
	private TextView taille;
	private TextView poid;
	private TextView date_de_naissance;
	private TextView date_arrivee;
	private TextView nb_but;
	private TextView nb_passe;
	private TextView nb_carton_jaune;
	private TextView nb_carton_rouge;

	private Joueur J;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_joueur);
		// Recreated after the process died: the squad lists are gone, so go back to the squad screen
		if (EffectifActivity.Gardients == null) {
			finish();
			return;
		}
		// The shared BitmapManager gets this screen's placeholder before the player photo is
		// requested.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(),R.drawable.logo_est_gr));

		getViews();
		getDetailsFromList();
		SetDetails();

	}

	private void getViews() {
		img_joueur = (ImageView) findViewById(R.id.image_joueur);
		img_joueur_terrain = (ImageView) findViewById(R.id.image_joueur_terrain);
		nom = (TextView) findViewById(R.id.nom_poste_joueur);
		position = (TextView) findViewById(R.id.poste);
		taille = (TextView) findViewById(R.id.taille);
		poid = (TextView) findViewById(R.id.poids);
		date_de_naissance = (TextView) findViewById(R.id.date_naissance);
		date_arrivee = (TextView) findViewById(R.id.date_arrive);
		nb_but = (TextView) findViewById(R.id.but);
		nb_passe = (TextView) findViewById(R.id.passe_decisive);
		nb_carton_jaune = (TextView) findViewById(R.id.carton_jaune);
		nb_carton_rouge = (TextView) findViewById(R.id.carton_rouge);
	}

	/**
	 * "poste" must be one of the four constants and "position" a valid index in that list.
	 * Bundle.getInt gives 0 for a missing key, so absent extras select the first goalkeeper. Any
	 * other poste leaves J unset.
	 */
	private void getDetailsFromList() {
		int poste = this.getIntent().getExtras().getInt("poste");
		int position = this.getIntent().getExtras().getInt("position");
		switch (poste) {
		case GARDIEN:
			J = EffectifActivity.Gardients.get(position);
			break;
		case DEFENSEUR:
			J = EffectifActivity.Defenseurs.get(position);
			break;
		case MILIEU:
			J = EffectifActivity.Milieu.get(position);
			break;
		case ATTAQUANT:
			J = EffectifActivity.Attaquants.get(position);
			break;

		default:
			break;
		}
	}

	private void SetDetails() {
		// The photo URL is built from the player id and loaded at 150x150 pixels.
		String url = "http://www.media.example/site/images/joueur/"+J.getIdJoueur()+".jpg" ;
		if(url!=null)
			BitmapManager.INSTANCE.loadBitmap(url, img_joueur, 150, 150);
		else
			img_joueur.setImageDrawable(getResources().getDrawable(R.drawable.logo_est_gr));
		
		// The pitch picture is chosen by the first letter of the position name, case-insensitive:
		// g goalkeeper, a attacker, m midfielder, d defender. Other letters keep the layout's
		// image, and the name must be non-empty.
		String s = J.getNomPoste();
		position.setText(J.getNomPoste());
		if (s.charAt(0) == 'g' || s.charAt(0) == 'G') {
			img_joueur_terrain.setImageDrawable(getResources().getDrawable(
					R.drawable.terrin_gardien));
		} else if (s.charAt(0) == 'a' || s.charAt(0) == 'A') {
			img_joueur_terrain.setImageDrawable(getResources().getDrawable(
					R.drawable.terrin_attaque));
		} else if (s.charAt(0) == 'm' || s.charAt(0) == 'M') {
			img_joueur_terrain.setImageDrawable(getResources().getDrawable(
					R.drawable.terrin_milieu));
		} else if (s.charAt(0) == 'd' || s.charAt(0) == 'D') {
			img_joueur_terrain.setImageDrawable(getResources().getDrawable(
					R.drawable.terrin_defanseur));
		}

		// Height and weight are shown with their unit only when positive; zero or less shows " -
		// ".
		if (J.getTaille() > 0)
			taille.setText(J.getTaille() + " m");
		else
			taille.setText(" - ");
		if (J.getPoid() > 0)
			poid.setText(J.getPoid() + " Kg");
		else
			poid.setText(" - ");
		// A date counts as missing when null or the literal text "null".
		if (J.getDateNaissance() == null
				|| J.getDateNaissance().equals("null"))
			date_de_naissance.setText(" - ");
		else
			date_de_naissance.setText(J.getDateNaissance());
		if (J.getDateArrivee() == null || J.getDateArrivee().equals("null"))
			date_arrivee.setText(" - ");
		else
			date_arrivee.setText(J.getDateArrivee());

		// -1 marks a missing statistic, while 0 is shown as "0".
		if (J.getButMarque() == -1)
			nb_but.setText("-");
		else
			nb_but.setText("" + J.getButMarque());
		if (J.getPasseDecisive() == -1)
			nb_passe.setText("-");
		else
			nb_passe.setText("" + J.getPasseDecisive());
		if (J.getCartonJaune() == -1)
			nb_carton_jaune.setText("-");
		else
			nb_carton_jaune.setText("" + J.getCartonJaune());
		if (J.getCartonRouge() == -1)
			nb_carton_rouge.setText("-");
		else
			nb_carton_rouge.setText("" + J.getCartonRouge());
		nom.setText(J.getNomJoueur());
		

	}

	@Override
	protected void onResume() {
		// Records the screen view under a fixed label each time the activity resumes.
		AccueilActivity.sendAndSaveViewAnalytics(DetailJoueurActivity.this,
				"Saison__Effectif => Detail Joueur");
		super.onResume();
	}

}
