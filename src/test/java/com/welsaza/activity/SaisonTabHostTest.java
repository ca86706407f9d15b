/*
 * Tests the Calendrier, Classement, Effectif and Staff tabs of SaisonTabHost against the
 * replacement server. Each test stores one cached row in a fresh database and opens the tab while
 * holding the Splashscreen lock, so the cached row can be read first. It then waits for the
 * progress view to become invisible and checks the server rows, their count in the database, and
 * today's date in the update label. The offline test shows the placeholder date on an empty base,
 * then the cached row and its saved date for every tab.
 */
package com.welsaza.activity;

import static com.welsaza.activity.AccueilActivityTest.texte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;

import com.welsaza.Attente;
import com.welsaza.objet.BD_Fan;
import com.welsaza.objet.CalendrierSaison;
import com.welsaza.objet.ClassementEquipe;
import com.welsaza.objet.Joueur;
import com.welsaza.objet.Staff;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Les onglets de la saison, ouverts depuis SaisonTabHost comme Android le ferait, contre le serveur
 * de remplacement : le cache tout de suite, puis les données du réseau, gardées en base, et la date.
 */
@RunWith(RobolectricTestRunner.class)
public class SaisonTabHostTest {

	/**
	 * Fixed prefix of every update label; the date or the placeholder follows it.
	 */
	private static final String MAJ = "Dernière mise à jour : ";

	private SaisonTabHost hote;
	private BD_Fan bd;

	// Chaque test part d'une base neuve : la base partagée de Splashscreen est oubliée
	@Before
	public void ouvrirLaSaison() throws Exception {
		Field base = Splashscreen.class.getDeclaredField("db");
		base.setAccessible(true);
		base.set(null, null);
		// Set before the host is built, as the tabs read the season name.
		Splashscreen.nomSaisonApplication = "2025-2026";
		hote = Robolectric.buildActivity(SaisonTabHost.class).setup().get();
		bd = Splashscreen.getDb(hote);
	}

	@Test
	public void calendrierMontreLeCachePuisLesMatchsDuServeurDansLOrdre() throws Exception {
		// One fake cached match, used only to prove that the cache is shown first.
		bd.actualiserCalendrier(liste(new CalendrierSaison(1, 0, "AAA", "AAA", 0, "BBB", "BBB", "01/01/2030", null, -1, -1, -1, 0, 0, "Stade", 0, "Coupe")));
		Activity ecran = ouvrirEtAttendre("Calendrier", R.id.listCalendrier, R.id.txtEquipe1Cal, "AAA", R.id.progressCalendrier);

		// The fourteen server matches replace the single cached match.
		assertEquals(14, lignes(ecran, R.id.listCalendrier));
		View joue = ligne(ecran, R.id.listCalendrier, 0);
		// Dates are relative to today: jour(-84) is today minus 84 days, formatted dd/MM/yyyy.
		assertEquals(Arrays.asList("CA", "2", "1", "USP", "Championnat - Ligue 1", jour(-84)), Arrays.asList(texte(joue, R.id.txtEquipe1Cal), texte(joue, R.id.txtBut1Cal),
				texte(joue, R.id.txtBut2Cal), texte(joue, R.id.txtEquipe2Cal), texte(joue, R.id.txtCompetitionCal), texte(joue, R.id.txtDateCal)));
		// A played match hides the stadium line, and an upcoming match hides the score layout.
		assertEquals(View.GONE, joue.findViewById(R.id.txtStadeCal).getVisibility());
		View aVenir = ligne(ecran, R.id.listCalendrier, 13);
		assertEquals(Arrays.asList("CA", "FCL", jour(31), "Stade Municipal du Club Athlétique"), Arrays.asList(texte(aVenir, R.id.txtEquipe1Cal),
				texte(aVenir, R.id.txtEquipe2Cal), texte(aVenir, R.id.txtDateCal), texte(aVenir, R.id.txtStadeCal)));
		assertEquals(View.GONE, aVenir.findViewById(R.id.layoutButCal).getVisibility());
		assertEquals(14, bd.recupererCalendrier().size());
		// startsWith is used because a time follows the date.
		assertTrue(texte(ecran.getWindow().getDecorView(), R.id.txtDateMajCalendrier).startsWith(MAJ + jour(0)));
	}

	@Test
	public void classementMontreLesEquipesParPointsPuisDifference() throws Exception {
		bd.actualiserClassement(liste(new ClassementEquipe(1, 99, "Equipe en cache", "ZZZ", 1, 1, 0, 0, 1, 1)));
		Activity ecran = ouvrirEtAttendre("Classement", R.id.listClassement, R.id.txtNomEquipeClass, "ZZZ", R.id.progressClassement);

		assertEquals(16, lignes(ecran, R.id.listClassement));
		// Columns are rank, team, points, played, won, drawn, lost and goal difference. Both
		// leaders have 40 points (12×3+4 and 11×3+7), so the difference, 19 against 18, decides
		// the order.
		assertEquals(Arrays.asList("1", "CA", "40", "18", "12", "4", "2", "19"), rangee(ligne(ecran, R.id.listClassement, 0)));
		assertEquals(Arrays.asList("2", "EDC", "40", "18", "11", "7", "0", "18"), rangee(ligne(ecran, R.id.listClassement, 1)));
		assertEquals(16, bd.recupererClassement().size());
		assertTrue(texte(ecran.getWindow().getDecorView(), R.id.txtDateMajClassement).startsWith(MAJ + jour(0)));
	}

	@Test
	public void effectifParPosteEtDetailDuJoueurTouche() throws Exception {
		bd.actualiserEffectif(liste(new Joueur(99, "Joueur en cache", null, 1.8, 75, "Gardien", "G", null, 0, 0, 0, 0, 0)));
		Activity ecran = ouvrirEtAttendre("Effectif", R.id.grid_gardients, R.id.nom_joueur, "Joueur en cache", R.id.progressEffectif);

		int[] grilles = {R.id.grid_gardients, R.id.grid_defenseurs, R.id.grid_milieu, R.id.grid_attaquant};
		ArrayList<Integer> nombres = new ArrayList<Integer>();
		for (int grille : grilles) nombres.add(lignes(ecran, grille));
		// Goalkeepers, defenders, midfielders and forwards: 2+5+5+4 gives 16 players.
		assertEquals(Arrays.asList(2, 5, 5, 4), nombres);
		assertTrue(texte(ecran.getWindow().getDecorView(), R.id.txtDateMajEffectif).startsWith(MAJ + jour(0)));

		AdapterView<?> attaquants = (AdapterView<?>) ecran.findViewById(R.id.grid_attaquant);
		// The fourth forward (index 3) is opened, and its Intent is reused below.
		attaquants.performItemClick(ligne(ecran, R.id.grid_attaquant, 3), 3, 3);
		Intent detail = shadowOf(ecran).getNextStartedActivity();
		View fiche = Robolectric.buildActivity(DetailJoueurActivity.class, detail).setup().get().getWindow().getDecorView();
		int[] champs = {R.id.nom_poste_joueur, R.id.poste, R.id.taille, R.id.poids, R.id.date_naissance, R.id.date_arrive, R.id.but, R.id.passe_decisive, R.id.carton_jaune, R.id.carton_rouge};
		ArrayList<String> textes = new ArrayList<String>();
		for (int champ : champs) textes.add(texte(fiche, champ));
		// Expected values in the order of the fields listed above, units included.
		assertEquals(Arrays.asList("Youssef Mathlouthi", "Attaquant", "1.85 m", "79 Kg", "23/11/1997", "05/01/2023", "5", "2", "3", "1"), textes);

		// la fiche recréée après la mort du processus, sans les listes de l'effectif, revient à l'effectif
		EffectifActivity.Gardients = EffectifActivity.Defenseurs = EffectifActivity.Milieu = EffectifActivity.Attaquants = null;
		// Finishing at once sends the user back instead of showing an empty profile.
		assertTrue(Robolectric.buildActivity(DetailJoueurActivity.class, detail).setup().get().isFinishing());
	}

	@Test
	public void staffDuFichierDansSonOrdreAvecSaFonction() throws Exception {
		Staff ancien = new Staff();
		ancien.setNom("Staff en cache");
		bd.actualiserStaff(liste(ancien));
		Activity ecran = ouvrirEtAttendre("Staff", R.id.listTransfert, R.id.txtNomStaff, "Staff en cache", R.id.progressTransfert);

		// Three staff members, in the order of the server file.
		assertEquals(3, lignes(ecran, R.id.listTransfert));
		String[][] attendu = {{"Sofiene Hidoussi", "Entraîneur principal"}, {"Riadh Mejri", "Entraîneur adjoint"}, {"Kamel Souissi", "Entraîneur des gardiens"}};
		for (int i = 0; i < 3; i++) {
			View l = ligne(ecran, R.id.listTransfert, i);
			assertEquals(Arrays.asList(attendu[i]), Arrays.asList(texte(l, R.id.txtNomStaff), texte(l, R.id.txtFonctionStaff)));
		}
		assertTrue(texte(ecran.getWindow().getDecorView(), R.id.txtDateMajTransfert).startsWith(MAJ + jour(0)));
	}

	@Test
	public void horsConnexionChaqueOngletMontreLaBaseEtSaDate() throws Exception {
		// The whole test runs offline.
		shadowOf((ConnectivityManager) hote.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// A list id of 0 skips the cache check, since the base is still empty.
		Activity vide = ouvrirEtAttendre("Calendrier", 0, 0, null, R.id.progressCalendrier);
		assertEquals(" Problème de chargement des données. ", ShadowToast.getTextOfLatestToast());
		// With no saved date the label shows a dashed placeholder.
		assertEquals(MAJ + "--/--/---- --:--", texte(vide.getWindow().getDecorView(), R.id.txtDateMajCalendrier));

		bd.actualiserCalendrier(liste(new CalendrierSaison(1, 0, "AAA", "AAA", 0, "BBB", "BBB", "01/01/2030", null, -1, -1, -1, 0, 0, "Stade", 0, "Coupe")));
		bd.actualiserClassement(liste(new ClassementEquipe(1, 99, "Equipe en cache", "ZZZ", 1, 1, 0, 0, 1, 1)));
		bd.actualiserEffectif(liste(new Joueur(99, "Joueur en cache", null, 1.8, 75, "Gardien", "G", null, 0, 0, 0, 0, 0)));
		Staff ancien = new Staff();
		ancien.setNom("Staff en cache");
		bd.actualiserStaff(liste(ancien));
		// Each entry holds the tab, list, field, cached text, progress view, date label and the
		// integer passed to actualiserDateMaj.
		Object[][] onglets = {{"Calendrier", R.id.listCalendrier, R.id.txtEquipe1Cal, "AAA", R.id.progressCalendrier, R.id.txtDateMajCalendrier, 5},
				{"Classement", R.id.listClassement, R.id.txtNomEquipeClass, "ZZZ", R.id.progressClassement, R.id.txtDateMajClassement, 3},
				{"Effectif", R.id.grid_gardients, R.id.nom_joueur, "Joueur en cache", R.id.progressEffectif, R.id.txtDateMajEffectif, 4},
				{"Staff", R.id.listTransfert, R.id.txtNomStaff, "Staff en cache", R.id.progressTransfert, R.id.txtDateMajTransfert, 6}};
		for (Object[] o : onglets) {
			// The returned string is the saved date, which the label must show exactly.
			String date = bd.actualiserDateMaj((Integer) o[6]);
			Activity ecran = ouvrirEtAttendre((String) o[0], 0, 0, null, (Integer) o[4]);
			assertEquals(o[3], texte(ligne(ecran, (Integer) o[1], 0), (Integer) o[2]));
			assertEquals(MAJ + date, texte(ecran.getWindow().getDecorView(), (Integer) o[5]));
		}
	}

	/**
	 * Démarre l'Intent de l'onglet ; tant que le test tient la base (getDb est synchronisé sur
	 * Splashscreen), le fil de chargement attend : l'écran montre alors le cache, dont la première
	 * ligne doit avoir ce texte (liste 0 : pas de vérification). Puis attend la fin du chargement.
	 */
	private Activity ouvrirEtAttendre(String onglet, int liste, int champ, String cache, int progression) throws Exception {
		Intent intent = shadowOf(shadowOf(hote.getTabHost()).getSpecByTag(onglet)).getContentAsIntent();
		final Activity ecran;
		synchronized (Splashscreen.class) {
			ecran = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// The check must run inside the lock, because the loader may replace rows once the
			// lock is released.
			if (liste != 0) assertEquals(cache, texte(ligne(ecran, liste, 0), champ));
		}
		// The end of loading is marked by INVISIBLE, not GONE.
		Attente.jusqua(() -> ecran.findViewById(progression).getVisibility() == View.INVISIBLE);
		return ecran;
	}

	private static int lignes(Activity ecran, int liste) {
		return ((AdapterView<?>) ecran.findViewById(liste)).getAdapter().getCount();
	}

	private static View ligne(Activity ecran, int liste, int i) {
		AdapterView<?> vue = (AdapterView<?>) ecran.findViewById(liste);
		// A null convertView inflates a new row for each call.
		return vue.getAdapter().getView(i, null, vue);
	}

	private static ArrayList<String> rangee(View ligne) {
		ArrayList<String> textes = new ArrayList<String>();
		for (int id : new int[] {R.id.txtNumeroClass, R.id.txtNomEquipeClass, R.id.txtNbPointsClass, R.id.txtNbMatchJoueClass, R.id.txtNbMatchGagneClass,
				R.id.txtNbMatchNulClass, R.id.txtNbMatchPerduClass, R.id.txtDiff})
			textes.add(texte(ligne, id));
		return textes;
	}

	private static String jour(int decalage) {
		// Same dd/MM/yyyy format as the rows and the update labels.
		return LocalDate.now().plusDays(decalage).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	@SafeVarargs
	private static <T> ArrayList<T> liste(T... elements) {
		// Copied into a modifiable ArrayList, the type the actualiser methods take.
		return new ArrayList<T>(Arrays.asList(elements));
	}
}
