package com.welsaza.parsingXML;

import com.welsaza.objet.ObjetLeClub;
import com.welsaza.objet.Staff;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Télécharge les fichiers XML du club et les lit avec un parseur SAX
 */
public class ContainerData
{

	/**
	 * Entrées d'une catégorie du club lues depuis le fichier XML de l'url ; null quand le
	 * téléchargement ou la lecture échoue.
	 */
	public static ArrayList<ObjetLeClub> getLeClub(String url, String categorie)
	{
		// The handler keeps the category so every entry it builds can carry it.
		ParserXMLHandlerLeClub handler = new ParserXMLHandlerLeClub(categorie);
		if (parser(url, handler))
			return handler.getData();
		else
			return null;
	}

	/**
	 * Membres du staff lus depuis le fichier XML de l'url ; null quand le téléchargement ou la
	 * lecture échoue.
	 */
	public static ArrayList<Staff> getStaff(String url)
	{
		ParserXMLHandlerStaff handler = new ParserXMLHandlerStaff();
		if (parser(url, handler))
			return handler.getData();
		else
			return null;
	}

	// Le parseur tient compte des espaces de noms, car les handlers lisent localName
	private static boolean parser(String url, DefaultHandler handler)
	{
		try
		{
			SAXParserFactory fabrique = SAXParserFactory.newInstance();
			// Without this, localName can be empty and none of the tag comparisons would match.
			fabrique.setNamespaceAware(true);
			SAXParser parseur = fabrique.newSAXParser();
			// The stream is closed in the finally block even when parsing throws.
			InputStream input = new URL(url).openStream();
			try
			{
				parseur.parse(input, handler);
			}
			finally
			{
				input.close();
			}
			// True only after the whole document has been parsed.
			return true;
		}
		catch (Exception e)
		{
			// A bad address, a network error and malformed XML all end here and give false, so the
			// caller gets null.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Handler SAX qui construit un Staff par item (nom, fonction, image) ; les noms de balises
	 * sont comparés sur localName, sans tenir compte de la casse.
	 */
	private static class ParserXMLHandlerStaff extends DefaultHandler
	{
		private ArrayList<Staff> staff;
		private Staff staffCourant;
		private boolean inItem;
		private StringBuffer buffer;
		private final String ITEM="item";
		private final String NOM="nom";
		private final String FONCTION="fonction";
		private final String IMAGE="image";

		@Override
		public void startDocument() throws SAXException
		{
			super.startDocument();
			// A new list for each document: no entries carry over from an earlier parse.
			staff=new ArrayList<Staff>();
		}

		@Override
		public void startElement(String uri, String localName, String name,Attributes attributes) throws SAXException
		{
			// The text buffer restarts at every opening tag, so a field keeps only the text after
			// its last inner tag.
			buffer=new StringBuffer();
			if(localName.equalsIgnoreCase(ITEM))
			{
				staffCourant=new Staff();
				inItem=true;
			}
		}

		@Override
		public void endElement(String uri, String localName, String name) throws SAXException
		{
			// Nom, fonction and image tags outside an item are ignored.
			if(localName.equalsIgnoreCase(NOM)&&inItem)
			{
				staffCourant.setNom(buffer.toString().trim());
				// Setting the buffer to null stops the whitespace between tags from being
				// collected until the next opening tag.
				buffer=null;
			}
			if(localName.equalsIgnoreCase(FONCTION)&&inItem)
			{
				staffCourant.setFonction(buffer.toString().trim());
				buffer=null;
			}
			if(localName.equalsIgnoreCase(IMAGE)&&inItem)
			{
				staffCourant.setImage(buffer.toString().trim());
				buffer=null;
			}
			if(localName.equalsIgnoreCase(ITEM))
			{
				// The item is added even when some fields never appeared; those fields stay null.
				staff.add(staffCourant);
				inItem=false;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException
		{
			// The parser may split one text node into several calls, so the pieces are appended.
			if(buffer!=null)buffer.append(new String(ch,start,length));
		}

		public ArrayList<Staff> getData()
		{
			return staff;
		}
	}
}
