/*
 * Fills an aspect container from a JSON array of aspect objects, and does so during construction.
 * Gson parses the text, and each object is walked in turn. Its concept, unit, period and entity
 * strings, and each dimension and member pair, become aspects added through the inherited
 * addFieldAspectValue.
 */
package com.valrotra.rendering.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrotra.xbrletl.impl.meta.AspectContainerImpl;
import com.valrotra.xbrletl.impl.meta.AspectImpl;

import java.util.Map;
import java.util.regex.Pattern;

public class AspectContainerRenderer extends AspectContainerImpl {

  /**
   * Matches a dollar sign followed by an identifier. The identifier is letters, digits and
   * underscores and does not start with a digit. An optional colon and a second such identifier
   * may follow, as in $a1:b_2.
   */
  private static final Pattern V_PATTERN = Pattern.compile("\\$(_|[a-zA-Z])(\\d|[a-zA-Z]|_)*(:(_|[a-zA-Z])(\\d|[a-zA-Z]|_)*){0,1}");

  public AspectContainerRenderer(String json) {
    parseJSON(json);
  }

  private void parseJSON(String json) {
    Gson gson = new Gson();
    JsonObject[] jsonAspects = null;
    try {
      jsonAspects = gson.fromJson(json, JsonObject[].class);
    } catch (Exception e) {
      throw new IllegalArgumentException("Invalid aspect JSON: " + json, e);
    }
    if (jsonAspects == null) {
      throw new IllegalArgumentException("Invalid aspect JSON: " + json);
    }
    
    for (JsonObject aspectJson : jsonAspects) {
      parseAspect(aspectJson);
    }
  }

  /**
   * Every key is optional, and only keys that are present become aspects. The dimension array
   * yields one aspect per element, with its dim value second and its mem value third.
   */
  private void parseAspect(JsonObject aspectJson) {
    JsonElement element = null;
    if ((element = aspectJson.get("concept")) != null) {
      addFieldAspectValue(new AspectImpl("concept", element.getAsString(), null));
    }
    if ((element = aspectJson.get("unit")) != null) {
      addFieldAspectValue(new AspectImpl("unit", element.getAsString(), null));
    }
    if ((element = aspectJson.get("period")) != null) {
      addFieldAspectValue(new AspectImpl("period", element.getAsString(), null));
    }
    if ((element = aspectJson.get("entity")) != null) {
      addFieldAspectValue(new AspectImpl("entity", element.getAsString(), null));
    }
    if ((element = aspectJson.get("dimension")) != null) {
      JsonArray dimensions = element.getAsJsonArray();
      Gson gson = new Gson();
      for (int i = 0; i < dimensions.size(); i++) {
        Map<String,String> dimension = gson.fromJson(dimensions.get(i), Map.class);
        addFieldAspectValue(new AspectImpl("dimension", dimension.get("dim"), dimension.get("mem")));
      }
    }
  }

}
