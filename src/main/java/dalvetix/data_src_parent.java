/*
 * Renders one HTML page for the page number held in subMenu. It checks the login and view rights,
 * writes a header with session-timeout scripts and a breadcrumb path, and writes a body that shows
 * paragraphs for pages 121 and 91 according to the user's rights, followed by a footer with client
 * and server timings. All work runs in _jspService. It reads the thread's AustinContext and writes
 * through a buffered JspWriter that it gets from the JspFactory. The per-thread ThreadResource
 * supplies a performance log and a DB context, which every step shares. Logging starts before
 * rendering, and the finally block closes, dumps, commits or rolls back, and cleans up. If a
 * forward URL is set in the GUI context at the end, the buffered output is dropped and the request
 * is forwarded there.
 */
package dalvetix;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * A JSP page servlet. The container calls _jspService once per request; this class keeps no
 * per-request state in fields, only the static page number and the init flag.
 */
public class data_src_parent extends HttpJspBase {

    /**
     * The page number used for every page-specific lookup: the access check, the page URL and id,
     * the title, the menu, the activity log and the performance keys. It is static, so all
     * requests and instances share the same value.
     */
    static int subMenu = 345;

    /**
     * Runs once per class, before the first request is served; it has no body, so the one-time
     * setup step does nothing at present.
     */
    public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException
    {
    }

    /**
     * Builds the whole response in a fixed order: page context, login check, access check, header,
     * body, footer, cleanup, then an optional forward. Any Throwable escaping the inner handlers
     * ends in handlePageException, and the page context is released in every case.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory factory = null;
        PageContext context = null;
        Object page = null;
        Object exception = null;
        Object out = null;
        JspWriter pageOut = null;
        data_src_parent thisPage = this;
        Object dest = null;
        // Tags on this stack are popped and released in the outer finally; the method itself never
        // pushes onto it.
        java.util.Stack stack = new java.util.Stack();

        try {
            // The unsynchronized check avoids taking the lock on every request. The second check
            // inside the lock stops two threads that both saw false from both running _jspx_init.
            if (!_jspx_inited)
                synchronized(this) {
                    if (!_jspx_inited) {
                         _jspx_init();
                        _jspx_inited = true;
                    }
                }
            factory = JspFactory.getDefaultFactory();
            // This is the first content type set; it is replaced at the later setContentType call.
            // That works because the buffered response has not been committed by then.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: request a session, use an 8192-byte buffer, and autoflush when it fills.
            // The later clear() calls before forwarding only work while the output written so far
            // still fits in that buffer and has not been flushed.
            context = factory.getPageContext(this, request, response, "", true, 8192, true);
            context.getServletContext(); 
            context.getServletConfig(); 
            context.getSession(); 
            pageOut = context.getOut();
            pageOut.write("<!---- Northwind Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- Ã¯Â¿Â½ Copyright Northwind Ltd. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Northwind Ltd.\n-->\n\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
            // Switches the declared charset to the application-wide Const.CHARSET_VALUE, which
            // also goes into the meta tag of the head written later.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
            pageOut.write("\n\n");
            pageOut.write("\n\n");
            // This runs before AustinContext.getCurrentContext on the next line, so the context
            // read there belongs to this request.
            com.ibm.ccd.connectivity.common.HTTPUtils.setRequestCtxToCurrent(request);
            AustinContext ctx = AustinContext.getCurrentContext();
            pageOut.write("\n\n<html ");
            // Adds dir="RTL" to the html tag when the context locale is a bidi region, so
            // right-to-left languages lay out from the right.
            if(com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale() )){ pageOut.write(" dir=\"RTL\" "); }
            pageOut.write(">\n");
            // This flag is never changed in this method; together with the PERF_POPUP session
            // entry it controls the profile link written in the finally block.
            boolean m_ProfileEnabled = true;
            // Holds the trigo_login parameter after StringUtils.checkString with a null default.
            // When it is non-null, the context is initialized from the request before the validity
            // check below, so that check sees state built from this request.
            String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"),null);
            if(null != trigoLogin)
                ctx.initializeContextFromRequest(request);
            if(!ctx.getSecurityContext().isValid())
            {
                // Not logged in: remember where to come back to, then go to the login page
                {
                    // The current URL is kept as the forward target only if subMenu is 298 or
                    // trigo_login was given. With subMenu at 345, a request without trigo_login
                    // stores null, which replaces any forward URL stored earlier.
                    String redirectURL =  (subMenu == 298
                    ||
                    null != trigoLogin)?request.getRequestURI() + "?" + request.getQueryString():null;
                    ctx.getGUIContext().setJSPForwardURL(redirectURL);
                    pageOut.write("\n");
                    // Drops the buffered markup so the forward starts from an empty response; a
                    // forward needs an uncommitted response.
                    pageOut.clear();
                    context.forward(Tools.getURL(262)+"");
                }
                // Returns before the inner try. The perf log is not started, no activity is
                // logged, and the DB commit and cleanup in the inner finally do not run; only the
                // outer finally releases the page context.
                return;
            }
            try
            {
                // Registers this thread under the page URL; it is paired with
                // FuzaoThread.unregisterThread at the end of the inner finally.
                FuzaoThread.registerJSP( ctx.getPageURL(subMenu));
                // Resets the thread's perf log and then opens the "Page::" entry. The matching end
                // comes in the inner finally, just before the log is dumped.
                ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
                ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::" + ctx.getPageURL(subMenu) );
                // The action name is the page id with "__view" appended. For example, a page id of
                // X looks up the action X__view.
                int object_action = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu)+"__view");
                boolean hasAccess = ctx.getSecurityContext().hasAccess(object_action);
                // Grants view access, whatever the security context said, when the action name
                // equals PAGE_OBJ_TRIGO_ENTERPRISE__view or ends in PANE__view or SERVER__view.
                if  ( ObjectActionInfo.getObjectActionName(object_action).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
                ObjectActionInfo.getObjectActionName(object_action).endsWith("PANE__view") ||
                ObjectActionInfo.getObjectActionName(object_action).endsWith("SERVER__view")   )
                    hasAccess=true;
                // The error is shown only when access is missing and subMenu is not one of the
                // listed exempt numbers. With subMenu at 345, none of them match, so this reduces
                // to !hasAccess.
                boolean displayError = (subMenu != 87 &&
                subMenu != 263 &&
                !hasAccess &&
                subMenu != 213 &&
                subMenu != 323 &&
                subMenu != 278 &&
                subMenu != 263);
                // True when the page is flagged for Austin contexts only and the current context
                // is not one.
                boolean AustinPageError = (ctx.getPageAustinOnlyFlag( subMenu ) && (!ctx.isAustin()));
                if ((displayError) || (AustinPageError))
                {
                    // indexOf returning something other than 0 means the page id does not start
                    // with HELP_, so help pages are never marked invalid. Marking the page invalid
                    // does not stop rendering; it makes the body show a warning instead of the
                    // page content.
                    if (ctx.getPageId(subMenu).indexOf("HELP_") != 0)
                    {
                        ctx.setValid(false);
                    }
                }
                ctx.getGUIContext().setCurrentSubMenu(subMenu);
                {
                    // The context's company id. The activity log below uses it only when the
                    // context is Austin; otherwise it uses the security context's company id.
                    int companyID = ctx.getCompanyId();
                    pageOut.write("\n\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("<!--\n-- Northwind Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Northwind Ltd.\n-->\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    pageOut.write("\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
                    pageOut.write("\n");
                    pageOut.write("\n");
                    // Empty unless the GB18030_enabled setting is "on" (the default is "off").
                    // When on, it holds a style attribute for a GB18030 font, which is inserted
                    // into the popup table cell of the show() script.
                    String GB18030_ENABLED = "";
                    if(com.ibm.ccd.common.util.Configuration.getValue("GB18030_enabled","off").equals("on"))
                        GB18030_ENABLED = "style=\"font-family:\u5b8b\u4f53-18030\"";
                    pageOut.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
                    // The client-side show(obj) puts the selected option's text into an off-screen
                    // popup to measure its scrollWidth, hides it, then shows it at the event
                    // offset with that width and a height of 25.
                    pageOut.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
                    pageOut.print(GB18030_ENABLED);
                    pageOut.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
                    String country, variant;
                    String lang;
                    Locale newLocale;
                    // The timer is stopped in the footer; its difference is printed as the server
                    // time and passed to AustinPerformance.update for this subMenu.
                    AustinTimer timer = new AustinTimer();
                    // An empty locale parameter, a missing one, or the literal text "null" leaves
                    // the context locale unchanged.
                    String localeStr = request.getParameter( "locale" );
                    if (null != localeStr && (!localeStr.equals("")) && (!localeStr.equals("null")))
                    {
                        country = "";
                        variant = "";
                        lang = "";
                        // Splits on underscores: "fr_CA_x" gives lang fr, country CA and variant
                        // x, while "de" gives lang de with an empty country and variant.
                        // StringTokenizer skips empty tokens, so "_CA" gives lang CA.
                        StringTokenizer st = new StringTokenizer(localeStr, "_");
                        if (st.hasMoreTokens())
                        {
                            lang = st.nextToken();
                            if (st.hasMoreTokens())
                            {
                                country = st.nextToken();
                                if (st.hasMoreTokens())
                                {
                                    variant = st.nextToken();
                                }
                            }
                        }
                        // Maps the parts to the closest supported UI locale. A null result leaves
                        // the current locale in place.
                        newLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(lang,country,variant);
                        if (newLocale != null)
                        {
                            ctx.getLocaleContext().setLocale(newLocale);
                        }
                    }
                    // Tests bit 0 of the log flag. For example, a flag of 3 gives 3 & 1 = 1 and
                    // the visit is logged, while a flag of 2 gives 0 and it is skipped.
                    if((1 & ctx.getSecurityContext().getLogFlag()) == 1)
                    {
                        int nUserID = ctx.getSecurityContext().getUserId();
                        int nCompanyID = ctx.isAustin()?companyID:ctx.getSecurityContext().getCompanyId();
                        // The row is inserted through the thread's DB context. It is committed in
                        // the inner finally if everything succeeds and rolled back there if
                        // cleanup or commit throws.
                        GenSecLogUseractivityTable.insert(
                        ThreadResource.getResourceForCurrentThread().getDBContext(),
                        new GenSecLogUseractivity(nUserID, nCompanyID, subMenu, new java.util.Date()));
                    }
                    ctx.getLocalContext().setPage(subMenu);
                    // Opens the "Page::Header::" perf entry; it is closed after the hidden page-id
                    // inputs are written.
                    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));
                    // A display_look parameter rebuilds the look before getLook() is first used
                    // for the stylesheet, so the whole page renders in the chosen look.
                    if( null != request.getParameter( "display_look" ))
                        ctx.getGUIContext().buildLook( request.getParameter( "display_look" ));
                    pageOut.write("\n\n<html ");
                    if(com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale() )){ pageOut.write(" dir=\"RTL\" "); }
                    pageOut.write(">\n<head>\n<title>");
                    pageOut.print(Tools.displayTitle(subMenu));
                    pageOut.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
                    pageOut.print(Const.CHARSET_VALUE);
                    pageOut.write("\">\n\n");
                    pageOut.print(UtilBean.getHeadFont());
                    pageOut.write("\n<script src=\"/js/tools.js\"></script>\n\n");
                    pageOut.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
                    pageOut.write("\n\n");
                    pageOut.print(ctx.getGUIContext().getLook().getStyleSheet());
                    pageOut.write("\n\n");
                    pageOut.print(UtilBean.getAppFont());
                    pageOut.write("\n\n");
                    // The idle limit defaults to 1800 seconds, and the warning interval is one
                    // sixth of it. With the default, that is 300 seconds, so the scripts warn
                    // after (1800 − 300) × 1000 = 1,500,000 ms, and the message says 300 / 60 = 5
                    // minutes.
                    int iMaxIdleTimeInSeconds = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
                    int iMessageIntervalInSeconds = iMaxIdleTimeInSeconds / 6;
                    // resetTrigoSessionIE4 compares the time since the last post with the
                    // threshold. Past it, the script asks to confirm, submits the hidden reset
                    // form to /blank.jsp and re-arms the timer; before it, the timer is re-armed
                    // for the threshold minus the time already elapsed.
                    pageOut.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
                    pageOut.print((iMaxIdleTimeInSeconds -iMessageIntervalInSeconds)*1000);
                    pageOut.write(")\n        {\n            if (window.confirm(\"");
                    pageOut.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { iMessageIntervalInSeconds / 60 + ""}));
                    pageOut.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
                    pageOut.print((iMaxIdleTimeInSeconds -iMessageIntervalInSeconds)*1000);
                    pageOut.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
                    pageOut.print((iMaxIdleTimeInSeconds - iMessageIntervalInSeconds)*1000);
                    pageOut.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
                    pageOut.print((iMaxIdleTimeInSeconds -iMessageIntervalInSeconds)*1000);
                    // The popup variant writes a small page into a new window whose script
                    // confirms, submits its own reset form and re-arms the opener's timer. The
                    // popup is then closed.
                    pageOut.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
                    // The message ends up inside a JavaScript string that is itself inside a
                    // writeln argument, so it is passed through escapeForJS here.
                    pageOut.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { iMessageIntervalInSeconds / 60 + ""})));
                    pageOut.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
                    pageOut.print((iMaxIdleTimeInSeconds -iMessageIntervalInSeconds)*1000);
                    pageOut.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
                    pageOut.print((iMaxIdleTimeInSeconds - iMessageIntervalInSeconds)*1000);
                    // Browsers with IE4 set get a hidden iframe and a GET form that targets it, so
                    // the reset post does not reload the page. Other browsers use the popup path.
                    pageOut.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
                    pageOut.print((iMaxIdleTimeInSeconds -iMessageIntervalInSeconds)*1000);
                    pageOut.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
                    pageOut.print((iMaxIdleTimeInSeconds -iMessageIntervalInSeconds)*1000);
                    pageOut.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
                    pageOut.print(UtilBean.getToolbarPos());
                    pageOut.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
                    // pathhtml holds the final table, while pathhtmlnew collects its cells from
                    // the current page outward to the root.
                    StringBuffer pathhtml = new StringBuffer();
                    StringBuffer pathhtmlnew = new StringBuffer();
                    // The menu for this page; its color scheme supplies the separator image placed
                    // between breadcrumb cells.
                    TopMenu2 plmenu = ctx.getMenu(subMenu);
                    IColorScheme cs = ctx.getGUIContext().getColorScheme(plmenu.getColorSchemeName());
                    pathhtml.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
                    // The current page is the rightmost cell: bold text without a link.
                    pathhtmlnew.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
                    pathhtmlnew.append("<b><font color='#111111'>");
                    pathhtmlnew.append(plmenu.getMainPageName());
                    pathhtmlnew.append("</font></b></td>");
                    // Each pass moves one level up, builds a linked cell plus a separator for that
                    // parent, and puts the cells built so far after it. For page C under B under
                    // root A, the result is A-link, separator, B-link, separator, C. The root is
                    // labeled with its name, and other levels with their main page name.
                    while (null != plmenu.getParentMenu())
                    {
                        plmenu = plmenu.getParentMenu();
                        String label = (null == plmenu.getParentMenu() ? plmenu.getName() : plmenu.getMainPageName());
                        StringBuffer prehtml = pathhtmlnew;
                        pathhtmlnew = new StringBuffer();
                        pathhtmlnew.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
                        pathhtmlnew.append(ctx.getPageURL(plmenu.getMainPageId()));
                        pathhtmlnew.append("'><b><font color='#111111'>");
                        pathhtmlnew.append(label);
                        pathhtmlnew.append("</font></b></a></td>");
                        pathhtmlnew.append( "<td valign='middle'>" + cs.getSeparatorImgTag() + "</td>");
                        pathhtmlnew.append(prehtml);
                    }
                    pathhtml.append(pathhtmlnew);
                    pathhtml.append("</tr></table>");
                    pageOut.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
                    // The bookmark link is built only for pages flagged as addable or
                    // bookmarkable.
                    if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu)){
                        StringBuffer bookmarkLink = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
                        bookmarkLink.append(ctx.getPageURL(subMenu));
                        // Copies every request parameter into the link, with names and values
                        // URL-encoded as UTF-8. getParameter gives only the first value of a
                        // repeated name. For example, a=1 and b="x y" become ?a=1&b=x+y.
                        Enumeration enumm = request.getParameterNames();
                        if (enumm.hasMoreElements()){
                            bookmarkLink.append("?");
                            String tmpStr = (String)enumm.nextElement();
                            bookmarkLink.append(URLEncoder.encode(tmpStr, "UTF-8"));
                            bookmarkLink.append("=");
                            bookmarkLink.append(URLEncoder.encode(String.valueOf(request.getParameter(tmpStr)), "UTF-8"));
                            while (enumm.hasMoreElements()){
                                bookmarkLink.append("&");
                                tmpStr = (String)enumm.nextElement();
                                bookmarkLink.append(URLEncoder.encode(tmpStr, "UTF-8"));
                                bookmarkLink.append("=");
                                bookmarkLink.append(URLEncoder.encode(String.valueOf(request.getParameter(tmpStr)), "UTF-8"));
                            }
                        }
                        bookmarkLink.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
                        bookmarkLink.append(ctx.getPageTitle(subMenu));
                        bookmarkLink.append("</td></a>");
                        pageOut.write("\n   page_bookmark_mylinks_submenu_id = '");
                        pageOut.print(ctx.getPageId(subMenu));
                        // The client script walks top.frames[0], then its frames[0], then that
                        // frame's frames[0], checking each for null. It adds the link to
                        // LastVisitedModule.instance only when all of them exist.
                        pageOut.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
                        pageOut.print(subMenu);
                        pageOut.write("', '");
                        // The link contains quotes and is placed inside a single-quoted JavaScript
                        // argument, so it is passed through escapeForJS.
                        pageOut.print(StringUtils.escapeForJS(bookmarkLink.toString()));
                        pageOut.write("');\n           }\n        }\n    }\n");
                    }
                    // When the parent window has a path_of_active_page element, the breadcrumb
                    // table built above replaces its contents.
                    pageOut.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
                    pageOut.print(pathhtml.toString());
                    pageOut.write("\";\n    }\n}\n\n</script>\n\n");
                    // Hidden fields carry both the numeric page number and the page id string.
                    pageOut.println("<input type=hidden name=pageId value='" + subMenu + "'>");
                    pageOut.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");
                    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
                    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));
                    // The page is invalid when access was denied above. In that case a warning
                    // paragraph replaces the page content, and validity is set back to true so a
                    // later check on the same context does not see this request's denial.
                    if (!ctx.isValid())
                    {
                        pageOut.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString() , -1));
                        pageOut.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()  + "<br>");
                        pageOut.println( ctx.getGUIContext().getLook().endParagraph() );
                        ctx.setValid(true);
                    }
                    else
                    {
                        pageOut.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
                        // Message texts 1974 and 9577 are escaped for JavaScript and stored on the
                        // SMARTRENDERER object for client scripts.
                        pageOut.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
                        pageOut.write("\";\n  this.ITEM_MODIFIED_JS = \"");
                        pageOut.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
                        pageOut.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
                        pageOut.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale() )?"true":"false");
                        pageOut.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
                        pageOut.print((com.ibm.ccd.common.util.Const.DEFAULT_LOCALE.equals("ja_JP"))?"true":"false");
                        pageOut.write(";\n\n</script>\n");
                        pageOut.write("\n");
                        pageOut.write("\n");
                        pageOut.write("\n");
                        pageOut.write("\n");
                        pageOut.write("\n");
                        pageOut.write("\n");
                        // Built from the request; its back-link table is printed after the
                        // paragraphs.
                        com.ibm.ccd.common.selectBeans.BackLink back = new BackLink(request);
                        pageOut.write("\n");
                        {
                            pageOut.write("\n");
                            // Each of the two paragraphs, for pages 121 and 91, is written only
                            // when the user has that page's view right. A user with neither right
                            // sees only the back table and the footer.
                            if (ctx.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_DATA_SRC_CONSOLE__view))
                            {
                                pageOut.write("\n");
                                // The paragraph header uses page 121's title and links to it
                                // through the request; page 121's description is written as the
                                // paragraph body.
                                pageOut.print(ctx.getGUIContext().getLook().startParagraph(121, ctx.getPageTitle(121), 121, request));
                                pageOut.print(ctx.getPageDescription(121));
                                pageOut.write("\n");
                                pageOut.print(ctx.getGUIContext().getLook().endParagraph());
                                pageOut.write("\n");
                            }
                            pageOut.write("\n");
                            if (ctx.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_DATA_SOURCE_CREATE__view))
                            {
                                pageOut.write("\n");
                                // Same layout as the paragraph above, for page 91: its title and
                                // link, then its description.
                                pageOut.print(ctx.getGUIContext().getLook().startParagraph(91, ctx.getPageTitle(91), 91, request));
                                pageOut.print(ctx.getPageDescription(91));
                                pageOut.write("\n");
                                pageOut.print(ctx.getGUIContext().getLook().endParagraph());
                                pageOut.write("\n");
                            }
                            pageOut.write("\n");
                        }
                        pageOut.write("\n");
                        pageOut.print(back.displayBackTable());
                        pageOut.write("\n");
                        pageOut.write("\n");
                        pageOut.write("\n");
                        pageOut.write("\n");
                        pageOut.write("\n<!-- start footer -->\n\n");
                    }
                    // Closes the "Page::Body::" perf entry that was opened after the header.
                    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));
                    // The footer script measures client time from initialTime, which is set at the
                    // start of the page, to this point. The server time line is then appended to
                    // sPerformance.
                    pageOut.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
                    try
                    {
                        // A timer or statistics failure is printed and ignored, so the footer and
                        // bottom row are still written.
                        timer.stop();
                        pageOut.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
                        AustinPerformance.update(subMenu, timer.getDiff());
                    }
                    catch (Throwable e){
                        e.printStackTrace();
                    }
                    pageOut.write("\n// alert(sPerformance);\n</script>\n\n");
                    // The look's bottom row for this page, written just before the closing body
                    // and html tags.
                    pageOut.println(ctx.getGUIContext().getLook().displayBottomRow(subMenu));
                    pageOut.write("\n\n</body>\n</html>\n");
                }
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n");
                pageOut.write("\n\n");
                pageOut.write("\n");
            }
            catch (Throwable e)
            {
                // The default error output is a script that sends the top window to the URL from
                // Tools.getURL(71), with the user's saved locale setting appended, or an empty
                // locale when none is saved.
                String js = "";
                String localestr = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
                js = "<script language=\"JavaScript\">\n" +
                "top.document.location.href = \"" + Tools.getURL( 71 ) + "?locale=" + localestr + "\"\n" +
                "</script>\n";
                try
                {
                    // Only exceptions that are not AustinException are logged here as generic
                    // errors.
                    if (!(e instanceof com.ibm.ccd.common.error.AustinException))
                    {
                        Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" }), e);
                    }
                    // When exception_visible is "true" and the context is Austin, the redirect
                    // script is replaced by the stack trace, which is rendered through
                    // UtilBean.showError.
                    if ("true".equals(com.ibm.ccd.common.util.Configuration.getValue("exception_visible", "")) &&
                    ctx.isAustin())
                    {
                        CharArrayWriter writer = new CharArrayWriter(1000);
                        java.io.PrintWriter out1 = new PrintWriter(writer);
                        e.printStackTrace(out1);
                        js = UtilBean.showError(writer.toString());
                        out1.close();
                    }
                }
                catch (Throwable e2) {
                }
                finally
                {
                    // Runs even if logging or stack-trace formatting failed, so the client always
                    // gets either the redirect script or the error display.
                    pageOut.println(js);
                }
            }
            finally
            {
                try
                {
                    // Closes the page perf entry before dump, so the dumped profile includes it.
                    // dump runs after useTransaction and before commit, so any DB writes it makes
                    // through the DB context are committed or rolled back with the activity log
                    // row.
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                    ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::" + ctx.getPageURL(subMenu) );
                    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
                    int pageCtxId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
                    try
                    {
                        // The profile link appears only when the session holds PERF_POPUP and
                        // profiling is enabled. If building it fails, the failure is logged
                        // without affecting the commit.
                        if (ctx.getSessionContext().getFromSession("PERF_POPUP") != null && m_ProfileEnabled)
                        {
                            // The link points at the URL from Tools.getURL(218), with the id
                            // returned by dump as profile_id.
                            String url = Tools.getURL( 218 ) + "?profile_id=" + pageCtxId;
                            String link = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + url + "'); return false;\"", false, null);
                            pageOut.println (
                            UtilBean.showResult("Profile info for " + pageCtxId + " ready at " + link));
                        }
                    }
                    catch (Throwable e)
                    {
                        Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" }), e);
                    }
                    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
                }
                catch (Throwable e)
                {
                    // Any failure in the closing sequence rolls back the thread's DB work and is
                    // logged; the finally then still cleans up the DB context.
                    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                    e.printStackTrace();
                    Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" }), e );
                }
                finally
                {
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                }
                // Pairs with the registerJSP call at the start of the inner try.
                FuzaoThread.unregisterThread();
            }
            // A forward URL can be set in the GUI context while the page renders. When one is set,
            // the page output is dropped and the request goes there instead.
            if (null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet())
            {
                StringBuffer queryString = new StringBuffer("");
                HashMap params = ctx.getGUIContext().getJSPForwardParams();
                // The first pair gets "?" and the rest get "&", so {a=1, b=2} gives ?a=1&b=2 or
                // ?b=2&a=1, because HashMap order is not insertion order. Keys and values are
                // appended without URL encoding.
                if (null != params && params.size() > 0)
                {
                    int j =0;
                    for (Iterator iter = params.entrySet().iterator(); iter.hasNext();)
                    {
                        java.util.Map.Entry pair = (java.util.Map.Entry)iter.next();
                        if(j == 0 )
                            queryString.append("?" + pair.getKey() + "=" + pair.getValue() + "");
                        else
                            queryString.append("&" + pair.getKey() + "=" + pair.getValue() + "");
                        j++;
                    }
                }
                // The query's UTF-8 bytes are read back as ISO8859-1 characters, one character per
                // byte, so é becomes two characters.
                String url = ctx.getGUIContext().getJSPForwardURL() + new String(queryString.toString().getBytes("UTF-8"),"ISO8859-1");
                // The forward URL is cleared before forwarding so a later request on the same GUI
                // context does not forward again.
                ctx.getGUIContext().setJSPForwardURL(null);
                pageOut.clear();
                context.forward(url);
                return;
            }
            pageOut.write("\n");
            pageOut.write("\n");
            pageOut.write("\n");
        }
        catch (Throwable exc) {
            // Discards the partial page if the writer is buffered, then lets the page context
            // route the error to the container's error handling.
            if (pageOut != null && pageOut.getBufferSize() != 0)
                pageOut.clearBuffer();
            if (context != null)
                context.handlePageException(exc);
        }
        finally
        {
            // Releases every tag still on the stack and returns the page context to the factory,
            // including after the early returns for the login redirect and the forward.
            while (!stack.empty())
                ((Tag)stack.pop()).release();
            if (factory != null)
                factory.releasePageContext(context);
        }
    }

    /**
     * Static, so _jspx_init runs once per class rather than once per instance; the double-checked
     * block in _jspService sets it.
     */
    private static boolean _jspx_inited = false;
}
