// Stand-in for the product's server core: a session bean that holds a category tree (hierarchy)
// chosen by the user.
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.content.interfaces.ICategoryTree;

public class CategoryTreeBean {
	private ICategoryTree tree;

	/** The tree, or null when none is chosen. */
	public ICategoryTree getBean() {
		return tree;
	}

	public void setBean(ICategoryTree tree) {
		this.tree = tree;
	}
}
