// Stand-in for the product's server core: a form of the page, which its controls know by name.
package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

public class Form {
	private final String name;

	public Form(String name) {
		this.name = name;
	}

	public void addCtrl(SelectInputCtrl ctrl) {
		ctrl.setFormName(name);
	}
}
