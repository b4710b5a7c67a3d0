// Stand-in for the product's server core: a select of the specs of one type of the company the user
// works in.
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

public class SpecsCtrl {
	private final SelectInputCtrl select;

	/** The flag has no effect here. */
	public SpecsCtrl(String name, String selectedId, SpecTypeEnum type, boolean flag) {
		select = CatalogCtrls.dropDown(name, AustinContext.getCurrentContext().getCatalogMgr().getSpecNames(type), selectedId);
	}

	@Override
	public String toString() {
		return select.toString();
	}
}
