// Stand-in for the product's server core: a spec, the set of attributes (nodes) of records.
package com.ibm.ccd.element.interfaces;

public interface ISpec {
	String getName();

	/** The spec's node with the id, or null. */
	INode getINode(int nodeId);

	/** The spec's nodes in the order of their ids. */
	INode[] getINodes();
}
