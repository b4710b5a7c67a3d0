// Stand-in for the product's sign-in and main pages (ids 262 and 71, and /index.html): a plain form
// that posts the user name, password and company code with trigo_login to the page that was asked
// for, or else to the home page. The page then signs the user in through its frame.
package com.ibm.ccd.common.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.GUIContext;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.connectivity.common.HTTPUtils;

public class SignInPage extends HttpServlet {
	private static final int HOME_PAGE = 357;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		HTTPUtils.setRequestCtxToCurrent(request);
		AustinContext ctx = AustinContext.getCurrentContext();
		GUIContext gui = ctx.getGUIContext();
		String target;
		if (gui.isJSPForwardSet()) {
			target = gui.getJSPForwardURL().replaceFirst("\\?.*", "");
			gui.setJSPForwardURL(null);
		} else if (request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI) != null) {
			Object query = request.getAttribute(RequestDispatcher.FORWARD_QUERY_STRING);
			target = request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI) + (query == null ? "" : "?" + query);
		} else
			target = Tools.getURL(HOME_PAGE);
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>" + Tools.displayTitle(262) + "</title></head><body>");
		out.println("<h2>" + Tools.displayTitle(262) + "</h2>");
		if (request.getParameter("trigo_login") != null)
			out.println("<p class=\"error\" style=\"color: #c00000;\">The user name, password or company code is wrong.</p>");
		out.println("<form name=\"login_form\" method=\"post\" action=\"" + target.replace("\"", "&quot;") + "\">");
		out.println("<input type=\"hidden\" name=\"trigo_login\" value=\"1\">");
		out.println("<table><tr><td>User name</td><td><input type=\"text\" name=\"username\"></td></tr>");
		out.println("<tr><td>Password</td><td><input type=\"password\" name=\"password\"></td></tr>");
		out.println("<tr><td>Company code</td><td><input type=\"text\" name=\"company\"></td></tr></table>");
		out.println("<input type=\"submit\" value=\"Sign in\"></form></body></html>");
	}
}
