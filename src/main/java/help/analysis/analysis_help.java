/*
 * Renders the analysis help page as HTML. It first binds the request to the current AustinContext,
 * then forwards away if the session's security context is invalid. Otherwise it registers the page
 * with FuzaoThread, starts this thread's performance log, decides page access, and writes the help
 * header and body text. A failure while rendering becomes a script that redirects the top window,
 * or a stack trace when configured. A nested finally then cleans up the thread's database context,
 * ends and dumps the performance log in its own transaction, and unregisters the thread. Only
 * after that is any pending forward URL stored in the GUI context followed.
 */
package help.analysis;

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

public class analysis_help extends HttpJspBase {


  // our sub menu ID
  static int subMenu = 39;

  static final String cvsHeader   = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/analysis/analysis_help.jsp#1 $";
  static final String cvsTagName  = "$Name$";
/*======================
 * Initialization
 *======================*/
  private static boolean _jspx_inited = false;

  /**
   * Has no body; _jspService calls it at most once, guarded by the _jspx_inited flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles one request end to end: it sets up the page context and writer, writes the page, and
   * releases the page context in the outer finally, whatever path was taken.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    Stack bodyContents = new Stack();

    try {
      // Checks the flag without the lock and checks it again inside it, so two requests arriving
      // together still run _jspx_init only once.
      if (!_jspx_inited) {
        synchronized(this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Asks for a session and an 8192-character buffer with autoflush on. The later out.clear()
      // calls before each forward discard only what is still in this buffer, so forwarding relies
      // on less than 8192 characters having been written by then.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\n\n\n\n\n\n\n");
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


/*=================================================
 *                   START PAGE
 *=================================================*/
      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

      
      out.write("\n\n");
 
   out.write("\n\n");

       AustinContext austinContext;

            // set passed in request parameter as current request context so it can be used for other bean operations later
        HTTPUtils.setRequestCtxToCurrent( request );

        // get our austinContext for the rest of this page (should be valid)
        austinContext = AustinContext.getCurrentContext();

      out.write("\n\n<html ");
// Emits dir="RTL" on the html tag when the context locale belongs to a bidirectional region, so
// the whole page lays out right to left.
if(LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale())){
  out.write(" dir=\"RTL\" ");
}
      out.write(">\n");
      
        // Stays true throughout this page; it is read only when deciding whether to show the
        // performance profile link.
        boolean showProfile = true;

        // When the trigo_login parameter gives a non-null value, request data is copied into the
        // context before the security check below sees it.
        String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"),null);
        if ( null != trigo_login ) {
            // copy some info from request to context
            austinContext.initializeContextFromRequest(request);
        }

        // check security context for this session to make sure it's valid.  If it isn't,
        // remember where to return to and forward away from this page.
        if ( !austinContext.getSecurityContext().isValid() )  {
            // Remembers the current URL only when subMenu is 298 or trigo_login was given. Since
            // subMenu is 39 here, only trigo_login matters. For example, a request with query
            // trigo_login=x stores the request URI plus "?trigo_login=x"; otherwise null is
            // stored.
            String jspForwardURL;
            if (subMenu == 298 || null != trigo_login) {
                jspForwardURL = request.getRequestURI() + "?" + request.getQueryString();
            } else {
                jspForwardURL = null;
            }
            austinContext.getGUIContext().setJSPForwardURL(jspForwardURL);
            out.write("\n");
 // The buffered output is cleared because a forward needs an uncommitted response. The return
 // skips the inner try and its finally, so no performance log is started or dumped on this path.
 out.clear(); pageContext.forward( Tools.getURL(262) + ""); return;

        } else {
            try {

                /* Now add an entry with our URL to our thread resource for Fuzao */
                FuzaoThread.registerJSP(austinContext.getPageURL(subMenu));

                /* reset the performance log for this thread */
                ThreadResource.getResourceForCurrentThread().getPerfLog().reset();

                /* start timing this page */
                ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austinContext.getPageURL(subMenu));

                // Access starts from the security context's view action, named by the page id plus
                // "__view". It is then widened for the enterprise action and for any action ending
                // in PANE__view or SERVER__view.
                boolean hasAccess = false;
                int objectActionId = ObjectActionInfo.getObjectActionId(austinContext.getPageId(subMenu) + "__view");
                hasAccess = austinContext.getSecurityContext().hasAccess(objectActionId);

                /* Special test to allow trigo enterprise access */
                if (ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")) {
                    hasAccess = true;
                }
                /* Special test to allow access to pane and server pages */
                if ( ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view") ||
                     ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view")) {
                    hasAccess = true;
                }               
                
                // the listed pages are always accessible
                hasAccess = (subMenu != 87 && subMenu != 263 && !hasAccess && subMenu != 213 && subMenu != 323 && subMenu != 278 && subMenu != 263) ? false : true;
                
                // Pages flagged Austin-only are denied whenever the context is not an Austin one,
                // overriding every grant above.
                hasAccess = (austinContext.getPageAustinOnlyFlag(subMenu) && !austinContext.isAustin()) ? false : hasAccess;

                // Denial invalidates the context only for page ids not starting with "HELP_". The
                // page keeps rendering in both cases.
                if (hasAccess==false && austinContext.getPageId(subMenu).indexOf("HELP_")!=0) {
                    // page access denied, invalidate the context
                    austinContext.setValid(false);

                }

                /*
                 * Now set the current menu.
                 */
                 austinContext.getGUIContext().setCurrentSubMenu(subMenu);

                austinContext.getCompanyId();

                
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      // search_text uppercases the keyword before submitting, and alerts instead when the keyword
      // is null or empty. The search form markup that uses it sits inside an HTML comment in this
      // output.
      out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
      // The header title is the localized product version message.
      out.print(austinContext.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
      out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
      // The search form posts to the help URL with index 7.
      out.print(HelpTools.getURL(7));
      out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
      out.write("\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"body\">\n      <p>\n<br><br>\nThe Analysis section allows to perform analytical operations on the data held in\nTrigo's central repository. Reports and analysis can be ran against both catalog\ndata and order data, and can also be generated from administration data such as\nuser actions.\n      </p>\n    </td>\n  </tr>\n</table>\n\n");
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
            catch (Throwable e) {
                // Reads the user's LOCALE_ENUM setting, with "DEFAULT_INSTANCE" as its default,
                // and falls back to "" when it comes back empty. The result becomes the locale
                // parameter of the redirect to Tools.getURL(71).
                String galileoRedirect = StringUtils.checkString(austinContext.getSecurityContext().getUserSettingValue( UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE" ), "");
                String errorPageHtml = "" +
                        "<script language=\"JavaScript\">\n" +
                        "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + galileoRedirect + "\"\n" +
                        "</script>\n";;

                try {
                    // Only exceptions that are not AustinException are logged here;
                    // AustinException goes straight to the redirect output.
                    if ( !(e instanceof AustinException)) {
                        Logger.getLogger( "jsp.footer" ).error( austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" } ), e );
                    }
                    // The redirect script is replaced by the formatted stack trace only when the
                    // configuration value exception_visible is exactly "true" and the context is
                    // an Austin one.
                    if ( "true".equals( Configuration.getValue( "exception_visible", "" ) ) && austinContext.isAustin()) {
                        CharArrayWriter cw = new CharArrayWriter(1000);
                        PrintWriter pw = new PrintWriter(cw);
                        e.printStackTrace(pw);
                        errorPageHtml = UtilBean.showError(cw.toString());
                        pw.close();
                    }
                } catch (Throwable th) {
                    //no problem
                }
                finally {
                    // This runs even when logging or formatting fails, so the client always gets
                    // either the redirect script or the stack trace.
                    out.println(errorPageHtml);
                }
            }
            finally {
                // Runs after both success and failure of the rendering try. The thread's database
                // context, performance log and FuzaoThread registration are therefore always
                // closed out once the security check has passed.
                try {
                    /* do any cleanup in the database context to cleanup any statements that might have been left open */
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

                    /* stop timing this page */
                    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austinContext.getPageURL(subMenu));

                    /* now, do the performance dump in its own transaction */
                    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
                    // The dump must follow end() and useTransaction(), so that the finished
                    // timings land in their own transaction, which the commit below completes. The
                    // returned id names that stored profile.
                    int profId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

                    try {
                        /* show the perf profile dump */
                        Object perfPopup = austinContext.getSessionContext().getFromSession("PERF_POPUP");
                        // The profile link appears only when the session holds a PERF_POPUP entry.
                        // For example, profId 42 gives Tools.getURL(218) + "?profile_id=42" inside
                        // a button that opens a popup window.
                        if( perfPopup!=null && showProfile) {
                            String urlString = Tools.getURL(218);
                            urlString += "?profile_id=" + profId;
                            String s = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + urlString + "'); return false;\"", false, null);
                            out.println(UtilBean.showResult("Profile info for " + profId + " ready at " + s));
                        }
                    }
                    catch (Throwable th) {
                        // A failure in building the link is logged here, so it does not stop the
                        // commit that follows.
                        Logger.getLogger( "jsp.footer" ).error(  austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" } ), th );
                    }

                    /* now, commit the performance dump */
                    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
                }
                catch (Throwable th) {
                    /* if the performance dump had some errors, roll back */
                    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                    // Any failure in ending, dumping or committing rolls back the performance
                    // transaction; the outer finally still runs cleanUp.
                    th.printStackTrace();
                    Logger.getLogger( "jsp.footer" ).error( austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" } ), th );
                }
                finally {
                    /* Finally, do a cleanup so that no database resources are left open. */
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                }

                /* Now deregister this thread resource from Fuzao */
                FuzaoThread.unregisterThread();
            }

            // A forward URL may have been set in the GUI context during rendering. It is followed
            // only after all cleanup above has finished.
            if (null != austinContext && null != austinContext.getGUIContext() && austinContext.getGUIContext().isJSPForwardSet()) {

                StringBuffer jspForwardParamsSb = new StringBuffer("");

                HashMap jspForwardParams = austinContext.getGUIContext().getJSPForwardParams();

                // Joins the forward parameters into a query string, with "?" before the first pair
                // and "&" before the rest. For example, entries a=1 and b=2 give "?a=1&b=2". The
                // pairs come in HashMap iteration order, not insertion order, and keys and values
                // are appended as they are.
                if (null != jspForwardParams && jspForwardParams.size() > 0) {
                    int ctr = 0;

                    for (Map.Entry e : (Set<Map.Entry>) jspForwardParams.entrySet()) {
                        String key = (String)e.getKey();
                        String value = (String)e.getValue();
                        if (ctr == 0) {
                            jspForwardParamsSb.append("?" + key + "=" + value + "");
                        } else {
                            jspForwardParamsSb.append("&" + key + "=" + value + "");
                        }
                        ctr++;
                    }
                }

                // Re-reads the UTF-8 bytes of the query as ISO-8859-1 characters. ASCII is
                // unchanged, while each non-ASCII character becomes one character per UTF-8 byte;
                // for example, "é" becomes two characters.
                String jspForwardURL = austinContext.getGUIContext().getJSPForwardURL() + new String(jspForwardParamsSb.toString().getBytes("UTF-8"), "ISO8859-1");
                // The stored URL is cleared before forwarding, so a later request on this context
                // does not forward again.
                austinContext.getGUIContext().setJSPForwardURL(null);
                out.clear(); pageContext.forward(jspForwardURL); return; }

      out.write("\n");
      out.write("\n");
      out.write("\n");
    }
        
        
      
    } catch (Throwable t) {
      // Any partly written output is dropped before the page context reports the exception, so the
      // error output does not follow half a page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!bodyContents.empty()) ((Tag)bodyContents.pop()).release();
      // The page context is released on every path, including the forward-and-return paths,
      // because the returns happen inside this try.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
