package com.valrotra.rendering;

import com.valrotra.rendering.impl.matcher.MatcherEnum;
import com.valrotra.rendering.resolver.Cache;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.resolver.Normalizer;
import com.valrotra.rendering.resolver.Publisher;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

/**
 * A renderer is itself a Handler, so it can be passed straight to expression listeners.
 */
public interface Renderer extends Handler {
	
	public void setCache(Cache cache);

	/**
	 * base path of the output
	 * @param basePath
	 */
	public void setBasePath(Path basePath);

	/**
	 * template layout
	 * @param path
	 * @throws IOException 
	 */
	public void setTemplate(Path path) throws IOException;
	/**
	 * Stream alternative to the Path form, for templates not on the file system.
	 */
	public void setTemplate(InputStream stream) throws IOException;

	/**
	 * will trigger parsing and rendering
	 * @throws Exception 
	 */
	public void render() throws Exception;
	
	/**
	 * Normalize is a pre-processor to extractor, normalizes table to normal html form
	 * @param normalizer
	 */
	public void setNormalizer(Normalizer normalizer);
	
	/**
	 * LabelContainer holds the keys 
	 * @param labelContainer
	 */
	public void setLabelContainer(LabelContainer labelContainer);
	
	/**
	 * Matcher is default matcher. It will be used for {@code param-value} axis evaluation.
	 * @param matcher
	 */
	public void setDefaultMatcher(MatcherEnum matcher);
	
	/**
	 * Publisher will be used to send data back to publish consume bridge
	 * @param publisher {@code publisher}
	 */
	public void setPublisher(Publisher publisher);
	
	/**
	 * Returns the publisher given to setPublisher.
	 */
	public Publisher getPublisher();
	
	/**
	 * This css would be used for setting the css of rendered output.
	 * @param css_content css for the rendered output.
	 */
	public void setCss(String css_content);
	
	/**
	 * datatype processor would process raw value according to can apply formatter on data type.
	 * @param processor {@code datatype Processor}
	 */
	public void setDataTypeProcessor(DataTypeProcessor processor);

}
