/*
 * Checks each AspectMatcher mode by matching a fact's aspects against a template's. Both are built
 * from JSON aspect lists by AspectContainerRenderer, with an optional exclusion list. FACT holds a
 * concept, a period, a unit and the member North on c:Axis; the templates reorder, drop or change
 * these.
 */
package com.valrotra.rendering.impl.matcher;

import static com.valrotra.rendering.impl.matcher.MatcherEnum.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrotra.rendering.impl.AspectContainerRenderer;

import org.junit.Test;

public class AspectMatcherTest {

	private static final String CONCEPT = "{\"concept\":\"c:Revenue\"}";
	private static final String PERIOD = "{\"period\":\"2020\"}";
	private static final String USD = "{\"unit\":\"u:USD\"}";
	private static final String NORTH = "{\"dimension\":[{\"dim\":\"c:Axis\",\"mem\":\"c:North\"}]}";
	/**
	 * Names the axis without a member, unlike NORTH.
	 */
	private static final String AXIS = "{\"dimension\":[{\"dim\":\"c:Axis\"}]}";
	private static final String FACT = list(CONCEPT, PERIOD, USD, NORTH);

	private static String list(String... aspects) {
		return "[" + String.join(",", aspects) + "]";
	}

	/** The fact's aspects against the template's, with the exclusion when one is given. */
	private static boolean match(MatcherEnum kind, String fact, String template, String exclude) {
		return new AspectMatcher().match(new AspectContainerRenderer(fact), new AspectContainerRenderer(template),
				exclude == null ? null : new AspectContainerRenderer(exclude), kind);
	}

	@Test
	public void all() {
		// ALL ignores order but fails as soon as the template lacks the dimension.
		assertTrue(match(ALL, FACT, list(NORTH, USD, PERIOD, CONCEPT), null));
		assertFalse(match(ALL, FACT, list(CONCEPT, PERIOD, USD), null));
	}

	@Test
	public void allExcludeUnit() {
		assertTrue(match(ALL_EXCLUDE_UNIT, FACT, FACT, null));
		// A fact without a unit still matches the full template. A fact with a unit fails against
		// a template without one, and fails against a different unit.
		assertTrue(match(ALL_EXCLUDE_UNIT, list(CONCEPT, PERIOD, NORTH), FACT, null));
		assertFalse(match(ALL_EXCLUDE_UNIT, FACT, list(CONCEPT, PERIOD, NORTH), null));
		assertFalse(match(ALL_EXCLUDE_UNIT, FACT, list(CONCEPT, PERIOD, "{\"unit\":\"u:EUR\"}", NORTH), null));
	}

	@Test
	public void atleast() {
		assertTrue(match(ATLEAST, FACT, list(CONCEPT, NORTH), null));
		// A template axis with no member does not match the fact's North member in ATLEAST. An
		// exclusion list that the fact matches turns a match into false.
		assertFalse(match(ATLEAST, FACT, list(CONCEPT, AXIS), null));
		assertFalse(match(ATLEAST, FACT, list(CONCEPT), list(AXIS)));
	}

	@Test
	public void atleastExcludeSubvalue() {
		// Here the bare axis is accepted, but an axis the fact lacks is not. The PERIOD exclusion
		// still rejects the fact.
		assertTrue(match(ATLEAST_EXCLUDE_SUBVALUE, FACT, list(CONCEPT, AXIS), null));
		assertFalse(match(ATLEAST_EXCLUDE_SUBVALUE, FACT, list("{\"dimension\":[{\"dim\":\"c:Other\"}]}"), null));
		assertFalse(match(ATLEAST_EXCLUDE_SUBVALUE, FACT, list(CONCEPT), list(PERIOD)));
	}

	@Test
	public void atleastMandateConcept() {
		assertTrue(match(ATLEAST_MANDATE_CONCEPT, FACT, list(CONCEPT, PERIOD), null));
		// Without the concept in the template, the match fails even though the period agrees.
		assertFalse(match(ATLEAST_MANDATE_CONCEPT, FACT, list(PERIOD), null));
		assertFalse(match(ATLEAST_MANDATE_CONCEPT, FACT, list(CONCEPT), list(PERIOD)));
	}

	@Test
	public void atleastMandateConceptExactDimension() {
		assertTrue(match(ATLEAST_MANDATE_CONCEPT_EXACT_DIMENSION, FACT, list(CONCEPT, NORTH), null));
		// The dimension has to be present in the template as well as the concept. A USD exclusion
		// rejects the fact even when both are present.
		assertFalse(match(ATLEAST_MANDATE_CONCEPT_EXACT_DIMENSION, FACT, list(CONCEPT), null));
		assertFalse(match(ATLEAST_MANDATE_CONCEPT_EXACT_DIMENSION, FACT, list(PERIOD, NORTH), null));
		assertFalse(match(ATLEAST_MANDATE_CONCEPT_EXACT_DIMENSION, FACT, list(CONCEPT, NORTH), list(USD)));
	}
}
