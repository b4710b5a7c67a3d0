/*
 * Serves a page that checks the caller's security context and then writes an HTML frameset with a
 * left frame and a right frame. A caller who is not logged in is forwarded to another URL, as is a
 * caller who lacks view access or is blocked by the page's Austin-only flag. The main rendering
 * runs inside an inner try/finally. That block wraps the work in a per-thread perf log and ends it
 * by committing or rolling back the thread's DB context, cleaning it up and unregistering the
 * thread. After that cleanup, any JSP forward URL that is pending in the GUI context is followed
 * in place of the frameset. The frame URLs are held in static fields, so every request and
 * instance shares them and each render overwrites them.
 */
package cynetra;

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
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class ccd_enterprise extends HttpJspBase {

  public ccd_enterprise( ) {
  }

  /**
   * Set once after _jspx_init runs; _jspService checks it again inside the lock, so two threads
   * that both see false still call _jspx_init only once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

   /**
    * Key used for every page lookup in the context (URL, page id, Austin-only flag, current
    * submenu) and compared with fixed ids in the access checks.
    */
   static int  subMenu = 152;
   /**
    * Static, so the value from the last render is what the frameset prints, including after a
    * caught failure when the assignments below were skipped.
    */
   static  String leftframeurl = "";
   static String rightframeurl =  "";


 
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_iHandlerStack = new Stack();


    try {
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
        "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();


      out.write("\n\n\n\n\n\n\n");
      out.write("\n");
      out.write("\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print(Const.CHARSET_VALUE);
      out.write("\">\n");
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

	// Set again once the page context exists, this time with Const.CHARSET_VALUE in place of the
	// fixed charset used above.
	response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);


      out.write("\n\n");
      out.write("\n\n");

	// The request has to be attached first, because getCurrentContext reads the context that this
	// call sets for the thread.
	HTTPUtils.setRequestCtxToCurrent(request);
 AustinContext context = AustinContext.getCurrentContext();


      out.write("\n\n<html ");
      if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {out.write(" dir=\"RTL\" ");}
      out.write(">\n");

	 // Fixed at 1, so whether the profile popup appears depends only on the PERF_POPUP session
	 // attribute.
	 int perfPopupEnabled = 1;

	String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"),null);
	if (null != trigoLogin) {
		context.initializeContextFromRequest(request);
	}

	// Not logged in: remember the requested URL for tab 298 or an explicit login, then go to the login page.
	if (!context.getSecurityContext().isValid()) {
		String jspFwdURL = null;
		// Because subMenu is 152 here, the first test always holds, so a URL is remembered only
		// when trigo_login was sent; for example, /page?x=1 becomes "/page?x=1".
		if(subMenu != 298 && trigoLogin == null ) {
			jspFwdURL = null;
		} else {
			jspFwdURL = request.getRequestURI()+"?"+request.getQueryString();
		}
		context.getGUIContext().setJSPForwardURL(jspFwdURL);
		out.write("\n");
		// The buffer is cleared so the forward can replace any output. This return comes before
		// the inner try, so no perf or DB cleanup runs for it.
		out.clear();pageContext.forward(Tools.getURL( 262 )+"");
		return;
	}

	try
	{
		// Paired with unregisterThread in the inner finally, which also runs on the early returns
		// inside this try.
		FuzaoThread.registerJSP(context.getPageURL(subMenu));

		// Set up performance logging for this page.
		ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu)); 

		// The action name is the page id plus "__view"; for page id P, the lookup is "P__view".
		int objActId = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
		boolean hasAccess = context.getSecurityContext().hasAccess(objActId);
		
		// These pages are always viewable.
		if("PAGE_OBJ_TRIGO_ENTERPRISE__view".equals(ObjectActionInfo.getObjectActionName(objActId))
				|| ObjectActionInfo.getObjectActionName(objActId).endsWith("PANE__view")||ObjectActionInfo.getObjectActionName(objActId).endsWith("SERVER__view")){
			 hasAccess = true;
		} 

		// With subMenu at 152, selfSignupServlet is false and every id exclusion holds, so
		// noAccess reduces to !hasAccess.
		boolean selfSignupServlet = (subMenu == 87 || subMenu == 263);
		boolean noAccess = !selfSignupServlet && !hasAccess && subMenu != 213 && subMenu != 323&& subMenu != 278  && subMenu != 263;
		boolean austinOnlyDenied = context.getPageAustinOnlyFlag(subMenu) && context.isAustin() == false;
		// Help pages stay accessible.
		if ((noAccess || austinOnlyDenied) && context.getPageId(subMenu).indexOf("HELP_") != 0)
		{
			// Invalidates the context before forwarding; the inner finally still commits and
			// cleans up before control leaves.
			context.setValid(false);
			out.clear();
			pageContext.forward(Tools.getURL(87));
			return;
		}

		context.getGUIContext().setCurrentSubMenu(subMenu);

		context.getCompanyId();


		out.write("\n\n");
		out.write("\n");
		out.write("\n<title>");
		out.print(context.getMessage(ResourceList.COMMON_INFO_WPC_TITLE).toString());
		out.write("</title>\n</head>\n");
		out.write("\n");
		out.write("\n");
		out.write("\n");

	// Skipped when an exception is caught, yet the frameset is still written afterwards with
	// whatever values these fields held last.
	leftframeurl = Tools.getURL( 146 );
	rightframeurl = "/homepage.wpc";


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
      out.write("\n");

		}

		catch(Throwable cause)
		{
			// Falls back to "" when no locale setting exists, giving a redirect URL that ends in
			// "?locale=".
			String locale = StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
			String errorOutput = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + locale + "\"\n" + "</script>\n";
			try {
				// AustinException instances are not logged here; every other Throwable is logged
				// with its stack.
				if (!(cause instanceof AustinException))
				{
					Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
							new Object[] { "Not an AustinException" }), cause);
				}
				// Shows the stack trace only when the exception_visible setting is exactly "true"
				// and the context reports isAustin.
				if ("true".equals(Configuration.getValue("exception_visible", "")) && context.isAustin())
				{
					CharArrayWriter charWriter = new CharArrayWriter(1000);
					PrintWriter printWriter = new PrintWriter(charWriter);
					cause.printStackTrace(printWriter);
					errorOutput = UtilBean.showError(charWriter.toString());
					printWriter.close();
				}
			} catch(Throwable t) {
			} finally {
				// Runs even if building the detail failed, so the default redirect script is
				// written in that case.
				out.println(errorOutput);
			}
		}
		finally
		{
			try {
				ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
				ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));
				// Work from here on (dump and popup) ends in the commit below, or in the rollback
				// in the catch.
				ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
				int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
				try {
					if (context.getSessionContext().getFromSession("PERF_POPUP") != null && perfPopupEnabled != 0)
					{
						String profileUrl = Tools.getURL(218) + "?profile_id=" + profileId;
						String profileButton = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
								"onClick=\"openTrigoPopupWin('" + profileUrl + "'); return false;\"", false, null);
						out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + profileButton));
					}
				} catch(Throwable t) {
					Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
							new Object[] { "Could not display popup" }), t);
				}
				ThreadResource.getResourceForCurrentThread().getDBContext().commit();
			} catch(Throwable t) {
				ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
				t.printStackTrace();
				Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
						new Object[] { "Performance: rollback" }), t);
			} finally {
				// Always runs, whether the commit succeeded or the rollback path was taken.
				ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
			}
			// Outside the try, so it also runs if the cleanup itself threw.
			FuzaoThread.unregisterThread();
		}

		if (null != context && null != context.getGUIContext() && context.getGUIContext().isJSPForwardSet())
		{
			// Joins the forward parameters as a query string: {a=1, b=2} becomes "?a=1&b=2". The
			// order follows HashMap iteration, not insertion.
			StringBuffer params = new StringBuffer("");
			HashMap jspForwardParams = context.getGUIContext().getJSPForwardParams();
			if (null != jspForwardParams && jspForwardParams.size() > 0)
			{
				int count = 0;
				for (Map.Entry entry : (Set<Map.Entry>) jspForwardParams.entrySet())
				{
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					if (count == 0) {
						params.append("?" + key + "=" + value + "");
					} else {
						params.append("&" + key + "=" + value + "");
					}
					count++;
				}
			}
			// Reads the UTF-8 bytes back as ISO-8859-1, one char per byte, so "é" is appended as
			// the two chars "Ã©".
			String forwardUrl = context.getGUIContext().getJSPForwardURL() + new String(params.toString().getBytes("UTF-8"), "ISO8859-1");
			// Clearing it stops a later request on this context from forwarding again.
			context.getGUIContext().setJSPForwardURL(null);
			out.clear();
			pageContext.forward(forwardUrl);
			return;
		}


      out.write("\n");
      out.write("\n");
      out.write("\n\n<FRAMESET name=\"top_frameset\" framespacing=\"3\" cols=\"230,*\" id=\"topframeset\">\n\t<FRAME name=\"leftframe\" src='");
      out.print(leftframeurl);
      out.write("' application=yes topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" scrolling=\"no\" frameborder=\"1\" border=\"0\"></FRAME>\n\t<FRAME name=\"rightframe\" src='");
      out.print(rightframeurl);
      out.write("' application=yes topmargin=\"0\" leftmargin=\"0\" rightmargin=\"0\" bottommargin=\"0\" marginheight=\"0\" marginwidth=\"0\" scrolling=\"no\" border=\"0\" frameborder=\"0\" bordercolor=\"#D4D0C8\"></FRAME>\n\t<NOFRAMES>\n\t    <BODY>\n\t\t\t  <P>This page uses frames, but your browser doesn't support them.</P>\n\t\t</BODY>\n\t</NOFRAMES>\n</FRAMESET>\n");
}
    catch (Throwable t) {
      // Discards any partial page before handlePageException renders the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_iHandlerStack.empty()) {
        ((Tag)_jspx_iHandlerStack.pop()).release();
      }
      // Returns the page context to the factory on every exit path, including the early returns
      // above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
