// Stand-in for the product's server core: the step of a choice where the user types a name into
// a text field; a name with one of the step's invalid characters is not taken.
package com.ibm.ccd.common.selectBeans;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.austinBeans.InputParamsDocBean;
import com.ibm.ccd.common.util.StringUtils;

public class SelectTextFieldBean implements ISelectBean {
	private final InputParamsDocBean doc;
	private final String fieldName;
	private final String invalidChars;
	private String value;

	public SelectTextFieldBean(InputParamsDocBean doc, String fieldName, String invalidChars) {
		this.doc = doc;
		this.fieldName = fieldName;
		this.invalidChars = invalidChars;
	}

	@Override
	public String getTitle() {
		return "Name";
	}

	@Override
	public void choose(HttpServletRequest request) {
		value = request.getParameter(fieldName);
	}

	@Override
	public Map<String, String> getChoices() {
		return Collections.emptyMap();
	}

	/** The name typed, when there is one without invalid characters. */
	@Override
	public String getChosen() {
		if (value == null || value.trim().isEmpty() || !StringUtils.checkValidChars(value, invalidChars))
			return null;
		try {
			return fieldName + "=" + URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text field, with the name the document holds, and what is wrong with a name typed. */
	@Override
	public String getInput() {
		String shown = value == null ? doc.getName() : value;
		return "<input type=text name=\"" + fieldName + "\" value=\"" + StringUtils.escapeForHTML(shown) + "\">"
				+ (value != null && getChosen() == null ? "<br>The name must not be empty or hold any of " + StringUtils.escapeForHTML(invalidChars) : "");
	}

	/** The name as typed. */
	public String getElementValue() {
		return value;
	}
}
