/*
 * Read access to an element's namespace, names and attribute values.
 */
package com.valrotra.rendering.sax;

import javax.xml.namespace.QName;

public interface Tag {

	String getURI();
	String getLocalName();
	
	String getQNameValue();
	QName getQName();

	String getAttribute(String name);
}
