// Stand-in for the product's error-message reference (page 53, /help/error_messages.jsp): one table
// that holds the rows of /help/errors_1.jsp ... /help/errors_20.jsp in order, each message under its
// anchor, so that a link to the page with "#" and a message's id lands on that message.
package com.ibm.ccd.common.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.ccd.common.menu.Tools;

public class ErrorMessagesPage extends HttpServlet {
	private static final int PAGE = 53;
	private static final int PARTS = 20;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>" + Tools.displayTitle(PAGE) + "</title></head><body>");
		out.println("<h2>" + Tools.displayTitle(PAGE) + "</h2>");
		out.println("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
		for (int i = 1; i <= PARTS; i++)
			request.getRequestDispatcher("/help/errors_" + i + ".jsp").include(request, response);
		out.println("</table></body></html>");
	}
}
