/*
 * Names of the attributes read from rendering tags. toString gives the name as written in the
 * markup, which callers pass to Tag.getAttribute; for example, EXLUDE_ASPECT gives "xaspect".
 */
package com.valrotra.rendering.resolver;

public enum Attribute {

	LAYOUT("layout"),
	ID("id"),
	ASPECT("aspect"),
	EXLUDE_ASPECT("xaspect"),
	ASPECT_MATCHER("matcher"),
	NAME("name"),
	FOOTNOTE_SUPERSCRIPT("superscript"),
	FORMAT_TYPE("formatType"),
	FORMAT("format"),
	GROUP_ORDER_COL("groupOrderCol"),
	EMPTY_STYLE_COL("emptyStyleCol"),
	STYLE_COL("styleCol"),
	FOOTNOTE("footnote"),
	ESCAPE_HTML("escapeHtml"),
	EXPRESSION_LISTENER("el"),
	VALUE_MAP("valueMap"),
	COL_VALUE_MAP("colValueMap"),
	TOOLTIP("tooltip"),
	PURE("pure"),
	APPENDER("appender"),
	HIDE_ROWS("hideRows"),
	HIDE_COLS("hideCols"),
	LABEL_KEY("labelKey"),
	LANG("lang"),
	DATATYPE("dataType"),
	FORMATTER("formatter"),
	COLUMN_ASPECTS("columnAspects")
	;
	
	private String attName;
	
	private Attribute(String attName){
		this.attName = attName;
	}
	
	/**
	 * Callers look attributes up by this string, not by name().
	 */
	public String toString(){
		return attName;
	}
}
