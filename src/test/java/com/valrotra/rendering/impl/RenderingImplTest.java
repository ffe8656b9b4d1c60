/*
 * Runs whole rendering jobs through RenderingImpl and checks each output type. It checks the
 * HTML's filled and empty values, the PDF page text read back with PdfTextExtractor, and the Excel
 * workbook read back with Apache POI. The resources, start and render helpers and the Setup
 * interface are shared with ElementsTest.
 */
package com.valrotra.rendering.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.valrotra.rendering.Rendering;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class RenderingImplTest {

	/**
	 * Turns the classpath folder /render into a file-system path. Fact files, templates, labels
	 * and deltas are all resolved under it.
	 */
	static Path resources() throws Exception {
		return Paths.get(RenderingImplTest.class.getResource("/render").toURI());
	}

	/**
	 * A custom interface, unlike Consumer, lets the setup lambdas throw checked exceptions.
	 */
	interface Setup {
		void accept(Rendering rendering) throws Exception;
	}

	/** Runs a whole job on a template under src/test/resources/render and returns it. */
	static Rendering start(String template, Setup setup) throws Exception {
		Rendering rendering = new RenderingImpl();
		// The JSON path given here is the resources folder itself, not a single file.
		rendering.setJsonPath(resources().toString());
		rendering.setTemplatePath(template);
		// Setup runs after both paths are set and before start, so a lambda can change either path
		// or add other settings.
		setup.accept(rendering);
		rendering.start();
		return rendering;
	}

	static String render(String template, Setup setup) throws Exception {
		return Files.readString(Paths.get(start(template, setup).getOutputHTMLRenderPath()));
	}

	@Test
	public void valueIsFilledFromItsFactAndEmptyWithoutOne() throws Exception {
		String html = render("value.html", r -> {});
		assertTrue(html, html.contains("<td><data>2500</data></td>"));
		assertTrue(html, html.contains("<p id='none'><data/></p>"));
	}

	@Test
	public void pdfHoldsTheRenderedValue() throws Exception {
		Rendering rendering = start("value.html", r -> r.setRenderingType(Rendering.RenderingType.PDF));
		PdfReader reader = new PdfReader(rendering.getOutputPDFPath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		assertTrue(text, text.contains("Revenue") && text.contains("2500"));
	}

	@Test
	public void excelHoldsTheTableCellsAndTheHeaderLogo() throws Exception {
		File logo = File.createTempFile("logo-", ".png");
		// Writes a 40x30 PNG to a temp file to serve as the header logo.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", logo);
		Rendering rendering = start("value.html", r -> {
			r.setRenderingType(Rendering.RenderingType.EXCEL);
			r.setExcelHeaderLogo(logo.getPath());
		});
		try (InputStream in = Files.newInputStream(Paths.get(rendering.getOutputExcelPath()));
				Workbook workbook = WorkbookFactory.create(in)) {
			Sheet sheet = workbook.getSheetAt(0);
			// The header picture takes the first rows, so the table's cells are read from the last
			// row.
			int last = sheet.getLastRowNum();
			assertEquals("Revenue", sheet.getRow(last).getCell(0).getStringCellValue());
			assertEquals("2500", sheet.getRow(last).getCell(1).getStringCellValue());
			// Exactly one picture and one drawn shape are expected, so the logo must not be added
			// twice.
			assertEquals(1, ((XSSFWorkbook) workbook).getAllPictures().size());
			assertTrue(((XSSFDrawing) sheet.getDrawingPatriarch()).getShapes().size() == 1);
		}
	}
}
