/*
 * Shared strings: tag delimiters, the encoding name, braced-group delimiters and one regular
 * expression over comma-separated entries.
 */
package com.valrotra.rendering;

public interface Constants {

	public static final String OPENING_TAG_START = "<";
	public static final String TAG_END = ">";
	public static final String CLOSING_TAG_START = "</";
	public static final String ENCODING_TYPE = "UTF-8";
	public static final String VALUE_MAP_GROUPID_START ="{";
	public static final String  VALUE_MAP_GROUPID_END ="}";  
	/**
	 * Matches entry 1, bare or followed by {...}, first or after a comma, up to a comma or the
	 * end: in 2,1{a} it finds ,1{a}.
	 */
	public static final String COL_VAL_MAP_PATTERN = "(^\\s*"+ 1+"(?=(\\s*(\\,|$))))"
			+ "|(^\\s*"+ 1+"\\s*\\{.*\\}(?=(\\s*(\\,|$))))"
			+ "|(\\,\\s*"+ 1+"(?=(\\s*(\\,|$))))"
			+ "|\\,\\s*"+ 1+"\\s*\\{.*\\}(?=(\\s*(\\,|$)))";

}
