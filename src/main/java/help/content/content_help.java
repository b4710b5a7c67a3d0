/*
 * Serves an HTML help page that describes the content-management area, and only a logged-in user
 * gets the page body. Each request first binds the request context to the current thread and
 * writes the opening html tag. A request without a valid security context is forwarded to the
 * login page. Otherwise the page registers itself, starts a performance-log entry, works out view
 * permission and writes a header table and fixed help text. An error while writing the body
 * becomes a script that redirects the top window, or becomes a stack trace when configuration
 * allows it. A finally block closes and stores the performance entry in a database transaction.
 * Afterwards, any forward URL left on the GUI context replaces the rendered output.
 */
package help.content;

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

/**
 * A servlet container uses one instance for many concurrent requests, so the static fields below
 * are shared by every request.
 */
public class content_help extends HttpJspBase {


    /**
     * Page number passed to the context to look up this page's URL, page id and admin-only flag,
     * and compared against fixed page numbers in the permission checks. Being static and
     * non-final, a change here affects every request.
     */
    static int subMenu = 30;

    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/content/content_help.jsp#1 $";
    static final String cvsTagName = "$Name$";

    /**
     * Guards the one-time call to _jspx_init. It is read once before taking the lock and again
     * inside it, so concurrent first requests run the init only once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the page for one request. Control runs from thread-context setup, to the login or
     * permission decision, to the body, to performance bookkeeping, and then to an optional stored
     * forward.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        // Tags pushed here are released in the outer finally, whatever the outcome.
        Stack _jspx_resourceInjectionStack = new Stack();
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
            // Arguments give an empty error page, a session, an 8192-character buffer and
            // auto-flush. The later out.clear() calls before forwarding only work while the
            // buffered output has not yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", true, 8192, true);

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
            out.write("\n" +
                    "\n" +
                    "");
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
            out.write("\n" +
                    "\n" +
                    "");

            // Replaces the ISO-8859-1 content type set earlier with the configured charset, while
            // output is still buffered and headers are not yet committed.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

            out.write("\n" +
                    "\n" +
                    "");
            out.write("\n" +
                    "\n" +
                    "");

    // create or retrieve current context
    HTTPUtils.setRequestCtxToCurrent(request);
    // Must follow setRequestCtxToCurrent, because the current context is read from the thread
    // where that call stored it.
    AustinContext ctx = AustinContext.getCurrentContext();

            out.write("\n" +
                    "\n" +
                    "<html ");

      // Right-to-left locales get dir="RTL" on the html element so the whole page mirrors.
      if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) {
            out.write(" dir=\"RTL\" ");
        }
            out.write(">\n");

    // Always true here; it is the only switch besides the session flag that gates the profile link
    // in the finally block.
    boolean perfPopupEnabled = true;
    String fromMenuId = StringUtils.checkString(request.getParameter("trigo_login"),null);
    // When the login parameter gives a non-null value, the context is filled from the request
    // before validity is checked.
    if (null != fromMenuId) {
        ctx.initializeContextFromRequest(request);
    }
    // A context that is not valid skips the page body entirely, and the request is forwarded to
    // the login page.
    if (!ctx.getSecurityContext().isValid()) {

        String jspForwardURL = null;
        // Save current URL and queryString for jspForwardURL later,
        // if this page is directly accessed without logging on.
        if(subMenu == 298 || null != fromMenuId) {
            // The return URL is kept only for page 298 or when the login parameter was present;
            // for example, "/x.jsp" with query "a=1" is saved as "/x.jsp?a=1". Otherwise null is
            // stored.
            jspForwardURL = request.getRequestURI() + "?" + request.getQueryString();
        }
        // Storing null clears any return URL left by an earlier request on this GUI context.
        ctx.getGUIContext().setJSPForwardURL(jspForwardURL);

            out.write("\n");

        // Drops the buffered html opening so that only the login page's output reaches the
        // browser.
        out.clear();
        pageContext.forward(Tools.getURL(262) + "");

    } else {


        try {

        // register this jsp with the fuzao so the details of this execution can be logged if an exception should occur.
        FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
        // Resets the thread's performance log before starting the entry. The finally block ends
        // the entry with the same "Page::" label.
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

        // Permission is looked up by the object action named after the page id with "__view"
        // appended.
        int objActId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");

        // check to see if user has access permission to this page
        boolean hasAccess = ctx.getSecurityContext().hasAccess(objActId);
        // Action names for the enterprise page, or ending in PANE__view or SERVER__view, grant
        // access regardless of the security context.
        if (ObjectActionInfo.getObjectActionName(objActId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
                || ObjectActionInfo.getObjectActionName(objActId).endsWith("PANE__view")
                || ObjectActionInfo.getObjectActionName(objActId).endsWith("SERVER__view")) {
            hasAccess = true;
        }

        // True only when the user lacks access and subMenu is none of the listed page numbers.
        // With subMenu 30 and no access, it is true.
        boolean permissionNoView = (subMenu != 87 && subMenu != 263 && !hasAccess && subMenu != 213 && subMenu != 323 && subMenu != 278 && subMenu != 263);
        // Pages flagged admin-only are denied to contexts where isAustin() is false.
        boolean adminOnly = (ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin());
        // indexOf("HELP_") != 0 exempts every page id that starts with HELP_, so an id such as
        // HELP_X never marks the context invalid. Any other id does when either flag is set.
        if ((permissionNoView || adminOnly) && ctx.getPageId(subMenu).indexOf("HELP_") != 0) {
            // Only marks the context invalid; this method still goes on to write the page body
            // below.
            ctx.setValid(false);
        }
        // Records this page as the current sub-menu on the GUI context, for later use by that
        // context.
        ctx.getGUIContext().setCurrentSubMenu(subMenu);
        ctx.getCompanyId();

            out.write("\n" +
                    "\n" +
                    "");
            out.write("\n" +
                    "");
            out.write("\n" +
                    "");
            // search_text rejects null or empty input with an alert. Otherwise it upper-cases the
            // keyword in place before submitting search_form, and returns false so the link does
            // not navigate.
            out.write("\n" +
                    "\n" +
                    "<script>\n" +
                    "// check if string has a space in it!\n" +
                    "// returns true if sText is a valid string\n" +
                    "function isStringValid(sText) {\n" +
                    "\tif (sText == null || sText == \"\")\n" +
                    "        return false;\n" +
                    "\n" +
                    "    //    for (var i=0; i<sText.length; i++) {\n" +
                    "    //        var c = sText.charAt(i);\n" +
                    "    //        if (c == '')\n" +
                    "    //            return false;\n" +
                    "    //    }\n" +
                    "    return true;\n" +
                    "}\n" +
                    "\n" +
                    "function search_text() {\n" +
                    "    var f = document.search_form;\n" +
                    "    var text = f.input_text.value;\n" +
                    "    if (isStringValid(text)) {\n" +
                    "        f.input_text.value = text.toUpperCase();\n" +
                    "        f.submit();\n" +
                    "    }\n" +
                    "    else {\n" +
                    "        alert(\"Please provide a keyword to perform a search\");;\n" +
                    "    }\n" +
                    "    return false;\n" +
                    "\n" +
                    "}\n" +
                    "</script>\n" +
                    "\n" +
                    "      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n" +
                    "        <tr>\n" +
                    "          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n" +
                    "            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n" +
                    "              <tr>\n" +
                    "\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n" +
                    "                <td valign='middle' span class='title' width='100%' height='41'><b>");
                // The header title is the localized product-version message, not a fixed string.
                out.print(ctx.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
                out.write("</b><br></td>\n" +
                    "                <td>\n" +
                    "<!--\n" +
                    "                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n" +
                    "                  <tr>\n" +
                    "                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n" +
                    "                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n" +
                    "                    <td valign='middle' width='10' nowrap>\n" +
                    "                        <form name='search_form' method=post action='");
                // The search form posts to help URL 7.
                out.print(HelpTools.getURL(7));
                out.write("'>\n" +
                    "                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n" +
                    "                    </td>\n" +
                    "                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n" +
                    "\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n" +
                    "                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n" +
                    "                  </tr>\n" +
                    "                </table>\n" +
                    "\n" +
                    "-->\n" +
                    "                </td>\n" +
                    "              </tr>\n" +
                    "            </table>\n" +
                    "<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n" +
                    "          </td>\n" +
                    "        </tr>\n" +
                    "      </table>\n" +
                    "<br>\n" +
                    "");
            out.write("\n" +
                    "");
            out.write("\n" +
                    "\n" +
                    "");
            out.write("\n" +
                    "");
            out.write("\n" +
                    "\n" +
                    "\n" +
                    "<p>&nbsp;</p>\n" +
                    "The Content Management module is where all the data (also known as content) stored in a catalog can be tailored to\n" +
                    "fit the needs of customers and marketplaces. Content Management is composed of the following 3 components:<br><br>\n" +
                    "<b>\u00c2\u00b7 console </b><br>\n" +
                    "The Catalog Console is the initial component the user sees when entering Content Management.  The console displays a list of all of the catalogs stored within Trigo. The Console acts as the center of operations within Content Management in Trigo.  Not only does it list all catalogs stored within Trigo, but it can also be used to view and modify all aspects of the catalogs design, content and structure.<br><br>\n" +
                    "<b>\u00c2\u00b7 content </b><br>\n" +
                    "Content provides the user with a list of tools to manage the data that is stored within catalogs in Trigo.<br><br>\n" +
                    "<b>\u00c2\u00b7 specs and mappings </b><br>\n" +
                    "This component provides the user with a series of consoles that allow them to view, add and/or modify specifications, data maps and category tree maps.\n" +
                    "\n" +
                    "<br><br>");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "            <p>&nbsp;</p>\n" +
                    "");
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
            out.write("\n" +
                    "\n" +
                    "");
            out.write("\n" +
                    "");

            } catch (Throwable t) {
                
                // Reads the user's locale setting for the default instance to build the redirect.
                // checkString is given "" as the fallback value.
                String lang = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,
                    "DEFAULT_INSTANCE");
                lang = StringUtils.checkString(lang,"");
                // Default error output: a script that sends the top window to URL 71 with the
                // user's locale as a query parameter.
                String euserhome = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale="+lang+"\"\n</script>\n";

                try {
                    // AustinException failures are not logged here; any other Throwable is logged
                    // under "jsp.footer" with a generic message.
                    if (!(t instanceof AustinException)) {
                        Logger logger = Logger.getLogger("jsp.footer");
                        logger.error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), t);
                    }

                    // Shows the stack trace instead of redirecting only when the exception_visible
                    // setting is exactly "true" and ctx.isAustin() holds. Writing
                    // "true".equals(...) keeps a null setting from throwing.
                    if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin()) {
                        CharArrayWriter charArr = new CharArrayWriter(1000);
                        PrintWriter writer = new PrintWriter(charArr);
                        t.printStackTrace(writer);
                        euserhome = UtilBean.showError(charArr.toString());
                        writer.close();
                    }
                } catch (Throwable tout) {
                    // ignore other errors
                } finally {
                    // In the finally block, so either the redirect script or the stack-trace
                    // markup is printed even if logging or formatting failed.
                    out.println(euserhome);
                }
            } finally {
        // inform the fuzao that this is the end of this jsps execution.
                try {
                    // try to connect to the database and get some data about the performance of this execution
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                    // Closes the entry opened before the body, so a page that failed part-way
                    // still gets a timing.
                    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
                    // Starts a transaction before dump() stores the profile and returns its id.
                    // The commit below makes it permanent, the catch rolls it back, and cleanUp
                    // always runs.
                    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
                    int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

                    try {

                        // The profile link appears only when the session holds a PERF_POPUP
                        // attribute and perfPopupEnabled is true.
                        Object show_popup_perf = ctx.getSessionContext().getFromSession("PERF_POPUP");
                        if (show_popup_perf != null && perfPopupEnabled) {
                            // For profile id 42 the popup URL is URL 218 followed by
                            // "?profile_id=42".
                            String url_txt = Tools.getURL(218) + "?profile_id=" + profileId;
                            String profile_js = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + url_txt + "'); return false;\"", false, null);
                            out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + profile_js));
                        }

                    } catch (Throwable t) {
                        // A failure showing the link is logged but not rethrown, so the stored
                        // profile is still committed.
                        Logger logger = Logger.getLogger("jsp.footer");
                        logger.error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), t);
                    }
                    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
                } catch (Throwable t) {
                    // Any failure in cleanup, ending or dumping rolls back the transaction; the
                    // error is printed and logged, not rethrown.
                    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                    t.printStackTrace();
                    Logger logger = Logger.getLogger("jsp.footer");
                    logger.error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t);
                } finally {
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                }
                // Runs after the database work, ending the page registration made before the body.
                FuzaoThread.unregisterThread();
            }
            // forward the request based on JSP forward URL from the context and its params
            if (null != ctx && null != ctx.getGUIContext()&& ctx.getGUIContext().isJSPForwardSet()) {
                String qStr = "";
                StringBuffer tempS = new StringBuffer(qStr);
                HashMap jspFwdParams = ctx.getGUIContext().getJSPForwardParams();
                if (null != jspFwdParams && jspFwdParams.size() > 0) {

                    Set paramsSet = jspFwdParams.entrySet();
                    Map.Entry pair = null;
                    int n = 0;
    
                    for (Iterator paramItr = paramsSet.iterator(); paramItr.hasNext(); ) {
                        pair = (Map.Entry) paramItr.next();
                        String key = (String)pair.getKey();
                        String value = (String)pair.getValue();
                        // The first pair is prefixed with "?" and later ones with "&". Params
                        // {a=1, b=2} give "?a=1&b=2", in the HashMap's iteration order.
                        if (n == 0)
                            tempS.append("?" + key + "=" + value + "");
                        else
                            tempS.append("&" + key + "=" + value + "");
                        n++;
                    }

                }

                // The query string is encoded as UTF-8 and the bytes read back as ISO-8859-1, so
                // each UTF-8 byte becomes one char before being appended to the stored URL.
                qStr = ctx.getGUIContext().getJSPForwardURL() + new String(tempS.toString().getBytes("UTF-8"), "ISO8859-1");
                
                // Clearing the stored URL keeps a later request on the same context from being
                // forwarded again.
                ctx.getGUIContext().setJSPForwardURL(null);
                
                out.clear();
                pageContext.forward(qStr);
                // Returning skips the trailing output, since the forwarded page now owns the
                // response.
                return;
            }

            out.write("\n");
            out.write("\n");
            out.write("\n");
        }
        } catch (Throwable t) {
            // Discards buffered page output so that the container's page-exception handling writes
            // into an empty buffer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_resourceInjectionStack.empty()) {
                ((Tag) _jspx_resourceInjectionStack.pop()).release();
            }
            
            // Hands the page context back to the factory in every case, including after a forward
            // or an error.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
