// Stand-in for the product's server core: links to the help pages, which the page registry holds
// under their page ids.
package com.ibm.ccd.common.help;

import com.ibm.ccd.common.menu.Tools;

public class HelpTools {
	public static String getURL(int helpPage) {
		return Tools.getURL(helpPage);
	}

	public static String getLink(int helpPage, String text) {
		return "<a href=\"" + getURL(helpPage) + "\">" + text + "</a>";
	}
}
