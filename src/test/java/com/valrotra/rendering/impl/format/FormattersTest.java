/*
 * Checks NumberFormatter and DateFormatter against their pattern strings. For numbers, the pattern
 * is a digit group size with an optional {n} field. For dates, it is an output pattern, optionally
 * preceded by an input pattern and a comma.
 */
package com.valrotra.rendering.impl.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormattersTest {

	private final NumberFormatter number = new NumberFormatter();
	private final DateFormatter date = new DateFormatter();

	@Test
	public void numberGroupsDigitsFromTheRight() throws Exception {
		assertEquals("1,234,567.5", number.format("3", "1234567.5"));
		assertEquals("-123,456", number.format("3", "-123456"));
		// A group size of 0 gives no separators.
		assertEquals("12345", number.format("0", "12345"));
	}

	@Test
	public void numberScalesPercentFields() throws Exception {
		assertEquals("12.34", number.format("{2}", "0.1234"));
		// 12345.678 is scaled by 100 to 1234567.8, then written with two decimals and groups of
		// three: 1,234,567.80.
		assertEquals("1,234,567.80", number.format("3{2}", "12345.678"));
		// An unclosed brace gives an empty string rather than an exception.
		assertEquals("", number.format("3{2}{", "1"));
	}

	@Test
	public void dateReadsIsoOrTheGivenPattern() throws Exception {
		assertEquals("31/12/2020", date.format("dd/MM/yyyy", "2020-12-31"));
		// The part before the comma reads "31.12.2020", and the part after it writes the result.
		assertEquals("2020-12", date.format("dd.MM.yyyy,yyyy-MM", "31.12.2020"));
	}
}
