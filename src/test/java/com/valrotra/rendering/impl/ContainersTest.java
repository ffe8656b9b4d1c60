/*
 * Checks three helper containers on their own: the order in which a footnote container hands
 * entries back in each mode, label lookup that falls back from a language's set to the default
 * set, and a cache whose values can be nested caches that are searched by group name.
 */
package com.valrotra.rendering.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valrotra.rendering.FootnoteContainer;

import java.util.Properties;

import org.junit.Test;

public class ContainersTest {

	/**
	 * Sets "a" then "b", then calls get three times: the first call's superscript, the second
	 * call's footnote and the third result. The third call finds nothing, so string concatenation
	 * adds "null". In STACK mode "b" comes out first with superscript 2, then "a", which gives
	 * "2anull".
	 */
	private static String order(FootnoteContainer.MODE mode) {
		FootnoteContainer fc = new StandardFootnoteContainerImpl(mode);
		fc.set("a");
		fc.set("b");
		return fc.get().getSuperScript() + fc.get().getFootnote() + fc.get();
	}

	@Test
	public void footnotesComeBackInStackOrQueueOrder() {
		assertEquals("2anull", order(FootnoteContainer.MODE.STACK));
		assertEquals("1bnull", order(FootnoteContainer.MODE.QUEUE));
	}

	@Test
	public void labelsFallBackToTheDefaultSet() {
		Properties defaults = new Properties();
		defaults.setProperty("k", "default");
		Properties german = new Properties();
		german.setProperty("k", "deutsch");
		StandardLabelContainer labels = new StandardLabelContainer();
		labels.setLabels(defaults);
		labels.setLabels("de", german);
		assertEquals("deutsch", labels.getLabel("de", "k"));
		// "fr" has no set of its own, so the lookup uses the default set. A key missing from both
		// sets gives null.
		assertEquals("default", labels.getLabel("fr", "k"));
		assertNull(labels.getLabel("de", "other"));
	}

	@Test
	public void cacheSeeksInsideAGroup() {
		StandardCache group = new StandardCache();
		group.cacheIt("A", "Active");
		StandardCache cache = new StandardCache();
		cache.cacheIt("status", group);
		cache.cacheIt("A", "plain");
		// A group name makes seek look inside the nested cache. A null group reads the top level,
		// which gives "plain".
		assertEquals("Active", cache.seek("status", "A"));
		assertEquals("plain", cache.seek(null, "A"));
	}
}
