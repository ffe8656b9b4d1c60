/*
 * Publishes the value of a named parameter from the handler's parameter store. resolve fetches it,
 * optionally formats it, and then wraps it according to the pure attribute. endElement publishes
 * the result.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.format.FormatFactory;
import com.valrotra.rendering.format.Formatter;
import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import org.xml.sax.Attributes;

public class ParamValueResolver extends AbstractResolver{

    private String value = null;
    public ParamValueResolver(final Handler handler, final Tag tag) {
        super(handler, tag);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        publish(value);
    }
    
    @Override
    public void resolve() throws Exception {
        String paramName = tag.getAttribute(Attribute.NAME.toString());
        String paramValue = handler.getParameterStore().getValue(paramName);
        value = paramValue == null ? "" : paramValue;
        
        String format = tag.getAttribute(Attribute.FORMAT.toString());
        // The value is formatted when a format attribute is present and the factory returns a
        // formatter for the format-type attribute.
        if (format != null) {
            Formatter formatter = FormatFactory.getInstance()
                    .getFormatter(tag.getAttribute(Attribute.FORMAT_TYPE.toString()));
            if (formatter != null)
                value = formatter.format(format, value);
        }
        
        String pure = tag.getAttribute(Attribute.PURE.toString());
        // Matched case-insensitively, so "TRUE" also selects plain output; a missing parameter
        // then gives "".
        if(Boolean.TRUE.toString().equalsIgnoreCase(pure)){
            value = paramValue == null? "" : value.trim();
        }else{
            // Otherwise the output is marked up. A missing parameter appends an empty data
            // element, and a present one is wrapped, so "1,000" becomes "<data>1,000</data>".
            if(paramValue == null){
                value = value + "<data/>";
            }else{
                value = "<data>" + value + "</data>";
            }
            
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        
    }

    @Override
    protected LAYOUT_ORIENTATION getLayoutOrientation() {
        // No orientation is defined here; any call throws.
        throw new UnsupportedOperationException();
    }

}
