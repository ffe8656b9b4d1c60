package com.valrotra.rendering.impl;

import com.valrotra.rendering.AbstractExpressionListener;
import com.valrotra.rendering.resolver.Handler;

/** A caller's listener: names a parameter for param-exp, or joins its arguments; marks a value for el. */
public class TestListener extends AbstractExpressionListener {

	@Override
	public String evaluate(String value, Handler h, String... args) {
		return value == null ? (args.length == 0 ? "from-listener" : String.join("|", args)) : value + " USD";
	}
}
