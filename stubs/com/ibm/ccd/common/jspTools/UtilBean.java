// Stand-in for the product's server core: HTML helpers of the pages (fonts, messages, buttons).
package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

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

	/** The message with the exception's own text. */
	public static String showError(String message, Exception e) {
		return showError(message + (e.getMessage() == null ? "" : ": " + e.getMessage()));
	}

	public static String showResult(String message) {
		return "<div class=\"result\" style=\"color: #006000; font-weight: bold;\">" + message + "</div>";
	}

	/** A button whose script is in its attributes, such as onClick. */
	public static String getSubmitButtonJS(Object label, String attributes, boolean flag, Object unused) {
		return "<button type=\"button\" " + attributes + ">" + label + "</button>";
	}

	public static String getSubmitButtonJS(Object label, String attributes, boolean flag) {
		return getSubmitButtonJS(label, attributes, flag, null);
	}

	/** A button with a tooltip whose script is in its attributes; the text defaults to the image's label. */
	public static String getSubmitButtonJS(Object image, String tooltip, String attributes, boolean flag, String text) {
		return "<button type=\"button\" title=\"" + tooltip + "\" " + attributes + ">" + (text == null ? image : text) + "</button>";
	}

	/** A button that submits the form as its submit button would, running the form's onsubmit first. */
	public static String getSubmitButton(Object label, String formName, boolean flag, Object unused) {
		return getSubmitButtonJS(label, "onclick=\"var f = document.forms['" + formName
				+ "']; if (!f.onsubmit || f.onsubmit() !== false) f.submit(); return false;\"", flag, null);
	}

	public static String getSubmitButton(Object label, String formName, boolean flag) {
		return getSubmitButton(label, formName, flag, null);
	}

	public static String getSubmitButton(Object image, String tooltip, String formName, boolean flag, String text) {
		return getSubmitButton(text == null ? image : text, formName, flag, null).replaceFirst("<button ", "<button title=\"" + tooltip + "\" ");
	}

	/** A select of the options values[i], shown as labels[i]. */
	public static SelectInputCtrl dropDownCtrl(String name, String[] values, String[] labels, String value, String onChange,
			boolean flag) {
		return new SelectInputCtrl(name, labels, values, flag, false);
	}

	/** The user's name as "First Last (username)", or the id when there is no such user. */
	public static String displayUser(int userId) {
		GenSecScuUser user = GenSecScuUserTable.getById(ThreadResource.getResourceForCurrentThread().getDBContext(), userId);
		return user == null ? String.valueOf(userId) : user.getFirstName() + " " + user.getLastName() + " (" + user.getUsername() + ")";
	}

	/** A checkbox with its label that ticks or unticks every box of its form named fieldName. */
	public static String getAllCheckBox(String label, String fieldName) {
		return "<input type=checkbox onclick=\"var e = this.form.elements; for (var i = 0; i < e.length; i++) if (e[i].name == '" + fieldName
				+ "') e[i].checked = this.checked;\">" + label;
	}
}
