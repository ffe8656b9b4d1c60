/*
 * Lazily created singleton that maps a SAX start-element event to a resolver. It compares the
 * element's namespace URI and local name with each Element constant's QName in a fixed order. On
 * the first match it builds that resolver around a TagImpl of the event's arguments and the given
 * handler. An element that matches none of the tested constants yields null, so callers must
 * handle that result.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.Element;
import com.valrotra.rendering.impl.resolver.ContentBlockResolver;
import com.valrotra.rendering.impl.resolver.FootnoteResolver;
import com.valrotra.rendering.impl.resolver.LabelResolver;
import com.valrotra.rendering.impl.resolver.ParamValueResolver;
import com.valrotra.rendering.impl.resolver.ParameterExpResolver;
import com.valrotra.rendering.impl.resolver.ParameterResolver;
import com.valrotra.rendering.impl.resolver.PropertyResolver;
import com.valrotra.rendering.impl.resolver.RowExpansionResolver;
import com.valrotra.rendering.impl.resolver.TableBlockResolver;
import com.valrotra.rendering.impl.resolver.ValueResolver;
import com.valrotra.rendering.impl.sax.TagImpl;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class ResolverFactory {
	/**
	 * Null until the first getFactory call creates the instance, which is then returned on every
	 * later call.
	 */
	private static ResolverFactory rf = null;
	
	private ResolverFactory(){
		
	}
	
	public static ResolverFactory getFactory(){
		if(rf == null){
			rf = new ResolverFactory();
		}
		
		return rf;
	}
	
	public Resolver getResolver(String uri, String localName, String qName, Attributes atts, Handler h) {
		Resolver resolver = null;
		
		// QName equality compares only the namespace URI and the local part, so the prefix in
		// qName does not affect which branch is chosen. For example, "a:value" and "b:value" in
		// the same namespace both reach the VALUE branch. If two constants shared a QName, the
		// earlier branch would win.
		if(Element.LABEL.getQName().equals(new QName(uri, localName))){
			resolver = new LabelResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.VALUE.getQName().equals(new QName(uri, localName))){
			resolver = new ValueResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.ROW_EXPANSION.getQName().equals(new QName(uri, localName))){
			resolver = new RowExpansionResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.TABLE_BLOCK.getQName().equals(new QName(uri, localName))){
			resolver = new TableBlockResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.CONTENT_BLOCK.getQName().equals(new QName(uri, localName))){
			resolver = new ContentBlockResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.PARAMETER.getQName().equals(new QName(uri, localName))){
			resolver = new ParameterResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.PARAMETER_EXPRESSION.getQName().equals(new QName(uri, localName))){
			resolver = new ParameterExpResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.FOOTNOTE.getQName().equals(new QName(uri, localName))){
			resolver = new FootnoteResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.PARAM_VALUE.getQName().equals(new QName(uri, localName))){
			resolver = new ParamValueResolver(h, new TagImpl(uri, localName, qName, atts));
		} else if(Element.PROPERTY.getQName().equals(new QName(uri, localName))){
			resolver = new PropertyResolver(h, new TagImpl(uri, localName, qName, atts));
		}
		// Still null if no branch matched, such as for an element in another namespace or one
		// without a resolver.
		return resolver;
	}
}
