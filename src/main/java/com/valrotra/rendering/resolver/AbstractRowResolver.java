/*
 * Fixes the layout orientation to ROW for extraction-listener resolvers and leaves cell handling
 * to subclasses.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

public abstract class AbstractRowResolver extends AbstractExtractionListener {
	public AbstractRowResolver(Handler handler, Tag tag) {
		super(handler, tag);
	}

	@Override
	protected LAYOUT_ORIENTATION getLayoutOrientation(){
		return LAYOUT_ORIENTATION.ROW;
	}
	

}
