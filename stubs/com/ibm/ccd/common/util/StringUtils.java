// Stand-in for the product's server core: string helpers.
package com.ibm.ccd.common.util;

public class StringUtils {
	/** The string, or "" when it is null. */
	public static String checkString(String s) {
		return checkString(s, "");
	}

	/** The string, or def when it is null. */
	public static String checkString(String s, String def) {
		return s == null ? def : s;
	}

	/** The number the string holds, or def when it holds none. */
	public static int checkInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The string escaped for a JavaScript string literal in either quotes. */
	public static String escapeForJS(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray())
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '\'': b.append("\\'"); break;
			case '"': b.append("\\\""); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '/': b.append("\\/"); break;
			default: b.append(c);
			}
		return b.toString();
	}
}
