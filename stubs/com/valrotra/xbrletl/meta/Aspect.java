/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.meta;

/**
 * One aspect of a fact: a name (concept, unit, period, entity, dimension), a value and, for a
 * dimension, the member as sub-value.
 */
public interface Aspect {

	String getName();

	String getValue();

	String getSubValue();

	/** Same name: the same kind of aspect. */
	boolean compare1(Aspect a);

	/** Same name and same value; the sub-value is not compared. */
	boolean compare2(Aspect a);
}
