// Stand-in for the product's server core: its constants.
package com.ibm.ccd.common.util;

public class Const {
	public static final String CHARSET_VALUE = "UTF-8";
	public static final String DEFAULT_LOCALE = "en_US";
}
