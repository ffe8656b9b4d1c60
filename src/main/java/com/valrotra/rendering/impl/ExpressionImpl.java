/*
 * Turns an expression string into a listener instance named by its class, plus its argument
 * strings.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.Expression;
import com.valrotra.rendering.ExpressionListener;

public class ExpressionImpl implements Expression{

	private ExpressionListener el;
	private String[] args = new String[0];
	/**
	 * The text before the first "(" must name a class with an accessible no-argument constructor.
	 * The text after it is split on commas as it stands, so "p.C(a,b)" gives the arguments "a" and
	 * "b)". Reflection failures are rethrown as UnsupportedOperationException.
	 */
	public ExpressionImpl(String expression) {
		try {
			String[] val = expression.split("\\(");
			if (val.length < 1) 
				throw new IllegalArgumentException("Invalid expression :" + expression);
			Class<ExpressionListener> el = (Class<ExpressionListener>)Class.forName(val[0]);
			this.el = el.newInstance();
			if(val.length>1) {
				this.args = val[1].split(",");
			}
		}catch(ClassNotFoundException|InstantiationException|IllegalAccessException e) {
			throw new UnsupportedOperationException(e);
		}
		
	}
	@Override
	public ExpressionListener getExpressionListener() {
		return el;
	}

	@Override
	public String[] getArguments() {
		return args;
	}

}
