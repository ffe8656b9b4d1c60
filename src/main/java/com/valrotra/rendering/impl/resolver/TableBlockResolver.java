/*
 * Buffers the markup inside a table-block element and publishes it as one table string once the
 * block ends. The block's own start tag is not copied; it only supplies the hide-columns and
 * hide-rows flags. Nested start tags, end tags, text and any publish before the end are appended
 * to the buffer. At the end, format drops the whole table when its body has no content and
 * otherwise optionally hides empty columns and removes empty rows.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.Element;
import com.valrotra.rendering.format.RenderingUtils;
import com.valrotra.rendering.impl.StandardDataTypeProcessor;
import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.Utils;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TableBlockResolver extends AbstractResolver {

	/**
	 * Accumulates the re-serialised inner markup until the block ends.
	 */
	private StringBuilder sb = new StringBuilder();
	/**
	 * Switches publish from appending to the buffer to formatting and forwarding.
	 */
	private boolean isEnded = false;
	
	String hideCols;
	String hideRows;
	
	public TableBlockResolver(Handler handler, Tag tag) {
		super(handler, tag);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {

		if (Element.TABLE_BLOCK.getQName().getNamespaceURI().equals(uri)
				&& Element.TABLE_BLOCK.getQName().getLocalPart().equals(localName)) {
			hideCols = atts.getValue(Attribute.HIDE_COLS.toString());
			hideRows = atts.getValue(Attribute.HIDE_ROWS.toString());
			return;
		} else {
			sb.append("<");
			sb.append(qName);
			for (int i = 0; i < atts.getLength(); i++) {
				// Attribute values are written escaped inside single quotes.
				sb.append(" ").append(atts.getQName(i)).append("='").append(StandardDataTypeProcessor.escapeHtml(atts.getValue(i))).append("'");
			}
			sb.append(">");
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (Element.TABLE_BLOCK.getQName().getNamespaceURI().equals(uri)
				&& Element.TABLE_BLOCK.getQName().getLocalPart().equals(localName)) {
			isEnded = true;
			// isEnded must be set first, or publish would append the buffer to itself.
			publish(sb.toString());
		} else
			sb.append("</" + qName + ">");

	}

	/**
	 * Wrapping in <root> lets several sibling elements parse as one XML document. Any exception,
	 * such as a colspan that is not a number, returns the table unchanged.
	 */
	private String format(String table) {

		boolean isEmpty = false;
		try {
			Document d = RenderingUtils.loadXMLFromString("<root>" + table + "</root>");
			if (checkTBodyEmpty(d))
				isEmpty = true;
			else if (checkDataEmpty(d))
				isEmpty = true;
			if(!isEmpty)
				table = hideEmptyColRowOfTable(table);
		} catch (Exception e) {
		}

		return isEmpty ? "" : table;

	}

	/**
	 * Works on a jsoup copy serialised with XML syntax; newTable changes only when a hide flag is
	 * "TRUE".
	 */
	private String hideEmptyColRowOfTable(String table) throws ParserConfigurationException, SAXException, IOException {
		String newTable = table;
		
		org.jsoup.nodes.Document document = Jsoup.parseBodyFragment(table);
		document.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
		org.jsoup.nodes.Element elm = document.body();
		
		Elements tbls = elm.getElementsByTag("table");
		for(org.jsoup.nodes.Element tbl : tbls) {
			
			if("TRUE".equalsIgnoreCase(hideCols)) {
				
				int i=1;
				Elements tds = null;
				Elements cs = null;
				while(true) {
					// Walks column positions from 1 until no body cell sits at position i.
					tds = tbl.select("tbody td:nth-of-type("+i+")");
					
					if(tds.isEmpty()) {
						newTable = elm.html();
						break;
					}
					
					// A column counts as empty when none of its body cells has text; its td and th
					// cells are then hidden rather than removed.
					if(!tds.hasText()) {
						cs = tbl.select("td:nth-of-type("+i+"), th:nth-of-type("+i+")");
						cs.attr("style", "display:none;");
						cs = tbl.getElementsByAttribute("colspan");
						// Every colspan attribute in the table, if any, is reduced by one.
						for(org.jsoup.nodes.Element c : cs)
							c.attr("colspan", String.valueOf(Integer.parseInt(c.attr("colspan"))-1));
					}
					// Hidden cells stay in the tree, so position i is still valid for the next
					// column.
					i++;
				}
			}
			
			if("TRUE".equalsIgnoreCase(hideRows)) {
				
				// A row is removed unless some cell holds a data element with text, which drops
				// rows that contain only labels.
				Elements tbodyTrs = tbl.select("tbody tr"); 
				for(org.jsoup.nodes.Element tr: tbodyTrs) {
					Elements tds = tr.select("td");
					boolean tdHasData = false;
					for(org.jsoup.nodes.Element td : tds) {
						Elements data = td.select("data");
						if(data.hasText()) {
							tdHasData = true;
							break;
						}
					}
					if(!tdHasData)
						tr.remove();
				}
				newTable = elm.html();
			}
		}
		return newTable;
	}

	/**
	 * True when no data element in any tbody has child nodes, which includes a table with no tbody
	 * at all.
	 */
	private boolean checkDataEmpty(Document d) throws Exception {
		NodeList nl = d.getDocumentElement().getElementsByTagName("tbody");
		for (int i = 0; i < nl.getLength(); i++) {
			Document tBodyDoc = Utils.getDocument(nl.item(i));
			NodeList dataNodes = tBodyDoc.getElementsByTagName("data");
			if (dataNodes != null) {
				for (int j = 0; j < dataNodes.getLength(); j++) {
					if (dataNodes.item(j).hasChildNodes())
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * True only for a single tbody whose sole child is a text node, for example whitespace alone.
	 */
	private boolean checkTBodyEmpty(Document d) {
		NodeList nl = d.getDocumentElement().getElementsByTagName("tbody");
		if (nl.getLength() == 1) {
			Node tbody = nl.item(0);
			if (tbody.getChildNodes().getLength() == 1 && tbody.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE)
				return true;
		}
		return false;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		sb.append(ch, start, length);
	}

	@Override
	protected LAYOUT_ORIENTATION getLayoutOrientation() {
		// Orientation is not supported for this resolver.
		throw new UnsupportedOperationException();
	}

	@Override
	public void publish(char[] ch, int start, int length) {
		publish(new String(ch, start, length));
	}

	@Override
	public void publish(String d) {
		if (isEnded) {
			String formatted = format(d);
			super.publish(formatted);
		} else
			sb.append(d);
	}

}
