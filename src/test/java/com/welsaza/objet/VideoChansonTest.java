/*
 * Checks Video and Chanson parseData. Missing, empty, non-array and HTML responses give null, an
 * empty array gives an empty list, and JSON nulls or absent keys leave the fields null.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class VideoChansonTest {

	@Test
	public void uneReponseIllisibleNeDonneAucuneVideo() {
		assertNull(Video.parseData(null));
		assertNull(Video.parseData(""));
		// A single object rather than an array gives null.
		assertNull(Video.parseData("{\"title\":\"x\",\"youtube_id\":\"y\"}"));
		assertEquals(0, Video.parseData("[]").size());
		// une valeur null reste null (la grille montre alors un blanc)
		ArrayList<Video> videos = Video.parseData("[{\"title\":null,\"duree\":\"01:00\"}]");
		assertNull(videos.get(0).getTitreVideo());
		// An absent youtube_id key gives null.
		assertNull(videos.get(0).getYoutube());
		// The duration is kept as the given text.
		assertEquals("01:00", videos.get(0).getDureeVideo());
	}

	@Test
	public void uneReponseIllisibleNeDonneAucunChant() {
		assertNull(Chanson.parseData(null));
		assertNull(Chanson.parseData(""));
		assertNull(Chanson.parseData("<html>erreur</html>"));
		assertEquals(0, Chanson.parseData("[]").size());
		ArrayList<Chanson> chants = Chanson.parseData("[{\"title\":\"Hymne\",\"youtube_id\":null}]");
		assertEquals("Hymne", chants.get(0).getTitreChanson());
		// An explicit JSON null gives Java null, not the text null.
		assertNull(chants.get(0).getYoutube());
	}
}
