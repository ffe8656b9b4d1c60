/*
 * Turns an aspect name and its value into a normalized string.
 */
package com.valrotra.rendering.resolver;

public interface Normalizer {
	public String normalizeAspect(String aspect, String value);
}
