// Stand-in for the product's server core: draws a drill-down choice of select beans as a row of
// steps. Each step lists its choices as links back to the page, or draws its input in a form that
// posts back to the page; a link or form carries the queries of the choices made in the earlier
// steps and its own.
package com.ibm.ccd.common.selectBeans;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

public class SelectBeanManager {
	private final String browserTitle;
	private final ISelectBean[] beans;
	/** The steps from this index on count as not made (setSequence). */
	private int madeBefore;

	/** Lets each bean take its choice from the request, in order; the flag has no effect here. */
	public SelectBeanManager(HttpServletRequest request, int page, String browserTitle, String extra, boolean flag, ISelectBean[] beans) {
		this.browserTitle = browserTitle;
		this.beans = beans.clone();
		madeBefore = beans.length;
		for (ISelectBean bean : beans)
			bean.choose(request);
	}

	/** Whether the bean's step is made. */
	public boolean isBeanSelected(ISelectBean bean) {
		int step = Arrays.asList(beans).indexOf(bean);
		return step >= 0 && step < madeBefore && bean.getChosen() != null;
	}

	/** Whether every step is made. */
	public boolean isComplete() {
		for (ISelectBean bean : beans)
			if (!isBeanSelected(bean))
				return false;
		return true;
	}

	/** Takes the user back to the step (counted from 1): it and the later steps count as not made. */
	public void setSequence(int step) {
		madeBefore = Math.min(madeBefore, step - 1);
	}

	/** The steps under the heading, each linking back to the page; the browser window gets the title. */
	public String render(int page, String heading, String extra) {
		StringBuilder b = new StringBuilder("<script>document.title = \"" + StringUtils.escapeForJS(browserTitle) + "\";</script>\n");
		b.append("<table class=\"selectBeans\" cellspacing=0 cellpadding=4 border=1><tr><th align=left colspan=").append(beans.length)
				.append('>').append(heading).append("</th></tr><tr valign=top>");
		StringBuilder carried = new StringBuilder();
		for (ISelectBean bean : beans) {
			b.append("<td><b>").append(bean.getTitle()).append("</b><br>");
			String chosen = isBeanSelected(bean) ? bean.getChosen() : null;
			for (Map.Entry<String, String> choice : bean.getChoices().entrySet()) {
				String label = StringUtils.escapeForHTML(choice.getValue());
				b.append(choice.getKey().equals(chosen) ? "<b>" + label + "</b>"
						: "<a href=\"" + Tools.getURL(page) + "?" + StringUtils.escapeForHTML(carried + choice.getKey()) + "\">" + label + "</a>")
						.append("<br>");
			}
			if (bean.getInput() != null)
				b.append(form(page, carried.toString(), bean.getInput()));
			b.append("</td>");
			if (chosen != null)
				carried.append(chosen).append('&');
		}
		return b.append("</tr></table>").toString();
	}

	/** A form that posts the input to the page with the queries carried from the earlier steps. */
	private static String form(int page, String carried, String input) {
		StringBuilder b = new StringBuilder("<form method=\"post\" action=\"" + Tools.getURL(page) + "\">");
		try {
			for (String parameter : carried.split("&"))
				if (!parameter.isEmpty()) {
					String[] nameValue = parameter.split("=", 2);
					b.append("<input type=hidden name=\"").append(StringUtils.escapeForHTML(URLDecoder.decode(nameValue[0], "UTF-8")))
							.append("\" value=\"").append(StringUtils.escapeForHTML(URLDecoder.decode(nameValue[1], "UTF-8"))).append("\">");
				}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return b.append(input).append(" <input type=submit value=\"OK\"></form>").toString();
	}
}
