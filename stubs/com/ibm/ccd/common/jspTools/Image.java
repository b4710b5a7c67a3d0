// Stand-in for the product's server core: an image of the product (a button or an icon), drawn
// with its label from the messages file.
package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.locale.ResourceList;

public class Image {
	private final String key;

	public Image(String key) {
		this.key = key;
	}

	/** The label. */
	@Override
	public String toString() {
		return ResourceList.getLabel(key);
	}

	/** The image tag; a width or height below 0 leaves it out. */
	public String toString(int width, int height, String align) {
		return "<img src=\"" + getSrc() + "\" alt=\"" + this + "\" title=\"" + this + "\"" + (width < 0 ? "" : " width=" + width)
				+ (height < 0 ? "" : " height=" + height) + " align=\"" + align + "\">";
	}

	public String getSrc() {
		return "/images/" + key + ".gif";
	}
}
