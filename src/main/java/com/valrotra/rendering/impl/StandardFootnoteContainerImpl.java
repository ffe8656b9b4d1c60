/*
 * Numbers footnotes and hands them back in last-in-first-out order in STACK mode or
 * first-in-first-out order in QUEUE mode. Both modes read from the front of one deque.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.Footnote;
import com.valrotra.rendering.FootnoteContainer;

import java.util.ArrayDeque;
import java.util.Deque;

public class StandardFootnoteContainerImpl implements FootnoteContainer {
	private Deque<Footnote> deque = new ArrayDeque<>();
	private FootnoteContainer.MODE mode;
	/**
	 * Holds the last number handed out. It is never reset, so numbering starts at 1 and runs for
	 * the container's whole life.
	 */
	private int superScript = 0;

	public StandardFootnoteContainerImpl(FootnoteContainer.MODE mode) {
		this.mode = mode;
	}

	@Override
	public void set(Footnote footnote) {
		// With any other mode, including null, the footnote is dropped.
		if (FootnoteContainer.MODE.STACK == mode) {
			deque.addFirst(footnote);
		} else if (FootnoteContainer.MODE.QUEUE == mode) {
			deque.addLast(footnote);
		}
	}

	@Override
	public Footnote set(String footnote) {
		superScript++;
		Footnote footnoteObj = new StandardFootnote(String.valueOf(superScript), footnote);
		set(footnoteObj);
		return footnoteObj;
	}
	

	/**
	 * Returns null when the container is empty or the mode is unknown.
	 */
	@Override
	public Footnote get() {
		if (FootnoteContainer.MODE.STACK == mode) {
			return deque.pollFirst();
		} else if (FootnoteContainer.MODE.QUEUE == mode) {
			if(!deque.isEmpty()) {
				return deque.pollFirst();
			}
		}
		return null;
	}

	@Override
	public MODE getMode() {
		return this.mode;
	}

}
