/*
 * Maps each standard layout tag to its qualified XML name, which callers can compare with parsed
 * element names through getQName. Every constant but HEAD shares one namespace URI and uses the
 * tag text as local name.
 */
package com.valrotra.rendering;

import javax.xml.namespace.QName;

/**
 * Enum to hold standard tags and name attributes
 */
public enum Element {
	
	VALUE (new QName("http://www.irisbusiness.com/xbrl","value")),
	PARAM_VALUE (new QName("http://www.irisbusiness.com/xbrl","param-value")),
	ROW_EXPANSION (new QName("http://www.irisbusiness.com/xbrl","row-expansion")),
	COL_EXPANSION (new QName("http://www.irisbusiness.com/xbrl","col-expansion")),
	PARAMETER (new QName("http://www.irisbusiness.com/xbrl","parameter")),
	ABSTRACT (new QName("http://www.irisbusiness.com/xbrl","abstract")),
	TABLE_BLOCK (new QName("http://www.irisbusiness.com/xbrl","table-block")),
	CONTENT_BLOCK (new QName("http://www.irisbusiness.com/xbrl","content-block")),
	FOOTNOTE (new QName("http://www.irisbusiness.com/xbrl","footnote")),
	PARAMETER_EXPRESSION (new QName("http://www.irisbusiness.com/xbrl","param-exp")),
	PROPERTY (new QName("http://www.irisbusiness.com/xbrl","property")),
	LABEL (new QName("http://www.irisbusiness.com/xbrl","label")),
	/**
	 * HEAD has no namespace, so it only matches an unqualified head element.
	 */
	HEAD(new QName("head"));
	
	/**
	 * Set once by the constructor and never changed.
	 */
	private QName qname;
	
	Element(QName qname)
	{
		this.qname = qname;
	}
	
	public QName getQName()
	{
		return this.qname;
	}
}
