// Stand-in for the product's server core: the left navigation pane, whose modules (explorers) are
// scripts that run in the browser.
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.enums.gen.LeftPaneModuleTypeEnum;

public class LeftPane {
	/** The scripts a page includes to show the module. */
	public static String[] getScriptIncludesFor(LeftPaneModuleTypeEnum module) {
		return new String[] { module == LeftPaneModuleTypeEnum.CATALOGEXPLORER_ENUM ? "/js/uicomponents/modules/CatalogExplorer.js"
				: "/js/uicomponents/modules/CategoryTreeExplorer.js" };
	}
}
