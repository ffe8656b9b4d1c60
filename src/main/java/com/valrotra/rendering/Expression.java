/*
 * Pairs an expression listener with the string arguments passed to it.
 */
package com.valrotra.rendering;

public interface Expression {
	
	ExpressionListener getExpressionListener();
	
	String[] getArguments();

}
