/*
 * Renders a page that checks the user's session and page rights, then writes a menu-framed HTML
 * shell followed by links to six related pages, each shown only if the user holds that page's view
 * right. Control runs through one method. It binds the request to the shared context ACTX and
 * forwards away when the security context is invalid. It then writes the header scripts
 * (session-timeout warning, breadcrumb path, bookmark link) and the body. Nested finally blocks
 * close the performance log, commit or roll back the thread's database context and release the
 * thread. A forward URL left in the GUI context is honored last, after buffered output is
 * discarded.
 */
package cynetra;

import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * A page class whose container calls _jspService once per request; the only state shared across
 * requests is the static subMenu number and the init flag.
 */
public class selections_parent extends HttpJspBase {

    //menu number
    static int subMenu = 341;

    /**
     * Checked and set around _jspx_init in _jspService; being static, it is shared by every
     * instance of the class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty one-time initialization hook, called from _jspService before the first request is
     * served and before any page context exists.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Handles one request from start to end. The context is bound to the request before any check.
     * The page is registered with the thread manager and perf log only after the security check
     * passes. Cleanup sits in finally blocks, so the database context is committed or rolled back
     * and released even when rendering throws. A pending JSP forward is handled only after that
     * cleanup.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Stack _jspx_recordStack = new java.util.Stack();

        // Read only in the final block: when the session carries PERF_POPUP and this value is
        // non-zero, a link to the page profile is printed.
        int perfPopupFlag = 1;
        try {
            // Double-checked test: the unsynchronized outer check skips the lock on later
            // requests, and the inner check under the lock stops two concurrent first requests on
            // this instance from both running _jspx_init.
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
            // Creates the page context with no error page, a session, an 8192-character buffer and
            // auto-flush on. The buffer is what lets the later out.clear() calls discard written
            // markup before a forward, as long as it has not yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!---- IBM Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright IBM Corp. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with IBM Corp.\n-->\n\n");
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
            out.write("\n");
            out.write("\n");
            out.write("\n\n");
            // Replaces the content type set above with one whose charset comes from
            // Const.CHARSET_VALUE, while everything written so far is still in the buffer.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
            out.write("\n\n");

            out.write("\n\n");
            // Make sure the context is set up for this request

            com.ibm.ccd.connectivity.common.HTTPUtils.setRequestCtxToCurrent(request);

            // ACTX is the per-request context that every later step reads and changes: locale,
            // security, GUI look, menus, page metadata and the pending forward URL. It is fetched
            // after setRequestCtxToCurrent so that it is the one bound to this request.
            final com.ibm.ccd.common.context.AustinContext ACTX = com.ibm.ccd.common.context.AustinContext.getCurrentContext();
            out.write("\n\n<html ");
            // Right-to-left markup is chosen from the current locale; the same test is repeated
            // for the second html tag and for the isBidiUser script flag.
            if (LocaleUtils.isBidiRegion(ACTX.getLocaleContext().getLocale())) {
                out.write(" dir=\"RTL\" ");
            }
            out.write(">\n");

            String trigoLogin =
                StringUtils.checkString(request.getParameter("trigo_login"), null);

            // A trigo_login parameter rebuilds the context from the request before the validity
            // check, so a login sent with this request can make the security context valid.
            if (null != trigoLogin) {
                ACTX.initializeContextFromRequest(request);
            }
            // With an invalid security context nothing of the page is rendered; the user is
            // forwarded instead, and the stored URI may bring them back here.
            if (!ACTX.getSecurityContext().isValid()) {

                String URI = null;
                // Only when subMenu is 298 or a trigo_login parameter was sent is the current URI
                // plus query kept as the return target; a request to /x.jsp?a=1 gives /x.jsp?a=1.
                // Otherwise URI stays null and the stored forward URL is cleared.
                if (subMenu == 298
                    || null != trigoLogin) {
                    // Return to this page after login
                    URI = request.getRequestURI() + "?" + request.getQueryString();

                }

                ACTX.getGUIContext().setJSPForwardURL(URI);

                out.write("\n");

                // Discards the buffered markup written so far, including the opening html tag, so
                // the forward starts from an empty response.
                out.clear();

                pageContext.forward(Tools.getURL(262) + "");
                // Returning here skips the inner try, so the thread registration, perf log and
                // database cleanup never run on this path; only the outer finally, which releases
                // the page context, does.
                return;
            }

            try {

                // Registers this page with the thread manager; the matching unregisterThread call
                // comes after the database cleanup at the end of the inner try.
                com.ibm.ccd.common.util.FuzaoThread.registerJSP(
                    ACTX.getPageURL(subMenu));

                // The thread's perf log is reset and a Page:: section is opened. The outer finally
                // ends this same section and dumps the log for a profile id, so the begin and end
                // labels must stay identical.
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                    .reset();
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                    .begin("Page::" + ACTX.getPageURL(subMenu));

                // The view right is looked up by the page id plus the __view suffix, so a page id
                // P maps to the action P__view.
                int ObjectActionId = com.ibm.ccd.common.security.ObjectActionInfo
                    .getObjectActionId(ACTX.getPageId(subMenu) + "__view");
                boolean securityAllowed = ACTX.getSecurityContext().hasAccess(
                    ObjectActionId);
                // Enterprise, pane and server objects are always viewable
                if (ObjectActionInfo
                    .getObjectActionName(ObjectActionId)
                    .equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
                    || ObjectActionInfo.getObjectActionName(ObjectActionId).endsWith(
                    "PANE__view")
                    || ObjectActionInfo.getObjectActionName(ObjectActionId).endsWith(
                    "SERVER__view")) {
                    // An action named PAGE_OBJ_TRIGO_ENTERPRISE__view, or one ending in PANE__view
                    // or SERVER__view, counts as allowed even when hasAccess returned false.
                    securityAllowed = true;
                }

                // Some pages are always reachable, regardless of access rights
                boolean testSucceeded = subMenu != 87 && subMenu != 263 && !securityAllowed
                    && subMenu != 213 && subMenu != 323 && subMenu != 278 && subMenu != 263;
                // Pages flagged as restricted to isAustin() contexts are denied to other contexts
                // even when the view right is held.
                boolean austinOnlyDenied = ACTX.getPageAustinOnlyFlag(subMenu) && !ACTX.isAustin();

                // Page ids starting with HELP_ (indexOf returns 0) are never marked invalid; an id
                // such as X_HELP_ gives a positive index and is still checked.
                if ((testSucceeded || austinOnlyDenied)
                    && ACTX.getPageId(subMenu).indexOf("HELP_") != 0) {
                    // Marking the context invalid does not stop rendering: the header is still
                    // written, and the body branch below replaces the links with a warning.
                    ACTX.setValid(false);
                }

                ACTX.getGUIContext().setCurrentSubMenu(subMenu);

                // Company of the current context, captured once and used for activity logging when
                // isAustin() is true.
                final int companyId = ACTX.getCompanyId();

                out.write("\n\n");
                out.write("\n");
                out.write("\n");
                out.write("<!--\n-- IBM Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with IBM Corp.\n-->\n");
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
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
                out.write("\n");
                out.write("\n");

                // Font family for GB18030, used when the font is enabled
                String charset = "";
                // When GB18030_enabled is "on", charset holds a style attribute naming a GB18030
                // font; otherwise it stays empty. It is spliced into the popup table cell of the
                // script below.
                if (Configuration.getValue("GB18030_enabled", "off")
                    .equals("on")) {
                    charset = "style=\"font-family:宋体-18030\"";
                }

                out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
                // Emits the client-side show(obj) helper. It fills a popup with the selected
                // option's text, shows it once at size zero to measure scrollWidth, hides it, then
                // shows it at the mouse offset with that width. An unselected list (index -1)
                // gives an empty popup.
                out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
                out.print(charset);
                out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

                // Server timer started here and stopped near the end of the body; its difference
                // is printed into sPerformance and also stored for subMenu.
                final com.ibm.ccd.perf.common.AustinTimer AT0 = new com.ibm.ccd.perf.common.AustinTimer();

                // Update Context based on request parameters

                // Adjust locale if needed
                String locale = request.getParameter("locale");
                // The locale parameter is ignored when absent, empty or the literal text null.
                if (null != locale && !locale.equals("")
                    && !locale.equals("null")) {
                    String newLanguage = "";
                    String newCtry = "";
                    String newVariant = "";

                    // Splits on underscores into at most three parts: en_US gives language en,
                    // country US and an empty variant, and any fourth part is dropped.
                    StringTokenizer st = new StringTokenizer(locale, "_");
                    if (st.hasMoreTokens()) {
                        newLanguage = st.nextToken();
                        if (st.hasMoreTokens()) {
                            newCtry = st.nextToken();
                            if (st.hasMoreTokens()) {
                                newVariant = st.nextToken();
                            }
                        }
                    }
                    // The closest supported UI locale is looked up; when none matches, the context
                    // keeps its previous locale.
                    Locale tmpLocale =
                        LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(
                            newLanguage, newCtry, newVariant);

                    // Use locale only if a match was found.
                    if (tmpLocale != null) {
                        ACTX.getLocaleContext().setLocale(tmpLocale);
                    }
                }

                // Only the lowest bit of the log flag turns on activity logging: a flag of 3 logs,
                // a flag of 2 does not.
                if ((1 & ACTX.getSecurityContext().getLogFlag()) == 1) {
                    int userId = ACTX.getSecurityContext().getUserId();

                    // The company id passed into the function
                    // must belong to the accessed user.
                    int companyIdToBeLogged =
                        ACTX.isAustin() ? companyId
                            : ACTX.getSecurityContext().getCompanyId();

                    // Inserts one activity row (user, company, subMenu, now) through the thread's
                    // database context, which is committed or rolled back in the finally block.
                    // For isAustin() contexts the company is the one captured from ACTX, otherwise
                    // the security context's own company.
                    com.ibm.ccd.common.gendb.GenSecLogUseractivityTable
                        .insert(com.ibm.ccd.common.context.ThreadResource
                            .getResourceForCurrentThread().getDBContext(),
                            new com.ibm.ccd.common.gendb.GenSecLogUseractivity(
                                userId, companyIdToBeLogged, subMenu,
                                new Date()));
                }

                // Reset local information
                ACTX.getLocalContext().setPage(subMenu);

                // Opens the Page::Header:: perf section, which is closed just before the body
                // starts.
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                    .begin("Page::Header::" + ACTX.getPageURL(subMenu));

                // Setup the look
                if (null != request.getParameter("display_look")) {
                    // A display_look parameter rebuilds the GUI look, which later supplies the
                    // style sheet, the paragraph frames and the bottom row.
                    ACTX.getGUIContext().buildLook(
                        request.getParameter("display_look"));
                }

                // Writes the html tag with the same right-to-left rule, then the head with the
                // menu title, fixed style sheets, the charset meta tag and the menu scripts.
                out.write("\n\n<html ");
                if (LocaleUtils.isBidiRegion(ACTX.getLocaleContext().getLocale())) {
                    out.write(" dir=\"RTL\" ");
                }
                out.write(">\n<head>\n<title>");
                out.print(Tools.displayTitle(subMenu));
                out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
                out.print(Const.CHARSET_VALUE);
                out.write("\">\n\n");
                out
                    .print(UtilBean
                        .getHeadFont());
                out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
                out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
                out.write("\n\n");

                // Display the look specific font definition.
                out
                    .print(ACTX
                        .getGUIContext()
                        .getLook()
                        .getStyleSheet());

                // Display the default font.
                out.write("\n\n");
                out
                    .print(UtilBean
                        .getAppFont());
                out.write("\n\n");
                out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");

                // Session length in seconds from max_inactive_interval, with 1800 given to
                // checkInt as the default. One sixth of it is the warning lead time: for 1800 the
                // chunk is 300, the warning fires after (1800-300)*1000 = 1500000 ms without a
                // post, and the message is given 300/60 = 5 minutes. Integer division truncates,
                // so values under 6 give a chunk of 0.
                int sessionTimeOut = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
                int sessionTimeChunk = sessionTimeOut/6;

                // The same millisecond threshold is printed into every timer and comparison in
                // this script, so all of them change together.
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                out.write(")\n        {\n            if (window.confirm(\"");
                // In the IE4 variant the script asks for confirmation, submits the hidden
                // reset_session_form to keep the session alive and re-arms the timer. When the
                // time is not yet up it waits only for the threshold minus the time since the last
                // post.
                out
                    .print(ACTX
                        .getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{sessionTimeChunk/60 + ""}));
                out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
                // Here the message sits inside a single-quoted writeln argument of the generated
                // popup, so it is escaped for JavaScript before printing.
                out
                    .print(StringUtils.escapeForJS(ACTX
                        .getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{sessionTimeChunk/60 + ""})));
                out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                // IE4 browsers get a hidden iframe and a form targeting it, while other browsers
                // get the popup-window variant; both start the first timer at the full threshold.
                out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
                out.print((sessionTimeOut - sessionTimeChunk) * 1000);
                out.write(");\n    }\n</script>\n");
                out
                    .write("\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");

                out.write("\n");
                out
                    .print(UtilBean
                        .getToolbarPos());
                out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n");
                out.write("<style type=\"text/css\">\n");
                out.write(".coolButton\t{width: 20; height: 20; margin: 1px;}\n");
                // The body opens with scrolling off and calls doInitialStuff once loading ends.
                out.write("</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

                // Build the path of the active page from the menu hierarchy

                StringBuffer menuPath = new StringBuffer();
                // menuPath is rebuilt from the innermost cell outward as the menu chain is walked
                // upward; pathHtml wraps the finished cells in a one-row table.
                StringBuffer pathHtml = new StringBuffer();

                // Starting menu for the breadcrumb; its color scheme supplies the separator image
                // used between every pair of cells.
                TopMenu2 currentMenu = ACTX.getMenu(subMenu);

                IColorScheme colorScheme =
                    ACTX.getGUIContext().getColorScheme(
                        currentMenu.getColorSchemeName());

                pathHtml.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

                // The current page is the last cell, shown as plain text and stretched to 100%
                // width.
                menuPath.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
                menuPath.append("<b><font color='#111111'>");
                menuPath.append(currentMenu.getMainPageName());
                menuPath.append("</font></b></td>");

                // Each parent is put in front: a link cell to its main page, a separator cell,
                // then the cells built so far. For a chain Top > Mid > Page this yields Top, sep,
                // Mid, sep, Page, with Top shown by its name and Mid by its main page name.
                while (currentMenu.getParentMenu() != null) {
                    currentMenu = currentMenu.getParentMenu();
                    String pageName = null;

                    // A menu without a parent is the top of the chain.
                    if (null == currentMenu.getParentMenu()) {
                        // the top menu is shown by its name
                        pageName = currentMenu.getName();
                    } else {
                        pageName = currentMenu.getMainPageName();
                    }

                    // Keeps the cells built so far so the new cells can be written in front of
                    // them.
                    StringBuffer prevTmp = menuPath;

                    menuPath = new StringBuffer();

                    menuPath.append("<td valign='middle' nowrap style='font-size:7pt'>");
                    menuPath.append("<a target=rightframe href='");
                    menuPath.append(ACTX.getPageURL(currentMenu.getMainPageId()));
                    menuPath.append("'><b><font color='#111111'>");
                    menuPath.append(pageName);
                    menuPath.append("</font></b></a></td>");
                    menuPath.append("<td valign='middle'>" + colorScheme.getSeparatorImgTag()
                            + "</td>");

                    menuPath.append(prevTmp);

                } // end of while

                pathHtml.append(menuPath);
                pathHtml.append("</tr></table>");

                out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

                // Only pages flagged as addable or bookmarkable get a link pushed into the left
                // frame's last-visited list.
                if (ACTX.getPageAddFlag(subMenu)
                    || ACTX.getPageBookmarkableFlag(subMenu)) {
                    StringBuffer fav = new StringBuffer();
                    fav.append("<a class=popupMenu target=rightframe href=\"");
                    fav.append(ACTX.getPageURL(subMenu));

                    // Rebuilds the current query from all request parameters, each name and value
                    // URL-encoded as UTF-8, so a parameter x with value a b becomes x=a+b.
                    // getParameter gives only the first value of a repeated name, and with no
                    // parameters no ? is added.
                    Enumeration names = request.getParameterNames();
                    if (names.hasMoreElements()) {
                        fav.append("?");
                        String tmp2 = (String) names.nextElement();
                        fav.append(URLEncoder.encode(tmp2, "UTF-8"));
                        fav.append("=");
                        fav.append(URLEncoder.encode(request.getParameter(tmp2), "UTF-8"));

                        while (names.hasMoreElements()) {
                            fav.append("&");
                            tmp2 = (String) names.nextElement();
                            fav.append(URLEncoder.encode(tmp2, "UTF-8"));
                            fav.append("=");
                            fav.append(URLEncoder.encode(request.getParameter(tmp2), "UTF-8"));
                        }
                    }
                    // The anchor wraps a table cell with hover colors and the page title; the
                    // whole link is escaped for JavaScript when printed.
                    fav
                        .append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
                    fav.append(ACTX.getPageTitle(subMenu));
                    fav.append("</td></a>");

                    String link = fav.toString();

                    out.write("\n   ");
                    // Emits script that walks top.frames[0].frames[0].frames[0] and calls
                    // LastVisitedModule.instance.addLink(subMenu, link) only when every step
                    // exists, so outside that frame layout nothing is called.
                    out.write("page_bookmark_mylinks_submenu_id = '");
                    out
                        .print(ACTX
                            .getPageId(subMenu));
                    out.write("';\n   var ");
                    out.write("trigoframe");
                    out.write(" = ");
                    out.write("top");
                    out.write(".frames[0];\n    if (");
                    out.write("trigoframe");
                    out.write(" != null)\n    {\n        var ");
                    out.write("contentframe");
                    out.write(" = ");
                    out.write("trigoframe");
                    out.write(".frames[0];\n        if (");
                    out.write("contentframe");
                    out.write(" != null)\n        {\n           var ");
                    out.write("leftfrm");
                    out.write(" = ");
                    out.write("contentframe");
                    out.write(".frames[0];\n           if (");
                    out.write("leftfrm");
                    out.write(" != null\n               && ");
                    out.write("leftfrm");
                    out.write(".LastVisitedModule != null\n               && ");
                    out.write("leftfrm");
                    out.write(".LastVisitedModule.instance != null)\n           {\n               ");
                    out.write("leftfrm");
                    out.write(".LastVisitedModule.instance.addLink('");
                    out.print(subMenu);
                    out
                        .write("', '");
                    out.print(StringUtils.escapeForJS(link));
                    out
                        .write("');\n           }\n        }\n    }\n");
                }

                // Copies pathHtml into the parent document's path_of_active_page element when one
                // exists. pathHtml is printed unescaped inside a double-quoted script string, so
                // the breadcrumb markup must hold no double quotes or newlines; its attributes are
                // single-quoted.
                out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
                out.print(pathHtml.toString());
                out.write("\";\n    }\n}\n\n</script>\n\n");

                // Hidden fields that identify the page
                out
                    .println("<input type=hidden name=pageId value='" + subMenu + "'>");
                // Hidden inputs carry both the numeric page number and its string page id into the
                // document.
                out
                    .println("<input type=hidden name=pageStr value='" + ACTX.getPageId(subMenu)
                        + "'>");

                // Closes the header perf section and opens the body section, which is closed after
                // the body in either branch.
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                    .end("Page::Header::" + ACTX.getPageURL(subMenu));
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                    .begin("Page::Body::" + ACTX.getPageURL(subMenu));

                // Invalid context, set by the access checks above: only a warning paragraph is
                // printed instead of the links.
                if (!ACTX.isValid()) {
                    // hide content to unauthorized users.
                    out
                        .println(ACTX
                            .getGUIContext()
                            .getLook()
                            .startParagraph(
                                subMenu,
                                ACTX
                                    .getMessage(ResourceList.ADMIN_INFO_WARNING)
                                    .toString(), -1));
                    out
                        .println(ACTX.getMessage(
                            ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS)
                            .toString()
                            + "<br>");
                    out.println(ACTX.getGUIContext().getLook().endParagraph());
                    // Resets the flag on the shared context so this page's invalid state does not
                    // carry over to later use of the context.
                    ACTX.setValid(true);

                } else {

                    // Provide a java script, in a java script environment
                    // so we can provide language specific javascript error
                    // messages.

                    out
                        .write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
                    // Localized messages 1974 and 9577 are escaped for JavaScript and exposed as
                    // SMARTRENDERER properties for client-side error text.
                    out
                        .print(StringUtils.escapeForJS(
                            ACTX.getMessage(
                                1974).toString()));
                    out
                        .write("\";\n  this.ITEM_MODIFIED_JS = \"");
                    out
                        .print(StringUtils.escapeForJS(
                            ACTX.getMessage(
                                9577)
                                .toString()));
                    out
                        .write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
                    out.print(LocaleUtils.isBidiRegion(
                        ACTX.getLocaleContext().getLocale()) ? "true" : "false");
                    out
                        .write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
                    // ignoreLengthCheck is true only when the default locale is exactly ja_JP.
                    out.print(Const.DEFAULT_LOCALE.equals("ja_JP")?"true":"false");
                    out
                        .write(";\n\n</script>\n");

                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");

                    // Back link shown below the selection links
                    com.ibm.ccd.common.selectBeans.BackLink bl =
                        new com.ibm.ccd.common.selectBeans.BackLink(request);

                    out.write("\n");
                    // Selections Console Icon
                    if (ACTX
                            .getSecurityContext()
                            .hasAccess(
                                    ObjectActionInfo.PAGE_OBJ_SELECTIONS_CONSOLE__view)) {
                        out.write("\n");
                        // Each link block has the same shape: startParagraph with the page number
                        // as both id and link target plus the request, then the page description,
                        // then endParagraph. Each block is gated on its own view right, so a user
                        // sees anywhere from zero to six blocks.
                        out
                                .print(ACTX
                                        .getGUIContext()
                                        .getLook()
                                        .startParagraph(
                                                142,
                                                ACTX.getPageTitle(142),
                                                142, request));
                        out.print(ACTX.getPageDescription(142));
                        out.write("\n");
                        out.print(ACTX
                                .getGUIContext().getLook()
                                .endParagraph());
                        out.write("\n");
                    }
                    out.write("\n");

                    // Preview Categories Icon
                    if (ACTX
                            .getSecurityContext()
                            .hasAccess(
                                    ObjectActionInfo.PAGE_OBJ_CAT_PREVIEW_SELECT__view)) {
                        out.write("\n");
                        out
                                .print(ACTX
                                        .getGUIContext()
                                        .getLook()
                                        .startParagraph(
                                                143,
                                                ACTX.getPageTitle(143),
                                                143, request));
                        out.print(ACTX.getPageDescription(143));
                        out.write("\n");
                        out.print(ACTX
                                .getGUIContext().getLook()
                                .endParagraph());
                        out.write("\n");
                    }
                    out.write("\n");

                    // Browse Categories Icon
                    if (ACTX
                            .getSecurityContext()
                            .hasAccess(
                                    ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT__view)) {
                        // Blocks print in a fixed order by page number, 142, 143, 144, 166, 168,
                        // 169, whichever rights are held.
                        out.write("\n");
                        out
                                .print(ACTX
                                        .getGUIContext()
                                        .getLook()
                                        .startParagraph(
                                                144,
                                                ACTX.getPageTitle(144),
                                                144, request));
                        out.print(ACTX.getPageDescription(144));
                        out.write("\n");
                        out.print(ACTX
                                .getGUIContext().getLook()
                                .endParagraph());
                        out.write("\n");
                    }
                    out.write("\n");

                    // Item Selections Dynamic Conditions Icon
                    if (ACTX
                            .getSecurityContext()
                            .hasAccess(
                                    ObjectActionInfo.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view)) {
                        out.write("\n");
                        out
                                .print(ACTX
                                        .getGUIContext()
                                        .getLook()
                                        .startParagraph(
                                                166,
                                                ACTX.getPageTitle(166),
                                                166, request));
                        out.print(ACTX.getPageDescription(166));
                        out.write("\n");
                        out.print(ACTX
                                .getGUIContext().getLook()
                                .endParagraph());
                        out.write("\n");
                    }
                    out.write("\n");

                    // Expression Editor Icon
                    if (ACTX
                            .getSecurityContext()
                            .hasAccess(
                                    ObjectActionInfo.PAGE_OBJ_EXPRESSION_EDITOR__view)) {
                        out.write("\n");
                        out
                                .print(ACTX
                                        .getGUIContext()
                                        .getLook()
                                        .startParagraph(
                                                168,
                                                ACTX.getPageTitle(168),
                                                168, request));
                        out.print(ACTX.getPageDescription(168));
                        out.write("\n");
                        out.print(ACTX
                                .getGUIContext().getLook()
                                .endParagraph());
                        out.write("\n");
                    }
                    out.write("\n");

                    // Validation Rule Editor Icon
                    if (ACTX
                            .getSecurityContext()
                            .hasAccess(
                                    ObjectActionInfo.PAGE_OBJ_VALIDATION_RULE_EDITOR__view)) {
                        out.write("\n");
                        out
                                .print(ACTX
                                        .getGUIContext()
                                        .getLook()
                                        .startParagraph(
                                                169,
                                                ACTX.getPageTitle(169),
                                                169, request));
                        out.print(ACTX.getPageDescription(169));
                        out.write("\n");
                        out.print(ACTX
                                .getGUIContext().getLook()
                                .endParagraph());
                        out.write("\n");
                    }
                    out.write("\n");
                    // The back table comes from the BackLink built from this request and is
                    // printed after all the link blocks.
                    out.print(bl.displayBackTable());
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");

                    out.write("\n<!-- start footer -->\n\n");
                } // end if

                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                    .end("Page::Body::" + ACTX.getPageURL(subMenu));

                // Client time is measured from initialTime, set in the head script, up to the
                // point where the browser parses this script.
                out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

                try {
                    // Stopping the timer and storing its value are wrapped so that a timing
                    // failure only prints a stack trace and the page still gets its closing
                    // script.
                    AT0.stop();
                    out.println("sPerformance += \"[Server (ms): "
                        + AT0.getDiff() + "]\";");

                    // Store the server timing for this page.
                    com.ibm.ccd.perf.common.AustinPerformance.update(subMenu,
                        AT0.getDiff());

                } catch (Throwable t) {
                    t.printStackTrace();
                }

                out.write("\n// alert(sPerformance);\n</script>\n\n");

                // The bottom row from the current look closes the visible page before the body and
                // html end tags.
                out
                    .println(ACTX.getGUIContext().getLook().displayBottomRow(
                        subMenu));

                out.write("\n\n");
                out.write("</body>\n</html>\n");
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
                out.write("\n");
                out.write("\n\n");

                out.write("\n");

            } catch (Throwable ex) {
                // The default reaction to a render failure is a script that sends the top window
                // to the URL Tools gives for 71, with the user's locale setting as the locale
                // parameter ("" is the fallback passed to checkString). The locale is read outside
                // the inner try, so a failure there goes to the outer handler.
                String errScript = null;

                // Send the browser back to the start page in the user's locale.
                final String userLoc =
                    StringUtils.checkString(ACTX.getSecurityContext()
                        .getUserSettingValue(
                            UserSettingEnum.LOCALE_ENUM.db,
                            "DEFAULT_INSTANCE"), "");
                errScript =
                    "<script language=\"JavaScript\">\n"
                        + "top.document.location.href = \""
                        + Tools.getURL(71)
                        + "?locale=" + userLoc + "\"\n" + "</script>\n";

                try {
                    // AustinException failures are not logged here; any other throwable is logged
                    // with its cause under jsp.footer.
                    if (!(ex instanceof AustinException)) {
                        com.ibm.ccd.common.logger.Logger
                            .getLogger("jsp.footer")
                            .error(
                                ACTX
                                    .getErrorMessage(
                                        ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                        new Object[]{"Not an AustinException"}),
                                ex);

                    }
                    // only Austin users may see the stack trace
                    if ("true".equals(Configuration.getValue(
                        "exception_visible", ""))
                        && ACTX.isAustin()) {
                        // When exception_visible is exactly "true" and the context isAustin(), the
                        // redirect script is replaced by output showing the full stack trace.
                        java.io.CharArrayWriter cw =
                            new java.io.CharArrayWriter(1000);
                        java.io.PrintWriter pw = new java.io.PrintWriter(cw);

                        ex.printStackTrace(pw);

                        errScript = UtilBean.showError(cw.toString());

                        pw.close();
                    }
                } catch (Throwable t) {
                    // ignore all errors
                } finally {
                    // Printed from finally, so the redirect or trace is written even when logging
                    // or trace capture throws.
                    out.println(errScript);
                }
            } finally {

                // close out the database objects
                try {
                    // Order of cleanup: cleanUp, close the Page:: perf section, switch the
                    // database context to a transaction, dump the perf log for a profile id, print
                    // the optional profile link, then commit.
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext()
                        .cleanUp();
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                        .end("Page::" + ACTX.getPageURL(subMenu));
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext()
                        .useTransaction();

                    // dump returns the id under which this request's profile was stored; it
                    // becomes the profile_id query parameter of the popup link.
                    int profId =
                        com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog()
                            .dump();

                    try {
                        // The profile link appears only when the session has a PERF_POPUP
                        // attribute; a failure while building it is logged and does not block the
                        // commit.
                        if (null != ACTX.getSessionContext().getFromSession("PERF_POPUP")) {
                            if (perfPopupFlag != 0) {
                                String attr = "profile_id=" + profId;

                                String URL =
                                    Tools.getURL(218) + "?" + attr;

                                String button =
                                    com.ibm.ccd.common.jspTools.UtilBean
                                        .getSubmitButtonJS(
                                            "<b><u> Page Profile </u></b>",
                                            "onClick=\"openTrigoPopupWin('"
                                                + URL + "'); return false;\""
                                                + "",
                                            false,
                                            null);

                                out.println(UtilBean
                                    .showResult("Profile info for " + profId
                                        + " ready at " + button));

                            }
                        }
                    } catch (Throwable t) {
                        com.ibm.ccd.common.logger.Logger
                            .getLogger("jsp.footer")
                            .error(
                                ACTX
                                    .getErrorMessage(
                                        ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                        new Object[]{"Could not display popup"}),
                                t);
                    }

                    // Commit comes after all work of this request, including the activity row; any
                    // throwable raised before it lands in the rollback branch.
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext()
                        .commit();
                } catch (Throwable t) {
                    // roll back on failure
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext()
                        .rollback();
                    t.printStackTrace();

                    com.ibm.ccd.common.logger.Logger
                        .getLogger("jsp.footer")
                        .error(
                            ACTX
                                .getErrorMessage(
                                    ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                    new Object[]{"Performance: rollback"}),
                            t);
                } finally {
                    // Release the pool for this thread
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext()
                        .cleanUp();

                }

                // Once all processing for this jsp has completed tell
                // the thread manager that we no longer require a thread
                // so that it can be offered up something to do.
                com.ibm.ccd.common.util.FuzaoThread.unregisterThread();

            }

            /*
             * Forward to the pending JSP forward URL, if one is set
             */
            if (null != ACTX && null != ACTX.getGUIContext()
                && ACTX.getGUIContext().isJSPForwardSet()) {

                // Builds ?k1=v1&k2=v2 from the forward parameters without URL-encoding. HashMap
                // iteration has no fixed order, so the parameter order in the URL can differ
                // between runs.
                StringBuffer _queryStringBf = new StringBuffer("");
                HashMap jSPForwardParams =
                    ACTX.getGUIContext().getJSPForwardParams();

                if (null != jSPForwardParams && jSPForwardParams.size() > 0) {
                    int i = 0;
                    Iterator iterator =
                        jSPForwardParams.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if (i == 0) {
                            _queryStringBf.append("?" + key + "=" + value + "");
                        } else {
                            _queryStringBf.append("&" + key + "=" + value + "");
                        }
                        i++;
                    }
                }
                // The query string's UTF-8 bytes are reread as ISO8859-1, one char per byte: ASCII
                // text is unchanged, while é, two bytes in UTF-8, becomes two chars. The stored
                // forward URL is then cleared, so the context no longer reports a pending forward
                // once this one is sent.
                String jspUrl =
                    ACTX.getGUIContext().getJSPForwardURL()
                        + new String(_queryStringBf.toString().getBytes("UTF-8"),
                            "ISO8859-1");

                // Reset the forward URL before forwarding.
                ACTX.getGUIContext().setJSPForwardURL(null);

                // Clears the buffered output, including the page already rendered, so only the
                // forward target's content is sent.
                out.clear();
                pageContext.forward(jspUrl);
                return;
            }
            out.write("\n");
            out.write("\n");
            out.write("\n");
        } catch (Throwable t) {

            // Discard buffered output before handling the exception
            if (out != null && out.getBufferSize() != 0) {
                // Buffered output is dropped so that error handling starts on an empty response; a
                // zero-size buffer has nothing to clear.
                out.clearBuffer();
            }
            if (pageContext != null) {
                // Delegates to the container's page-exception handling; if the page context was
                // never created, the throwable is dropped here.
                pageContext.handlePageException(t);
            }
        } finally {
            // Releases any tag handlers left on the record stack, then returns the page context to
            // the factory; this runs on every path, including the early returns for the login and
            // JSP forwards.
            while (!_jspx_recordStack.empty()) {
                ((Tag) _jspx_recordStack.pop()).release();
            }
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
