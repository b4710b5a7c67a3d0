// Stand-in for the product's server core: a row of buttons.
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.selectBeans.BackLink;

public class ButtonList {
	private final StringBuilder html = new StringBuilder();

	public void addButton(String button) {
		html.append(button).append("&nbsp;");
	}

	/** The back link as a button of the row. */
	public void addButton(BackLink back) {
		addButton(back.toString());
	}

	public void addSpace() {
		html.append("&nbsp;&nbsp;&nbsp;");
	}

	public String display() {
		return html.toString();
	}

	@Override
	public String toString() {
		return display();
	}
}
