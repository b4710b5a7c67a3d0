// Stand-in for the product's server core: a row of buttons.
package com.ibm.ccd.common.util;

public class ButtonList {
	private final StringBuilder html = new StringBuilder();

	public void addButton(String button) {
		html.append(button).append("&nbsp;");
	}

	@Override
	public String toString() {
		return html.toString();
	}
}
