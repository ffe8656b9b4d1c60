/*
 * Immutable pair of a superscript marker and its footnote text.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.Footnote;

public class StandardFootnote implements Footnote {
	private final String superScript;
	private final String footnote;

	/**
	 * The superscript comes first in the argument order, then the text.
	 */
	public StandardFootnote(String superScript, String footnote) {
		this.footnote = footnote;
		this.superScript = superScript;
	}

	@Override
	public String getSuperScript() {
		return superScript;
	}

	@Override
	public String getFootnote() {
		return footnote;
	}

}
