/*
 * Renders a popup page with one checkbox per catalog difference option plus a master "All" box,
 * and returns the user's choice to the opener window. _jspService sets up the request context,
 * sends users whose security context is invalid or who lack access to other pages, writes the HTML
 * and script, and always closes the performance log and database context in a finally block. The
 * subMenu value ties the page to its page id, URL and access rules. A forward URL left on the GUI
 * context after rendering replaces the page output with a forward to that URL.
 */
package utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.CatDifferenceEnum;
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

public class select_diff_cat_items extends HttpJspBase {

    /**
     * Menu id used to look up this page's URL, page id, object action and Austin-only flag, and
     * compared against the exempt ids in the access checks below.
     */
    static int subMenu = 162;

    public select_diff_cat_items() {
    }

    /**
     * Builds one checkbox whose value is the option's int value, a pipe, then the enum's num
     * field, labelled with the enum's toString. The page's script splits the value at the first
     * '|' into the id and name it returns. For createCb(aContext, 1), the value is "1|" followed
     * by the num of the enum for 1.
     */
    public String createCb(AustinContext aContext, int _diff_cat_items)
    {
        return "<input type=checkbox name=cb_diff_cat_items value='" + _diff_cat_items + "|" + CatDifferenceEnum.getEnumFromIntValue(_diff_cat_items).num + "'>" + CatDifferenceEnum.getEnumFromIntValue(_diff_cat_items).toString();
    }


    /**
     * Guards the one-time call to _jspx_init on the first request.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/utils/select_diff_cat_items.jsp#1 $";

    static final String cvsTagName = "$Name$";

    /**
     * Runs in this order: login and security checks, access check, rendering, error output,
     * performance and transaction finish, then any pending forward. Each early return still
     * releases the page context in the outermost finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Any Tag left on this stack is released in the outermost finally.
        Stack _jspx_iaStack = new Stack();
        try {
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");


            // The 8192-character buffer with autoflush lets out.clear() discard page output before
            // each forward, as long as that much output has not yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true );
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            _jspx_out = out = pageContext.getOut();


            out.write("\n\n\n\n\n\n\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n\n");
            out.write("\n");
            out.write("\n\n");
            out.write("\n");
            out.write("\n\n\n\n");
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
            // Replaces the ISO-8859-1 content type set above with the configured charset, provided
            // the response is not yet committed.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
            out.write("\n\n");
            out.write("\n\n");

    // Binds the request to the current thread first, so that getCurrentContext returns the context
    // for this request.
    HTTPUtils.setRequestCtxToCurrent(request);
    final AustinContext aContext = AustinContext.getCurrentContext();

            out.write("\n\n<html ");

        // Bidirectional locales get an RTL direction on the html element.
        if ( LocaleUtils.isBidiRegion(aContext.getLocaleContext().getLocale()) ) {

            out.write(" dir=\"RTL\" ");

        }

            out.write(">\n");

    // Stays true, so the profile link below depends only on the PERF_POPUP session attribute.
    boolean profileFlag = true;

    // When a trigo_login parameter is present, the context is initialised from the request before
    // the security check.
    String filter_name = StringUtils.checkString(request.getParameter("trigo_login"), null);
    String url =  null;
    if(null != filter_name) {

        aContext.initializeContextFromRequest(request);
    }

    // An invalid security context discards the output and forwards to page 262, saving the URL to
    // return to. The URL is saved only when subMenu is 298 or trigo_login was given; otherwise the
    // saved forward URL is set to null. This return happens before the inner try, so the
    // performance and database finish block does not run.
    if (!aContext.getSecurityContext().isValid()) {

        if(subMenu ==298 || null != filter_name )
            url =  request.getRequestURI()+"?"+request.getQueryString();


        aContext.getGUIContext().setJSPForwardURL(url);

            out.write("\n");


                    out.clear();
                    pageContext.forward(Tools.getURL(262) + "");
                    return;
                }


    // Everything from here to rendering is covered by the finally block that ends the performance
    // log and commits or rolls back the database context.
    try {
        // BREAK LINK FOR PAGE FLOW
        FuzaoThread.registerJSP(aContext.getPageURL(subMenu));
        // BREAK LINK FOR PERFORMANCE
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        // The log is reset and then begun, so the dump below covers only this page; the matching
        // end uses the same "Page::" label.
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + aContext.getPageURL(subMenu));

        // The view permission is the page id with "__view" appended.
        int objectActionId = ObjectActionInfo.getObjectActionId(aContext.getPageId(subMenu) + "__view");

        boolean access = aContext.getSecurityContext().hasAccess(objectActionId);
        // The enterprise view action, and any action ending in PANE__view or SERVER__view, is
        // granted regardless of the security context.
        if ( (ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")) || (ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view") ) || (ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view")) )
        {
            access = true;
        }

        // Ids 87, 263, 213, 323 and 278 are never denied here. For subMenu 162, accessDenied is
        // simply !access.
        boolean accessDenied = ((subMenu != 87) && (subMenu != 263) && !access && ((subMenu != 213) && (subMenu != 323)) &&( (subMenu != 278) && (subMenu != 263) ));
        boolean austinOnlyDenied = (aContext.getPageAustinOnlyFlag(subMenu) && (!aContext.isAustin()));
        // A page whose id starts with "HELP_" (indexOf returns 0) is never redirected. Otherwise a
        // denial marks the context invalid and forwards to page 87; the finally blocks still run
        // on this return.
        if ((accessDenied || austinOnlyDenied) && aContext.getPageId(subMenu).indexOf("HELP_") != 0) {
            aContext.setValid(false);
            out.clear();
            pageContext.forward(Tools.getURL(87));
            return;
        }

                aContext.getGUIContext().setCurrentSubMenu(subMenu);
                aContext.getCompanyId();



            out.write("\n\n");
            out.write("\n");
            out.write("\n<!--i18n_begin by devuser, 2004-07-17 -->\n");
            out.write("\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n<!--i18n_end                            -->\n");
            out.write("\n\n<html>\n<head>\n<title>Trigo</title>\n");
            out.print( UtilBean.getHeadFont() );
            out.write("\n<script src=\"/js/tools.js\"></script>\n");
            out.print( aContext.getGUIContext().getLook().getStyleSheet() );
            out.write("\n");
            out.print( UtilBean.getAppFont() );
            out.write("\n</head>\n<body bgcolor=\"");
            out.print( aContext.getGUIContext().getLook().getMainCellBackGround() );
            // The script walks the same-named checkboxes. Checked ones add a quoted id and name,
            // joined by ", ", and any unchecked box clears the all flag. With only value 1
            // checked, res_ids is "'1'". With both checked, both results become "All". With none
            // checked, the localized error below is shown and nothing is returned.
            out.write("\">\n<script language='JavaScript'>\nfunction isHere() {\n    if (opener == null || opener.closed)\n        return false;\n    return true;\n}\n\nfunction check_list_diff_cat_items_form() {\n    var f = document.list_diff_cat_items_form;\n    var cb = f.cb_diff_cat_items;\n    var res_ids = \"\";\n    var res_names = \"\";\n    var first = true;\n    var all = true;\n    for (var i=0; i<cb.length; i++) {\n        if (cb[i].checked) {\n            var both = cb[i].value;\n            var diff_cat_itemsPipe = both.indexOf('|');\n            var id = both.substring(0, diff_cat_itemsPipe);\n            var name = both.substring(diff_cat_itemsPipe+1, both.length);\n            if (!first) {\n                res_ids += \", \";\n                res_names += \", \";\n            }\n            res_ids += \"'\" + id + \"'\";\n            res_names += \"'\" + name + \"'\";\n            first = false;\n        }\n        else\n            all = false;\n    }\n    if (res_ids == \"\")\n        showError(\"");
            out.print( aContext.getMessage(ResourceList.CONTENT_ERROR_SELECT_ONE_DISPLAY_ITEM).toString() );
            // returnToParent sends the results only if the opener window is still open; checkAll
            // copies the master box's state to every option box.
            out.write("\");\n    else {\n        if (all) {\n            res_ids = \"All\";\n            res_names = \"All\";\n        }\n        returnToParent(res_ids, res_names);\n    }\n    return false;\n}\nfunction returnToParent(res_ids, res_names) {\n    if (!isHere())\n        alert(\"Source window closed. Operation canceled\");\n    else\n        opener.postRes(res_ids, res_names);\n}\n\nfunction checkAll() {\n    var f = document.list_diff_cat_items_form;\n    var cb = f.cb_diff_cat_items;\n    for (var i=0; i<cb.length; i++) {\n        cb[i].checked = f.cb_diff_cat_items_master.checked;\n    }\n}\n</script>\n\n<form method=post name=list_diff_cat_items_form onsubmit='return check_list_diff_cat_items_form()'>\n");
            out.print( aContext.getGUIContext().getLook().startParagraph(subMenu, "Select display option", -1) );
            out.write("\n<input type=checkbox name=cb_diff_cat_items_master onclick='checkAll()'>All<br><br>\n");
            // Options are listed with value 1 first, then 0.
            out.print( createCb(aContext, 1) );
            out.write("<br>\n");
            out.print( createCb(aContext, 0) );
            out.write("<br>\n<br>\n");
            out.print( UtilBean.getSubmitButton(aContext.getImage(1591), "list_diff_cat_items_form", true, null) );
            out.write("\n");
            out.print( aContext.getGUIContext().getLook().endParagraph() );
            out.write("\n</form>\n</body>\n");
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
        } catch (Throwable t0) {
                    // The default error output is a script that sends the top window to page 71,
                    // carrying the user's locale setting, or an empty locale if none is set.
                    String redirMainScript = "<script language=\"JavaScript\">\n"
                        + "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + StringUtils.checkString(aContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "") + "\"\n"
                        + "</script>\n";
                    try {
                        // AustinException is logged elsewhere or expected; only other throwables
                        // are logged here.
                        if (!(t0 instanceof AustinException)) {
                            Logger.getLogger("jsp.footer").error(aContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), t0);
                        }
                        // When the exception_visible setting is "true" and the context is Austin,
                        // the stack trace is shown instead of the redirect.
                        if ("true".equals(Configuration.getValue("exception_visible", ""))) {
                            if (aContext.isAustin()) {
                                CharArrayWriter chWriter = new CharArrayWriter(1000);
                                PrintWriter pWriter = new PrintWriter(chWriter);
                                t0.printStackTrace(pWriter);
                                redirMainScript = UtilBean.showError(chWriter.toString());
                                pWriter.close();
                            }
                        }
                    } catch (Throwable t) {
                    } finally {
                        // Printed in a finally, so the redirect script is still written if logging
                        // or trace formatting fails.
                        out.println(redirMainScript);
                    }
        } finally {
        try {
          // Clears the page's database work, then opens a transaction so that dumping the
          // performance log can be committed, or rolled back on any failure.
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
          ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + aContext.getPageURL(subMenu));
          ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
          // The returned id identifies the stored profile and is passed to page 218 as profile_id.
          int incId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
          try {
            // When PERF_POPUP is set in the session, a button to open that profile is shown; a
            // failure here is logged without aborting the commit.
            if ((aContext.getSessionContext().getFromSession("PERF_POPUP") != null) && profileFlag) {
              String url_p = Tools.getURL(218) + "?profile_id=" + incId;
              String content = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + url_p + "'); return false;\"", false, null);
              out.println(UtilBean.showResult("Profile info for " + incId + " ready at " + content));
            }
          } catch (Throwable t) {
            Logger.getLogger("jsp.footer").error(aContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), t);
          }
          ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        } catch (Throwable t) {
          ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
          t.printStackTrace();
          Logger.getLogger("jsp.footer").error(aContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t);
        } finally {
          // Runs after both commit and rollback, so the database context is cleared on every path.
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }
        // BREAK LINK FOR PAGE FLOW
        FuzaoThread.unregisterThread();
      }

            // A forward URL may be left on the GUI context during the request. If so, the rendered
            // page is discarded and the request is forwarded there, with the stored parameters if
            // any.
            if (null != aContext &&null != aContext.getGUIContext()) {
                  if(aContext.getGUIContext().isJSPForwardSet()) {
                  StringBuffer javaScript = new StringBuffer("");
                  HashMap jspForwardMap = aContext.getGUIContext().getJSPForwardParams();
                  if(null != jspForwardMap && jspForwardMap.size() > 0) {
                     int i=0;
                     Set set = jspForwardMap.entrySet();
                     // The first entry is prefixed with "?" and the rest with "&". For example,
                     // {a=1, b=2} yields "?a=1&b=2", in the map's iteration order.
                     for (Iterator iter = set.iterator(); iter.hasNext(); i++) {
                        Map.Entry appEntry = (Map.Entry)iter.next();
                        String key = (String)appEntry.getKey();
                        String value = (String)appEntry.getValue();
                        if(i == 0) {
                          javaScript.append("?" + key+ "=" + value + "");
                       }
                       else {
                           javaScript.append("&" + key+ "=" + value + "");
                        }
                     }
                     // The query string is encoded as UTF-8 bytes, and those bytes are read back
                     // as ISO8859-1. ASCII text is unchanged; each non-ASCII character becomes one
                     // character per UTF-8 byte.
                     url = aContext.getGUIContext().getJSPForwardURL() +new String(javaScript.toString().getBytes("UTF-8"), "ISO8859-1");
                     // The stored URL is cleared before forwarding, so a later request on the same
                     // context does not forward again.
                     aContext.getGUIContext().setJSPForwardURL(null);

                     out.clear();

        pageContext.forward(url); return;

        
                  }
                  else {
                      // With no parameters, the stored URL is used as is.
                      url =  aContext.getGUIContext().getJSPForwardURL() ;
                      aContext.getGUIContext().setJSPForwardURL(null);

                      out.clear();

        pageContext.forward(url); return;

        
                  }
            }
        }


            out.write("\n");
            out.write("\n");
            out.write("\n</html>\n");
        } catch (Throwable t) {
            // Any uncaught throwable discards the buffered output and is handed to the page
            // context's error handling.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any remaining tags, then returns the page context to the factory, including
            // after early returns.
            while (!_jspx_iaStack.empty()) {
                Tag t = (Tag)_jspx_iaStack.pop();
                t.release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
