/*
 * On its end tag, turns the tag's resolved value into published markup, ignoring any child
 * elements and text. PURE set to "TRUE" publishes the trimmed raw value. Otherwise a non-empty
 * value is wrapped in a data element, optionally with a hover tooltip or a trailing break, and an
 * empty value publishes "<data/>".
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.resolver.AbstractValueResolver;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.sax.Tag;

import org.xml.sax.Attributes;

public class ValueResolver extends AbstractValueResolver {

	public ValueResolver(Handler handler, Tag tag) {
		super(handler, tag);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws Exception {

		String id="";
		String d = getValue().getValue();
		String pure=tag.getAttribute(Attribute.PURE.toString());
		String tooltip=tag.getAttribute(Attribute.TOOLTIP.toString());
		String appender=tag.getAttribute(Attribute.APPENDER.toString());
		if("TRUE".equalsIgnoreCase(pure)) {
			publish(d.trim());
		} else {
			if(d!=null && d.length()>0) {
				if(tooltip!=null) {
					// The nanoTime-based id scopes the generated style rules to this one element.
					id="T"+System.nanoTime();
					String style = "<style>#"+id+" .tooltiptext {visibility: hidden; width: 120px;background-color: white;color: #000;text-align: center;border-radius: 6px;padding: 5px 0;position: absolute;z-index: 1;}#"+id+":hover .tooltiptext { visibility: visible;}</style>";
					// An empty TOOLTIP attribute makes the tooltip repeat the value itself.
					d=style+"<data id='"+id+"' style ='position:relative;display:inline-block;'>"+d+
							"<span class='tooltiptext'>"+(tooltip.length()==0?d:tooltip)+"</span></data>";
				} else if(appender!=null && "TRUE".equalsIgnoreCase(appender)) {
					d="<data>"+d+"</data><br/>";
				} else {
					d="<data>"+d+"</data>";
				}
				publish(d);
			}
			else
				publish("<data/>");			
		}				

	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

}
