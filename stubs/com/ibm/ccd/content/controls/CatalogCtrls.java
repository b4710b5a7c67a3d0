// Stand-in for the product's server core: the selects of catalog objects that forms show.
package com.ibm.ccd.content.controls;

import java.util.Map;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

public class CatalogCtrls {
	/** A select of the category trees of the company the user works in. */
	public static SelectInputCtrl newDropDownCategoryTrees(String name, int selectedId) {
		return dropDown(name, AustinContext.getCurrentContext().getCatalogMgr().getCategoryTreeNames(), String.valueOf(selectedId));
	}

	/** A select of the names, whose values are their ids. */
	static SelectInputCtrl dropDown(String name, Map<Integer, String> names, String selectedId) {
		String[] values = new String[names.size()];
		int i = 0;
		for (Integer id : names.keySet())
			values[i++] = String.valueOf(id);
		SelectInputCtrl select = new SelectInputCtrl(name, names.values().toArray(new String[0]), values, false, false);
		select.setValue(selectedId);
		return select;
	}
}
