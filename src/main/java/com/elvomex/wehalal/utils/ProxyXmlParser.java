/*
 * SAX handler that keeps the text of the last element whose local name is proxy, which can be read
 * afterwards through getProxy.
 */
package com.elvomex.wehalal.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProxyXmlParser extends DefaultHandler{
	private String proxy;
	
	private String currentText;
	
	
	
	
	public String getProxy() {
		return proxy;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	
	@Override
	public void endDocument() {
	}
	@Override
	public void characters(char[] ch, int start, int length) {
		// Each call replaces the stored text, so text split across several calls keeps only its
		// last piece; the literal text null becomes empty.
		currentText = new String(ch,start,length);
		if (currentText == null
				|| currentText.equals("null"))
			currentText = "";
		
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
	}
	@Override
	public void endElement(String uri, String localName, String qName) {
		
		// The parser fills localName only when it does namespace processing.
		if("proxy".equals(localName)){
			proxy = currentText;
		}
		// Cleared so that text from one element does not carry over to the next end tag.
		currentText = null;
	}
	
}
