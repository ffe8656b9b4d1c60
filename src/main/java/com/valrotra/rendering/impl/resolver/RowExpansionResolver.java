/*
 * Renders an expanded table as HTML rows, one tr per slice, and buffers them in a StringBuilder
 * that is published as one string when the tag ends. startElement reads the per-column style maps
 * from the tag. On the first cell of each slice, the aspects that match the template container
 * become the leading cells, and each cell value is appended after them. sliceEnd merges column
 * groups, writes the row and resets the row state, so each row needs its own sliceStart, cellValue
 * and sliceEnd sequence. At tableEnd, removed-delta rows are appended in struck-through form
 * before the parent's table handling runs.
 */
package com.valrotra.rendering.impl.resolver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.valrotra.rendering.delta.Delta;
import com.valrotra.rendering.format.RenderingUtils;
import com.valrotra.rendering.impl.AspectContainerRenderer;
import com.valrotra.rendering.impl.matcher.AspectMatcher;
import com.valrotra.rendering.impl.matcher.MatcherEnum;
import com.valrotra.rendering.resolver.AbstractRowResolver;
import com.valrotra.rendering.resolver.Attribute;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.resolver.Value;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.impl.meta.AspectContainerImpl;
import com.valrotra.xbrletl.meta.Aspect;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.collections.CollectionUtils;
import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RowExpansionResolver extends AbstractRowResolver {

    /**
     * Accumulates the HTML of every slice row and delta row; it is never cleared, and endElement
     * publishes it whole.
     */
    private StringBuilder sb = new StringBuilder("");
    /**
     * Counts the cell values appended in the current slice; while it stays at 0, the next
     * cellValue call rebuilds the aspect columns.
     */
    private int col = 0;
    private List<String> columns = new ArrayList<>();
    /**
     * Keyed by 1-based column number as parsed by fillStyle; emptyStyle applies to blank cells and
     * style to filled ones.
     */
    private Map<Integer, String> emptyStyle = new HashMap<>();
    private Map<Integer, String> style = new HashMap<>();
    /**
     * Holds the 0-based indices of columns built from aspects; entries persist across slices
     * because the set is never cleared.
     */
    private Set<Integer> aspectColNo = new HashSet<>();
    private AspectContainer tempAspectContainer = null;

    public RowExpansionResolver(Handler handler, Tag tag) {
        super(handler, tag);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        // Both maps are filled on every start tag, and entries from earlier tags stay unless they
        // are overwritten.
        fillStyle(getTag().getAttribute(Attribute.EMPTY_STYLE_COL.toString()), emptyStyle);
        fillStyle(getTag().getAttribute(Attribute.STYLE_COL.toString()), style);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        publish(sb.toString());
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text content inside this tag is not supported, and any text raises an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public void tableEnd() throws ExtractionException {
        // Removed rows are appended to sb before the parent's table-end handling runs.
        generateRemoveDeltaRow();
        super.tableEnd();
    }

    @Override
    public void cellValue(AspectContainer ac, Value value) throws ExtractionException {
        // Aspect columns go in front of the values. If none match, columns stays empty, the cell
        // is dropped and col stays 0, so the next cell tries again.
        if (col == 0) {
            fillAspects(ac, getAspectContainer());
        }

        if (columns.isEmpty()) {
            return;
        }

        // The value is given its 1-based position: after two aspect columns, the first value gets
        // 3.
        columns.add(value.getValue(columns.size() + 1));
        col++;

        if (tempAspectContainer == null) {
            tempAspectContainer = ac;
        }
    }

    private Value getStandardValue(String aspectValue, AspectContainer ac) {

        // A value that starts with markup is wrapped in a root element and reduced to its text, so
        // "<b>Net</b> sales" becomes "Net sales". If parsing fails, the raw string is kept.
        if (aspectValue != null && !aspectValue.trim().isEmpty() && aspectValue.trim().startsWith("<")) {
            try {
                Document document = RenderingUtils.loadXMLFromString("<root>" + aspectValue + "</root>");
                aspectValue = document.getFirstChild().getTextContent();
            } catch (SAXException | IOException | ParserConfigurationException e) {
            }
        }
        return new StandardValue(new String[][]{new String[]{aspectValue}, null}, tag, handler, ac);
    }

    private void fillAspects(AspectContainer ac, AspectContainer fromTemplateAC) {

        // i numbers the aspect columns from 0 on each call, which matches their positions only
        // because columns is empty when this runs.
        int i = -1;
        for (Aspect afAspect : fromTemplateAC.getOrderedAspects()) {
            for (Aspect asp : ac.getOrderedAspects()) {

                // For each template aspect, every aspect of ac that passes compare1 yields a
                // column. A template aspect with a value also requires compare2 and shows the
                // sub-value, while one without a value shows the aspect's own value.
                if (afAspect.compare1(asp)) {
                    if (afAspect.getValue() != null) {
                        if (afAspect.compare2(asp)) {
                            i++;
                            String aspectValue = handler.getNormalizer().normalizeAspect(asp.getName(), asp.getSubValue());
                            addAspectColumn(asp, aspectValue, i);
                        }
                    } else {
                        i++;
                        String aspectValue = handler.getNormalizer().normalizeAspect(asp.getName(), asp.getValue());
                        addAspectColumn(asp, aspectValue, i);
                    }
                }
            }
        }
    }

    private void addAspectColumn(Aspect aspect, String aspectValue, int colNo) {
        aspectColNo.add(colNo);
        AspectContainerImpl aspectContainer = new AspectContainerImpl();
        aspectContainer.addFieldAspectValue(aspect);
        // The aspect text goes through the same Value formatting as cell data, using a container
        // that holds only this aspect.
        Value value = getStandardValue(aspectValue, aspectContainer);
        aspectValue = value.getValue(columns.size() + 1);
        columns.add(aspectValue);
    }

    @Override
    public void sliceEnd() throws ExtractionException {
        // Clearing columns and resetting col here lets the next slice start with fresh aspect
        // columns.
        generateRow();
        columns.clear();
        col = 0;
    }

    @Override
    public void sliceStart() throws ExtractionException {
    }

    private void generateRow() {
        // Merging runs before styling, so the keys of style and emptyStyle refer to the merged
        // column positions.
        mergeIt();
        sb.append("<tr>");
        for (int i = 0; i < columns.size(); i++) {
            String s = columns.get(i);
            String sty = "";
            // Null or empty cells get emptyStyle and an empty data element; indices in aspectColNo
            // are wrapped in span, and all other cells in data.
            if (s != null && !s.isEmpty()) {
                if (aspectColNo.contains(i)) {
                    sty = style.get(i + 1);
                    // The style text is inserted without quotes, so a style of "color:red" for
                    // column 1 gives <td style=color:red>.
                    sty = sty != null ? "style=" + sty : "";
                    s = "<span>" + s + "</span>";
                } else {
                    sty = style.get(i + 1);
                    sty = sty != null ? "style=" + sty : "";
                    s = "<data>" + s + "</data>";
                }
            } else {
                sty = emptyStyle.get(i + 1);
                sty = sty != null ? "style=" + sty : "";
                s = "<data/>";
            }
            sb.append("<td " + sty + ">").append(s).append("</td>");
        }
        sb.append("</tr>");
    }

    /**
     * Uses the same layout as generateRow, except that aspect cells are struck through with class
     * deltaOld to mark a removed row.
     */
    private void generateHtmlDeltaRow() {
        mergeIt();
        sb.append("<tr>");
        for (int i = 0; i < columns.size(); i++) {
            String s = columns.get(i);
            String sty = "";
            if (s != null && !s.isEmpty()) {
                if (aspectColNo.contains(i)) {
                    sty = style.get(i + 1);
                    sty = sty != null ? "style=" + sty : "";
                    s = "<span><strike class = 'deltaOld'>" + s + "</strike></span>";
                } else {
                    sty = style.get(i + 1);
                    sty = sty != null ? "style=" + sty : "";
                    s = "<data>" + s + "</data>";
                }
            } else {
                sty = emptyStyle.get(i + 1);
                sty = sty != null ? "style=" + sty : "";
                s = "<data/>";
            }
            sb.append("<td " + sty + ">").append(s).append("</td>");
        }
        sb.append("</tr>");
    }

    // Groups of 1-based column numbers ("1,2;3") are joined into single columns
    private void mergeIt() {
        String mergeColumnAttr = getTag().getAttribute(Attribute.GROUP_ORDER_COL.toString());
        if (columns.isEmpty() || mergeColumnAttr == null) {
            return;
        }

        List<String> mergedCol = new ArrayList<>();
        // Columns A, B and C with "1,2;3" become "A<br/>B<br/>" and "C<br/>". Columns named in no
        // group are dropped, and blank columns add nothing.
        String[] msets = mergeColumnAttr.split(";");
        for (String mset : msets) {
            String[] cols = mset.split(",");
            StringBuilder ds = new StringBuilder();
            for (String s : cols) {
                String val = null;
                // A non-numeric or out-of-range number prints its stack trace and contributes
                // nothing.
                try {
                    val = columns.get(Integer.parseInt(s) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (val != null && !"".equalsIgnoreCase(val)) {
                    ds.append(val);
                    ds.append("<br/>");
                }
            }
            mergedCol.add(ds.toString());
        }

        columns = mergedCol;
    }

    // Parses "col:style" pairs separated by commas; the style may hold colons itself
    private void fillStyle(String attr, Map<Integer, String> m) {
        if (attr == null || "".equals(attr.trim())) {
            return;
        }
        String[] styles = attr.split(",");
        for (String style : styles) {
            // The limit of 2 keeps any later colons inside the style. An entry with no colon is
            // skipped, while a non-numeric column number throws NumberFormatException.
            String[] colStyle = style.split(":", 2);
            if (colStyle != null && colStyle.length == 2) {
                m.put(Integer.parseInt(colStyle[0]), colStyle[1]);
            }
        }
    }
    /**
     * Caches the containers parsed from the COLUMN_ASPECTS attribute; getColumnAspects fills it.
     */
    private List<AspectContainer> columnAspects;

    private void generateRemoveDeltaRow() {
        AspectContainer tempAspect = getAspectContainer();
        List<Delta> delta = handler.getDeltaCotainer().getRemoveDelta(tempAspect);
        // A null delta list renders nothing, and an empty list yields no rows either.
        if (delta == null) {
            return;
        }
        Set<String> aspectValues = new HashSet<String>();

        AspectContainer commonColumnAspects = null;
        if (!delta.isEmpty()) {
            // Computed only when there are deltas; a null result means no aspect is shared, and
            // then every delta is kept.
            commonColumnAspects = getCommonColumnAspects();
        }
        AspectMatcher aspectMatcher = new AspectMatcher();
        for (Delta d : delta) {
            // A delta is kept only if its container holds at least the aspects that all column
            // containers share.
            if (commonColumnAspects != null && !aspectMatcher.match(d.getAspectContainer(), commonColumnAspects, null, MatcherEnum.ATLEAST)) {
                continue;
            }
            fillAspects(d.getAspectContainer(), tempAspect);
            // The concatenated aspect cells serve as a key, so two deltas with the same rendered
            // aspects produce a single row.
            String tempColumn = "";
            for (String column : columns) {
                tempColumn += column;
            }
            if (aspectValues.add(tempColumn)) {
                // A single "-" cell follows the aspect cells in place of the data values.
                columns.add("-");
                generateHtmlDeltaRow();
            }
            // Cleared after every delta, whether kept or not, so the next delta builds its own
            // aspect columns.
            columns.clear();
        }
    }

    private AspectContainer getCommonColumnAspects() {

        getColumnAspects();
        AspectContainerImpl ac = null;
        Set<Aspect> commonAspects = new HashSet<Aspect>();
        // The first container supplies the candidates, and an aspect is common only when every
        // column container's aspect collection contains it.
        if (columnAspects != null && !CollectionUtils.isEmpty(columnAspects)) {
            AspectContainer firstAC = columnAspects.get(0);
            for (Aspect acAspect : firstAC.getAspects()) {
                boolean isValidAspect = true;
                for (AspectContainer ac1 : columnAspects) {
                    if (!ac1.getAspects().contains(acAspect)) {
                        isValidAspect = false;
                        break;
                    }
                }
                if (isValidAspect) {
                    commonAspects.add(acAspect);
                }
            }
        }
        if (commonAspects != null && !CollectionUtils.isEmpty(commonAspects)) {
            ac = new AspectContainerImpl();
            for (Aspect aspect : commonAspects) {
                ac.addFieldAspectValue(aspect);
            }
        }
        // Null when there are no column aspects or when no aspect is shared by all of them.
        return ac;
    }

    private List<AspectContainer> getColumnAspects() {
        // A missing or empty attribute leaves the cache null, so the check repeats on each call.
        // Otherwise the list is created before parsing, so a parse failure caches an empty list.
        if (columnAspects == null) {
            String json = getTag().getAttribute(Attribute.COLUMN_ASPECTS.toString());
            if (json == null || json.isEmpty()) {
                return columnAspects;
            }
            columnAspects = new ArrayList<>();
            Gson g = new Gson();
            JsonArray[] jsonArray = null;
            try {
                // The attribute holds a JSON array of arrays; each inner array is turned back into
                // JSON text to build one AspectContainerRenderer.
                jsonArray = g.fromJson(json, JsonArray[].class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonArray != null) {
                for (JsonArray ja : jsonArray) {
                    AspectContainer ac = new AspectContainerRenderer(ja.toString());
                    columnAspects.add(ac);
                }
            }
        }
        return columnAspects;
    }

    public static void main(String[] args) {
        RowExpansionResolver expansionResolver = new RowExpansionResolver(null, null);
        expansionResolver.getColumnAspects();
        expansionResolver.getCommonColumnAspects();
    }
}
