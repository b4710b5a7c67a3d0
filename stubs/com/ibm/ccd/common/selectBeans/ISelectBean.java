// Stand-in for the product's server core: one step of a drill-down choice drawn by the
// SelectBeanManager. Each choice is the query its link adds to those of the choices made before.
package com.ibm.ccd.common.selectBeans;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface ISelectBean {
	/** The heading of the step. */
	String getTitle();

	/** Takes the step's choice from the request, after the earlier steps have taken theirs. */
	void choose(HttpServletRequest request);

	/** Each choice's query with its label, in order; empty while an earlier step is still to be made. */
	Map<String, String> getChoices();

	/** The query of the choice made, one of getChoices' keys; null when none is made. */
	String getChosen();

	/** The input of a step the user types into, which the manager draws in a form; null for a step of links. */
	default String getInput() {
		return null;
	}
}
