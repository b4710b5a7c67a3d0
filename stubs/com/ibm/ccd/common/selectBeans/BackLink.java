// Stand-in for the product's server core: the link back to the page a user came from, which that
// page hands on in the request parameter sBackLink.
package com.ibm.ccd.common.selectBeans;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

public class BackLink {
	public static final String PARAMETER = "sBackLink";

	private final String back;

	public BackLink(HttpServletRequest request) {
		back = request.getParameter(PARAMETER);
	}

	/** The back link; without a page to go back to, the browser's history. */
	public String displayBackTable() {
		String href = back == null ? "javascript:history.back()" : back.replace("\"", "&quot;");
		return "<table cellspacing=0 cellpadding=4 border=0><tr><td><a class=\"backLink\" href=\"" + href + "\">&lt;&lt; Back</a></td></tr></table>";
	}

	/** The request's URL with its query, encoded as a parameter value. */
	public static String urlOf(HttpServletRequest request) {
		String url = request.getRequestURI() + (request.getQueryString() == null ? "" : "?" + request.getQueryString());
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
