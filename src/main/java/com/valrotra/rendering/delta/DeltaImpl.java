/*
 * Read-only holder of one cell change: the cell's aspect container, its old and new value, and old
 * and new footnote texts; the getters return the stored fields.
 */
package com.valrotra.rendering.delta;

import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.Collections;
import java.util.List;

public class DeltaImpl implements Delta {

	public final AspectContainer ac;
	public final String oldValue;
	public final String newValue;
	private final List<String> oldFootnoteValue;
	private final List<String> newFootNoteValue;

	public DeltaImpl(AspectContainer ac, String oldValue, String newValue) {
		super();
		this.ac = ac;
		this.oldValue = oldValue;
		this.newValue = newValue;
		// Without footnotes both lists are the shared immutable empty list, so callers must not
		// add to them.
		oldFootnoteValue =  Collections.EMPTY_LIST;
		newFootNoteValue =  Collections.EMPTY_LIST;
	}

	public DeltaImpl(AspectContainer ac, String oldValue, String newValue, List<String> oldFootnoteValue, List<String> newFootNoteValue) {
		super();
		this.ac = ac;
		this.oldValue = oldValue;
		this.newValue = newValue;
		// The given lists are kept as they are, not copied, and may be null.
		this.oldFootnoteValue = oldFootnoteValue;
		this.newFootNoteValue = newFootNoteValue;
	}

	@Override
	public AspectContainer getAspectContainer() {
		return ac;
	}

	@Override
	public String getOldValue() {
		return oldValue;
	}

	@Override
	public String getNewValue() {
		return newValue;
	}


	@Override
	public List<String> getOldFootnoteValue() {
		// A null list from the five-argument constructor reads as empty.
		return oldFootnoteValue == null ? Collections.EMPTY_LIST : oldFootnoteValue;
	
	}

	@Override
	public List<String> getNewFootNoteValue() {
		return newFootNoteValue == null ? Collections.EMPTY_LIST : newFootNoteValue;
	}
}
