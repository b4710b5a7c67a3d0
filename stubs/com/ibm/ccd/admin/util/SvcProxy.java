// Stand-in for the product's admin-service proxy: the one registered service is this application server.
package com.ibm.ccd.admin.util;

import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;

public class SvcProxy {
	private final String name;

	public SvcProxy(String name) {
		this.name = name;
	}

	public String getType() {
		return RMIUtils.findSvcFullNames().contains(name) ? AdminSvcTypeEnum.APPSVR_ENUM.getNonLocalizedString() : null;
	}
}
