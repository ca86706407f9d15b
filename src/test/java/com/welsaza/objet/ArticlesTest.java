/*
 * Checks Articles.parse and parseData on edge cases. Null, empty and object-shaped responses give
 * null, an empty array gives an empty list, and a date without a time gives a null pubDate.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

	@Test
	public void reponsesEtDatesVidesOuInvalides() {
		for (String reponse : new String[] { null, "", "{}" }) {
			assertNull(Articles.parse(reponse, 1));
			assertNull(Articles.parseData(reponse));
		}
		assertTrue(Articles.parse("[]", 1).isEmpty());
		assertTrue(Articles.parseData("[]").isEmpty());
		// A created_at holding only dd/MM/yyyy yields a null pubDate rather than an exception.
		assertNull(Articles.parseData("[{\"created_at\":\"07/03/2015\"}]").get(0).getPubDate());
	}
}
