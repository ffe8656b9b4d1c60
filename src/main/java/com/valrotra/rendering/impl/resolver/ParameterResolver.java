/*
 * When the element ends, stores the first value gathered by ValueResolver in the handler's
 * parameter store under the tag's name attribute. If no values were gathered, nothing is stored.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.resolver.ParameterStore;
import com.valrotra.rendering.sax.Tag;

import org.xml.sax.Attributes;

public class ParameterResolver extends ValueResolver{

    public ParameterResolver(final Handler handler, final Tag tag) {
        super(handler, tag);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Values after the first are ignored.
        if (getValue().values().length > 0) {
            ParameterStore ps = handler.getParameterStore();
            String paramName =tag.getAttribute(Attribute.NAME.toString());
            ps.setValue(paramName, getValue().values()[0]);
        }
    }
}
