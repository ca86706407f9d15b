/*
 * Checks article storage in BD_Fan and the per-id update date. Articles are kept per language and
 * read back newest first, and inserting for a language replaces all of its earlier rows while
 * other languages stay untouched.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BD_FanArticlesTest {

	/** Articles "titre|jj/mm/aaaa hh:mm", le guid étant la position. */
	private static ArrayList<Articles> articles(String... lignes) {
		ArrayList<Articles> liste = new ArrayList<Articles>();
		// Each line is split on the pipe character, so a line without one throws
		// ArrayIndexOutOfBoundsException. The guid is the list size plus one: 1, 2, 3 and so on.
		for (String l : lignes) liste.add(new Articles(l.split("\\|")[0], "", l.split("\\|")[1], "", liste.size() + 1));
		return liste;
	}

	private static String lus(BD_Fan bd, String langue) {
		String s = "";
		// Titles and dates are joined as title|date; so that order and values compare as a single
		// string.
		for (Articles a : bd.recupererArticle(langue)) s += a.getTitle() + "|" + a.getPubDate() + ";";
		return s;
	}

	@Test
	public void articlesDuPlusRecentEtRemplacesParLangue() {
		BD_Fan bd = new BD_Fan(RuntimeEnvironment.getApplication()).open();
		bd.insererArticle("fr", articles("d|28/02/2015 09:00", "c|07/03/2015 18:30", "b|07/03/2015 18:30", "a|01/04/2015 08:05"));
		bd.insererArticle("ar", articles("x|02/04/2015 10:00"));
		// Comparing the dates as text would give d, c/b, a, because 28/02 sorts after 07/03 and
		// 01/04. The real order proves the dates are compared chronologically. b and c share a
		// date and come back as b then c.
		assertEquals("a|01/04/2015 08:05;b|07/03/2015 18:30;c|07/03/2015 18:30;d|28/02/2015 09:00;", lus(bd, "fr"));

		bd.insererArticle("fr", articles("e|03/04/2015 12:00"));
		// The single e replaces all four earlier French articles.
		assertEquals("e|03/04/2015 12:00;", lus(bd, "fr"));
		// The Arabic list survives the French replacement.
		assertEquals("x|02/04/2015 10:00;", lus(bd, "ar"));
	}

	@Test
	public void dateDeMiseAJour() {
		BD_Fan bd = new BD_Fan(RuntimeEnvironment.getApplication()).open();
		assertNull(bd.recupererDateMaj(1));
		String date = bd.actualiserDateMaj(1);
		// The returned stamp starts with today's date in dd/MM/yyyy form.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), date.substring(0, 10));
		assertEquals(date, bd.recupererDateMaj(1));
		// Dates are stored per id, so updating id 1 leaves id 2 null.
		assertNull(bd.recupererDateMaj(2));
	}
}
