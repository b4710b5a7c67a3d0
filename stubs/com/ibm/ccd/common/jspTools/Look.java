// Stand-in for the product's server core: the look of the pages (style sheet, paragraphs, bottom row).
package com.ibm.ccd.common.jspTools;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.ButtonList;

public class Look {
	private final String name;

	public Look(String name) {
		this.name = name;
	}

	public String getStyleSheet() {
		return "<style type=\"text/css\">\n.paragraph {margin: 8px 0; border: 1px solid #c0c0c0;}\n"
				+ ".paragraphTitle {background: #e4e4e4; font-weight: bold; padding: 2px 4px;}\n"
				+ ".paragraphBody {padding: 4px;}\n</style>";
	}

	/** A paragraph with a title; a link page of -1 leaves the title without a link. */
	public String startParagraph(int page, String title, int linkPage) {
		return startParagraph(page, title, linkPage, null);
	}

	/** A paragraph whose title links to the link page, which links back here through the request's URL. */
	public String startParagraph(int page, String title, int linkPage, HttpServletRequest request) {
		String head = title;
		if (linkPage >= 0)
			head = "<a href=\"" + Tools.getURL(linkPage) + (request == null ? "" : "?" + BackLink.PARAMETER + "=" + new BackLink(request)
					.addNewLink(BackLink.here(request), "", "")
					.getCurrent()) + "\">" + title + "</a>";
		return "<table class=\"paragraph look_" + name + "\" width=\"100%\" cellspacing=0 cellpadding=0 id=\"paragraph_" + page
				+ "\"><tr><td class=\"paragraphTitle\">" + head + "</td></tr><tr><td class=\"paragraphBody\">";
	}

	/** A paragraph whose title links to the link page; the flag has no effect here. */
	public String startParagraph(int page, String title, int linkPage, HttpServletRequest request, boolean flag) {
		return startParagraph(page, title, linkPage, request);
	}

	public String endParagraph() {
		return "</td></tr></table>";
	}

	public String displayBottomRow(int page) {
		return "<hr size=1 noshade>";
	}

	/** What stands before a page's row of buttons. */
	public String getScroller(int page, ButtonList buttons) {
		return "<br>";
	}

	/** The background colour of a popup's main cell. */
	public String getMainCellBackGround() {
		return "#ffffff";
	}
}
