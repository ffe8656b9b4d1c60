/*
 * Resolves the display text of one tagged cell from a String[][] data object (row 0 holds the
 * values, row 1 optional footnote texts), driven by the tag's attributes. Each getValue call first
 * builds footnotes and superscripts, from the handler's delta when it has footnote changes and
 * otherwise from row 1. Then every value is value-mapped through the handler cache, tidied, run
 * through an expression listener, and formatted or data-type processed. The values are joined with
 * line breaks and wrapped in delta markup. The footnote and superscript arrays are shared state
 * that each call rebuilds.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.DataTypeProcessor;
import com.valrotra.rendering.Expression;
import com.valrotra.rendering.ExpressionListener;
import com.valrotra.rendering.Footnote;
import com.valrotra.rendering.FootnoteContainer;
import com.valrotra.rendering.delta.Delta;
import com.valrotra.rendering.delta.DeltaImpl;
import com.valrotra.rendering.format.FormatFactory;
import com.valrotra.rendering.format.Formatter;
import com.valrotra.rendering.format.RenderingUtils;
import com.valrotra.rendering.impl.ExpressionImpl;
import com.valrotra.rendering.impl.StandardFootnote;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.resolver.Value;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.tidy.Tidy;

public class StandardValue implements Value {

	private final Tag tag;
	private final Handler handler;
	private String[] values = new String[]{};
	/**
	 * Rebuilt together with superscripts by both footnote builders, so index i of the two arrays
	 * always describes the same footnote.
	 */
	private Footnote[] footnotes = new Footnote[]{};
	private String[] superscripts = new String[]{};
	private String[][] data = new String[0][];
	/**
	 * Key used to look up this cell's delta in the handler's delta container; it stays null when
	 * the three-argument constructor is used.
	 */
	private AspectContainer aspectContainer;
	
	/**
	 * Template where each "1" is a placeholder for the column number; it matches that column at
	 * the start or after a comma, with an optional {group} suffix, followed by a comma or the end,
	 * so column 3 matches in "2,3{vp}" but not in "31".
	 */
	private String COL_VAL_MAP_PATTERN = "(^\\s*1(?=(\\s*(\\,|$))))|(^\\s*1\\s*\\{[^\\}]*\\}(?=(\\s*(\\,|$))))|(\\,\\s*1(?=(\\s*(\\,|$))))|\\,\\s*1\\s*\\{[^\\}]*\\}(?=(\\s*(\\,|$)))";
	
	/**
	 * Footnotes are not built here but on each getValue call, since building them needs the
	 * handler's delta and footnote container.
	 */
	public StandardValue(final Object dataObj, final Tag tag, final Handler handler) {
		this.tag = tag;
		this.handler = handler;
		if(dataObj!=null){
			// The data object must be a String[][]; row 0 holds the values and row 1, if there, the
			// footnote texts.
			data = (String[][]) dataObj;
			createValues(data[0]);
		}
	}
	
	public StandardValue(final Object dataObj, final Tag tag, final Handler handler, AspectContainer aspectContainer) {
		this(dataObj, tag, handler);
		this.aspectContainer = aspectContainer;
	}

	private void createValues(String[] vals) {
		values = vals;
	}

	/**
	 * Only runs when the FOOTNOTE attribute parses as true (a missing attribute gives false); the
	 * arrays are sized before the checks below, so the stored footnotes reset on every call.
	 */
	private void createFootnotes(String[] footnoteValues) {
		final String footnoteAttr = tag.getAttribute(Attribute.FOOTNOTE.toString());
		final boolean footnoteReq = Boolean.valueOf(footnoteAttr);
		if (footnoteReq) {
			footnotes = new Footnote[footnoteValues.length];
			superscripts = new String[footnoteValues.length];
			if (footnoteValues != null && footnoteValues.length > 0) {
				final String fss = tag.getAttribute(Attribute.FOOTNOTE_SUPERSCRIPT.toString());
				final FootnoteContainer fc = handler.getFootnoteContainer();
				// Either an explicit superscript prefix or a footnote container must be available;
				// with neither, the whole value resolution fails with a RuntimeException.
				if (fc != null||(fss!=null && fss.trim().length()!=0)) {
					for (int i = 0; i < footnoteValues.length; i++) {
						String tempSS = null;
						Footnote f = null;
						// Cleans the text in place, which writes back into the caller's array (row
						// 1 of data).
						footnoteValues[i] = cleanData(footnoteValues[i]);
						// With prefix "a", one footnote gets superscript "a", while three get
						// "a1", "a2", "a3".
						if (fss != null) {
							if(footnoteValues.length==1){
								tempSS = fss;
							}else{
								tempSS = fss+(i+1);
							}
							f = new StandardFootnote(fss+(i+1), footnoteValues[i]);
						} else {
							f = fc.set(footnoteValues[i]);
							tempSS = f.getSuperScript();
						}
						footnotes[i] = f;
						superscripts[i] = tempSS;
					}
					
				} else {
					throw new RuntimeException("missing " + Attribute.FOOTNOTE_SUPERSCRIPT
							+ " or provide Footnote Container");
				}
			}
		}
	}
	
	/**
	 * Same as createFootnotes, but the texts come from the delta: old texts first, then new ones,
	 * each wrapped in a span whose class marks which side it is on.
	 */
	private void createFootNotesDelta(Delta delta){
		final String footnoteAttr = tag.getAttribute(Attribute.FOOTNOTE.toString());
		final boolean footnoteReq = Boolean.valueOf(footnoteAttr);
		if(footnoteReq){
			List<String> oldFootNoteValue = delta.getOldFootnoteValue();
			List<String> newFootNoteValue = delta.getNewFootNoteValue();
			footnotes = new Footnote[oldFootNoteValue.size()+newFootNoteValue.size()];
			superscripts = new String[oldFootNoteValue.size()+newFootNoteValue.size()];
			final String fss = tag.getAttribute(Attribute.FOOTNOTE_SUPERSCRIPT.toString());
			final FootnoteContainer fc = handler.getFootnoteContainer();
			if (fc != null||(fss!=null && fss.trim().length()!=0)) {
				List<String> footNotes = new ArrayList<String>();
				for(String value : oldFootNoteValue){
					footNotes.add("<span class = 'footnoteDeltaOld'>"+cleanData(value)+"</span>");
				}
				for(String value : newFootNoteValue){
					footNotes.add("<span class = 'footnoteDelaNew'>"+cleanData(value)+"</span>");
				}
				// Numbering runs across both lists, so one old and one new footnote with prefix
				// "a" become "a1" and "a2".
				for (int i = 0; i < footNotes.size(); i++) {
					String tempSS = null;
					Footnote f = null;
					String value = footNotes.get(i);
					if (fss != null) {
						if(footNotes.size()==1){
							tempSS = fss;
						}else{
							tempSS = fss+(i+1);
						}
						f = new StandardFootnote(fss+(i+1), value);
					} else {
						f = fc.set(value);
						tempSS = f.getSuperScript();
					}
					footnotes[i] = f;
					superscripts[i] = tempSS;
				}
				
			} else {
				throw new RuntimeException("missing " + Attribute.FOOTNOTE_SUPERSCRIPT
						+ " or provide Footnote Container");
			}
		}
	}
	@Override
	public String[] values() {
		return values;
	}

	@Override
	public Footnote[] footnotes() {
		return footnotes;
	}

	@Override
	public String[] superScripts() {
		return superscripts;
	}
	
	/**
	 * Decides from the COL_VALUE_MAP attribute whether this column is value-mapped and, if so,
	 * under which cache group, then resolves with that column number.
	 */
	@Override
	public String getValue(int colNo) {
		
		boolean hasValueMap = false;
		String valueMapGroupId = null;
		
		final String colGroupId = tag.getAttribute(Attribute.COL_VALUE_MAP.toString());
		if(colGroupId!=null){
			// build the column specific pattern from the template (the "1" placeholders stand for the column number)
			String colPattern = COL_VAL_MAP_PATTERN.replaceAll("1", ""+colNo);
			// For colNo 3 the template becomes a pattern for "3"; against "2,3{vp}" it finds
			// ",3{vp}".
			Pattern p = Pattern.compile(colPattern);
			Matcher m = p.matcher(colGroupId);		
			hasValueMap = m.find();
			if(hasValueMap){ //if the group pattern is found get the vm group			
				String mFind = m.group().trim();
				if(mFind.isEmpty()){ //wheter there is a input group to map
					return getValue(hasValueMap, valueMapGroupId,  colNo); //1,{vp}
				} else if(mFind.contains("{") && mFind.contains("}")){ // 1{vp}
					// From ",3{vp}" this takes "vp"; a bare match such as "3" leaves the group id
					// null but still marks the column as mapped.
					valueMapGroupId = mFind.substring(mFind.indexOf("{")+1, mFind.lastIndexOf("}"));
				}
			}
		}

		return getValue(hasValueMap, valueMapGroupId,  colNo);
	}
	
	
	/**
	 * Shared resolution path: colNo -1 means whole-value mode, and any other number selects
	 * per-column expression, formatter and data-type entries.
	 */
	private String getValue(boolean isValueMapped, String groupId,  int colNo) { // here is where data resolved

		String d = "";
		String tempD = "";
		String ss = "";
		Delta delta = handler.getDeltaCotainer().getDelta(aspectContainer);
		if(delta!=null){
			// Delta footnote changes take precedence over the stored footnote row.
			if(!delta.getNewFootNoteValue().isEmpty() || !delta.getOldFootnoteValue().isEmpty()){
				if(footnotes != null){
					createFootNotesDelta(delta);
					for (String s : superscripts)
						ss += " [" + s + "] ";
				}
			}else{
				// Row 1 only counts when it exists and is non-empty.
				if(data.length > 1 && data[1]!=null && data[1].length > 0) {
					if(footnotes != null) {
						createFootnotes(data[1]);
						for (String s : superscripts)
							ss += " [" + s + "] ";
					}
				}
			}
		}else{
			if(data.length > 1 && data[1]!=null && data[1].length > 0) {
				if(footnotes != null) {
					createFootnotes(data[1]);
					for (String s : superscripts)
						ss += " [" + s + "] ";
				}
			}
		}
		// Each value is processed on its own in d and appended to all, with a line break between.
		final StringBuilder all = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			d = values[i];
			// Null values become empty strings so that the steps below never see null.
			d = d != null ? d.trim(): "";
			if(isValueMapped){
				// The trimmed value is the cache key; a cache miss keeps the value as it is.
				Object cached = handler.getCache().seek(groupId, d);
				d = cached!=null ? (String)cached : d ;
			}			
			// Numbers skip tidying so that they reach the formatter unchanged.
			d = RenderingUtils.isNumber(d)?d:cleanData(d);						
			d = expressionEvaluation(d, colNo);
			// Keeps the value after expression evaluation but before formatting; formatDelta
			// compares it with the delta's new value, so with several values only the last one is
			// compared.
			tempD = d;
			FormatBean fb = getFormatBean(colNo);
			// A usable formatter wins; otherwise data-type processing applies.
			if(FormatBean.isValid(fb)){
				d = format(fb, d);
			}else{
				d = dataTypeProcessing(d, colNo);
			}
			// Superscripts are attached only to the first value, for example "7 <sup> [a1]  [a2]
			// </sup>".
			if (i == 0){				
				if(ss.length()!=0)
					d = d + " <sup>" + ss + "</sup>";
			}
			if (i != (values.length - 1))
				d = d + "<BR/>";
			all.append(d);
		}
		d = all.toString();
		// Done after joining, so the old value shown by formatDelta is also value-mapped.
		delta = deltaCache(delta, isValueMapped, groupId);
		d = formatDelta(delta, d, tempD);
		return d;
	}

	/**
	 * Returns a copy of the delta whose old value has gone through the same value-map group; a
	 * delta without an old value is returned as it is.
	 */
	private Delta deltaCache(Delta delta, boolean isValueMapped, String groupId) {
		if (delta != null && delta.getOldValue()!=null && delta.getOldValue().length() > 0) {
			String dOldVal = delta.getOldValue();
			// the old value goes through the same value map as the current value
			if(isValueMapped){ 
				Object cached = handler.getCache().seek(groupId, dOldVal);
				dOldVal = cached!=null ? (String)cached : dOldVal;
			}
			delta = new DeltaImpl(delta.getAspectContainer(), dOldVal, delta.getNewValue(), delta.getOldFootnoteValue(), delta.getNewFootNoteValue());
		}
		return delta;
	}
	
	/**
	 * When the delta carries a new value whose cleaned form differs from tempD, the delta belongs
	 * to other content and d is returned unmarked. Otherwise, old "5" with new "7" gives a strike
	 * of 5 followed by a deltaNew span around d.
	 */
	private String formatDelta(Delta delta, String d, String tempD){
		if (delta != null) {
			final String oldValue = delta.getOldValue();
			final String newValue = delta.getNewValue();
			if (oldValue != null
					|| newValue != null) {
				if(newValue!=null && newValue.length()>0){
					if(!(cleanData(newValue).trim()).equals(tempD.trim()))
						return d;
				}
				if (oldValue != null
						&& oldValue.length() != 0) {
					if (newValue != null
							&& newValue.length() != 0) {
						final String strikeout = "<strike class = 'deltaOld'>"+oldValue + "</strike> ";
						d = strikeout + "  <span class = 'deltaNew'> "+ d + " </span>";
					} else {
						// With only an old value, the resolved text is replaced entirely by the
						// struck-out old value.
						d = "<strike class = 'deltaOld'>"+oldValue + "</strike>";
					}
				} else {
					// With only a new value, the whole text is marked as new.
					d = "<span class = 'deltaNew'>" + d + "</span>";
				}
			}
		}
		return d;
	}

	/**
	 * Whole-value resolution driven by the VALUE_MAP attribute instead of the per-column map.
	 */
	@Override
	public String getValue() {
		String valueMapGroupId = tag.getAttribute(Attribute.VALUE_MAP.toString());
		boolean hasValueMap = valueMapGroupId!=null;
		// "TRUE" or a blank attribute turns mapping on with a null group id; any other text, such
		// as "vp", is used as the group id.
		valueMapGroupId = hasValueMap && ( "TRUE".equalsIgnoreCase( valueMapGroupId.trim() ) || valueMapGroupId.trim().isEmpty() ) ? null : valueMapGroupId;
		return getValue(hasValueMap, valueMapGroupId, -1);
	}
	
	
	/**
	 * Normalises HTML fragments: entities are unescaped, JTidy repairs the markup into body-only
	 * output, and post-processing trims what Tidy adds. Null or empty input is returned as it is.
	 */
	private static String cleanData(String data) {
		if(data == null || data.length() == 0) return data;
			
		ByteArrayInputStream inputStream = null;
		ByteArrayOutputStream outputStream = null; 

		try {
			final Tidy tidy = new Tidy();
			tidy.setInputEncoding("UTF-8");
			tidy.setOutputEncoding("UTF-8");
			tidy.setIndentAttributes(false);
			tidy.setIndentContent(false);
			// A maximal wrap length keeps Tidy from inserting line breaks into the text.
			tidy.setWraplen(Integer.MAX_VALUE);
			tidy.setPrintBodyOnly(true);
			tidy.setNumEntities(true);
			tidy.setSmartIndent(false);
			tidy.setXmlPi(false);
			tidy.setXmlPIs(false);

			tidy.setQuiet(true);
			tidy.setForceOutput(true);
			tidy.setShowWarnings(false);

			// Unescaping first lets Tidy see real markup rather than entity text.
			data = StringEscapeUtils.unescapeHtml(data);
			inputStream = new ByteArrayInputStream(data.getBytes("UTF-8"));
			outputStream = new ByteArrayOutputStream();
			tidy.parseDOM(inputStream, outputStream);
			data = outputStream.toString("UTF-8");
			// Strips any XML declaration and NUL characters, makes <br> self-closing, and turns
			// &amp; and &apos; back into plain characters.
			data = data.replaceAll("<\\?xml.*\\?>", "").replaceAll("[\\000]*", "").
					replaceAll("<br>", "<br/>").replaceAll("&amp;", "&").replaceAll("&apos;", "'");
		} catch (UnsupportedEncodingException ignore) {
		} finally {
			if (inputStream != null) {try {inputStream.close();}catch(IOException ignore){}}
			if (outputStream != null) {try {outputStream.close();}catch(IOException ignore){}}
		}		

		return data;
	}

	/**
	 * The FORMATTER attribute takes precedence over FORMAT_TYPE plus FORMAT. Any failure yields a
	 * bean with a null formatter, which isValid rejects, so the caller falls back to data-type
	 * processing.
	 */
	private FormatBean getFormatBean(int colNo) {
		FormatBean out = null;		
		try {
			final String formatType = tag.getAttribute(Attribute.FORMAT_TYPE.toString());
			final String formatter = tag.getAttribute(Attribute.FORMATTER.toString());
					
			if (formatter != null) {
				out = iterateFormatter(formatter, colNo);
			} else if (formatType != null) {
				out = new FormatBean(tag.getAttribute(Attribute.FORMAT.toString()), FormatFactory.getInstance().getFormatter(formatType));
			}
		} catch (Exception e) {
			// A one-part FORMATTER entry also ends up here, because iterateFormatter then reads
			// format[1] past the end of its split array.
			out= new FormatBean(null,null);
			System.err.println(e);
		}
		return out;
	}

	/**
	 * A formatter exception is printed and the unformatted value is kept.
	 */
	private String format(FormatBean fb, String d) {
		try {
			if(FormatBean.isValid(fb)){
					d = fb.formatter.format(fb.pattern, d);
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		return d;

	}

	/**
	 * FORMATTER is a ";" list of "type|pattern" or "cols|type|pattern" entries, and the first one
	 * that applies is used. For "1,2|X|p;Y|q" with colNo 2 the first entry gives X with pattern p,
	 * and colNo -1 always takes the first entry.
	 */
	private FormatBean iterateFormatter(String formatter, int colNo) throws Exception {
		final String[] colFormat = formatter.split(";");
		Formatter fr = null;
		Set<String> formatCol =  Collections.<String>emptySet();
		String formatType = null;
		String formatPattern = null;		
		FormatBean out = null;
		for (String cf : colFormat) {
			// The limit of 3 keeps any further "|" inside the pattern.
			final String[] format = cf.split("\\|",3);
			if (format.length == 2){
				formatType = format[0];
				formatPattern = format[1];
			} else {
				formatCol = formatColSet(format[0]);
				formatType = format[1];
				formatPattern = format[2];
			}
			
			// An entry applies in whole-value mode, when it lists no columns, or when its list
			// holds the column number as text.
			if (colNo == -1 || formatCol.isEmpty()
					|| formatCol.contains(colNo + ""))
			{
				fr = FormatFactory.getInstance().getFormatter(formatType);
				out = new FormatBean(formatPattern, fr);
				break;
			}
		}
		return out;
	}

	private Set<String> formatColSet(String formatCol) {
		final String cols[] = formatCol.split("\\,");
		return new HashSet<>(Arrays.asList(cols));
	}

	/**
	 * The EXPRESSION_LISTENER attribute is parsed into a listener plus arguments; column mode
	 * passes colNo to the listener as well.
	 */
	private String expressionEvaluation(String d, int colNo) {
		final String expression = tag.getAttribute(Attribute.EXPRESSION_LISTENER.toString());
		if (expression != null && expression.length() >= 0) {
			final Expression e = new ExpressionImpl(expression);
			final ExpressionListener elObj = e.getExpressionListener();
			if(colNo==-1) 
				d= elObj.evaluate(d,  handler, e.getArguments());
			else
				d= elObj.evaluate(colNo, d,  handler, e.getArguments());
				
		}
		return d;
	}
	
	/**
	 * DATATYPE is a comma list: in whole-value mode it must hold exactly one type, and otherwise
	 * the column number is a 1-based index, so "s,n" with column 2 uses "n". Errors are printed
	 * and leave the value unchanged.
	 */
	private String dataTypeProcessing(String d, int columnNo){
		try{
			final String dataType = tag.getAttribute(Attribute.DATATYPE.toString());
			final DataTypeProcessor dtp = handler.getDataTypeProcessor();
			if(dataType!=null && dtp!=null){
			 final String[] dts = dataType.split(",");
			 if(columnNo==-1 && dts.length == 1)
				 d = dtp.process(dts[0], d);
			 else if(columnNo<=dts.length)
				 d = dtp.process(dts[columnNo-1], d);			 
			}
		}catch(Exception e){
			 System.err.println(e);
		}
		return d;
	}
	
	/**
	 * Pairs a format pattern with the formatter that applies it.
	 */
	private static final class FormatBean{
		
		
		private final String pattern;
		private final Formatter formatter;
		
		public FormatBean(String pattern, Formatter formatter){
			this.pattern = pattern;
			this.formatter = formatter;
		}
		
		public static boolean isValid(FormatBean fb){
			return (fb!=null && fb.formatter!=null);
		}		
	}
	

	/**
	 * Prints "new", because test clears and refills the same builder it was given.
	 */
	public static void main(String[] args) {				 
		
		StringBuilder d =  new StringBuilder("old");
		test(d);
		System.out.println(d);
		
	}

	static void test(StringBuilder d){
		d.setLength(0);
		d.append("new");
	}

}
