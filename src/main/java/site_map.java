/*
 * Serves the site map page for the fixed menu id in subMenu. It binds the request to the current
 * thread, reads the current context, and makes the user log in and pass a page access check. If
 * both succeed, it records "/site_map_default.jsp" as the forward target. A finally block closes
 * the thread's performance log and database work and unregisters the thread. After that, the
 * request is forwarded to the recorded URL with its stored parameters. Errors inside the main
 * block print a script that redirects the top window, or a stack trace when configured to show
 * one.
 */
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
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

public class site_map extends HttpJspBase {
	/**
	 * Identifies this page in every context lookup: page URL, page id, access-only flag and
	 * current submenu. None of the special ids compared against below equal 86.
	 */
	static int subMenu = 86;
	static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/site_map.jsp#1 $";
	static final String cvsTagName = "$Name$";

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
			pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n\n\n\n\n\n\n");
			out.write("\n");
			out.write("\n\n");
			out.write("\n\n");
			out.write("\n");
			out.write("\n\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n\n");

			// Replaces the ISO-8859-1 content type set above with the charset from
			// Const.CHARSET_VALUE.
			response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

			out.write("\n\n");
			out.write("\n\n");

			// The request is bound first, then the current context is read; every later step uses
			// that context.
			HTTPUtils.setRequestCtxToCurrent(request);
			AustinContext context = AustinContext.getCurrentContext();

			out.write("\n\n<html ");

			// Adds dir="RTL" to the html tag when the context locale is in a bidi region.
			if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
			{
			out.write(" dir=\"RTL\" ");
			}
			}
			out.write(">\n");

			boolean bShowOnErrOnly = true;

			String strReadCtxFromSessnFlag = StringUtils.checkString(request.getParameter("trigo_login"), null);

			// A trigo_login value that checkString does not turn into null makes the context
			// reload from this request.
			if (null != strReadCtxFromSessnFlag) {
				context.initializeContextFromRequest(request);
			}

			if (!context.getSecurityContext().isValid()) {
				// With subMenu 86, a return URL is kept only when trigo_login was given, for
				// example "/site_map.jsp?trigo_login=1". Otherwise the stored forward URL is set
				// to null.
				String strUrl = (subMenu == 298 || (null != strReadCtxFromSessnFlag)) ? request.getRequestURI() + "?"
						+ request.getQueryString() : null;
				context.getGUIContext().setJSPForwardURL(strUrl);

				out.write("\n");

				// Clears the buffered markup before forwarding, and the return stops this page
				// from writing anything more.
				out.clear();
				pageContext.forward(Tools.getURL(262) + "");
				return;
			}

			try {
				FuzaoThread.registerJSP(context.getPageURL(subMenu));
				ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
				ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));

				// The action looked up is the page id plus "__view", and access comes from the
				// security context.
				int nObjectActionID = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
				boolean bIsValid = context.getSecurityContext().hasAccess(nObjectActionID);

				// Actions named PAGE_OBJ_TRIGO_ENTERPRISE__view, or ending in PANE__view or
				// SERVER__view, are let through whatever hasAccess returned.
				if (ObjectActionInfo.getObjectActionName(nObjectActionID).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
						|| ObjectActionInfo.getObjectActionName(nObjectActionID).endsWith("PANE__view")
						|| ObjectActionInfo.getObjectActionName(nObjectActionID).endsWith("SERVER__view")) {
					bIsValid = true;
				}

				// For subMenu 86 none of the excluded ids match, so this reduces to !bIsValid.
				boolean bIsInvalid = (subMenu != 87 && subMenu != 263
						&& !bIsValid && subMenu != 213 && subMenu != 323
						&& subMenu != 278 && subMenu != 263);

				boolean bIsAustinOnlyDenied = context.getPageAustinOnlyFlag(subMenu) && !context.isAustin();

				// Page ids starting with "HELP_" are never denied here. A denial marks the context
				// invalid and forwards to Tools.getURL(87).
				if ((bIsInvalid || bIsAustinOnlyDenied) && context.getPageId(subMenu).indexOf("HELP_") != 0) {
					context.setValid(false);
					out.clear();
					pageContext.forward(Tools.getURL(87));
					return;
				}

				context.getGUIContext().setCurrentSubMenu(subMenu);
				context.getCompanyId();

				out.write("\n\n");
				out.write("\n");
				out.write("\n\n");

				// Only records the target. The forward itself happens after the finally block, so
				// cleanup and commit run before it.
				context.getGUIContext().setJSPForwardURL("/site_map_default.jsp");

				out.write("\n\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n");
				out.write("\n\n");
				out.write("\n");
			} catch (Throwable _t) {

				// The default error output is a script that sends the top window to
				// Tools.getURL(71) with the user's locale setting. It is replaced by a formatted
				// stack trace only when the exception_visible setting is "true" and
				// context.isAustin() holds. Errors while logging are swallowed, and the finally
				// still prints the chosen text.
				String strLocale = StringUtils.checkString(context.getSecurityContext().getUserSettingValue(
						UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
				String strTopLogout = "<script language=\"JavaScript\">" + "\n" + "top.document.location.href = \""
						+ Tools.getURL(71) + "?locale=" + strLocale + "\"" + "\n" + "</script>" + "\n";

				try {
					if (!(_t instanceof AustinException))
						Logger.getLogger("jsp.footer").error(
								context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
										new Object[] { "Not an AustinException" }), _t);
					if ("true".equals(Configuration.getValue("exception_visible", "")) && context.isAustin()) {
						CharArrayWriter caw = new CharArrayWriter(1000);
						PrintWriter pw = new PrintWriter(caw);
						_t.printStackTrace(pw);
						strTopLogout = UtilBean.showError(caw.toString());
						pw.close();
					}
				} catch (Throwable _th) {

				} finally {
					out.println(strTopLogout);
				}
			} finally {
				try {
					// The order is: clean up, end the page timing, switch to a transaction, dump
					// the profile, show the optional popup, then commit. Any failure in these
					// steps rolls back and logs, cleanUp runs again either way, and the thread is
					// then unregistered.
					ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
					ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));
					ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
					int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

					try {
						// bShowOnErrOnly is always true here, so only the PERF_POPUP session entry
						// decides whether the profile link is shown.
						if (context.getSessionContext().getFromSession("PERF_POPUP") != null && bShowOnErrOnly) {
							String strURL = Tools.getURL(218) + "?profile_id=" + profileId;
							strURL = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"" + "openTrigoPopupWin('"
									+ strURL + "'); return false;\"", false, null);
							out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + strURL));
						}
					} catch (Throwable _th) {
						Logger.getLogger("jsp.footer").error(
								context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
										new Object[] { "Could not display popup" }), _th);
					}

					ThreadResource.getResourceForCurrentThread().getDBContext().commit();
				} catch (Throwable _th) {
					ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
					_th.printStackTrace();
					Logger.getLogger("jsp.footer").error(
							context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
									new Object[] { "Performance: rollback" }), _th);
				} finally {
					ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
				}
				FuzaoThread.unregisterThread();
			}

			// Forward parameters are joined as a query string, for example a=1 and b=2 give
			// "?a=1&b=2", in HashMap iteration order. The string's UTF-8 bytes are then read back
			// as ISO8859-1, so a non-ASCII character becomes one character per byte.
			if (null != context && null != context.getGUIContext() && context.getGUIContext().isJSPForwardSet()) {
				StringBuffer urlBuff = new StringBuffer("");
				int k = 0;
				HashMap jspFWMap = context.getGUIContext().getJSPForwardParams();
				if (null != jspFWMap && jspFWMap.size() > 0) {
					for (Iterator iter = jspFWMap.entrySet().iterator(); iter.hasNext();) {
						Map.Entry entry = (Map.Entry) iter.next();
						String key = (String) entry.getKey();
						String val = (String) entry.getValue();
						if (k == 0)
							urlBuff.append("?" + key + "=" + val + "");
						else
							urlBuff.append("&" + key + "=" + val + "");
						k++;
					}
				}
				String forwardURL = context.getGUIContext().getJSPForwardURL() + new String(urlBuff.toString().getBytes("UTF-8"), "ISO8859-1");
				// Clears the forward URL from the GUI context before the page forwards and
				// returns.
				context.getGUIContext().setJSPForwardURL(null);
				out.clear();
				pageContext.forward(forwardURL);
				return;
			}

			out.write("\n");
			out.write("\n");
			out.write("\n");
		} catch (Throwable t) {
			out = _jspx_out;
			// Drops any partial page output before handlePageException builds the error response.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// This loop finds the tag stack empty, since nothing is pushed onto it. The page
			// context goes back to the factory whenever a factory was obtained.
			while (!_jspx_tags.empty())
				((Tag) _jspx_tags.pop()).release();
			if (factory != null)
				factory.releasePageContext(pageContext);
		}
	}
}
