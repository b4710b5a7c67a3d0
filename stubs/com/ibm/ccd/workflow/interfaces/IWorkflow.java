// Stand-in for the product's server core: a workflow of the company, with its diagram.
package com.ibm.ccd.workflow.interfaces;

public interface IWorkflow {
	int getId();

	/** The diagram: the HTML of the diagram editor's table; null or "" when the workflow has none. */
	String getGUIString();

	/** Sets the diagram of this object; whoever holds the object saves it. */
	void setGUIString(String gui);
}
