// Stand-in for the product's server core: the levels of an alert, each with its name in the database.
package com.ibm.ccd.common.enums.gen;

public enum AlertLevelEnum {
	ERROR_ENUM("ERROR"),
	INFORMATION_ENUM("INFORMATION"),
	SYSTEM_ENUM("SYSTEM"),
	WARNING_ENUM("WARNING");

	public final String db;

	AlertLevelEnum(String db) {
		this.db = db;
	}
}
