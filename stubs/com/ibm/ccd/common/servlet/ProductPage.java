// Stand-in for the pages of the wider product that this project does not hold: it serves the URL
// the page registry gives such a page by naming the page and listing the parameters it received.
package com.ibm.ccd.common.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.ccd.common.menu.Tools;

public class ProductPage extends HttpServlet {
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());
		Tools.Page page = Tools.getPages().stream().filter(p -> p.url.equals(path)).findFirst().orElse(null);
		if (page == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>" + page.title + "</title></head><body>");
		out.println("<h2>" + page.title + "</h2>");
		out.println("<p>Page " + page.id + " (" + page.pageId + ") of the wider product, which this project does not hold.</p>");
		out.println("<table border=1 cellspacing=0 cellpadding=3><tr><th>Parameter</th><th>Value</th></tr>");
		for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet())
			out.println("<tr><td>" + escape(e.getKey()) + "</td><td>" + escape(String.join(", ", e.getValue())) + "</td></tr>");
		out.println("</table></body></html>");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
