/*
 * Re-renders a date string from one SimpleDateFormat pattern to another, with both patterns given
 * in a single comma-separated argument.
 */
package com.valrotra.rendering.impl.format;

import com.valrotra.rendering.format.Formatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter implements Formatter {
	
	public static final String DEFAULT_FROM_PATTERN = "yyyy-MM-dd";

	@Override
	public String format(String patternArg, String content) throws ParseException {
		String[]  args =  patternArg.split(",");
		String from = DEFAULT_FROM_PATTERN;
		String to = args[0];
		// One part is the output pattern, and input is parsed as yyyy-MM-dd; two parts mean
		// from,to. Three or more parts keep the default input pattern and output with the first
		// part.
		if (args.length ==2){
			from = args[0];
			to = args[1];
		}
		
		SimpleDateFormat sdfrom = new SimpleDateFormat(from);
		Date d = sdfrom.parse(content);
		
		SimpleDateFormat sdfto = new SimpleDateFormat(to);
		return sdfto.format(d);
	}
}
