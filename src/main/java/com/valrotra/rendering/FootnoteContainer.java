package com.valrotra.rendering;

/**
 *<code>FootnoteContainer</code> is a stack open for table-block. Cells push footnote detail 
 *according to order they discover detected footnote reference within text value. table-block
 *would pop footnote for rendering.
 */

public interface FootnoteContainer {
	
	/**
	 * push the {@code footnote} in stack container
	 * @param f {@code footnote}
	 */
	void set(Footnote f);
	
	/**
	 * choose superScript and value to footnote reference. 
	 * select next available superScript push the footnote to the stack. 
	 * @param value {@code footnote} string containing superscript.
	 */
	Footnote set(String value);
	
	/**
	 * returns footnote on the position set by {@code set} function.
	 * In case of Queue, A new element is selected from the head.
	 */
	Footnote get();
	
	/**
	 * Container can be Queue or Stack type, 
	 * and It will differ in behaviour of set function.
	 * @see FootnoteContainer#set(String)
	 * @return Queue for Queue type, Stack for stack type.
	 */
	MODE getMode();
	
	/**
	 * Chosen by getMode; the two modes differ in how set(String) orders footnotes.
	 */
	public static enum MODE {
		STACK,
		QUEUE
		;
	}
}
