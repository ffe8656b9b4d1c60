package com.valrotra.rendering;

/**
 * 
 *<code>DataTypeProcessor</code> formats and process the value according to data
 *<code>type</code>.
 */
public interface DataTypeProcessor {

	/**
	 * Takes the data type name first and the raw value second; implementations return the
	 * formatted text.
	 */
	String process(String datatype, String rawvalue);
}
