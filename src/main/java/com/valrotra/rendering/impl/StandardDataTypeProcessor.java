/*
 * Turns a raw fact value into display HTML by data type name: dates are reformatted, monetary
 * values wrapped in a right-aligned span, and base64 values turned into an inline PNG image, with
 * the value HTML-escaped in the last two cases.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.DataTypeProcessor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StandardDataTypeProcessor implements DataTypeProcessor {
  @Override
  public String process(String dataType, String data) {
    // Names are compared exactly and case-sensitively; any other type, or a null type, returns the
    // data unchanged.
    if ("base64BinaryItemType".equals(dataType)) {
      data = base64BinaryItemType(data);
    } else if ("monetaryItemType".equals(dataType)) {
      data = monetaryItemType(data);
    } else if ("dateItemType".equals(dataType)) {
      data = dateItemType(data);
    }
    return data;
  }

  /**
   * Reformats an ISO date (yyyy-MM-dd) as dd-MMM-yyyy; returns the input unchanged if it
   * cannot be parsed.
   */
  protected String dateItemType(String data) {
    try {
      SimpleDateFormat sdfrom = new SimpleDateFormat("yyyy-MM-dd");
      // A parse failure is printed and the original string returned; the output month abbreviation
      // follows the default locale.
      Date d = sdfrom.parse(data);
      SimpleDateFormat sdfto = new SimpleDateFormat("dd-MMM-yyyy");
      return sdfto.format(d);
    } catch (ParseException e) {
      System.out.println(e);
    }
    return data;
  }

  protected String monetaryItemType(String data) {
    return "<span class='al-right'>" + escapeHtml(data) + "</span>";
  }

  protected String base64BinaryItemType(String d) {
    return "<img width= '100%' src='data:image/png;base64," + escapeHtml(d) + "'/>";
  }

  /**
   * Escaping quotes keeps a value from closing the quoted attribute, and a<b becomes a&lt;b; a
   * null input stays null, which the callers' concatenation writes as the text null.
   */
  public static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':
          sb.append("&amp;");
          break;
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        case '\'':
          sb.append("&#39;");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }
}
