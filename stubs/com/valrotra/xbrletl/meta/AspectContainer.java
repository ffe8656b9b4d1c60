/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.meta;

import java.util.Collection;
import java.util.List;

/**
 * The aspects of a fact or of a template element.
 */
public interface AspectContainer extends Cloneable {

	void addFieldAspectValue(Aspect aspect);

	/** The container's own collection: changing it changes the container. */
	Collection<Aspect> getAspects();

	/** The aspects in the order they were added. */
	List<Aspect> getOrderedAspects();

	/** The first aspect of that name, or null. */
	Aspect getAspectValue(String name);

	/** A copy with a collection of its own. */
	AspectContainer clone();
}
