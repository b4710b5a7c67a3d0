// Stand-in for the product's server core: parses the ids the pages receive.
package com.ibm.ccd.common.util;

public class Checks {
	/** The user id, or -1 when the text holds none. */
	public static int checkUserId(String id) {
		return StringUtils.checkInt(id, -1);
	}
}
