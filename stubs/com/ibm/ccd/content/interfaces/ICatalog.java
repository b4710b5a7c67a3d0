// Stand-in for the product's server core: a catalog, whose items have the attributes of its spec.
package com.ibm.ccd.content.interfaces;

public interface ICatalog {
	int getId();

	String getName();

	/** The catalog's (primary) spec. */
	int getSpecId();
}
