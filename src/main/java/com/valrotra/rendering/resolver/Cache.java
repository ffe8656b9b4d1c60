/*
 * Stores objects by resource and looks them up, optionally also by aspect.
 */
package com.valrotra.rendering.resolver;

public interface Cache {
	Object seek(String resource, String aspect);
	void cacheIt(String resource, Object layout);
	Object seek(String resource);
}
