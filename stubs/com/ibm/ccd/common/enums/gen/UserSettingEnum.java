// Stand-in for the product's server core: the user settings, each with its name in the database.
package com.ibm.ccd.common.enums.gen;

public enum UserSettingEnum {
	LOCALE_ENUM("LOCALE"),
	NEW_HOMEPAGE_QUICK_LINKS_ENUM("NEW_HOMEPAGE_QUICK_LINKS"),
	NEW_HOMEPAGE_WELCOME_NOTE_ENUM("NEW_HOMEPAGE_WELCOME_NOTE");

	public final String db;

	UserSettingEnum(String db) {
		this.db = db;
	}
}
