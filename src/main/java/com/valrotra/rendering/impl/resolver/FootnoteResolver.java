/*
 * Emits the collected footnotes as HTML when its tag closes. Start-tag and text events do nothing.
 * At the end tag it takes footnotes from the handler's footnote container one at a time and
 * publishes each as a block holding its bracketed superscript marker and its text in a blockquote.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.Footnote;
import com.valrotra.rendering.FootnoteContainer;
import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import org.xml.sax.Attributes;

public class FootnoteResolver extends AbstractResolver
{

    public FootnoteResolver(Handler handler, Tag tag)
    {
        super(handler, tag);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts)
    {
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        FootnoteContainer fc = handler.getFootnoteContainer();
        Footnote footnote;
        // The loop ends only when get() returns null, so an empty container publishes nothing.
        while ((footnote = fc.get()) != null)
        {
            publish("<div class='foot-wrap'><div title = 'footNoteId'>[" + footnote.getSuperScript() + "]</div><div title = 'footNoteValue'><blockquote>" + footnote.getFootnote() + "</blockquote></div></div>");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
    }

    @Override
    protected LAYOUT_ORIENTATION getLayoutOrientation()
    {
        return null;
    }
}
