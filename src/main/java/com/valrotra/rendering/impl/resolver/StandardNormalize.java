/*
 * A normalizer that returns every aspect value unchanged and ignores the aspect name.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.resolver.Normalizer;

public class StandardNormalize implements Normalizer{

	@Override
	public String normalizeAspect(String aspectName, String value) {
		return value;
	}

}
