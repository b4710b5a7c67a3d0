// Stand-in for the product's server core: an object kept in versions.
package com.ibm.ccd.element.interfaces;

public interface IVersioned {
	int getVersionId();
}
