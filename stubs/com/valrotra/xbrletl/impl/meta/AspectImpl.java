/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.impl.meta;

import com.valrotra.xbrletl.meta.Aspect;

import java.util.Objects;

/**
 * Equal to another aspect when name, value and sub-value all are.
 */
public class AspectImpl implements Aspect {

	private final String name;
	private final String value;
	private final String subValue;

	public AspectImpl(String name, String value, String subValue) {
		this.name = name;
		this.value = value;
		this.subValue = subValue;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getSubValue() {
		return subValue;
	}

	@Override
	public boolean compare1(Aspect a) {
		return a != null && Objects.equals(name, a.getName());
	}

	@Override
	public boolean compare2(Aspect a) {
		return compare1(a) && Objects.equals(value, a.getValue());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Aspect && compare2((Aspect) o) && Objects.equals(subValue, ((Aspect) o).getSubValue());
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value, subValue);
	}
}
