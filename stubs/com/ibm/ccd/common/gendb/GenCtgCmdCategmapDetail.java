// Stand-in for the product's server core: one row of the categorization map details table, a mapping
// rule of a map: an expression (a regular expression or key words) looked for in file attributes.
package com.ibm.ccd.common.gendb;

public class GenCtgCmdCategmapDetail {
	int detailId;
	String isregexp;
	String expression;
	String fileAttr;

	public int getDetailId() {
		return detailId;
	}

	/** "Y" when the expression is a regular expression, "N" when it holds key words. */
	public String getIsregexp() {
		return isregexp;
	}

	public String getExpression() {
		return expression;
	}

	/** The file attributes the rule looks in: ids of the file spec's nodes joined by "|". */
	public String getFileAttr() {
		return fileAttr;
	}
}
