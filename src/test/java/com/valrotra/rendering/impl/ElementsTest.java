/*
 * Renders template files end to end and checks fragments of the written HTML for each element
 * kind. These are row expansion, table and content blocks, labels, parameters, footnotes,
 * formatting, value maps, multiple values, deltas, failure and CSS placement. Most tests share
 * RenderingImplTest.render; the Setup lambda configures the Rendering before start, and an empty
 * lambda keeps the defaults.
 */
package com.valrotra.rendering.impl;

import static com.valrotra.rendering.impl.RenderingImplTest.resources;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrotra.rendering.DeltaContainer;
import com.valrotra.rendering.Rendering;
import com.valrotra.rendering.delta.Delta;
import com.valrotra.rendering.impl.resolver.StandardNormalize;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.xml.sax.SAXException;

/** Each template element, rendered through RenderingImpl from src/test/resources/render. */
public class ElementsTest {

	/** The HTML written, without line breaks. */
	private static String render(String template, RenderingImplTest.Setup setup) throws Exception {
		// Removing line breaks lets an expected fragment that spans several output lines match as
		// one string.
		return RenderingImplTest.render(template, setup).replace("\n", "");
	}

	/** A caller's value-map cache: group "status" maps A to Active. */
	private static void statusCache(Rendering r) {
		StandardCache status = new StandardCache();
		status.cacheIt("A", "Active");
		StandardCache cache = new StandardCache();
		cache.cacheIt("status", status);
		// The cache has to be set inside the Setup lambda, because that lambda runs before start.
		r.setCache(cache);
	}

	/**
	 * Only checks that each part is contained, not the order of the parts. The failure message
	 * shows the missing part together with the whole HTML.
	 */
	private static void assertHas(String html, String... parts) {
		for (String part : parts) {
			assertTrue(part + " in " + html, html.contains(part));
		}
	}

	@Test
	public void rowExpansionWritesMemberAndValueColumnsStyledAndMerged() throws Exception {
		// Expects grouped and styled value cells and an empty data element for a cell without a
		// fact. In the merged table, members and values are joined with br tags.
		String html = render("rows.html", ElementsTest::statusCache);
		assertHas(html, "<tr><td ><span>North</span></td><td style='color:red'><data>1,500</data></td>"
				+ "<td ><data>1,300</data></td>",
				"<td style='color:red'><data>1,000</data></td><td style='background:grey'><data/></td>",
				"<table id='merged'><tbody><tr><td ><span>North<br/></span></td><td ><data>1500<br/>1300<br/></data></td></tr>");
	}

	@Test
	public void tableBlockDropsEmptyTablesRowsAndColumns() throws Exception {
		String html = render("tables.html", r -> {});
		// No table with id 'empty' and no trace of "hidden" may remain. Kept columns are hidden
		// with display:none, and the header colspans are expected to be 2 and 1.
		assertFalse(html, html.contains("id='empty'") || html.contains("hidden"));
		assertHas(html, "<td>kept</td>", "<th style=\"display:none;\">2018</th>", "<td style=\"display:none;\"><data /></td>",
				"<th colspan=\"2\">Revenue</th>", "<th colspan=\"1\">Years</th>");
	}

	@Test
	public void contentBlockIsKeptWithTextOnly() throws Exception {
		String html = render("tables.html", r -> {});
		assertHas(html, "<p id='text'>Revenue: <data/></p>");
		// A content block with text is kept even when its value is empty, while the blank block
		// disappears.
		assertFalse(html, html.contains("id='blank'"));
	}

	@Test
	public void labelComesFromTheLabelFileOrIsTheKey() throws Exception {
		// The label file is resolved under the resources folder and handed over as a plain path
		// string.
		String html = render("values.html", r -> r.setLabelPropPath(resources().resolve("labels.properties").toString()));
		assertHas(html, "<p id='label'>Annual report missing</p>");
	}

	@Test
	public void parametersAreUsedInAttributesAndParamValues() throws Exception {
		String html = render("params.html", r -> {});
		// The expected attrs fragment shows the ampersand and the single quotes in an attribute
		// value escaped as &amp; and &#39;.
		assertHas(html, "<p id='by-year'><data>2100</data></p>", "<p id='plain'><data>2019</data></p>",
				"<p id='pure'>2019</p>", "<p id='format'><data>2,500</data></p>", "<p id='exp'>from-listener</p>",
				"<p id='args'>a|b from-listener</p>", "<p id='attrs' title='2019/' data-q='a=1&amp;b=&#39;2&#39;'></p>");
	}

	@Test
	public void footnoteIsReferencedAndListed() throws Exception {
		String html = render("values.html", r -> {});
		// The value carries a [1] superscript, and the same number is listed with the footnote
		// text "Restated".
		assertHas(html, "<p id='noted'><data>700 <sup> [1] </sup></data></p>",
				"<div title = 'footNoteId'>[1]</div><div title = 'footNoteValue'><blockquote>Restated</blockquote>");
	}

	@Test
	public void valuesAreFormatted() throws Exception {
		String html = render("values.html", r -> {});
		assertHas(html, "<p id='number'><data>2,500</data></p>", "<p id='date'><data>31/12/2020</data></p>",
				"<p id='money'><data><span class='al-right'>2500</span></data></p>",
				"<p id='day'><data>31-Dec-2020</data></p>", "<p id='el'><data>2100 USD</data></p>");
	}

	@Test
	public void valueMapsComeFromPropertyFileAndCallersCache() throws Exception {
		// values.html has no setup, so "Active" here comes from the property file. In rows.html it
		// comes from the caller's "status" cache, and C, which has no mapping, is written
		// unchanged.
		assertHas(render("values.html", r -> {}), "<p id='mapped'><data>Active</data></p>");
		assertHas(render("rows.html", ElementsTest::statusCache), "<td ><data>Active</data></td>", "<td ><data>C</data></td>");
	}

	@Test
	public void multiValueFactIsJoined() throws Exception {
		assertHas(render("values.html", r -> {}), "<p id='multi'><data>first<BR/>second</data></p>");
	}

	@Test
	public void deltaMarksChangedNewAndRemovedValues() throws Exception {
		// A changed value shows the old value struck through beside the new one. The removed row
		// West is struck through, with "-" as its value.
		String html = render("delta.html", r -> r.setDeltaJsonPath(resources().resolve("delta.json").toString()));
		assertHas(html, "<p id='changed'><data><strike class = 'deltaOld'>2400</strike>   <span class = 'deltaNew'> 2500 </span>",
				"<p id='new'><data><span class = 'deltaNew'>700</span>",
				"<tr><td ><span><strike class = 'deltaOld'>West</strike></span></td><td ><data>-</data></td></tr>");
	}

	@Test
	public void rowExpansionTakesADeltaContainerWithoutRemovals() throws Exception {
		// Builds a RenderManager directly instead of going through RenderingImpl, so that it can
		// take its own delta container. That container's getRemoveDelta returns null, and the
		// rendered cell is expected to show the plain value 1500.
		Path out = Files.createTempFile("delta-", ".html");
		RenderManager rm = new RenderManager(resources());
		rm.setTemplate(Paths.get("delta.html"));
		rm.setPublisher(new DefaultPublisher(out));
		rm.setNormalizer(new StandardNormalize());
		rm.setDeltaCotainer(new DeltaContainer.DeltaContainerEmpty() {
			@Override
			public List<Delta> getRemoveDelta(AspectContainer cellAspects) {
				return null;
			}
		});
		rm.render();
		assertHas(Files.readString(out), "<td ><data>1500</data></td>");
	}

	@Test(expected = SAXException.class)
	public void aValueThatFailsStopsTheJob() throws Exception {
		// The SAXException from a value that cannot be rendered must reach the caller instead of
		// being swallowed.
		render("broken.html", r -> {});
	}

	@Test
	public void cssLandsInsideHead() throws Exception {
		// The CSS string is expected inside head, right before the title.
		assertHas(render("value.html", r -> r.setCss("<style>p {color: red}</style>")),
				"<head><style>p {color: red}</style><title>");
	}
}
