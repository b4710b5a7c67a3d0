// Stand-in for the product's server core: draws a drill-down choice of select beans as a row of
// steps. Each step lists its choices as links back to the page; a link carries the queries of the
// choices made in the earlier steps and its own.
package com.ibm.ccd.common.selectBeans;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

public class SelectBeanManager {
	private final String browserTitle;
	private final ISelectBean[] beans;

	/** Lets each bean take its choice from the request, in order; the flag has no effect here. */
	public SelectBeanManager(HttpServletRequest request, int page, String browserTitle, String extra, boolean flag, ISelectBean[] beans) {
		this.browserTitle = browserTitle;
		this.beans = beans.clone();
		for (ISelectBean bean : beans)
			bean.choose(request);
	}

	/** The steps under the heading, each linking back to the page; the browser window gets the title. */
	public String render(int page, String heading, String extra) {
		StringBuilder b = new StringBuilder("<script>document.title = \"" + StringUtils.escapeForJS(browserTitle) + "\";</script>\n");
		b.append("<table class=\"selectBeans\" cellspacing=0 cellpadding=4 border=1><tr><th align=left colspan=").append(beans.length)
				.append('>').append(heading).append("</th></tr><tr valign=top>");
		StringBuilder carried = new StringBuilder();
		for (ISelectBean bean : beans) {
			b.append("<td><b>").append(bean.getTitle()).append("</b><br>");
			for (Map.Entry<String, String> choice : bean.getChoices().entrySet()) {
				String label = StringUtils.escapeForHTML(choice.getValue());
				b.append(choice.getKey().equals(bean.getChosen()) ? "<b>" + label + "</b>"
						: "<a href=\"" + Tools.getURL(page) + "?" + StringUtils.escapeForHTML(carried + choice.getKey()) + "\">" + label + "</a>")
						.append("<br>");
			}
			b.append("</td>");
			if (bean.getChosen() != null)
				carried.append(bean.getChosen()).append('&');
		}
		return b.append("</tr></table>").toString();
	}
}
