/*
 * During resolve, loads a Java properties file named by the tag's layout attribute, with the path
 * resolved through the handler. It then copies every key and value into the handler's cache.
 * It publishes nothing; element start and text are ignored.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PropertyResolver extends AbstractResolver {

    public PropertyResolver(Handler handler, Tag tag) {
        super(handler, tag);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes atts) {

    }

    @Override
    public void endElement(String uri, String localName, String qName) {
    }
    
    @Override
    public void resolve() throws Exception {
        Path layoutPath = Paths.get(tag
                .getAttribute(Attribute.LAYOUT.toString()));
        File layoutFile = handler.resolve(layoutPath).toFile();
        Properties p = new Properties();
        // try-with-resources closes the stream even when loading fails; read and parse errors
        // propagate out of resolve.
        try (FileInputStream in = new FileInputStream(layoutFile.getAbsolutePath())) {
            p.load(in);
        }
        // Properties.load keeps the last occurrence of a repeated key, so only that value is
        // cached.
        for (Object k : p.keySet()) {
            handler.getCache().cacheIt(k.toString(), p.getProperty(k.toString()));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {

    }

    @Override
    protected LAYOUT_ORIENTATION getLayoutOrientation() {
        throw new UnsupportedOperationException();
    }

}
