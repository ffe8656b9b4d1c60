/*
 * Passes SAX parse events through as markup text, or routes them to a stack of resolvers for the
 * elements that ResolverFactory recognises. In startElement, parameter references in attribute
 * values are first replaced with values from the handler's parameter store. If no resolver is
 * active, the tag is then written to the publisher. Otherwise it goes to the innermost resolver,
 * or a new resolver is pushed and resolved. A pushed resolver publishes into the resolver below
 * it, or into this handler at top level. It is popped when its own end tag arrives, and
 * endDocument completes the publisher.
 */
package com.valrotra.rendering.sax;

import com.valrotra.rendering.Element;
import com.valrotra.rendering.impl.StandardDataTypeProcessor;
import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.resolver.Publisher;
import com.valrotra.rendering.resolver.Resolver;
import com.valrotra.rendering.resolver.ResolverFactory;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;

public abstract class AbstractContentHandler implements ContentHandler, ErrorHandler, Publisher, LexicalHandler {
	
	/**
	 * The top is the innermost active resolver; when the stack is empty, events are written out
	 * directly as markup.
	 */
	private Deque<Resolver> resolverStack;
	private final Handler handler;
	private final Publisher publisher;
	/**
	 * Matches "$" plus an identifier, optionally followed by ":" and a second identifier, for
	 * example "$user:name".
	 */
	private static final Pattern V_PATTERN = Pattern.compile("\\$(_|[a-zA-Z])(\\d|[a-zA-Z]|_)*(:(_|[a-zA-Z])(\\d|[a-zA-Z]|_)*){0,1}");
	/**
	 * Name given by startEntity, used by the next characters call or cleared by endEntity.
	 */
	private String currentEntity;
	
	public AbstractContentHandler(Handler handler, Publisher publisher) {
		resolverStack = new ArrayDeque<Resolver>();
		this.handler = handler;
		this.publisher = publisher;
	}

	/**
	 * For example, after startEntity("x") the next text passed on is "&x;", and the parser's own
	 * characters are dropped.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		// a pending entity is passed on as its literal reference instead of its replacement text
		if(currentEntity != null) {
			currentEntity = "&" + currentEntity + ";";
			ch = currentEntity.toCharArray();
			start = 0;
			length = ch.length;
			currentEntity = null;
		}
		
		// Text inside a resolver's scope belongs to that resolver.
		if (!resolverStack.isEmpty()) {
			resolverStack.peekFirst().characters(ch, start, length);
		} else {
			publish(ch, start, length);
		}
	}

	public void endDocument() throws SAXException {
		publisher.complete();
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (resolverStack.isEmpty()) {
			publish("</" + qName + ">");
		} else {
			Resolver resolver = resolverStack.peekFirst();
			
			try {
				resolver.endElement(uri, localName, qName);
			} catch (Exception e) {
				throw new SAXException(e);
			}
			// The resolver also sees its own end tag before being popped; end tags of nested
			// elements leave it on the stack.
			if (resolver.getTag().getQName().equals(new QName(uri, localName))) {
				resolverStack.pop();
			}
		}
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {

	}

	public void skippedEntity(String name) throws SAXException {
		
	}

	public void startDocument() throws SAXException {
	}

	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		
		// Substitution happens before the factory lookup, so the factory and resolvers only see
		// resolved values.
		atts = resolveAttributes(atts);
		
		Resolver resolver = ResolverFactory.getFactory().getResolver(uri,localName,qName,atts,handler);
		if (resolver == null && resolverStack.isEmpty()) {
			StringBuilder sb = new StringBuilder("<");
			sb.append(qName);
			// Attribute values are HTML-escaped and single-quoted, while names are copied
			// unchanged.
			for (int i = 0; i < atts.getLength(); i++) {
				sb.append(" ").append(atts.getQName(i)).append("='")
						.append(StandardDataTypeProcessor.escapeHtml(atts.getValue(i))).append("'");
			}
			sb.append(">");
			
			// CSS from the handler is inserted right after the head start tag, but only when it is
			// non-empty.
			if(Element.HEAD.getQName().getNamespaceURI().equals(uri) && Element.HEAD.getQName().getLocalPart().equals(localName) 
					&& handler.getCss() != null && handler.getCss().length() > 0) {
				sb.append(handler.getCss());
			}
			
			publish(sb.toString());
		} else if(resolver == null) {
			resolver = resolverStack.peekFirst();			
			resolver.startElement(uri, localName, qName, atts);
		} else {
			// This chains output, so each inner resolver writes into its enclosing resolver and
			// the stack entries must be AbstractResolver.
			resolver.setPublisher(resolverStack.isEmpty() ? this : (AbstractResolver) resolverStack.peekFirst());
			resolverStack.push(resolver);
			resolver.startElement(uri, localName, qName, atts);
			try {
				resolver.resolve();
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}
	
	private Attributes resolveAttributes(Attributes atts) {
		AttributesImpl resolved = new AttributesImpl(atts);
		for(int i = 0; i < resolved.getLength(); i++) {
			String v = getParameterValue(resolved.getValue(i));
			resolved.setValue(i, v);
		}
		
		return resolved;
	}
	
	private String getParameterValue(String expression) {
		// check for $param
		StringBuilder value = new StringBuilder();
		Matcher matcher = V_PATTERN.matcher(expression);
		while(matcher.find()) {
			String matchedParameter = matcher.group(0);
			// The leading "$" is dropped for the lookup, and unknown names become empty, so
			// "id-$x" with no x gives "id-".
			String replaceWith = handler.getParameterStore().getValue(matchedParameter.substring(1));
			replaceWith = replaceWith == null ? "" : replaceWith;
			// each match is replaced where it stands, so "$a" leaves "$ab" alone
			matcher.appendReplacement(value, Matcher.quoteReplacement(replaceWith));
		}
		// With no match, the expression comes back unchanged.
		matcher.appendTail(value);
		
		return value.toString();
	}

	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {

	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {

	}

	@Override
	public void warning(SAXParseException exception) throws SAXException {

	}

	@Override
	public void publish(char[] ch, int start, int length) {
		publisher.publish(ch, start, length);
	}

	@Override
	public void publish(String data) {
		publisher.publish(data);
	}

	@Override
	public final void complete() {

	}

	@Override
	public void startDTD(String name, String publicId, String systemId)
			throws SAXException {

	}

	@Override
	public void endDTD() throws SAXException {

	}

	@Override
	public void startEntity(String name) throws SAXException {
		currentEntity = name;
	}

	@Override
	public void endEntity(String name) throws SAXException {
		// an entity that gave no characters must not replace later text
		currentEntity = null;
	}

	@Override
	public void startCDATA() throws SAXException {

	}

	@Override
	public void endCDATA() throws SAXException {

	}

	@Override
	public void comment(char[] ch, int start, int length) throws SAXException {

	}

}
