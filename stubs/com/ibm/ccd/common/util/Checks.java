// Stand-in for the product's server core: checks of the ids a page reads from its request.
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

public class Checks {
	/** The user id, or -1 when the text holds none. */
	public static int checkUserId(String id) {
		return StringUtils.checkInt(id, -1);
	}

	/** The alert (actionable) id the parameter holds; a parameter that holds no number is refused. */
	public static int checkActionableId(String id) {
		try {
			return Integer.parseInt(id.trim());
		} catch (RuntimeException e) {
			throw new AustinException("Not an alert id: " + id);
		}
	}
}
