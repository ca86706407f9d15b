/*
 * Checks that BD_Fan stores club entries per category. Refreshing a category replaces only that
 * category's rows, rows come back in insertion order, and goals and country survive the round
 * trip. A null list leaves the stored rows and returns 0, while an empty list clears the category.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BD_FanLeClubTest {

	@Test
	public void chaqueCategorieGardeSesLignesDansLOrdre() {
		BD_Fan bd = new BD_Fan(RuntimeEnvironment.getApplication()).open();
		bd.actualiserLeClub(liste("Palmares", "Coupe", "Championnat"), "Palmares");
		bd.actualiserLeClub(liste("Legendes", "Hamdi"), "Legendes");
		ObjetLeClub buteur = liste("Buteurs", "Okoro").get(0);
		buteur.setButs(87);
		buteur.setPays("Nigeria");
		// The goal scorer carries extra fields, so it is built separately and wrapped in a
		// one-element list.
		bd.actualiserLeClub(new ArrayList<ObjetLeClub>(Arrays.asList(buteur)), "Buteurs");

		// The single Supercoupe replaces both earlier Palmares rows, and Legendes is untouched.
		bd.actualiserLeClub(liste("Palmares", "Supercoupe"), "Palmares");
		assertEquals("Supercoupe", noms(bd.recupererLeClub("Palmares")));
		assertEquals("Hamdi", noms(bd.recupererLeClub("Legendes")));
		ObjetLeClub lu = bd.recupererLeClub("Buteurs").get(0);
		assertEquals(87, lu.getButs());
		assertEquals("Nigeria", lu.getPays());
		// The category read back equals the key used for the update.
		assertEquals("Buteurs", lu.getCategorie());

		// A null list returns 0 and keeps Hamdi.
		assertEquals(0, bd.actualiserLeClub(null, "Legendes"));
		assertEquals("Hamdi", noms(bd.recupererLeClub("Legendes")));
		// An empty list, unlike null, deletes the category's rows.
		bd.actualiserLeClub(new ArrayList<ObjetLeClub>(), "Legendes");
		assertTrue(bd.recupererLeClub("Legendes").isEmpty());
		bd.actualiserLeClub(liste("Legendes", "Baccar", "Amri", "Zribi"), "Legendes");
		// The order Baccar, Amri, Zribi is insertion order, not alphabetical.
		assertEquals("Baccar,Amri,Zribi", noms(bd.recupererLeClub("Legendes")));
	}

	/**
	 * Only the name and category are set, so every other field keeps its default.
	 */
	private static ArrayList<ObjetLeClub> liste(String categorie, String... noms) {
		ArrayList<ObjetLeClub> objets = new ArrayList<ObjetLeClub>();
		for (String nom : noms) {
			ObjetLeClub o = new ObjetLeClub();
			o.setNom(nom);
			o.setCategorie(categorie);
			objets.add(o);
		}
		return objets;
	}

	private static String noms(ArrayList<ObjetLeClub> objets) {
		StringBuilder sb = new StringBuilder();
		// A comma goes before every name except the first, because the builder is still empty when
		// the first name is appended.
		for (ObjetLeClub o : objets) sb.append(sb.length() > 0 ? "," : "").append(o.getNom());
		return sb.toString();
	}
}
