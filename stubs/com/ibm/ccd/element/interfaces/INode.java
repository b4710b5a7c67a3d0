// Stand-in for the product's server core: a node (attribute) of a spec.
package com.ibm.ccd.element.interfaces;

public interface INode {
	String getName();
}
