// Stand-in for the product's server core: an attribute of a spec, chosen in the context of a
// category tree (hierarchy). Flattened it reads "tree id||spec name||attribute".
package com.ibm.ccd.element.common;

public class CategorySpecAttrib {
	private static final String SEPARATOR = "||";

	private final int treeId;
	private final String specName;
	private final String attribute;

	/** @param treeId the category tree's id, or -1 */
	public CategorySpecAttrib(int treeId, String specName, String attribute) {
		this.treeId = treeId;
		this.specName = specName;
		this.attribute = attribute;
	}

	/** The attribute of the flattened form; the form must have its three parts. */
	public static CategorySpecAttrib unflatten(String flattened) {
		String[] parts = flattened.split("\\|\\|", 3);
		if (parts.length < 3)
			throw new IllegalArgumentException("not a flattened attribute: " + flattened);
		return new CategorySpecAttrib(Integer.parseInt(parts[0]), parts[1], parts[2]);
	}

	public String flatten() {
		return treeId + SEPARATOR + specName + SEPARATOR + attribute;
	}

	/** "spec name/attribute". */
	public String getDisplayAttributeName() {
		return specName + "/" + attribute;
	}
}
