/*
 * Checks BD_Fan's season tables: the sort order of the standings and the squad, how the calendar,
 * standings, squad and staff updates treat null versus empty lists, and what Truncate resets.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BD_FanSaisonTest {

	private final BD_Fan bd = new BD_Fan(RuntimeEnvironment.getApplication()).open();

	@Test
	public void classementParPointsPuisDifferenceEtEffectifParPostePuisNom() {
		// C has 33 in the fifth argument against 30 and comes first. A and B tie there and differ
		// in the last argument (10 against 7), and B is ranked ahead of A.
		bd.actualiserClassement(liste(new ClassementEquipe(1, 1, "A", "AAA", 30, 10, 9, 1, 12, 10), new ClassementEquipe(2, 2, "B", "BBB", 30, 10, 9, 1, 12, 7),
				new ClassementEquipe(3, 3, "C", "CCC", 33, 10, 11, 0, 5, 6)));
		ArrayList<String> equipes = new ArrayList<String>();
		for (ClassementEquipe c : bd.recupererClassement()) equipes.add(c.getAbreviationEquipe());
		assertEquals(Arrays.asList("CCC", "BBB", "AAA"), equipes);

		bd.actualiserEffectif(liste(joueur(1, "Milieu", "Zied"), joueur(2, "Attaquant", "Rami"), joueur(3, "Milieu", "Anis"), joueur(4, "Attaquant", "Malek")));
		ArrayList<String> joueurs = new ArrayList<String>();
		for (Joueur j : bd.recupererEffectif()) joueurs.add(j.getNomJoueur());
		// Attaquant sorts before Milieu, and names sort within each position: Malek, Rami, then
		// Anis, Zied.
		assertEquals(Arrays.asList("Malek", "Rami", "Anis", "Zied"), joueurs);
	}

	@Test
	public void uneListeNulleGardeLaBaseEtUneListeVideLaVide() {
		Staff s = new Staff();
		// Each table is seeded with one default row, so the null case below has something to keep.
		bd.actualiserCalendrier(liste(new CalendrierSaison()));
		bd.actualiserClassement(liste(new ClassementEquipe()));
		bd.actualiserEffectif(liste(new Joueur()));
		bd.actualiserStaff(liste(s));

		// Each update returns a long, 0 for a null list, and leaves the table unchanged, as the
		// sizes of 1 on the next line show.
		assertEquals(Arrays.asList(0L, 0L, 0L, 0L), Arrays.asList(bd.actualiserCalendrier(null), bd.actualiserClassement(null), bd.actualiserEffectif(null), bd.actualiserStaff(null)));
		assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(bd.recupererCalendrier().size(), bd.recupererClassement().size(), bd.recupererEffectif().size(), bd.recupererStaff().size()));
		// An empty list returns 1 and empties the table, as the sizes of 0 on the next line show.
		assertEquals(Arrays.asList(1L, 1L, 1L, 1L), Arrays.asList(bd.actualiserCalendrier(liste()), bd.actualiserClassement(liste()), bd.actualiserEffectif(liste()), bd.actualiserStaff(liste())));
		assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(bd.recupererCalendrier().size(), bd.recupererClassement().size(), bd.recupererEffectif().size(), bd.recupererStaff().size()));
	}

	@Test
	public void viderLaBaseRemetLaSaisonEtLesDatesQuiSeMettentEncoreAJour() {
		bd.actualiserEffectif(liste(joueur(1, "Milieu", "Zied")));
		bd.actualiserSaisonUrl("2025-2026", 1);
		bd.actualiserDateMaj(4);
		bd.Truncate();
		// After Truncate, the squad is empty, the season for id 1 is back to 2011-2012, and the
		// update date for id 4 is null.
		assertEquals(Arrays.asList(0, "2011-2012", null), Arrays.asList(bd.recupererEffectif().size(), bd.recupererSaisonUrl(1), bd.recupererDateMaj(4)));

		bd.actualiserSaisonUrl("2026-2027", 1);
		String date = bd.actualiserDateMaj(4);
		// The season and date rows can still be written after the reset.
		assertEquals(Arrays.asList("2026-2027", date), Arrays.asList(bd.recupererSaisonUrl(1), bd.recupererDateMaj(4)));
	}

	private static Joueur joueur(int id, String poste, String nom) {
		// The abbreviated position is the first letter of the position, so Milieu gives M. An
		// empty position would make substring throw.
		return new Joueur(id, nom, null, 1.8, 75, poste, poste.substring(0, 1), null, 0, 0, 0, 0, 0);
	}

	@SafeVarargs
	private static <T> ArrayList<T> liste(T... elements) {
		// Copying into an ArrayList matters because Arrays.asList returns a fixed-size list.
		return new ArrayList<T>(Arrays.asList(elements));
	}
}
