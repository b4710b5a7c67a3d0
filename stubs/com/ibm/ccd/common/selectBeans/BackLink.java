// Stand-in for the product's server core: the trail of pages a user came through, handed from page
// to page in the request parameter sBackLink. Each step holds a page's URL, title and the hidden
// inputs that page wants back; the back link posts them to the last step.
package com.ibm.ccd.common.selectBeans;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class BackLink {
	public static final String PARAMETER = "sBackLink";
	private static final String FIELD = "\u0001";
	private static final String STEP = "\u0002";

	/** Each step is { url, title, hidden inputs }; the last is where the back link goes. */
	private final List<String[]> steps;

	public BackLink(HttpServletRequest request) {
		this(decode(request.getParameter(PARAMETER)));
	}

	private BackLink(List<String[]> steps) {
		this.steps = steps;
	}

	/** The trail with one more step, the page at the URL, which gets the hidden inputs back. */
	public BackLink addNewLink(String url, String title, String hiddenInputs) {
		List<String[]> more = new ArrayList<>(steps);
		more.add(new String[] { url, title, hiddenInputs });
		return new BackLink(more);
	}

	/** The trail, encoded for the sBackLink parameter; safe inside a script's quotes. */
	public String getCurrent() {
		StringBuilder b = new StringBuilder();
		for (String[] step : steps)
			b.append(b.length() == 0 ? "" : STEP).append(String.join(FIELD, step));
		return encode(b.toString());
	}

	/** The hidden sBackLink field that hands the trail on with a form. */
	public String getIntoForm() {
		return "<input type=hidden name=" + PARAMETER + " value=\"" + getCurrent() + "\">";
	}

	/** The back link: to the trail's last step, or else the browser's history. */
	public String displayBackTable() {
		return "<table cellspacing=0 cellpadding=4 border=0><tr><td>" + toString() + "</td></tr></table>";
	}

	/** The back link with the form it posts. */
	@Override
	public String toString() {
		if (steps.isEmpty())
			return "<a class=\"backLink\" href=\"javascript:history.back()\">&lt;&lt; Back</a>";
		String[] last = steps.get(steps.size() - 1);
		String form = "backLinkForm" + steps.size();
		return "<form name=\"" + form + "\" method=\"post\" action=\"" + last[0] + "\" style=\"display:inline\">" + last[2]
				+ new BackLink(steps.subList(0, steps.size() - 1)).getIntoForm() + "</form><a class=\"backLink\" href=\"javascript:document."
				+ form + ".submit()\">&lt;&lt; Back" + (last[1].trim().isEmpty() ? "" : " to " + last[1].trim()) + "</a>";
	}

	/** The request's URL with its query, less the trail itself. */
	public static String here(HttpServletRequest request) {
		StringBuilder b = new StringBuilder(request.getRequestURI());
		if (request.getQueryString() != null)
			for (String parameter : request.getQueryString().split("&"))
				if (!parameter.startsWith(PARAMETER + "="))
					b.append(b.indexOf("?") < 0 ? "?" : "&").append(parameter);
		return b.toString();
	}

	private static List<String[]> decode(String parameter) {
		List<String[]> steps = new ArrayList<>();
		if (parameter != null && !parameter.isEmpty())
			try {
				for (String step : URLDecoder.decode(parameter, "UTF-8").split(STEP))
					steps.add(step.contains(FIELD) ? step.split(FIELD, 3) : new String[] { step, "", "" });
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		return steps;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
