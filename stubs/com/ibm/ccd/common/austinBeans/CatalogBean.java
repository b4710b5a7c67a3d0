// Stand-in for the product's server core: a session bean that holds a catalog chosen by the user.
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.content.interfaces.ICatalog;

public class CatalogBean {
	private ICatalog catalog;

	public CatalogBean(ICatalog catalog) {
		this.catalog = catalog;
	}

	/** The catalog, or null when none is chosen. */
	public ICatalog getBean() {
		return catalog;
	}

	public void setBean(ICatalog catalog) {
		this.catalog = catalog;
	}
}
