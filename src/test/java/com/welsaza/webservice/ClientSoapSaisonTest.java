/*
 * Checks Profils_Joueur. Player dates come back as dd/MM/yyyy, and a missing date is the string
 * "null" rather than Java null.
 */
package com.welsaza.webservice;

import static org.junit.Assert.assertEquals;

import com.welsaza.objet.Joueur;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientSoapSaisonTest {

	@Test
	public void lesDatesDesJoueursArriventEnJourMoisAnneeEtLesAbsentesRestentNull() {
		HashMap<Long, Joueur> joueurs = new HashMap<Long, Joueur>();
		// Players are indexed by id so the checks do not depend on the order the server returns
		// them in. A duplicate id would keep the last player.
		for (Joueur j : new ClientSoap().Profils_Joueur(2, "2025-2026", 1)) joueurs.put(j.getIdJoueur(), j);

		assertEquals(Arrays.asList("14/03/1992", "01/07/2019"), Arrays.asList(joueurs.get(1L).getDateNaissance(), joueurs.get(1L).getDateArrivee()));
		assertEquals(Arrays.asList("05/12/2001", "null"), Arrays.asList(joueurs.get(7L).getDateNaissance(), joueurs.get(7L).getDateArrivee()));
		// Here the birth date is missing while the arrival date is present, the reverse of player
		// 7.
		assertEquals(Arrays.asList("null", "20/01/2025"), Arrays.asList(joueurs.get(12L).getDateNaissance(), joueurs.get(12L).getDateArrivee()));
	}
}
