/*
 * Keeps the extracted cell whose aspects match the tag's aspect and exclusion filters, reading the
 * layout in row orientation. Until a cell matches, getValue returns Value.EMPTY.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.impl.matcher.AspectMatcher;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.meta.AspectContainer;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

public abstract class AbstractValueResolver extends AbstractExtractionListener {
	private Value value;
	private AspectMatcher am;
	
	public AbstractValueResolver(Handler handler, Tag tag) {
		super(handler, tag);
		this.value = Value.EMPTY;
		am = new AspectMatcher();
	}
	
	@Override 
	protected final LAYOUT_ORIENTATION getLayoutOrientation(){
		return LAYOUT_ORIENTATION.ROW;
	}
	
	protected Value getValue(){
		return value;
	}

	@Override
	public final void cellValue(AspectContainer aspects, Value value) throws ExtractionException {
		// Each matching cell replaces the one before, so with several matches the last one in
		// extraction order wins. The exclusion container is rebuilt for each cell.
		if(am.match(aspects, getAspectContainer(), getExcludedAspectContainer(), getMatcher())){
			this.value = value;
		}
	}

}
