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
	 * The text after it, less a closing ")", is split on commas, so "p.C(a,b)" gives the arguments
	 * "a" and "b", and "p.C()" none. Reflection failures are rethrown as
	 * UnsupportedOperationException.
	 */
	public ExpressionImpl(String expression) {
		try {
			String[] val = expression.split("\\(");
			if (val.length < 1) 
				throw new IllegalArgumentException("Invalid expression :" + expression);
			Class<ExpressionListener> el = (Class<ExpressionListener>)Class.forName(val[0]);
			this.el = el.newInstance();
			if(val.length>1) {
				String a = val[1].endsWith(")") ? val[1].substring(0, val[1].length() - 1) : val[1];
				this.args = a.isEmpty() ? new String[0] : a.split(",");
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
