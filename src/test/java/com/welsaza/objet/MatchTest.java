/*
 * Checks Match, built from one album's JSON object, and Match.parseData on whole responses.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

public class MatchTest {

	@Test
	public void lesPhotosEtLaDateDUnAlbum() throws Exception {
		Match album = new Match(new JSONObject("{\"date\":\"2025-03-09 17:00\",\"default\":\"a/c.png\",\"Photos\":[{\"filename\":\"a/1.png\"},{\"filename\":\"a/2.png\"}]}"));
		// Photo URLs are the filenames under Photos in array order, and the default image is not
		// among them.
		assertArrayEquals(new String[] { "a/1.png", "a/2.png" }, album.getUrlsPhotos());
		// 2025-03-09 17:00 becomes 09/03/2025, with the time dropped.
		assertEquals("09/03/2025", album.getDate_match());
		// sans photos la liste reste null ; une date courte ou illisible donne null
		Match vide = new Match(new JSONObject("{\"date\":\"2025-3\",\"Photos\":[]}"));
		assertNull(vide.getUrlsPhotos());
		assertNull(vide.getDate_match());
		Match sansPhotos = new Match(new JSONObject("{\"date\":\"le 9 mars 2025\"}"));
		assertNull(sansPhotos.getUrlsPhotos());
		assertNull(sansPhotos.getDate_match());
	}

	@Test
	public void uneReponseIllisibleNeDonneAucunAlbum() {
		assertNull(Match.parseData(null));
		assertNull(Match.parseData(""));
		// An HTML error page gives null, just like a missing or empty response.
		assertNull(Match.parseData("<html>erreur</html>"));
		assertEquals(0, Match.parseData("[]").size());
		// un élément illisible arrête la lecture : les albums déjà lus restent
		ArrayList<Match> albums = Match.parseData("[{\"titre\":\"A\"},\"B\",{\"titre\":\"C\"}]");
		// Only A survives, because the string "B" stops the loop before C is read.
		assertEquals(1, albums.size());
		assertEquals("A", albums.get(0).getTitreMatch());
	}
}
