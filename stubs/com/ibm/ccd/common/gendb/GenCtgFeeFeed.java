// Stand-in for the product's server core: one row of the feeds table (an import that reads a data source).
package com.ibm.ccd.common.gendb;

public class GenCtgFeeFeed {
	int feedId;

	public int getFeedId() {
		return feedId;
	}
}
