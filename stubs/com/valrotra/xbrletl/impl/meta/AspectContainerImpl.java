/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.impl.meta;

import com.valrotra.xbrletl.meta.Aspect;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps the aspects in insertion order; two containers are equal when they hold the same aspects.
 */
public class AspectContainerImpl implements AspectContainer {

	private List<Aspect> aspects = new ArrayList<>();

	@Override
	public void addFieldAspectValue(Aspect aspect) {
		aspects.add(aspect);
	}

	@Override
	public Collection<Aspect> getAspects() {
		return aspects;
	}

	@Override
	public List<Aspect> getOrderedAspects() {
		return aspects;
	}

	@Override
	public Aspect getAspectValue(String name) {
		for (Aspect aspect : aspects) {
			if (aspect.getName().equals(name)) {
				return aspect;
			}
		}
		return null;
	}

	@Override
	public AspectContainer clone() {
		try {
			AspectContainerImpl copy = (AspectContainerImpl) super.clone();
			copy.aspects = new ArrayList<>(aspects);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AspectContainer
				&& new HashSet<>(aspects).equals(new HashSet<>(((AspectContainer) o).getAspects()));
	}

	@Override
	public int hashCode() {
		return new HashSet<>(aspects).hashCode();
	}
}
