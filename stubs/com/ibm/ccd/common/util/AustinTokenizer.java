// Stand-in for the product's server core: splits a string at a delimiter character. Unlike
// StringTokenizer it gives the empty tokens between two delimiters too.
package com.ibm.ccd.common.util;

import java.util.regex.Pattern;

public class AustinTokenizer {
	private final String[] tokens;
	private int next;

	/** The tokens of the string; an empty string has none. */
	public AustinTokenizer(String s, char delimiter) {
		tokens = s.isEmpty() ? new String[0] : s.split(Pattern.quote(String.valueOf(delimiter)), -1);
	}

	public boolean hasMoreTokens() {
		return next < tokens.length;
	}

	public String nextToken() {
		return tokens[next++];
	}
}
