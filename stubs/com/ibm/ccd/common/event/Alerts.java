// Stand-in for the product's server core: the alerts raised on the catalogue's events.
package com.ibm.ccd.common.event;

import com.ibm.ccd.common.util.StringUtils;

public class Alerts {
	/** The condition {@code feed=Daily prices&user=jdoe} as "feed = Daily prices and user = jdoe", for HTML; null gives "". */
	public static String displayCondition(String condition) {
		StringBuilder b = new StringBuilder();
		for (String term : StringUtils.checkString(condition).split("&")) {
			if (term.isEmpty())
				continue;
			String[] nameValue = term.split("=", 2);
			b.append(b.length() == 0 ? "" : " and ").append(StringUtils.escapeForHTML(nameValue[0].trim()));
			if (nameValue.length == 2)
				b.append(" = ").append(StringUtils.escapeForHTML(nameValue[1].trim()));
		}
		return b.toString();
	}
}
