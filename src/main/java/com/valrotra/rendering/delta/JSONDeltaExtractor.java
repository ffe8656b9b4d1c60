/*
 * Reads a JSON delta file and emits one DeltaImpl per cell. readStream opens the top-level array
 * and hands each element to dataReader, which builds an aspect container, the old and new values
 * and the footnote lists, then passes the container and the delta on through cell. Any failure
 * surfaces as an ExtractionException.
 */
package com.valrotra.rendering.delta;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.valrotra.rendering.Constants;
import com.valrotra.rendering.impl.AspectContainerRenderer;
import com.valrotra.xbrletl.AxisConstraintContainer;
import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.extractor.ExtractorListener;
import com.valrotra.xbrletl.impl.AbstractTableExtractor;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JSONDeltaExtractor extends AbstractTableExtractor {

	public JSONDeltaExtractor(URI file) {
		super(file);
	}

	/**
	 * Answers no lookup by axis constraints: it returns null for any input.
	 */
	@Override
	public AspectContainer findCellAspectContainer(AxisConstraintContainer z, AxisConstraintContainer row, AxisConstraintContainer col) {
		return null;
	}

	@Override
	protected void readStream(InputStream stream) throws ExtractionException {
		try {
			// Bytes are decoded as UTF-8; the file must be a single JSON array, or beginArray
			// throws.
			JsonReader jreader = new JsonReader(new InputStreamReader(stream, Constants.ENCODING_TYPE));
			jreader.beginArray();
			while (jreader.hasNext()) {
				dataReader(jreader);
			}
			jreader.endArray();
			// The reader is closed only when the whole array was read.
			jreader.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors from dataReader are wrapped a second time, so the root cause sits two levels
			// down.
			throw new ExtractionException(e.getMessage(), e);
		}

	}

	protected void dataReader(JsonReader jreader) throws ExtractionException {
		try {

			Gson g = new Gson();
		
			// Each array element must itself be an array of objects: object 0 carries the aspect
			// list, object 1 the values, an optional object 2 the footnotes. With fewer than two
			// objects the indexing below fails.
			JsonObject [] jsonAspects = g.fromJson(jreader, JsonObject [].class);
		
			
			// The aspect array is passed on as JSON text.
			AspectContainer ac = new AspectContainerRenderer(jsonAspects [0].getAsJsonArray("aspect").toString());
			
			String oldValue = null;
			String newValue = null;
			
			List<String> newFootnoteValue = new ArrayList<>();
			List<String> oldFootnoteValue = new ArrayList<>();
				
			// A JSON null or a missing key leaves the value null rather than the text null.
			if(jsonAspects [1].get("old_value") != null && !(jsonAspects [1].get("old_value") instanceof JsonNull))
			{
			oldValue = jsonAspects [1].get("old_value").getAsString();
			}
			
			if(jsonAspects [1].get("value") != null && !(jsonAspects [1].get("value") instanceof JsonNull))
			{
			newValue = jsonAspects [1].get("value").getAsString();
			}			
			// If a third object is present it must hold a footnote object, else the lookups throw;
			// each of its arrays is read item by item as strings.
			if(jsonAspects.length > 2)
			{
				if(jsonAspects [2].getAsJsonObject("footnote").get("value") != null && !(jsonAspects [2].getAsJsonObject("footnote").get("value") instanceof JsonNull))
				{
					JsonArray jsonArray = g.fromJson(jsonAspects [2].getAsJsonObject("footnote").getAsJsonArray("value").toString(), JsonArray.class); 
					jsonArray.forEach(item -> newFootnoteValue.add(item.getAsString()));
				}
				
				if(jsonAspects [2].getAsJsonObject("footnote").get("old_value") != null && !(jsonAspects [2].getAsJsonObject("footnote").get("old_value") instanceof JsonNull))
				{
					JsonArray jsonArray = g.fromJson(jsonAspects [2].getAsJsonObject("footnote").getAsJsonArray("old_value").toString(), JsonArray.class); 
					jsonArray.forEach(item -> oldFootnoteValue.add(item.getAsString()));
				}			
				
			}

			// Example: [{"aspect":[...]},{"value":"10","old_value":"8"}] gives a delta with old 8,
			// new 10 and both footnote lists empty; empty lists are swapped for the shared
			// immutable one.
			el.cell(ac, new DeltaImpl(ac, oldValue, newValue,
					oldFootnoteValue.isEmpty() ? Collections.EMPTY_LIST : oldFootnoteValue,
							newFootnoteValue.isEmpty() ? Collections.EMPTY_LIST : newFootnoteValue));
		} catch (Exception e) {

			throw new ExtractionException(e.getMessage(), e);

		}

	}

	/**
	 * Command-line check: parses the file named by the first argument with a listener that ignores
	 * every event, so only read errors are printed.
	 */
	public static void main(String[] args) {
		try {
			JSONDeltaExtractor obj = new JSONDeltaExtractor(new File(args[0]).toURI());

			obj.setListener(new ExtractorListener() {

				@Override
				public void tableStart() throws ExtractionException {
				}

				@Override
				public void tableEnd() throws ExtractionException {
				}

				@Override
				public void start() throws ExtractionException {
				}

				@Override
				public void sliceStart() throws ExtractionException {
				}

				@Override
				public void sliceEnd() throws ExtractionException {
				}

				@Override
				public void end() throws ExtractionException {
				}

				@Override
				public void cell(AspectContainer aspects, Object value) throws ExtractionException {
				}

				public void cell(AspectContainer aspects, String value) throws ExtractionException {
				}
			});
			obj.extract();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
