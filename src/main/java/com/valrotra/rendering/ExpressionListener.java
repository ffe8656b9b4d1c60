package com.valrotra.rendering;

import com.valrotra.rendering.resolver.Handler;

/**
 * Listener would be called at parsing from layout to render output.
 * @see Renderer 
 */
public interface ExpressionListener {

	/**
	 * will return text string
	 */
	public String evaluate(String value, Handler handler, String... param) ;
	
	/**
	 * will return text string
	 */
	public String evaluate(int colNum, String value, Handler handler, String... param) ;

	
}
