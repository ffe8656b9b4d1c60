/*
 * Stores string parameter values by id, for both reading and writing.
 */
package com.valrotra.rendering.resolver;

public interface ParameterStore {
	String getValue(String id);
	void   setValue(String id, String value);
}
