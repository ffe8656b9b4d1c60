package com.valrotra.rendering.delta;

import com.valrotra.xbrletl.extractor.Extractor;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import java.net.URI;

public class JSONDeltaExtractorFactory {

	
	/**
	 * Single shared instance created eagerly when the class loads.
	 */
	private static final JSONDeltaExtractorFactory df = new JSONDeltaExtractorFactory();

	/**
	 * Instances are obtained through the static factory method
	 */
	private JSONDeltaExtractorFactory() {
	}
	
	public static JSONDeltaExtractorFactory getInstance(){
		return df;
	}
	/**
	 * get new instance of extractor, or null if the orientation is not DELTA
	 */
	public Extractor getExtractor(LAYOUT_ORIENTATION lo, URI file){
		// Callers must check for null: only the DELTA orientation gives an extractor, and each
		// call builds a new one.
		JSONDeltaExtractor extractor = null; 		
		if(lo==LAYOUT_ORIENTATION.DELTA){
			extractor = new JSONDeltaExtractor(file);
		}
		return extractor;
	}
	
	
}
