// Stand-in for the product's server core: a category tree (hierarchy).
package com.ibm.ccd.content.interfaces;

public interface ICategoryTree {
	int getId();

	String getName();

	/** The spec of the attributes its categories give their items, or -1 when there is none. */
	int getSpecId();

	/** The tree's category with the id, or null. */
	ICategory getCategory(int categoryId);
}
