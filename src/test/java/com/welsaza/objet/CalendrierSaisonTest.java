/*
 * Checks CalendrierSaison.parseData. A yyyy-MM-dd HH:mm:ss date is split into dd/MM/yyyy and
 * HH:mm, a midnight time counts as no time, and absent scores default to -1. A response that is
 * missing, empty or not an array gives null.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendrierSaisonTest {

	@Test
	public void dateHeureEtScoreDeChaqueMatch() {
		ArrayList<CalendrierSaison> matchs = CalendrierSaison.parseData("[{\"date\":\"2015-03-07 18:30:00\",\"but_eq1\":0,\"but_eq2\":0,\"equipe1_abr\":\"CA\"},"
				+ "{\"date\":\"2015-03-14 00:00:00\"}, {\"date\":\"07/03/2015\"}, {}]");

		CalendrierSaison joue = matchs.get(0);
		// The equipe1_abr value fills both the team name and the abbreviation.
		assertEquals(Arrays.asList("07/03/2015", "18:30", "CA", "CA"), Arrays.asList(joue.getDateMatch(), joue.getHeureMatch(), joue.getNomEquipe1(), joue.getAbreviationEquipe1()));
		// An explicit 0-0 score stays 0, and the rank and id of the first match are 0.
		assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(joue.getButEquipe1(), joue.getButEquipe2(), joue.getRangMatch(), joue.getIdMatch()));
		CalendrierSaison aMinuit = matchs.get(1);
		// 00:00:00 gives a null time while the date is still converted.
		assertEquals(Arrays.asList("14/03/2015", null), Arrays.asList(aMinuit.getDateMatch(), aMinuit.getHeureMatch()));
		// Without score keys, both goals are -1, and this second match has rank 1.
		assertEquals(Arrays.asList(-1, -1, 1), Arrays.asList(aMinuit.getButEquipe1(), aMinuit.getButEquipe2(), aMinuit.getRangMatch()));
		// A date in another form (07/03/2015) and a missing date both leave the date and time
		// null.
		for (CalendrierSaison sansDate : matchs.subList(2, 4))
			assertEquals(Arrays.asList(null, null), Arrays.asList(sansDate.getDateMatch(), sansDate.getHeureMatch()));
	}

	@Test
	public void reponseAbsenteInvalideOuVide() {
		assertNull(CalendrierSaison.parseData(null));
		assertNull(CalendrierSaison.parseData(""));
		// An object rather than an array gives null.
		assertNull(CalendrierSaison.parseData("{}"));
		// An empty array gives an empty list, not null.
		assertEquals(0, CalendrierSaison.parseData("[]").size());
	}
}
