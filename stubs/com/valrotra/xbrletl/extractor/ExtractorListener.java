/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.extractor;

import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.meta.AspectContainer;

/**
 * Events of an extraction, in this order: start, tableStart, then per slice (row) sliceStart,
 * cell for each cell and sliceEnd, then tableEnd and end.
 */
public interface ExtractorListener {

	void start() throws ExtractionException;

	void end() throws ExtractionException;

	void tableStart() throws ExtractionException;

	void tableEnd() throws ExtractionException;

	void sliceStart() throws ExtractionException;

	void sliceEnd() throws ExtractionException;

	void cell(AspectContainer aspects, Object value) throws ExtractionException;
}
