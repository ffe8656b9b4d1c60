/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl;

/**
 * The constraints of one axis of a table; this project only passes it on.
 */
public interface AxisConstraintContainer {
}
