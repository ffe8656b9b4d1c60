/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Utils {

	/**
	 * A new document holding a deep copy of the node.
	 */
	public static Document getDocument(Node node) throws ParserConfigurationException {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		document.appendChild(document.importNode(node, true));
		return document;
	}
}
