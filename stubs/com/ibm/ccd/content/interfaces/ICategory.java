// Stand-in for the product's server core: a category of a category tree.
package com.ibm.ccd.content.interfaces;

public interface ICategory {
	String getName();
}
