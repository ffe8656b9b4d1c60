/*
 * Computes a parameter from an expression. At element start the expression attribute is parsed,
 * and its listener is evaluated with the handler and the expression's arguments. At element end a
 * non-null result is written to the parameter store under the name attribute, where later
 * resolvers can read it.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.Expression;
import com.valrotra.rendering.ExpressionListener;
import com.valrotra.rendering.impl.ExpressionImpl;
import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.resolver.ParameterStore;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import org.xml.sax.Attributes;

public class ParameterExpResolver extends AbstractResolver {
    private String value;

    public ParameterExpResolver(Handler handler, Tag tag) {
        super(handler, tag);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes atts) {
        String expression = tag
                .getAttribute(Attribute.EXPRESSION_LISTENER.toString());
        if (expression != null && expression.length() >= 0) {
            final Expression e =  new ExpressionImpl(expression);
            ExpressionListener elObj = e.getExpressionListener();
            // The first argument is passed as null; the result is held in value until endElement.
            value = elObj.evaluate(null, handler, e.getArguments());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // A null result leaves any earlier value stored under that name untouched.
        if (value != null) {
            ParameterStore ps = handler.getParameterStore();
            String paramName = tag.getAttribute(Attribute.NAME.toString());
            ps.setValue(paramName, value);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    protected LAYOUT_ORIENTATION getLayoutOrientation() {
        return null;
    }

}
