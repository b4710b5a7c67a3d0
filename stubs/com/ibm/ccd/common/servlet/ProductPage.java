// Stand-in for the pages of the wider product that this project does not hold: it serves the URL
// the page registry gives such a page by naming the page and listing the parameters it received, or,
// when a page that forwarded here found that the user may not see it, by the product's warning.
package com.ibm.ccd.common.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;

public class ProductPage extends HttpServlet {
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());
		// a top menu shares the URL of its main page: the URL names the page
		Tools.Page page = Tools.getPages().stream().filter(p -> p.url.equals(path) && !p.pageId.startsWith("MENU_")).findFirst()
				.orElse(null);
		if (page == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>" + page.title + "</title></head><body>");
		AustinContext ctx = AustinContext.getCurrentContext();
		if (!ctx.isValid()) {
			// a page that forwarded here found that the user may not see it: the product's pages warn
			out.println(ctx.getGUIContext().getLook().startParagraph(page.id, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING), -1));
			out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS) + "<br>");
			out.println(ctx.getGUIContext().getLook().endParagraph() + "</body></html>");
			ctx.setValid(true);
			return;
		}
		out.println("<h2>" + page.title + "</h2>");
		out.println("<p>Page " + page.id + " (" + page.pageId + ") of the wider product, which this project does not hold.</p>");
		writeContent(page, request, ctx, out);
		out.println("<table border=1 cellspacing=0 cellpadding=3><tr><th>Parameter</th><th>Value</th></tr>");
		for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet())
			out.println("<tr><td>" + escape(e.getKey()) + "</td><td>" + escape(String.join(", ", e.getValue())) + "</td></tr>");
		out.println("</table></body></html>");
	}

	/** What a stand-in for one of the pages does beyond naming it; nothing here. */
	protected void writeContent(Tools.Page page, HttpServletRequest request, AustinContext ctx, PrintWriter out) {
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
