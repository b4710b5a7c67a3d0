// Stand-in for the product's server core: the types of specs, each with its name in the database.
package com.ibm.ccd.common.enums.gen;

public enum SpecTypeEnum {
	FILE_SPEC_ENUM("FILE_SPEC");

	public final String db;

	SpecTypeEnum(String db) {
		this.db = db;
	}
}
