// Stand-in for the product's server core: a select control of a form, drawn as a <select>.
package com.ibm.ccd.common.web.webobjects.controls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ibm.ccd.common.util.StringUtils;

public class SelectInputCtrl {
	/** The style of a list of which several options may be chosen. */
	public static final int MULTIPLE_STYLE = 2;

	private final String name;
	private final String[] labels;
	private final String[] values;
	private final Set<String> selected = new HashSet<>();
	private final Map<String, String> properties = new LinkedHashMap<>();
	private String formName;
	private int size = 1;
	private boolean sorted;
	private int style;

	/** A select of the options values[i], shown as labels[i]. */
	public SelectInputCtrl(String name, String[] labels, String[] values, boolean flag, boolean otherFlag) {
		this.name = name;
		this.labels = labels.clone();
		this.values = values.clone();
	}

	/** The values of the options chosen at first. */
	public void init(String[] selectedValues) {
		selected.clear();
		selected.addAll(Arrays.asList(selectedValues));
	}

	public void setValue(String value) {
		init(new String[] { value });
	}

	public void setSize(int size) {
		this.size = size;
	}

	/** Whether the options are shown sorted by their labels. */
	public void setSorted(boolean sorted) {
		this.sorted = sorted;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setWidth(String width) {
		properties.put("style", "width: " + width.trim().replace(" ", ""));
	}

	/** An attribute of the select, such as onchange. */
	public void setProperty(String attribute, String value) {
		properties.put(attribute, value);
	}

	/** The script expression of the select element. */
	public String getJSHandle() {
		return formName == null ? "document.getElementsByName('" + name + "')[0]" : "document." + formName + "." + name;
	}

	/** Called by the form that holds the control. */
	public void setFormName(String formName) {
		this.formName = formName;
	}

	@Override
	public String toString() {
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < values.length; i++)
			order.add(i);
		if (sorted)
			order.sort(Comparator.comparing(i -> labels[i].toLowerCase()));
		StringBuilder b = new StringBuilder("<select name=\"" + name + "\" size=" + size + (style == MULTIPLE_STYLE ? " multiple" : ""));
		for (Map.Entry<String, String> p : properties.entrySet())
			b.append(' ').append(p.getKey()).append("=\"").append(StringUtils.escapeForHTML(p.getValue())).append('"');
		b.append('>');
		for (int i : order)
			b.append("<option value=\"").append(StringUtils.escapeForHTML(values[i])).append('"').append(selected.contains(values[i]) ? " selected" : "")
					.append('>').append(StringUtils.escapeForHTML(labels[i])).append("</option>");
		return b.append("</select>").toString();
	}
}
