// Stand-in for the product's server core: the folders of a company's file area.
package com.ibm.ccd.common.enums.gen;

public enum DirectoriesEnum {
	TMP_DIR_ENUM("tmp");

	public final String str;

	DirectoriesEnum(String str) {
		this.str = str;
	}
}
