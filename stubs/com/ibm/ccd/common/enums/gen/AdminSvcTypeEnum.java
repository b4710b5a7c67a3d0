// Stand-in for the product's server core: the types of its admin services.
package com.ibm.ccd.common.enums.gen;

public enum AdminSvcTypeEnum {
	APPSVR_ENUM("appsvr");

	private final String name;

	AdminSvcTypeEnum(String name) {
		this.name = name;
	}

	public String getNonLocalizedString() {
		return name;
	}
}
