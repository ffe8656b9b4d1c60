/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.impl;

import com.valrotra.xbrletl.AxisConstraintContainer;
import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.extractor.Extractor;
import com.valrotra.xbrletl.extractor.ExtractorListener;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Opens the layout file and lets the subclass read it between the listener's start and end.
 */
public abstract class AbstractTableExtractor implements Extractor {

	private final URI file;
	protected ExtractorListener el;

	public AbstractTableExtractor(URI file) {
		this.file = file;
	}

	public abstract AspectContainer findCellAspectContainer(AxisConstraintContainer z, AxisConstraintContainer row,
			AxisConstraintContainer col);

	protected abstract void readStream(InputStream stream) throws ExtractionException;

	@Override
	public void setListener(ExtractorListener listener) {
		this.el = listener;
	}

	@Override
	public void extract() throws ExtractionException {
		try (InputStream stream = file.toURL().openStream()) {
			el.start();
			readStream(stream);
			el.end();
		} catch (IOException e) {
			throw new ExtractionException("Cannot read " + file, e);
		}
	}
}
