/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.exception;

public class ExtractionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExtractionException(String message, Throwable cause) {
		super(message, cause);
	}
}
