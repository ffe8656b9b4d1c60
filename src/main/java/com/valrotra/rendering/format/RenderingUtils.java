/*
 * Helpers the resolvers share for reading rendered markup and telling numbers apart.
 */
package com.valrotra.rendering.format;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RenderingUtils {

	private static final Pattern NUMBER = Pattern.compile("-?\\d*\\.?\\d+");

	private RenderingUtils() {
	}

	/**
	 * Parses well-formed markup into a DOM document; prefixes need no namespace declaration.
	 */
	public static Document loadXMLFromString(String xml)
			throws ParserConfigurationException, SAXException, IOException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * True for a plain decimal number such as -1234.5.
	 */
	public static boolean isNumber(String s) {
		return s != null && NUMBER.matcher(s).matches();
	}
}
