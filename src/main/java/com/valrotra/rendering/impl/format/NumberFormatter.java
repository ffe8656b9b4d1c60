/*
 * Formats a numeric string from a template pattern. A bare group size such as "3" puts a comma
 * after every three integer digits, and a pattern with braces first scales the number by a power
 * of ten. format picks the path by checking for both braces. percentFormat validates the pattern,
 * scales through getPercentContent, then groups through commaFormat. It turns any failure into an
 * empty string after printing the number and pattern.
 */
package com.valrotra.rendering.impl.format;

import com.valrotra.rendering.format.Formatter;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumberFormatter implements Formatter {

	@Override
	public String format(String patternArg, String content) throws Exception {
		
		return patternArg.contains("{") && patternArg.contains("}")? percentFormat(patternArg.trim(), content):commaFormat(patternArg.trim(), content);
	}
	
		private void checkPattern(String patternArg) throws Exception {
			// Rejects a pattern with more than one '{' or more than one '}'; percentFormat catches
			// the thrown exception.
			if(patternArg.indexOf('{') != patternArg.lastIndexOf('{') || patternArg.indexOf('}') != patternArg.lastIndexOf('}')){
				throw new Exception();
			}
		}

		/*
		 * To get the group of digits separated by comma
		 */
		private String commaFormat(String patternArg, String content) throws Exception{
			String[] patternSplit = patternArg.split("\\.");
			// Only the text before the first dot is read as the group size; non-numeric text
			// throws NumberFormatException.
			int group = Integer.parseInt(patternSplit[0]);
			if(group==0){
				return content;
			}
			
			String[] decimalSplit = content.split("\\.");

			
			StringBuilder output = new StringBuilder();
            
			// Digits are walked from the units end, so "1234567" with group 3 reverses to 7654321,
			// becomes 765,432,1, and reverses back to 1,234,567.
			String revNum = new  StringBuilder(decimalSplit[0]).reverse().toString();
            
            int inx = 0;
			for (char c:revNum.toCharArray()) {
			    if (inx == group){
			        output.append (",");
			        inx = 0;
			    }
			    output.append (c);
			    inx++;
			}
        	
        	// Any fraction is appended unchanged after the integer part is reversed back.
        	String numberOutput = output.reverse().append(decimalSplit.length == 2 ? "." + decimalSplit[1]:"").toString();
        	// A minus sign is counted like a digit, so "-123" with group 3 comes out as "-,123"
        	// and has that comma removed here.
        	if (numberOutput.startsWith("-,")){
        		return numberOutput.replace("-,","-");
        	}
        	else return numberOutput;
        	
		}

		
		
		/*
		 * Format with percent-fields
		 */
		private String percentFormat(String patternArg, String content) throws Exception {
			String result = null;
			
			try {
				checkPattern(patternArg);
				// A pattern starting with '{' only scales: in "{2}" the text between the first
				// character and the last '}' is the power.
				if(patternArg.startsWith("{")){
					String percMultiplier = patternArg.substring(1, patternArg.lastIndexOf('}'));
					result = getPercentContent(percMultiplier, content);					
				} else {
					// "3{2}" splits into group "3" and "2}"; the text before '}' is the power, and
					// the scaled result is then grouped.
					String[] patternSplit = patternArg.split("\\{");

					if(patternSplit.length<=0 || patternSplit.length > 2){
						throw new NumberFormatException();
					}
					
					String[] percFieldSplit = patternSplit[1].split("\\}");
					if(percFieldSplit.length > 2 ){
						throw new NumberFormatException();
					}
						
					// "3{}" leaves nothing around the brace, so split yields no parts and the
					// number is grouped without scaling.
					if(percFieldSplit.length <=0) {
						result = commaFormat(patternSplit[0], content);
					} else {
						result = commaFormat(patternSplit[0], getPercentContent(percFieldSplit[0], content));
					}
				}
			} catch (Exception e) {
				// A bad pattern or non-numeric content is reported on standard output, and the
				// number renders as an empty string.
				System.out.println("\nWrong Percent Format ! "+"\nFor number '"+content+"', pattern format in template is '"+patternArg+"' ...\n"+e.toString());
				result = "";
			}
			
			return result;
		}

		private String getPercentContent(String percMultiplier, String content) {
			
			// The content is parsed as a double even when no scaling follows, so non-numeric
			// content throws here.
			BigDecimal bnum = BigDecimal.valueOf(Double.parseDouble(content));
			// An empty or single-space power returns the content exactly as given.
			if(percMultiplier.isEmpty() || " ".equalsIgnoreCase(percMultiplier) ){
				return content;
			}
			
			int power = Integer.parseInt(percMultiplier);
			 
			 // Power 2 multiplies by 100, turning 0.125 into 12.50: output always has exactly two
			 // fraction digits and no grouping. The default-locale NumberFormat chooses the
			 // decimal separator.
			 bnum = bnum.multiply(BigDecimal.valueOf(Math.pow(10, power)));
			 NumberFormat nf = NumberFormat.getInstance();
			 
			 nf.setMinimumFractionDigits(2);
			 nf.setMaximumFractionDigits(2);
			 nf.setGroupingUsed(false);
			 
			 return nf.format(bnum);
		}
	
}
