package com.valrotra.rendering;

/**
 *<code>footnote</code> references providing footnote superscript and footnote detail.
 */

public interface Footnote {
	/**
	 * Gets superscript of {@code footnote} 
	 */
	public String getSuperScript();
	
	/**
	 * Gets footnote detail.
	 */	
	public String getFootnote();
}
