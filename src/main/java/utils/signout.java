/*
 * Signs the user out by flagging the session's LoginLogoutListener, if one is stored, as a manual
 * logout. It then invalidates the session and answers with a temporary redirect to /index.html.
 * Any throwable goes to the page context's exception handler, and the page context is released in
 * the finally block.
 */
package utils;

import com.ibm.ccd.common.security.LoginLogoutListener;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class signout extends HttpJspBase {


	
    static int subMenu = 263;
    static final java.lang.String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/utils/signout.jsp#1 $";
    static final java.lang.String cvsTagName = "$Name: v3_2_0_0-071002 $";

	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		JspWriter out = null;
		Stack<Tag> stack = new Stack<Tag>();


		try {
			// Double-checked flag: the lock is taken only until the first request has run
			// _jspx_init.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			pageContext = _jspxFactory.getPageContext(this, request,
					response, "", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			// Requested with session support on, so this session is read by the logout code below.
			session = pageContext.getSession();
			out = pageContext.getOut();
 
	out.write("\n\n\n\n\n\n\n");
	out.write("\n");
	out.write("\n");
	out.write("\n\n");
	out.write("\n");
	out.write("\n\n");

// Must run before invalidate(), because reading an attribute from an invalidated session throws
// IllegalStateException.
LoginLogoutListener logoutListener = (LoginLogoutListener)session.getAttribute("LoginLogoutListener");
if(logoutListener != null)
     logoutListener.setUserLoggedOutManually(true);

session.invalidate();
// Sends status 302 with a Location header, so the browser loads /index.html and the small body is
// ignored.
response.setStatus(response.SC_MOVED_TEMPORARILY);
response.setHeader("Location","/index.html");

	out.write("\n");

		} catch (Throwable t) {
			// Empties the buffer so partial output does not precede the error page.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			while (!stack.empty()) {
				((javax.servlet.jsp.tagext.Tag) stack.pop()).release();
			}
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
