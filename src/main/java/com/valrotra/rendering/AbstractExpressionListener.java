package com.valrotra.rendering;

import com.valrotra.rendering.resolver.Handler;

/**
 * Abstract implementation of {@linkplain ExpressionListener}
 * This implementation allows API to extend this implementation with default behaviour
 */
public abstract class AbstractExpressionListener implements ExpressionListener {

	/**
	 * returns null by default
	 */
	@Override
	public String evaluate(int colNum, String value, Handler h, String... args) {
		// Subclasses override only the overload they need; a null result is what callers get from
		// the other one.
		return null;
	}

	/**
	 * returns null by default
	 */
	@Override
	public String evaluate(String value, Handler h, String... args) {
		return null;
	}

}
