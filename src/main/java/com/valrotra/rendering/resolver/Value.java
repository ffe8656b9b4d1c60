/*
 * The rendered result of a resolved cell: its string values, footnotes and superscripts, read by
 * column index or as a single value.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.Footnote;

public interface Value  {
	String [] values();
	Footnote [] footnotes();
	String [] superScripts();
	String getValue(int colIndex);	
	String getValue();
	
	/**
	 * Shared placeholder for when nothing has been resolved. Its arrays are zero-length and every
	 * getValue call returns an empty string.
	 */
	public static final EmptyValue EMPTY = new EmptyValue();
	
	public static final class EmptyValue implements Value {
		private final String [] v = new String[0];
		private final Footnote [] f = new Footnote[0];
		private final String [] ss = new String[0];
		private final String empty = ""; 
		
		public String[] values() { return v; }
		public Footnote[] footnotes() { return f; }
		public String[] superScripts() { return ss; }
		/**
		 * The column index is ignored, so any index, even a negative one, returns the same result
		 * without a bounds check.
		 */
		public String getValue(int colIndex) {return getValue();}	
		public String getValue() {return empty;};
	}
}
