/*
 * Decides whether a cell's aspects fit a given column and row.
 */
package com.valrotra.rendering;

import com.valrotra.xbrletl.meta.AspectContainer;

public interface Matcher{
	
	public boolean match(AspectContainer colAspects, AspectContainer rowAspects, AspectContainer cellAspects);
	
}
