/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.extractor;

import com.valrotra.xbrletl.exception.ExtractionException;

/**
 * Reads a layout file and reports what it holds to its listener.
 */
public interface Extractor {

	void setListener(ExtractorListener listener);

	void extract() throws ExtractionException;
}
