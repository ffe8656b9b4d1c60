/*
 * Holds the settings and collaborators for one render and runs it by streaming a template through
 * a Xerces SAX parser into a StandardContentHandler, which receives this manager and the
 * publisher. Callers set the template and publisher before render. The constructor supplies a
 * standard cache, parameter store and label container plus the empty delta container, while
 * normalizer, footnote container, CSS and data type processor stay null until set.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.DataTypeProcessor;
import com.valrotra.rendering.DeltaContainer;
import com.valrotra.rendering.FootnoteContainer;
import com.valrotra.rendering.LabelContainer;
import com.valrotra.rendering.Renderer;
import com.valrotra.rendering.impl.matcher.MatcherEnum;
import com.valrotra.rendering.resolver.Cache;
import com.valrotra.rendering.resolver.Normalizer;
import com.valrotra.rendering.resolver.ParameterStore;
import com.valrotra.rendering.resolver.Publisher;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;

public class RenderManager implements Renderer {

  private Path basePath;

  private Cache cache;

  private ParameterStore parameterStore;

  private Publisher publisher;

  private InputSource template;

  private Normalizer normalizer;

  private FootnoteContainer fc;

  private LabelContainer lb;

  private DeltaContainer dc;

  private String css;
  private DataTypeProcessor dtp;

  private MatcherEnum matcher = MatcherEnum.ALL_EXCLUDE_UNIT;

  public RenderManager(Path basePath) {
    super();
    this.basePath = basePath;
    this.cache = new StandardCache();
    this.parameterStore = new StandardParameterStore();
    this.lb = new StandardLabelContainer();
    // Starting with the shared empty delta container means getDeltaCotainer returns a usable
    // object even when no delta file is given.
    this.dc = DeltaContainer.DeltaContainerEmpty.EMPTY_DC;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Path getBasePath() {
    return basePath;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Cache getCache() {
    return cache;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Path resolve(Path path) {
    // Relative paths are joined to the base path; as Path.resolve defines, an absolute argument is
    // returned as is.
    return this.basePath.resolve(path);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public ParameterStore getParameterStore() {
    return this.parameterStore;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getNextFootnoteScript() {
    // Always returns null, so callers get no footnote script from this class.
    return null;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public Publisher getPublisher() {
    return publisher;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setPublisher(Publisher publisher) {
    this.publisher = publisher;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setCache(Cache cache) {
    this.cache = cache;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setBasePath(Path path) {
    this.basePath = path;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void render() throws Exception {

    // The handler is built per call with the publisher held at this moment, so setPublisher must
    // come before render.
    ContentHandler ch = new StandardContentHandler(this, publisher);

    // Create the parser
    SAXParser parser = new SAXParser();

    // Set the feature flags
    parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
    // Prefix reporting and namespace processing are both on, so the handler sees qualified names
    // along with xmlns attributes.
    parser.setFeature("http://xml.org/sax/features/namespaces", true);
    // All DTD and schema validation features are off, so the template is only checked for
    // well-formedness.
    parser.setFeature("http://xml.org/sax/features/validation", false);
    parser.setFeature("http://apache.org/xml/features/validation/schema", false);
    parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
    parser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", false);
    // Xerces keeps parsing after a fatal error instead of stopping, so a malformed template may
    // still produce partial output.
    parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true);
    parser.setFeature("http://apache.org/xml/features/namespace-growth", false);
    parser.setFeature("http://apache.org/xml/features/validation/schema/augment-psvi", false);
    parser.setFeature("http://apache.org/xml/features/validation/identity-constraint-checking",
        false);
    parser.setFeature("http://apache.org/xml/features/validation/unparsed-entity-checking", false);

    // Set the properties
    parser.setProperty("http://xml.org/sax/properties/lexical-handler", ch);
    // With this Xerces feature, character references are reported to the lexical handler as entity
    // start and end events, so the handler can tell them apart from literal text.
    parser.setFeature("http://apache.org/xml/features/scanner/notify-char-refs", true);

    parser.setContentHandler(ch);

    // The template source wraps a stream that parsing consumes, so a new template must be set
    // before each further render.
    parser.parse(template);

  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void setTemplate(Path path) throws IOException {
    // The template path is resolved against the current base path, so setBasePath must precede it;
    // the opened stream stays open here and is read later by render.
    path = this.getBasePath().resolve(path);
    setTemplate(Files.newInputStream(path));

  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void setTemplate(InputStream inputStream) throws IOException {
    this.template = new InputSource(inputStream);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setNormalizer(Normalizer normalizer) {
    this.normalizer = normalizer;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Normalizer getNormalizer() {
    return this.normalizer;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FootnoteContainer getFootnoteContainer() {
    return fc;
  }

  /**
   * @param fc the fc to set
   */
  public void setFootnoteContainer(FootnoteContainer fc) {
    this.fc = fc;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LabelContainer getLabelContainer() {
    return lb;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setLabelContainer(LabelContainer lb) {
    this.lb = lb;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DeltaContainer getDeltaCotainer() {
    return dc;
  }

  /**
   * @param deltaCotainer the deltaCotainer to set
   */
  public void setDeltaCotainer(DeltaContainer deltaCotainer) {
    this.dc = deltaCotainer;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public MatcherEnum getDefaultMatcher() {
    return matcher;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDefaultMatcher(MatcherEnum matcher) {
    this.matcher = matcher;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getCss() {
    return css;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void setCss(String css) {
    this.css = css;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DataTypeProcessor getDataTypeProcessor() {
    return this.dtp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDataTypeProcessor(DataTypeProcessor dtp) {
    this.dtp = dtp;

  }


}
