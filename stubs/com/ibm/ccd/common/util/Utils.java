// Stand-in for the product's server core: switches of the user interface, from the settings.
package com.ibm.ccd.common.util;

public class Utils {
	/** Whether items open in the simplified single-edit screen (setting simplified_single_edit_ui). */
	public static boolean isSimplifiedSingleEditUi() {
		return "true".equals(Configuration.getValue("simplified_single_edit_ui"));
	}
}
