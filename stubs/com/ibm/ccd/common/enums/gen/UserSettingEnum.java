// Stand-in for the product's server core: the user settings, each with its name in the database.
package com.ibm.ccd.common.enums.gen;

public enum UserSettingEnum {
	LOCALE_ENUM("LOCALE");

	public final String db;

	UserSettingEnum(String db) {
		this.db = db;
	}
}
