/*
 * Contract for handling one markup element: it receives SAX element and character events, exposes
 * its tag and aspect filter, resolves content and publishes output.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.AspectContainer;

import org.xml.sax.Attributes;

public interface Resolver {
	void startElement(String uri, String localName, String qName, Attributes atts);
	void endElement(String uri, String localName, String qName) throws Exception;
	void characters(char [] ch, int start, int end);
	AspectContainer getAspectContainer();
	void resolve() throws Exception;
	Tag getTag();
	void setPublisher(Publisher p);
}
