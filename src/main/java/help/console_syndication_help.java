/*
 * Serves a help page answering how to modify an existing aggregation feed, wrapped in login,
 * page-access, performance-logging and database-context handling. Each request passes through
 * _jspService: it binds the request context, forwards to a login page when the security context is
 * invalid, and otherwise writes a header with the product version followed by the fixed help text.
 * Failures while rendering become a redirect script, or a stack trace when configuration allows
 * it. Afterwards it ends the performance log, commits or rolls back the thread's database context,
 * unregisters the thread, and then follows any forward URL left in the GUI context. The static
 * subMenu value keys every page lookup.
 */
package help;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.help.HelpTools;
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

/**
 * One servlet instance serves concurrent requests, so all per-request state is kept in locals of
 * _jspService, and only the two static fields are shared.
 */
public class console_syndication_help
  extends HttpJspBase
{
  /**
   * Page key passed to getPageURL, getPageId, getPageAustinOnlyFlag and setCurrentSubMenu; with 37
   * the test against 298 below is false, so only a login submission keeps a forward URL.
   */
  static int subMenu = 37;
  /**
   * Static, so shared by every instance; it is set only after _jspx_init returns.
   */
  private static boolean _jspx_inited = false;
  
  /**
   * Init hook with an empty body, run once through the guarded block at the top of _jspService.
   */
  public final void _jspx_init()
    throws JspException
  {}
  
  /**
   * Builds the whole response into an 8192-character autoflushing buffer, so the output can still
   * be cleared and forwarded until that buffer flushes.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Tags on this stack are popped and released in the outer finally.
    Stack _jspx_tag_stack = new Stack();
    try
    {
      // The first check skips locking once initialization has happened; the second, inside the
      // lock, stops two threads that both passed the first check from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this)
        {
          if (!_jspx_inited)
          {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are no error page, a session required, an 8192-character buffer and autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\n\n\n\n\n\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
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
      // This replaces the ISO-8859-1 type set above; only newlines have been buffered so far, so
      // nothing is committed yet.
      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
      out.write("\n\n");
      out.write("\n\n");
      
      // Binds this request to the current context before it is fetched, so _httpContext reflects
      // this request's locale and security.
      HTTPUtils.setRequestCtxToCurrent(request);
      AustinContext _httpContext = AustinContext.getCurrentContext();
      
      out.write("\n\n<html ");
      // Right-to-left locales get dir="RTL" on the html element.
      if (LocaleUtils.isBidiRegion(_httpContext.getLocaleContext().getLocale())) {
        out.write(" dir=\"RTL\" ");
      }
      out.write(">\n");
      
      // Fixed at 1, so the profile popup in the footer depends only on the PERF_POPUP session
      // entry.
      int debug = 1;
      String isLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
      // A login submission initializes the context from the request before validity is checked, so
      // the check below sees the new credentials.
      if (null != isLogin) {
        _httpContext.initializeContextFromRequest(request);
      }
      if (!_httpContext.getSecurityContext().isValid())
      {
        String forwardURL = null;
        // The page URL with its query string is stored so the login page can return here; for
        // /help/a.jsp with query x=1 it becomes "/help/a.jsp?x=1", and otherwise null clears any
        // earlier target.
        if ((subMenu == 298) || (null != isLogin)) {
          forwardURL = request.getRequestURI() + "?" + request.getQueryString();
        }
        _httpContext.getGUIContext().setJSPForwardURL(forwardURL);
        
        out.write("\n");
        
        // Discards buffered output, because a forward cannot follow content already written to the
        // response.
        out.clear();
        
        pageContext.forward(Tools.getURL(262) + "");
      }
      else
      {
        try
        {
          // Paired with unregisterThread at the end of the outer finally.
          FuzaoThread.registerJSP(_httpContext.getPageURL(subMenu));
          
          // The log is reset, then a "Page::" span is opened; its end() in the finally must use
          // the same label.
          ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
          ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + _httpContext.getPageURL(subMenu));
          // The view permission is looked up by the page id plus "__view".
          int objObjActID = ObjectActionInfo.getObjectActionId(_httpContext.getPageId(subMenu) + "__view");
          boolean is_view = _httpContext.getSecurityContext().hasAccess(objObjActID);
          // View access is granted regardless of permissions when the action name is the
          // enterprise page or ends in PANE__view or SERVER__view.
          if ((ObjectActionInfo.getObjectActionName(objObjActID).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")) || (ObjectActionInfo.getObjectActionName(objObjActID).endsWith("PANE__view")) || (ObjectActionInfo.getObjectActionName(objObjActID).endsWith("SERVER__view"))) {
            is_view = true;
          }
          // these sub menus are not denied for missing view access
          boolean accessDenied = (subMenu != 87) && (subMenu != 263) && (!is_view) && (subMenu != 213) && (subMenu != 323) && (subMenu != 278) && (subMenu != 263);
          boolean austinOnly = (_httpContext.getPageAustinOnlyFlag(subMenu)) && (!_httpContext.isAustin());
          // indexOf(...) != 0 means the id does not start with "HELP_"; only such pages get the
          // context marked invalid, so help pages stay visible even without view access.
          if (((accessDenied) || (austinOnly)) && (_httpContext.getPageId(subMenu).indexOf("HELP_") != 0)) {
            _httpContext.setValid(false);
          }
          _httpContext.getGUIContext().setCurrentSubMenu(subMenu);
          _httpContext.getCompanyId();
          
          out.write("\n\n");
          out.write("\n");
          out.write("\n");
          // search_text upper-cases the keyword before submitting and alerts when it is null or
          // empty.
          out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
          
          out.print(_httpContext.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
          
          out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
          
          // Supplies the search form's action URL.
          out.print(HelpTools.getURL(7));
          
          out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");
          
          out.write("\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"subtitle\">\n      <br><p>How can I modify an existing aggregation feed?</p><br>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>\nAny component of a feed can be modified by clicking on the appropriate part of the feed on the console.\nFeed components can also be modified using the Create/Edit section of the Aggregation Module.\n      </p>\n    </td>\n  </tr>\n</table>\n\n");
          
          out.write("\n");
          out.write("\n");
          out.write("\n");
          out.write("\n");
          out.write("\n");
          out.write("\n");
          out.write("\n");
          out.write("\n\n\n\n            <p>&nbsp;</p>\n");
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
        catch (Throwable th)
        {
          // The user's locale setting, or "" when none, is carried to the error page.
          String localeStr = StringUtils.checkString(_httpContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
          
          // The default error output is a script that sends the top-level document to the error
          // URL.
          String script = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + localeStr + "\"\n" + "</script>\n";
          try
          {
            // AustinException failures are not logged here; all other throwables are.
            if (!(th instanceof AustinException)) {
              Logger.getLogger("jsp.footer").error(_httpContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" }), th);
            }
            // Only when exception_visible is "true" and the context is Austin does the stack trace
            // replace the redirect script.
            if ("true".equals(Configuration.getValue("exception_visible", "")))
            {
              if (_httpContext.isAustin())
              {
                CharArrayWriter caw = new CharArrayWriter(1000);
                PrintWriter pw = new PrintWriter(caw);
                th.printStackTrace(pw);
                script = UtilBean.showError(caw.toString());
                pw.close();
              }
            }
          }
          catch (Throwable dummy) {}finally
          {
            out.println(script);
          }
        }
        finally
        {
          try
          {
            // Order matters: DB cleanup, close the page span, switch to transactional use, dump
            // the profile, then commit; any failure rolls back instead.
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + _httpContext.getPageURL(subMenu));
            ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
            
            // The dump returns the profile id later used as profile_id in the popup link.
            int trace_flag = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
            try
            {
              if ((_httpContext.getSessionContext().getFromSession("PERF_POPUP") != null) && (debug > 0))
              {
                String url = Tools.getURL(218) + "?profile_id=" + trace_flag;
                String proflepopuplinkH = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + url + "'); return false;\"", false, null);
                
                out.println(UtilBean.showResult("Profile info for " + trace_flag + " ready at " + proflepopuplinkH));
              }
            }
            catch (Throwable t)
            {
              Logger.getLogger("jsp.footer").error(_httpContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" }), t);
            }
            ThreadResource.getResourceForCurrentThread().getDBContext().commit();
          }
          catch (Throwable th)
          {
            // On any failure in the footer steps the transaction is rolled back and the error
            // logged, and cleanUp still runs.
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
            th.printStackTrace();
            Logger.getLogger("jsp.footer").error(_httpContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" }), th);
          }
          finally
          {
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
          }
          FuzaoThread.unregisterThread();
        }
        // A forward requested during rendering is followed only after the database work has been
        // committed or rolled back.
        if ((null != _httpContext) && (null != _httpContext.getGUIContext()) && (_httpContext.getGUIContext().isJSPForwardSet()))
        {
          StringBuffer parameters = new StringBuffer("");
          HashMap paraMap = _httpContext.getGUIContext().getJSPForwardParams();
          // Parameters are joined as a query string, such as a=1 and b=2 giving "?a=1&b=2";
          // HashMap iteration order decides the sequence, and values are appended as they are.
          if ((null != paraMap) && (paraMap.size() > 0))
          {
            int size = 0;
            for (Iterator localIterator = paraMap.entrySet().iterator(); localIterator.hasNext();)
            {
              Map.Entry entry = (Map.Entry)localIterator.next();
              String key = (String)entry.getKey();
              String value = (String)entry.getValue();
              if (size == 0) {
                parameters.append("?" + key + "=" + value + "");
              } else {
                parameters.append("&" + key + "=" + value + "");
              }
              size++;
            }
          }
          // The parameter text is turned into UTF-8 bytes and read back as ISO-8859-1, one char
          // per byte, so "é" becomes two chars.
          String forwardFullURL = _httpContext.getGUIContext().getJSPForwardURL() + new String(parameters.toString().getBytes("UTF-8"), "ISO8859-1");
          
          // Clearing the stored URL stops a later request in this context from forwarding again.
          _httpContext.getGUIContext().setJSPForwardURL(null);
          
          out.clear();
          
          pageContext.forward(forwardFullURL);
          // Returning skips the trailing output, since the forward replaces the response.
          return;
        }
        out.write("\n");
        out.write("\n");
        out.write("\n");
      }
    }
    catch (Throwable t)
    {
      // A buffer size of 0 means unbuffered output, which has nothing to clear; otherwise partial
      // page output is dropped before the error page runs.
      if ((out != null) && (out.getBufferSize() != 0)) {
        out.clearBuffer();
      }
      if (pageContext != null) {
        pageContext.handlePageException(t);
      }
    }
    finally
    {
      // Tags are released before the page context is handed back to the factory.
      while (!_jspx_tag_stack.empty()) {
        ((Tag)_jspx_tag_stack.pop()).release();
      }
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
