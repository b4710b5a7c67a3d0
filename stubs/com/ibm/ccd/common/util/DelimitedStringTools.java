// Stand-in for the product's server core: joins values into delimited text.
package com.ibm.ccd.common.util;

import java.util.List;

public class DelimitedStringTools {
	/** The values joined by commas. */
	public static String buildCSV(List<?> values) {
		StringBuilder b = new StringBuilder();
		for (Object v : values)
			b.append(b.length() == 0 ? "" : ",").append(v);
		return b.toString();
	}
}
