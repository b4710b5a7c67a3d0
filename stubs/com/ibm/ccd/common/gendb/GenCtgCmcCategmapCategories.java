// Stand-in for the product's server core: one row of the categorization map categories table, a
// category that a mapping rule maps to.
package com.ibm.ccd.common.gendb;

public class GenCtgCmcCategmapCategories {
	final int categoryId;

	GenCtgCmcCategmapCategories(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getCategoryId() {
		return categoryId;
	}
}
