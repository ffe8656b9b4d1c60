/*
 * Stand-in for the outside library com.valrotra.htmlexporter, which no registry serves: only the
 * members this project calls. It hands the work on to Apache POI.
 */
package com.valrotra.htmlexporter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HtmlToExcelConverter {

	/** Picture placed above the rows when set. */
	public String headerImgPath;

	public static HtmlToExcelConverter get() {
		return new HtmlToExcelConverter();
	}

	/**
	 * Writes an .xlsx of the HTML's tables beside the HTML file and returns its path: one sheet
	 * row a table row, one cell's text a td or th.
	 */
	public String generateExcel(Path html) throws IOException {
		Document document = Jsoup.parse(html.toFile(), "UTF-8");
		Path xlsx = Paths.get(html.toString().replaceFirst("(\\.[^./\\\\]*)?$", ".xlsx"));
		try (Workbook workbook = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(xlsx)) {
			Sheet sheet = workbook.createSheet();
			int rowNo = 0;
			if (headerImgPath != null) {
				rowNo = addHeaderImage(workbook, sheet);
			}
			for (Element tr : document.select("table tr")) {
				Row row = sheet.createRow(rowNo++);
				int cellNo = 0;
				for (Element cell : tr.select("> td, > th")) {
					row.createCell(cellNo++).setCellValue(cell.text());
				}
			}
			workbook.write(out);
		}
		return xlsx.toString();
	}

	/** Places the picture at the top left and returns the first row below it. */
	private int addHeaderImage(Workbook workbook, Sheet sheet) throws IOException {
		String name = headerImgPath.toLowerCase();
		int type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? Workbook.PICTURE_TYPE_JPEG
				: Workbook.PICTURE_TYPE_PNG;
		int index = workbook.addPicture(Files.readAllBytes(Paths.get(headerImgPath)), type);
		Drawing<?> drawing = sheet.createDrawingPatriarch();
		ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
		Picture picture = drawing.createPicture(anchor, index);
		picture.resize();
		return picture.getClientAnchor().getRow2() + 1;
	}
}
