// Stand-in for the product's server core: a category tree (hierarchy).
package com.ibm.ccd.content.interfaces;

public interface ICategoryTree {
	/** The tree's category with the id, or null. */
	ICategory getCategory(int categoryId);
}
