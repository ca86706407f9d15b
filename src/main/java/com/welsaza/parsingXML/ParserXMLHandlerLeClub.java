/*
 * Builds ObjetLeClub entries from an XML document during a SAX parse, stamping each entry with the
 * category given to the constructor. Each item element starts a new entry. Each known child
 * element stores its trimmed text into that entry when it closes, and the list is read with
 * getData once parsing ends. The control flow is the same start, collect and store cycle as the
 * article handler.
 */
package com.welsaza.parsingXML;

import com.welsaza.objet.ObjetLeClub;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParserXMLHandlerLeClub extends DefaultHandler
{

	private ArrayList<ObjetLeClub> obj;
	private ObjetLeClub objCourant;
	private boolean inItem;
	private StringBuffer buffer;
	/**
	 * Copied onto every entry when its item opens, so all entries from one parse share this
	 * category.
	 */
	private String categorie;
	private final String ITEM="item";
	private final String NOM="nom";
	private final String DATE_NAISSANCE="dateNaissance";
	private final String DATE_DECES="dateDeces";
	private final String MANDAT="mandat";
	private final String IMAGE="image";
	/**
	 * Case in these tag names does not matter, since every comparison uses equalsIgnoreCase.
	 */
	private final String DESCRIPTION="Description";
	private final String PAYS="pays";
	private final String BUTS="buts";
	
	public ParserXMLHandlerLeClub(String cat) 
	{
		super();
		categorie=cat;
	}

	@Override
	public void processingInstruction(String target, String data)throws SAXException 
	{
		super.processingInstruction(target, data);
	}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();		
		obj=new ArrayList<ObjetLeClub>();
	}

	@Override
	public void startElement(String uri, String localName, String name,Attributes attributes) throws SAXException 
	{
		// Starting a new buffer at each opening tag keeps each field's text apart; the buffer is
		// set to null after a field is stored, so text between elements is dropped.
		buffer=new StringBuffer();
		if(localName.equalsIgnoreCase(ITEM))
		{
			objCourant=new ObjetLeClub();
			objCourant.setCategorie(categorie);
			inItem=true;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		if(localName.equalsIgnoreCase(NOM)&&inItem)
		{
			String str=buffer.toString().trim();
			objCourant.setNom(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(DATE_NAISSANCE)&&inItem)
		{
			String str=buffer.toString().trim();
			objCourant.setDateNaissance(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(DATE_DECES)&&inItem)
		{
			String str=buffer.toString().trim();
			objCourant.setDateDeces(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(MANDAT)&&inItem)
		{
			String str=buffer.toString().trim();
			objCourant.setMandat(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(IMAGE)&&inItem)
		{
			String str=buffer.toString().trim();
			objCourant.setImage(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(DESCRIPTION)&&inItem)
		{
			String str=buffer.toString().trim();
			objCourant.setDescription(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(PAYS)&&inItem)
		{
			String str=buffer.toString().trim();
			objCourant.setPays(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(BUTS)&&inItem)
		{
			String str=buffer.toString().trim();
			// An empty buts element leaves the entry's goal count untouched; non-numeric text
			// throws NumberFormatException.
			if(str.length()>0)
			objCourant.setButs(Integer.parseInt(str));
			buffer=null;
		}
		if(localName.equalsIgnoreCase(ITEM))
		{
			// Adds the current entry on every closing item tag, whether or not its fields were
			// found.
			obj.add(objCourant);
			inItem=false;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		String lecture=new String(ch,start,length);
		if(buffer!=null)buffer.append(lecture);
	}

	/**
	 * Returns null before any document has been parsed, since the list is only created in
	 * startDocument.
	 */
	public ArrayList<ObjetLeClub> getData()
	{
		return obj;
	}
}
