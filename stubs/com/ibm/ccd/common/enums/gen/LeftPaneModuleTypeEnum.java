// Stand-in for the product's server core: the modules of the left navigation pane.
package com.ibm.ccd.common.enums.gen;

public enum LeftPaneModuleTypeEnum {
	CATALOGEXPLORER_ENUM,
	CATEGORYTREEEXPLORER_ENUM
}
