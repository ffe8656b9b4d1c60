/*
 * Names the matching strategies that MatcherFactory can build.
 */
package com.valrotra.rendering.impl.matcher;

public enum MatcherEnum {
	ATLEAST, 
	ALL, 
	ALL_EXCLUDE_UNIT,
	ATLEAST_EXCLUDE_SUBVALUE,
	ATLEAST_MANDATE_CONCEPT,
	ATLEAST_MANDATE_CONCEPT_EXACT_DIMENSION
	}
