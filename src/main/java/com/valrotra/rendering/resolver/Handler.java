/*
 * Context that resolvers draw on while rendering. It covers the base path and resolution of layout
 * paths, the cache, parameter store and normalizer, footnote script numbering, the footnote, label
 * and delta containers, the default matcher, CSS and data-type processing.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.DataTypeProcessor;
import com.valrotra.rendering.DeltaContainer;
import com.valrotra.rendering.FootnoteContainer;
import com.valrotra.rendering.LabelContainer;
import com.valrotra.rendering.impl.matcher.MatcherEnum;

import java.nio.file.Path;

public interface Handler {
	public Path getBasePath();
	
	public Cache getCache();
	
	public Path resolve(Path path);

	public ParameterStore getParameterStore();
	
	public String getNextFootnoteScript();

	public Normalizer getNormalizer();

	public FootnoteContainer getFootnoteContainer();

	public LabelContainer getLabelContainer();

	public DeltaContainer getDeltaCotainer();
	
	public MatcherEnum getDefaultMatcher();

	public String getCss();

	public DataTypeProcessor getDataTypeProcessor();
}
