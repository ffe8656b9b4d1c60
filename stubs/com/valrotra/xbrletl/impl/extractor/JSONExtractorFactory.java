/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.impl.extractor;

import com.valrotra.xbrletl.extractor.Extractor;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import java.net.URI;

public class JSONExtractorFactory {

	private static final JSONExtractorFactory instance = new JSONExtractorFactory();

	private JSONExtractorFactory() {
	}

	public static JSONExtractorFactory getInstance() {
		return instance;
	}

	/**
	 * A new reader of the JSON fact file for the ROW orientation, null for any other.
	 */
	public Extractor getExtractor(LAYOUT_ORIENTATION lo, URI file) {
		return lo == LAYOUT_ORIENTATION.ROW ? new JSONExtractor(file) : null;
	}
}
