/*
 * Publishes a localized label. resolve looks the label up in the handler's label container by the
 * tag's language and label-key attributes and stores it. endElement publishes the stored text, so
 * resolve has to run first.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import org.xml.sax.Attributes;

public class LabelResolver extends AbstractResolver{

	private String value;

    public LabelResolver(Handler handler, Tag tag) {
        super(handler, tag);
    }
    @Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws Exception {
        publish(value);
	}

    @Override
    public void resolve() throws Exception {
        String labelKey = tag
                .getAttribute(Attribute.LABEL_KEY.toString());
        String langValue = tag.getAttribute(Attribute.LANG.toString());
        value = handler.getLabelContainer().getLabel(langValue, labelKey);
        // Falls back to the key itself, then to an empty string; for example, an unknown key
        // "total" publishes "total".
        if (value == null)
            value = labelKey != null ? labelKey : "";
    }

	@Override
	public void characters(char[] ch, int start, int length) {
		
	}

	@Override
	protected LAYOUT_ORIENTATION getLayoutOrientation() {
		return null;
	}

}
