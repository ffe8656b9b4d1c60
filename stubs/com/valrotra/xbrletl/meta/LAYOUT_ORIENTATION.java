/*
 * Stand-in for the outside fact-model library com.valrotra.xbrletl, which no registry serves:
 * only the members this project calls.
 */
package com.valrotra.xbrletl.meta;

/**
 * How a layout file is read: ROW gives one slice a row, DELTA a record of changes a cell.
 */
public enum LAYOUT_ORIENTATION {
	ROW,
	DELTA
}
