/*
 * Keeps cached values by tag ID in one flat map.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.resolver.Cache;

import java.util.HashMap;
import java.util.Map;

public class StandardCache implements Cache {

	private Map<String, Object> cacheMap = new HashMap<>(10);

	@Override
	public void cacheIt(String tagID, Object value) {
		cacheMap.put(tagID, value);
	}

	@Override
	public Object seek(String tagID) {
		return cacheMap.get(tagID);
	}

	/**
	 * With a group given, the value stored under the group ID must itself be a Cache that holds
	 * the tag. A missing group throws NullPointerException.
	 */
	@Override
	public Object seek(String groupID, String tagID) {
		if (groupID == null)
			return seek(tagID);

		return ((Cache)cacheMap.get(groupID)).seek(tagID);
	}

}
