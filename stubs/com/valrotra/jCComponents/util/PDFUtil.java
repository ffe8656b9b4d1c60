/*
 * Stand-in for the outside library com.valrotra.jCComponents, which no registry serves: only the
 * member this project calls. It hands the work on to flying-saucer-pdf.
 */
package com.valrotra.jCComponents.util;

import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.xhtmlrenderer.pdf.ITextRenderer;

public class PDFUtil {

	public static PDFUtil get() {
		return new PDFUtil();
	}

	/**
	 * Writes a PDF of the HTML file beside it, with the extension .pdf, and returns its path. The
	 * HTML is read leniently, so it need not be well-formed XHTML.
	 */
	public String convertHTMLToPDF(String htmlPath) throws IOException, DocumentException {
		File html = new File(htmlPath);
		Path pdf = Paths.get(htmlPath.replaceFirst("(\\.[^./\\\\]*)?$", ".pdf"));
		ITextRenderer renderer = new ITextRenderer();
		renderer.setDocument(W3CDom.convert(Jsoup.parse(html, "UTF-8")), html.toURI().toString());
		renderer.layout();
		try (OutputStream out = Files.newOutputStream(pdf)) {
			renderer.createPDF(out);
		}
		return pdf.toString();
	}
}
