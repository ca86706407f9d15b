/*
 * Checks the SAX handler that turns club XML into ObjetLeClub objects. Only elements inside an
 * item are read, text is trimmed, CDATA is kept as text, buts is read as an integer, and every
 * object gets the category passed to the handler. Also checks what a failed parse leaves behind,
 * and that ContainerData.getLeClub returns null for an absent document.
 */
package com.welsaza.parsingXML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.welsaza.objet.ObjetLeClub;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class ParserXMLHandlerLeClubTest {

	@Test
	public void chaqueItemDonneSesChampsRognesEtSesButs() throws Exception {
		ArrayList<ObjetLeClub> objets = lire("<items><nom>hors item</nom>"
				+ "<item><nom>  Tarek Hamdi\n</nom><BUTS> 143 </BUTS><pays> Tunisie </pays><mandat>1970 - 1984</mandat>"
				+ "<image> http://img/h.png </image><description><![CDATA[<p>Légende</p>]]></description></item>"
				+ "<item><nom>Okoro</nom><buts></buts><dateNaissance>1978</dateNaissance><dateDeces>null</dateDeces></item></items>").getData();

		// The nom outside any item is ignored, so only the two items count.
		assertEquals(2, objets.size());
		ObjetLeClub hamdi = objets.get(0);
		assertEquals("Tarek Hamdi", hamdi.getNom());
		// The upper-case BUTS tag is still read, and " 143 " is trimmed before it becomes an
		// integer.
		assertEquals(143, hamdi.getButs());
		assertEquals("Tunisie", hamdi.getPays());
		assertEquals("1970 - 1984", hamdi.getMandat());
		assertEquals("http://img/h.png", hamdi.getImage());
		// CDATA markup is kept as plain text, not parsed as elements.
		assertEquals("<p>Légende</p>", hamdi.getDescription());
		// Every object takes the category given to the handler's constructor.
		assertEquals("Buteurs", hamdi.getCategorie());
		assertNull(hamdi.getDateNaissance());
		ObjetLeClub okoro = objets.get(1);
		// An empty buts element gives 0.
		assertEquals(0, okoro.getButs());
		assertEquals("1978", okoro.getDateNaissance());
		// The literal text null stays the string "null".
		assertEquals("null", okoro.getDateDeces());
		// An item without a description leaves it null.
		assertNull(okoro.getDescription());
	}

	@Test
	public void unItemNonFermeOuDesButsIllisiblesArretentLaLecture() throws Exception {
		ParserXMLHandlerLeClub coupe = new ParserXMLHandlerLeClub("Buteurs");
		try {
			// The second item is never closed, so the parser throws. Only the completed first item
			// is in the handler's list.
			lire("<items><item><nom>Complet</nom></item><item><nom>Coupé</nom>", coupe);
			fail();
		} catch (org.xml.sax.SAXParseException e) {
			assertEquals(1, coupe.getData().size());
			assertEquals("Complet", coupe.getData().get(0).getNom());
		}
		try {
			// Unreadable goals raise NumberFormatException straight out of the parse.
			lire("<items><item><buts>beaucoup</buts></item></items>");
			fail();
		} catch (NumberFormatException e) {
		}
		// A missing XML file yields null, not an empty list.
		assertNull(ContainerData.getLeClub("http://www.media-host.example/site/welsaza/le_club/absent.xml", "Buteurs"));
	}

	private static ParserXMLHandlerLeClub lire(String xml) throws Exception {
		return lire(xml, new ParserXMLHandlerLeClub("Buteurs"));
	}

	// Lu comme ContainerData le fait : parseur SAX qui tient compte des espaces de noms
	private static ParserXMLHandlerLeClub lire(String xml, ParserXMLHandlerLeClub handler) throws Exception {
		SAXParserFactory fabrique = SAXParserFactory.newInstance();
		fabrique.setNamespaceAware(true);
		// Bytes are encoded as UTF-8 so that accented text such as Légende and Coupé decodes
		// correctly without an XML declaration.
		fabrique.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		return handler;
	}
}
