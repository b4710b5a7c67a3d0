/*
 * Serves an HTML page that opens the local hosts file and echoes it line by line inside a pre
 * block, under a heading that names the file. Each request runs the one-time init if needed, then
 * gets a page context from the default JSP factory and writes through its buffered writer. Any
 * Throwable clears the buffer and goes to the page context's exception handling. The finally block
 * returns the page context to the factory.
 */
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class cat extends HttpJspBase {
	static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/cat.jsp#1 $";
	static final String cvsTagName = "$Name$";

	/**
	 * Set once _jspx_init has run, so later requests skip the locked re-check.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		Stack _jspx_tags = new Stack();
		try {
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			factory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments give no error page URL, ask for a session, and set an 8192-character
			// buffer with autoflush on.
			pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n\n\n\n\n\n\n");
			out.write("\n");
			out.write("\n");
			out.write("\n\n\n\n");

			String fileName = "/etc/hosts";
			BufferedReader reader = null;

			try {

				out.println("<h2>Contents of File:" + fileName + "</h2><p>");
				// If the file is missing or unreadable, the IOException is caught below and its
				// text is printed after the heading, in place of the contents.
				reader = new BufferedReader(new FileReader(fileName));
				String line;

				out.println("<pre>");

				while ((line = reader.readLine()) != null)
					out.println(line);
				out.println("</pre>");
			} catch (IOException e) {
				out.println("Got IOException: <br>" + e);

			} finally {
				// The reader stays null when opening failed, so close is only tried on an opened
				// reader, and a close error is ignored.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}

			out.write("\n\n");
		} catch (Throwable t) {
			out = _jspx_out;
			// Drops partly written output before handlePageException builds the error response.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Nothing in this method pushes onto the tag stack, so this loop finds it empty.
			while (!_jspx_tags.empty())
				((Tag) _jspx_tags.pop()).release();
			if (factory != null)
				factory.releasePageContext(pageContext);
		}
	}
}
