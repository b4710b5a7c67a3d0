// Stand-in for the product's server core: HTML helpers of the pages (fonts, messages, buttons).
package com.ibm.ccd.common.jspTools;

public class UtilBean {
	public static String getHeadFont() {
		return "<style type=\"text/css\">body, td {font-family: Arial, Helvetica, sans-serif;}</style>";
	}

	public static String getAppFont() {
		return "<style type=\"text/css\">body, td {font-size: 10pt;}</style>";
	}

	public static String getToolbarPos() {
		return "";
	}

	public static String showError(String message) {
		return "<div class=\"error\" style=\"color: #c00000; font-weight: bold;\">" + message + "</div>";
	}

	public static String showResult(String message) {
		return "<div class=\"result\" style=\"color: #006000; font-weight: bold;\">" + message + "</div>";
	}

	/** A button whose script is in its attributes, such as onClick. */
	public static String getSubmitButtonJS(Object label, String attributes, boolean enabled, Object unused) {
		return "<button type=\"button\" " + attributes + (enabled ? "" : " disabled") + ">" + label + "</button>";
	}
}
