/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.impl.extractor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrotra.xbrletl.AxisConstraintContainer;
import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.impl.AbstractTableExtractor;
import com.valrotra.xbrletl.impl.meta.AspectContainerImpl;
import com.valrotra.xbrletl.impl.meta.AspectImpl;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads a JSON fact file: the top-level array is the table, each of its elements a row (an array
 * of cells), each cell an object
 * <pre>{"aspect": [{"concept":"c:Revenue"}, {"period":"2020"}, {"dimension":[{"dim":"c:Axis","mem":"c:North"}]}],
 *  "value": "100" or ["a","b"], "footnote": ["text"]}</pre>
 * A cell is reported with a String[][] of its values and its footnotes, either possibly empty.
 */
public class JSONExtractor extends AbstractTableExtractor {

	public JSONExtractor(URI file) {
		super(file);
	}

	@Override
	public AspectContainer findCellAspectContainer(AxisConstraintContainer z, AxisConstraintContainer row,
			AxisConstraintContainer col) {
		return null;
	}

	@Override
	protected void readStream(InputStream stream) throws ExtractionException {
		JsonArray table;
		try {
			table = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new ExtractionException(e.getMessage(), e);
		}
		el.tableStart();
		for (JsonElement row : table) {
			el.sliceStart();
			for (JsonElement cell : row.getAsJsonArray()) {
				JsonObject cellObject = cell.getAsJsonObject();
				el.cell(aspects(cellObject.getAsJsonArray("aspect")),
						new String[][] { strings(cellObject.get("value")), strings(cellObject.get("footnote")) });
			}
			el.sliceEnd();
		}
		el.tableEnd();
	}

	private static AspectContainer aspects(JsonArray aspectList) {
		AspectContainer ac = new AspectContainerImpl();
		for (JsonElement aspectObject : aspectList) {
			for (Map.Entry<String, JsonElement> aspect : aspectObject.getAsJsonObject().entrySet()) {
				if ("dimension".equals(aspect.getKey())) {
					for (JsonElement dimension : aspect.getValue().getAsJsonArray()) {
						JsonObject d = dimension.getAsJsonObject();
						ac.addFieldAspectValue(new AspectImpl("dimension", string(d.get("dim")), string(d.get("mem"))));
					}
				} else {
					ac.addFieldAspectValue(new AspectImpl(aspect.getKey(), string(aspect.getValue()), null));
				}
			}
		}
		return ac;
	}

	/** A missing or null entry gives no strings, one value one string, an array one each. */
	private static String[] strings(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return new String[0];
		}
		if (!e.isJsonArray()) {
			return new String[] { string(e) };
		}
		JsonArray array = e.getAsJsonArray();
		String[] strings = new String[array.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = string(array.get(i));
		}
		return strings;
	}

	private static String string(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
