/*
 * Wraps the arguments of one SAX start-element event as a read-only Tag. The constructor also
 * builds a javax QName from the namespace URI, the local name and the prefix taken from the
 * qualified name. Attribute lookups go to the SAX Attributes by qualified name.
 */
package com.valrotra.rendering.impl.sax;

import com.valrotra.rendering.sax.Tag;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class TagImpl implements Tag {
	private final String uri;
	private final String localName;
	private final String qName;
	private final Attributes atts;
	private final QName qNameObj;
	
	public TagImpl(String uri, String localName, String qName, Attributes atts){
		this.uri = uri;
		this.localName = localName;
		this.qName = qName;
		this.atts = atts;
		// getPrefix reads qName, so qName must be assigned before this line runs.
		this.qNameObj = new QName(uri, localName, getPrefix());
	}
	
	// Prefix part of "prefix:local", or the default prefix when the name has none
	private String getPrefix(){
		String [] arr = qName.split("\\:");
		
		// For example, "xbrl:value" splits into two parts and gives "xbrl". A name with no colon,
		// or with two colons such as "a:b:c", gives the default prefix.
		return arr.length == 2 ? arr[0] : XMLConstants.DEFAULT_NS_PREFIX;
	}
	
	@Override
	public String getURI() {		
		return uri;
	}

	@Override
	public String getLocalName() {
		return localName;
	}

	@Override
	public String getQNameValue() {
		return qName;
	}

	@Override
	public QName getQName() {
		return qNameObj;
	}

	@Override
	public String getAttribute(String attr) {
		return atts.getValue(attr);
	}

}
