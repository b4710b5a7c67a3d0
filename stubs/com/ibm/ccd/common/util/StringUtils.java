// Stand-in for the product's server core: string helpers.
package com.ibm.ccd.common.util;

import java.io.IOException;
import java.io.Writer;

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

	/** The string with its HTML special characters escaped; null gives "". */
	public static String escapeForHTML(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The string escaped for HTML, its single quotes too. */
	public static String escapeForHTMLNoPreserve(String s) {
		return escapeForHTML(s).replace("'", "&#39;");
	}

	/** Every occurrence of from in the string replaced by to; null stays null. */
	public static String replaceString(String s, String from, String to) {
		return s == null ? null : s.replace(from, to);
	}

	/** The last segment of a path or URL. */
	public static String getNameFromPath(String path) {
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	/** Whether the string holds none of the forbidden characters. */
	public static boolean checkValidChars(String s, String forbidden) {
		for (char c : forbidden.toCharArray())
			if (s.indexOf(c) >= 0)
				return false;
		return true;
	}

	/** The two paths joined with one slash between them. */
	public static String concatPath(String first, String second) {
		return first.replaceAll("/+$", "") + "/" + second.replaceAll("^/+", "");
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

	/** Writes a script tag for each of the scripts. */
	public static void writeScriptTags(Writer out, String[] scripts) throws IOException {
		for (String script : scripts)
			out.write("<script language=\"JavaScript\" src=\"" + script + "\"></script>\n");
	}
}
