/*
 * Base for resolvers whose content comes from a JSON layout file named by the tag's layout
 * attribute. resolve() turns that path into a file through the handler. It then gets an extractor
 * for the subclass's orientation, registers this object as the listener and runs the extraction.
 * Each cell callback is wrapped in a StandardValue, which carries the tag, the handler and the
 * cell's aspects, and is passed on to the subclass's cellValue. The table, slice and document
 * callbacks do nothing.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.impl.resolver.StandardValue;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.extractor.Extractor;
import com.valrotra.xbrletl.extractor.ExtractorListener;
import com.valrotra.xbrletl.impl.extractor.JSONExtractorFactory;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class AbstractExtractionListener extends AbstractResolver implements ExtractorListener {
	
	public AbstractExtractionListener(Handler handler, Tag tag) {
		super(handler, tag);
	}
	
	@Override
	public void resolve() throws Exception {	
		// A tag without a layout attribute makes Paths.get throw here.
		Path layoutPath = Paths.get(tag.getAttribute(Attribute.LAYOUT.toString()));
		File layoutFile = handler.resolve(layoutPath).toFile();	
				
		Extractor layoutExtractor = JSONExtractorFactory.getInstance().getExtractor(getLayoutOrientation(), layoutFile.toURI());
	
		// The listener must be registered before extract(), or the cell callbacks would not reach
		// this object.
		layoutExtractor.setListener(this);
		layoutExtractor.extract();
	}
	
	public void start() throws ExtractionException {}
	public void end() throws ExtractionException {}
	public void tableStart() throws ExtractionException {}
	public void tableEnd() throws ExtractionException {}

	/**
	 * This overload ignores its input; only the Object overload forwards cells. Both are final, so
	 * subclasses handle cells only through cellValue.
	 */
	@Deprecated
	public final void cell(AspectContainer aspects, String value) throws ExtractionException{}
	
	@Override 
	public final void cell(AspectContainer aspects, Object o) throws ExtractionException {
		cellValue(aspects, new StandardValue(o, tag, handler, aspects));
	}
	
	/**
	 * Called once per extracted cell, in extraction order, with the cell's aspects and its wrapped
	 * value.
	 */
	protected abstract void cellValue(AspectContainer aspects, Value value) throws ExtractionException;
	
	public void sliceStart() throws ExtractionException {}
	public void sliceEnd() throws ExtractionException {}
}
