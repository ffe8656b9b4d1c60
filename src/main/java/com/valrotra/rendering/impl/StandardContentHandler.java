/*
 * Passes the handler and publisher to AbstractContentHandler, which does all the SAX handling.
 * RenderManager creates one of these per render.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.resolver.Publisher;
import com.valrotra.rendering.sax.AbstractContentHandler;

public class StandardContentHandler extends AbstractContentHandler{

	public StandardContentHandler(Handler handler,Publisher publisher) {
		super(handler,publisher);
	}
}
