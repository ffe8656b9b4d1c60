/*
 * Holds the deltas for a table: all of them, the one for a cell's aspects, and those to remove for
 * a cell. DeltaContainerEmpty answers every query with nothing.
 */
package com.valrotra.rendering;

import com.valrotra.rendering.delta.Delta;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public interface DeltaContainer {
	
	Collection<Delta> getDeltas();
	
	Delta getDelta(AspectContainer cellAspects);
	
	List<Delta> getRemoveDelta(AspectContainer cellAspects);
	
	boolean isEmpty();
	
	static class DeltaContainerEmpty implements DeltaContainer{
		
		public static final DeltaContainer EMPTY_DC = new DeltaContainerEmpty();

		@Override
		public Collection<Delta> getDeltas() {
			return Collections.EMPTY_LIST;
		}

		@Override
		public Delta getDelta(AspectContainer ac) {
			// There is no delta for any cell, so callers must handle null here.
			return null;
		}
		
		@Override
		public List<Delta> getRemoveDelta(AspectContainer cellAspects)
		{
			return Collections.EMPTY_LIST;
		}
		
		@Override
		public boolean isEmpty() {
			return true;
		}
		
	}
}
