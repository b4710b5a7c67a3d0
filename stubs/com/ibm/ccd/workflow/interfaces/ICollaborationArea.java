// Stand-in for the product's server core: a collaboration area, where entries go through a workflow.
package com.ibm.ccd.workflow.interfaces;

public interface ICollaborationArea {
	int getId();

	/** The workflow the area's entries go through; never null. */
	IWorkflow getWorkflow();
}
