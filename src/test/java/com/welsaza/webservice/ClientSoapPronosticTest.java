/*
 * Checks ClientSoap against the SOAP server. Authentifier returns a user's fields for a known CIN
 * and password and null for an unknown CIN. GetPronostic returns the week's prediction with its
 * dates and eight matches.
 */
package com.welsaza.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welsaza.objet.Pronostic;
import com.welsaza.objet.Utilisateur;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientSoapPronosticTest {

	@Test
	public void connexionEtPronosticDeLaSemaineLus() {
		ClientSoap c = new ClientSoap();
		Utilisateur u = c.Authentifier("33333333", "karim2024");
		// Five fields are joined with spaces so that one comparison checks them all.
		assertEquals("33333333 Karim Haddad karim.haddad@exemple.tn 12 2", u.getCin() + " " + u.getNom() + " " + u.getMail() + " " + u.getPoint() + " " + u.getId_application());
		assertNull(c.Authentifier("99999999", "karim2024"));

		Pronostic p = c.GetPronostic(1, "22222222");
		DateTimeFormatter jour = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// The expected dates are computed from today: a start two days ago and an end four days
		// ahead, both in dd/MM/yyyy.
		assertEquals(LocalDate.now().minusDays(2).format(jour) + " " + LocalDate.now().plusDays(4).format(jour), p.getDate_deb() + " " + p.getDate_fin());
		assertEquals(3, p.getId_pronostic());
		// The choice string has eight characters, the same count as the eight matches below.
		assertEquals("1x2x1121", p.getChoix());
		assertEquals(8, p.getListMatch().size());
		// Index 7 is the eighth and last match.
		assertEquals(16, p.getListMatch().get(7).getId_equipe2());
	}
}
