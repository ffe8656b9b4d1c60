/*
 * Builds a new formatter for each request, always from one shared factory instance.
 */
package com.valrotra.rendering.format;

import com.valrotra.rendering.impl.format.DateFormatter;
import com.valrotra.rendering.impl.format.NumberFormatter;

public class FormatFactory {
	
	private final static FormatFactory instance = new FormatFactory();
	private FormatFactory() {
	  
	}
	
	public static FormatFactory getInstance() {
	  return instance;
	}
	
	/**
	 * The keys "date" and "number" select a formatter. Any other key, including null, returns
	 * null.
	 */
	public Formatter getFormatter(String type) {
		Formatter f = null;
		if(Formatter.FORMAT.DATE.toString().equals(type)) {
			f = new DateFormatter();
		}else if(Formatter.FORMAT.NUMBER.toString().equals(type)) {
			f = new NumberFormatter();
		} 
		return f;
	}
}
