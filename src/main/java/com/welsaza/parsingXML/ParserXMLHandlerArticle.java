/*
 * Collects articles from an RSS-style XML feed while a SAX parser walks it. startDocument creates
 * the list, startElement opens a new Articles object at each item and clears the text buffer,
 * characters appends text, and endElement copies the buffered text into the matching field. The
 * finished list is read with getData after parsing.
 */
package com.welsaza.parsingXML;

import com.welsaza.objet.Articles;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParserXMLHandlerArticle extends DefaultHandler
{

	private ArrayList<Articles> flux;
	private Articles fluxCourant;
	private boolean inItem;
	private StringBuffer buffer;
	private final String ITEM="item";
	private final String TITLE="title";
	private final String DESCRIPTION="description";
	private final String PUBDATE="pubDate";
	private final String ENCLOSURE="enclosure";
	private final String GUID="guid";
	
	public ParserXMLHandlerArticle() 
	{
		super();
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
		// Until a document has been parsed, getData returns null.
		flux=new ArrayList<Articles>();
	}

	@Override
	public void startElement(String uri, String localName, String name,Attributes attributes) throws SAXException 
	{
		// Text is collected only since the most recent opening tag, so a field holds the text of
		// its own element.
		buffer=new StringBuffer();
		// Matching uses localName, which SAX fills only when the parser is namespace-aware;
		// otherwise it can be empty and nothing matches.
		if(localName.equalsIgnoreCase(ITEM))
		{
			fluxCourant=new Articles();
			inItem=true;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		if(localName.equalsIgnoreCase(TITLE)&&inItem)
		{
			fluxCourant.setTitle(buffer.toString());
			// Clearing the buffer makes characters ignore whitespace between elements until the
			// next opening tag.
			buffer=null;
		}
		if(localName.equalsIgnoreCase(DESCRIPTION)&&inItem)
		{
			fluxCourant.setDescription(buffer.toString());
			buffer=null;
		}
		if(localName.equalsIgnoreCase(PUBDATE)&&inItem)
		{
			String str=buffer.toString().trim();
			// Expects text laid out as yyyy-MM-dd followed by HH:mm at positions 11 to 16 and
			// rewrites it as dd/MM/yyyy HH:mm. Text shorter than 16 characters throws
			// StringIndexOutOfBoundsException.
			str=str.substring(8, 10)+"/"+str.substring(5, 7)+"/"+str.substring(0, 4)+" "+str.substring(11, 16);
			fluxCourant.setPubDate(str);
			buffer=null;
		}
		if(localName.equalsIgnoreCase(ENCLOSURE)&&inItem)
		{
			fluxCourant.setEnclosure(buffer.toString());
			buffer=null;
		}
		if(localName.equalsIgnoreCase(GUID)&&inItem)
		{
			// A guid that is not a plain integer throws NumberFormatException and stops the parse.
			fluxCourant.setGuid(Integer.parseInt(buffer.toString()));
			buffer=null;
		}
		if(localName.equalsIgnoreCase(ITEM))
		{
			flux.add(fluxCourant);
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

	public ArrayList<Articles> getData()
	{
		return flux;
	}

}
