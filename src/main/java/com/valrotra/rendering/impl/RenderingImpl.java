/*
 * Drives a full rendering job from string paths. start checks the JSON and template paths and
 * builds a RenderManager rooted at the JSON path. It wires a file publisher, footnotes,
 * normalizer, cache, labels, data type processor and optional deltas and CSS, then renders HTML
 * into a temporary file. PDF and Excel outputs are produced afterwards from that HTML file when
 * their types were requested, and each result path is kept for the getters.
 */
package com.valrotra.rendering.impl;

import com.valrotra.htmlexporter.HtmlToExcelConverter;
import com.valrotra.jCComponents.util.PDFUtil;
import com.valrotra.rendering.DataTypeProcessor;
import com.valrotra.rendering.FootnoteContainer;
import com.valrotra.rendering.LabelContainer;
import com.valrotra.rendering.Rendering;
import com.valrotra.rendering.impl.resolver.StandardNormalize;
import com.valrotra.rendering.resolver.Cache;
import com.valrotra.rendering.resolver.Publisher;
import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class RenderingImpl implements Rendering {
  private String jsonPath;
  private String templatePath;
  private String outputHTMLPath;
  private String labelPropPath;
  private String outputPDFPath;
  private String outputExcelPath;
  /**
   * Always holds HTML, added by the constructor; setRenderingType only adds, so a type once
   * requested cannot be dropped.
   */
  private final Set<RenderingType> renderingType;
  private String deltaJsonPath;
  private String css;
  private Cache cache = new StandardCache();
  private DataTypeProcessor dtp = new StandardDataTypeProcessor();
  private String excelHeaderLogo;

  public RenderingImpl() {
    super();
    renderingType = new HashSet<Rendering.RenderingType>();
    renderingType.add(RenderingType.HTML);
  }

  @Override
  public void start() throws Exception {
    // Null and empty strings are both rejected before any file is touched.
    if (jsonPath == null || jsonPath.length() == 0) {
      throw new Exception("Invalid JsonPath");
    }
    if (templatePath == null || templatePath.length() == 0) {
      throw new Exception("Invalid TemplatePath");
    }
    Path json = Paths.get(jsonPath);
    Path template = Paths.get(templatePath);
    // The JSON path becomes the manager's base path, so a relative template path is resolved
    // against it rather than the working directory.
    RenderManager rm = new RenderManager(json);
    rm.setTemplate(template);
    // Creating the publisher also records outputHTMLPath, which the PDF and Excel steps below
    // read.
    Publisher publisher = new DefaultPublisher(createHTMLOutputPath());
    rm.setPublisher(publisher);
    rm.setFootnoteContainer(new StandardFootnoteContainerImpl(FootnoteContainer.MODE.QUEUE));
    rm.setNormalizer(new StandardNormalize());
    rm.setCache(cache);
    rm.setLabelContainer(getLabelContainer());
    rm.setDataTypeProcessor(dtp);
    // Without a delta path the manager keeps its empty delta container; with one, the delta file
    // is fully extracted here, before rendering.
    if (deltaJsonPath != null) {
      rm.setDeltaCotainer(new DeltaContainerImpl(new File(deltaJsonPath)));
    }
    if (css != null && css.length() > 0) {
      rm.setCss(css);
    }
    rm.render();
    // Both conversions read the HTML file written by render; when both types are set, PDF runs
    // first.
    if (renderingType.contains(RenderingType.PDF)) {
      generatePDF(getOutputHTMLRenderPath());
    }
    if (renderingType.contains(RenderingType.EXCEL)) {
      generateExcel(getOutputHTMLRenderPath());

    }
  }

  public void generatePDF(String htmlPath) throws IOException, DocumentException {
    // Stores the path the converter returns; until a PDF run completes, getOutputPDFPath returns
    // null.
    this.outputPDFPath = PDFUtil.get().convertHTMLToPDF(htmlPath);
  }

  private void generateExcel(String htmlPath) throws IOException {
    Path inputHtmlPath = Paths.get(htmlPath);
    HtmlToExcelConverter converter = HtmlToExcelConverter.get();
    // The logo is applied only when the path is non-empty and names an existing file; otherwise
    // the converter's header image is left as it is.
    if (excelHeaderLogo != null && excelHeaderLogo.length() > 0
        && Paths.get(excelHeaderLogo).toFile().exists()) {
      converter.headerImgPath = excelHeaderLogo;
    }
    this.outputExcelPath = converter.generateExcel(inputHtmlPath);
  }

  /**
   * Creates a temporary HTML file for the rendered output and remembers its path.
   */
  private Path createHTMLOutputPath() throws IOException {
    // Each call creates a new, uniquely named file in the default temporary directory, so repeated
    // starts never overwrite earlier output.
    Path path = Paths.get(File.createTempFile("output-", ".html").getAbsolutePath());
    outputHTMLPath = path.toString();
    return path;
  }



  /**
   * Builds a label container, loading labels from the label properties file when one is set.
   */
  private LabelContainer getLabelContainer() throws FileNotFoundException, IOException {
    LabelContainer lb = new StandardLabelContainer();
    // Without a label file the container comes back with no labels loaded; a missing file surfaces
    // as FileNotFoundException from start.
    if (labelPropPath != null && labelPropPath.length() > 0) {
      Properties p = new Properties();
      try (FileInputStream in = new FileInputStream(new File(labelPropPath))) {
        // try-with-resources closes the stream even when loading fails.
        p.load(in);
      }
      lb.setLabels(p);
    }
    return lb;
  }

  @Override
  public String getOutputHTMLRenderPath() {
    return outputHTMLPath;
  }

  @Override
  public void setJsonPath(String jsonPath) {
    this.jsonPath = jsonPath;
  }

  @Override
  public void setTemplatePath(String templatePath) {
    this.templatePath = templatePath;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#setLabelPropPath(java.lang.String)
   */
  @Override
  public void setLabelPropPath(String labelPropPath) {
    this.labelPropPath = labelPropPath;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#getJsonPath()
   */
  @Override
  public String getJsonPath() {
    return jsonPath;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#getTemplatePath()
   */
  @Override
  public String getTemplatePath() {
    return templatePath;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#getLabelPropPath()
   */
  @Override
  public String getLabelPropPath() {
    return labelPropPath;
  }


  /**
   * @return the outputPDFPath
   */
  @Override
  public String getOutputPDFPath() {
    return outputPDFPath;
  }


  /**
   * @param renderingType the renderingType to set
   */
  @Override
  public void setRenderingType(RenderingType renderingType) {
    // Repeated calls can request several output types at once.
    this.renderingType.add(renderingType);
  }


  /**
   * With only the default HTML type set, the PDF path printed here is null because generatePDF
   * never runs.
   */
  public static void main(String[] args) throws Exception {
    Rendering rendering = new RenderingImpl();
    String jsonPath = args[0];
    String template = args[1];
    rendering.setJsonPath(jsonPath);
    rendering.setTemplatePath(template);
    rendering.start();
    System.out.println(rendering.getOutputHTMLRenderPath());
    System.out.println(rendering.getOutputPDFPath());
  }


  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#setDeltaJsonPath(java.lang.String)
   */
  @Override
  public void setDeltaJsonPath(String deltaJsonPath) {
    this.deltaJsonPath = deltaJsonPath;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#getDeltaJsonPath()
   */
  @Override
  public String getDeltaJsonPath() {
    return deltaJsonPath;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#getOutputExcelPath()
   */
  @Override
  public String getOutputExcelPath() {
    return outputExcelPath;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#setCss(java.lang.String)
   */
  @Override
  public void setCss(String css) {
    this.css = css;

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
  public void setDataTypeProcessor(DataTypeProcessor dtp) {
    this.dtp = dtp;

  }

  public String getExcelHeaderLogo() {
    return excelHeaderLogo;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valrotra.rendering.Rendering#setExcelHeaderLogo(java.lang.String)
   */
  @Override
  public void setExcelHeaderLogo(String excelHeaderLogo) {
    this.excelHeaderLogo = excelHeaderLogo;

  }


}
