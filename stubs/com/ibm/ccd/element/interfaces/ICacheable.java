// Stand-in for the product's server core: an object a cache may hold.
package com.ibm.ccd.element.interfaces;

public interface ICacheable {
	String getName();
}
