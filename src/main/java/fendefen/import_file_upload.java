/*
 * Renders an access-checked page whose body is an upload form for a zip import file, which it
 * posts as multipart data to import_obj_types.jsp. One request flows through _jspService. The page
 * context is opened and the thread's AustinContext is bound to the request; a context whose
 * security is not valid is forwarded to a login page. Otherwise access, locale, activity logging
 * and the look are settled before the header, breadcrumb path, session-timeout script and body are
 * written. Perf-log spans bracket the page, header and body, a finally block commits or rolls back
 * the thread's database work, and a forward URL left in the GUI context replaces the output at the
 * end.
 */
package fendefen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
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
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Servlet for a single page, driven entirely by the container calling _jspService once per
 * request; it holds no per-request state in fields.
 */
public class import_file_upload
        extends HttpJspBase {

    /**
     * Page number used as the key for every context lookup in this class: page URL, page id, menu,
     * title, the Austin-only flag, activity logging and performance totals. It is static and
     * shared by all requests.
     */
    static int subMenu = 56;

    public import_file_upload() {
    }

    /**
     * Set once _jspx_init has run, so the check in _jspService skips the lock on later requests.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
            throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Writes the whole response through the page context's buffered JspWriter, 8192 bytes in size.
     * Because the output stays buffered, out.clear() can still discard it before the two
     * pageContext.forward calls. Failures inside the page body become a redirect script, and
     * anything thrown outside that block goes to handlePageException.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {
        JspFactory factory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        // Tag handlers on this stack are released in the outer finally.
        Stack tags = new Stack();

        try {
            // The flag is checked first without the lock and again inside it, so two concurrent
            // first requests still run _jspx_init only once.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }

            factory = JspFactory.getDefaultFactory();

            response.setContentType("text/html; charset=UTF-8");
            // Opens the page context with session support, an 8192-byte buffer and autoflush on.
            // The matching releasePageContext in the outer finally only runs when the factory was
            // obtained.
            pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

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
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");

            // Sets the content type again, this time with the configured charset, which replaces
            // the fixed UTF-8 given above.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

            out.write("\n");
            out.write("\n");

            out.write("\n");
            out.write("\n");

            // Binds the request to the current thread's context before
            // AustinContext.getCurrentContext is read. All later context calls in this method
            // depend on that binding.
            HTTPUtils.setRequestCtxToCurrent(request);
            AustinContext context = AustinContext.getCurrentContext();

            out.write("\n");
            out.write("\n");
            out.write("<html ");

            // For a bidi-region locale the opening html tag is written right-to-left; the same
            // check is repeated for the second html tag in the header.
            if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
                out.write(" dir=\"RTL\" ");
            }

            out.write(">\n");

            /* initialize the context from the request when a trigo_login parameter is present */
            int isDeepPage = 1;
            // A trigo_login parameter, empty or not, makes the context rebuild itself from the
            // request. StringUtils.checkString maps a missing value to null, which skips that
            // step.
            String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);

            if (null != trigoLogin) {
                context.initializeContextFromRequest(request);
            }


            // Without a valid security context the page renders nothing and forwards to the page
            // from Tools.getURL(262). The current URI and query string are saved as the forward
            // URL only for subMenu 298 or a trigo_login request; in every other case null is
            // stored.
            if (!context.getSecurityContext().isValid()) {
                /* go to the login/home page */
                String forwardURL = null;
                if (subMenu == 298 || (null != trigoLogin)) {
                    forwardURL = request.getRequestURI() + "?" + request.getQueryString();
                }
                context.getGUIContext().setJSPForwardURL(forwardURL);
                out.write("\n");
                // Anything already written is discarded so that the forward starts from an empty
                // buffer.
                out.clear();
                pageContext.forward(Tools.getURL(262) + "");
                return;
            }

            try {

                // Registers this page for the current thread; the outer finally ends the
                // registration with unregisterThread.
                com.ibm.ccd.common.util.FuzaoThread.registerJSP(context.getPageURL(subMenu));

                // The thread's perf log is reset before the "Page::" span opens, so the dump in
                // the finally block covers only this request.
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));


                // Looks up the view permission by appending "__view" to the page id and then
                // checks the user's access to that action id.
                int myObjActionId = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
                
                // The access result is adjusted twice below. An action name of
                // PAGE_OBJ_TRIGO_ENTERPRISE__view, or one ending in PANE__view or SERVER__view,
                // clears the denial. The page numbers 87, 263, 213, 323 and 278 are then never
                // denied; for this page (56) the earlier result stands.
                boolean noAccess = !(context.getSecurityContext().hasAccess(myObjActionId));

                // enterprise, pane and server pages are always viewable
                if (ObjectActionInfo.getObjectActionName(myObjActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
                        (ObjectActionInfo.getObjectActionName(myObjActionId)).endsWith("PANE__view") ||
                        (ObjectActionInfo.getObjectActionName(myObjActionId).endsWith("SERVER__view"))) {
                    noAccess = false;
                }


                // some pages are open regardless of access rights
                noAccess = subMenu != 87
                        && subMenu != 263
                        && noAccess
                        && subMenu != 213
                        && subMenu != 323
                        && subMenu != 278
                        && subMenu != 263;
                // An Austin-only page is refused whenever the context is not Austin, even if the
                // user has access to the page.
                boolean austinOnly = ((context.getPageAustinOnlyFlag(subMenu)) && (!context.isAustin()));

                // A page id starting with "HELP_" is exempt, because indexOf must be exactly 0.
                // When marking applies, setValid(false) marks the context, and the body later
                // shows a warning instead of the form.
                if ((noAccess || austinOnly) &&
                        (context.getPageId(subMenu).indexOf("HELP_") != 0)) {

                    context.setValid(false);
                }

                /* current submenu */
                context.getGUIContext().setCurrentSubMenu(subMenu);

                // Read once here and used as the logged company id when the context is Austin.
                int companyId = context.getCompanyId();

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
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");

                String datePicker = "<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>";
                out.write("\n\n" + datePicker + "\n\n");

                out.write("\n");
                out.write("\n");
                String gb18030style = "";
        
                // When the GB18030_enabled setting is "on", a font style is injected into the
                // tooltip cell written by the show() script below; otherwise an empty string is
                // printed there.
                if (Configuration.getValue("GB18030_enabled", "off").equals("on")) {
                    gb18030style = "style=\"font-family:宋体-18030\"";
        
                }

                out.write("\n");
                out.write("\n<script>var initialTime = (new Date()).valueOf();</script>\n");
                out.write("\n");
                // The show() script shows the selected option's text in a popup. It first shows
                // the popup off-screen to measure its scrollWidth, then shows it again at the
                // event offset with that width.
                out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
                out.print(gb18030style);
                out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n");
                out.write("\n<script>var initialTime = (new Date()).valueOf();</script>\n");

                // Starts the server-side timer. It is stopped near the page end, and its
                // difference is printed to the client and added to the page's performance totals.
                AustinTimer pageTimer = new AustinTimer();

                String locale = request.getParameter("locale");

                // A locale parameter is ignored when absent, empty or the literal string "null".
                if (null != locale && !locale.equals("") && !locale.equals("null")) {

                    //get the language, country and variant from locale string
                    String country = "";
                    String variant = "";
                    String language = "";
                    // Splits on underscores into at most language, country and variant. For
                    // example, "fr_CA" gives fr, CA and ""; "de" gives only a language. Tokens
                    // after the third are ignored.
                    StringTokenizer st = new StringTokenizer(locale, "_");

                    if (st.hasMoreTokens()) {
                        language = st.nextToken();

                        if (st.hasMoreTokens()) {
                            country = st.nextToken();

                            if (st.hasMoreTokens()) {
                                variant = st.nextToken();
                            }
                        }
                    }

                    // use the language, country and variant and get the locale and store in context
                    Locale l = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language,
                            country,
                            variant);

                    // The context locale changes only when a closest match is found; with no match
                    // the current locale is kept.
                    if (l != null) {
                        context.getLocaleContext().setLocale(l);
                    }
                }

                // from SecurityContext, find whether or not we should log the activity of this user on this page
                if ((0x000001 & context.getSecurityContext().getLogFlag()) == 1) {
                    int userId = context.getSecurityContext().getUserId();
                    int loggingCompanyId;

                    // Austin contexts log against the page's company id read earlier, and all
                    // other contexts log against the security context's company.
                    if (context.isAustin()) {
                        loggingCompanyId = companyId;
                    } else {
                        loggingCompanyId = context.getSecurityContext().getCompanyId();
                    }

                    // Inserts one activity row per rendered page with the user, company, this page
                    // number and the current time. It uses the thread's database context, which
                    // the finally block later commits or rolls back.
                    GenSecLogUseractivity logActivity =
                            new GenSecLogUseractivity(userId, loggingCompanyId, subMenu, new java.util.Date());
                    GenSecLogUseractivityTable.insert(com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext(), logActivity);
                }

                /* record the current page in the local context */
                context.getLocalContext().setPage(subMenu);

                // Opens the header span. It is closed just before the body span begins.
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + context.getPageURL(subMenu));

                /* Has changed the look onthe fly? */

                if (null != request.getParameter("display_look")) {
                    context.getGUIContext().buildLook(request.getParameter("display_look"));
                }

                out.write("\n\n<html ");

                if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
                    out.write(" dir=\"RTL\" ");
                }

                out.write(">\n<head>\n<title>");
                out.print(Tools.displayTitle(subMenu));
                out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
                out.print(Const.CHARSET_VALUE);
                out.write("\">\n\n");
                out.print(UtilBean.getHeadFont());
                out.write("\n<script src=\"/js/tools.js\"></script>\n");
                out.write("\n");
                out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
                out.write("\n");
                out.write("\n");
                out.print(context.getGUIContext().getLook().getStyleSheet());
                out.write("\n");
                out.write("\n");
                out.print(UtilBean.getAppFont());
                out.write("\n");
                out.write("\n");

                // the client warns about the session timeout once five sixths of max_inactive_interval have passed
                int sessionTO = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 30 * 60);
                int threshold = sessionTO / 6;

                // The IE4 branch submits a hidden form in an iframe to refresh the session after
                // confirmation. Other browsers open a small popup that asks and submits. When time
                // is left, both re-arm their timer for the remaining milliseconds.
                out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
                out.print((sessionTO - threshold) * 1000);
                out.write(")\n        {\n            if (window.confirm(\"");
                out.print(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(threshold / 60) + ""}));
                out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
                out.print((sessionTO - threshold) * 1000);
                out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
                out.print((sessionTO - threshold) * 1000);
                out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
                out.print((sessionTO - threshold) * 1000);
                out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
                // The message is escaped for JavaScript here because it is written inside a quoted
                // string in the popup's script. The IE4 branch above prints the same message
                // without that escaping.
                out.print(StringUtils.escapeForJS(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(threshold / 60) + ""})));
                out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
                out.print((sessionTO - threshold) * 1000);
                out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
                out.print((sessionTO - threshold) * 1000);
                out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
                out.print((sessionTO - threshold) * 1000);
                out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
                out.print((sessionTO - threshold) * 1000);
                out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
                out.print(UtilBean.getToolbarPos());
                out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

                //build path
                StringBuffer pathOfActivePage = new StringBuffer();
                // The breadcrumb is built from the innermost menu outward. Each step puts the
                // parent's linked cell and a separator in front of what was built so far.
                StringBuffer navbar2 = new StringBuffer();
                TopMenu2 menu = context.getMenu(subMenu);
                // The separator image used between breadcrumb cells comes from the color scheme
                // named by the starting menu.
                IColorScheme cs = context.getGUIContext().getColorScheme(menu.getColorSchemeName());

                pathOfActivePage.
                        append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

                //path of active page starts with the current menu.
                navbar2.
                        append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>").
                        append("<b><font color='#111111'>").
                        append(menu.getMainPageName()).
                        append("</font></b></td>");


                // Take menu C with parent B and root A. The path becomes C, then B > C, and
                // finally A > B > C. The root is labeled with getName and every other ancestor
                // with getMainPageName, and each ancestor links to its main page in the right
                // frame.
                while (menu.getParentMenu() != null) {
                    menu = menu.getParentMenu();

                    String menuName;

                    if (null == menu.getParentMenu()) {
                        menuName = menu.getName();
                    } else {
                        menuName = menu.getMainPageName();
                    }


                    // The old buffer is set aside so that the new cell can be put in front of it.
                    // StringBuffer can only append, so a fresh buffer is started and the old
                    // content appended after the new cell.
                    StringBuffer tempbuf = navbar2;
                    navbar2 = new StringBuffer();

                    navbar2.
                            append("<td valign='middle' nowrap style='font-size:7pt'>").
                            append("<a target=rightframe href='").
                            append(context.getPageURL(menu.getMainPageId())).
                            append("'><b><font color='#111111'>").
                            append(menuName).
                            append("</font></b></a></td>");

                    //add separator
                    navbar2.append("<td valign='middle'>" + cs.getSeparatorImgTag() + "</td>");

                    navbar2.append(tempbuf);

                }
                // The markup is written into a double-quoted JavaScript string below, which is why
                // its attributes use single quotes.
                pathOfActivePage.append(navbar2);

                pathOfActivePage.append("</tr></table>");

                out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

                // add link to mylinks
                if (context.getPageAddFlag(subMenu) || context.getPageBookmarkableFlag(subMenu)) {
                    StringBuffer mylinkUrl = new StringBuffer();
                    mylinkUrl.append("<a class=popupMenu target=rightframe href=\"").append(context.getPageURL(subMenu));

                    // The link repeats the request's parameters, each name and value URL-encoded
                    // in UTF-8. Only the first value of a repeated parameter is kept, and
                    // String.valueOf turns a missing value into "null". The first pair gets "?"
                    // and later pairs get "&".
                    Enumeration paramEnum = request.getParameterNames();
                    String paramName;

                    if (paramEnum.hasMoreElements()) {
                        mylinkUrl.append("?");
                        paramName = (String) paramEnum.nextElement();
                        mylinkUrl.append(URLEncoder.encode(paramName, "UTF-8")).append("=")
                                .append(URLEncoder.encode(String.valueOf(request.getParameter(paramName)), "UTF-8"));
                        while (paramEnum.hasMoreElements()) {
                            mylinkUrl.append("&");
                            paramName = (String) paramEnum.nextElement();
                            mylinkUrl.append(URLEncoder.encode(paramName, "UTF-8")).append("=")
                                    .append(URLEncoder.encode(String.valueOf(request.getParameter(paramName)), "UTF-8"));
                        }
                    }

                    mylinkUrl.append("\">" +
                            "<td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">").
                            append(context.getPageTitle(subMenu)).append("</td></a>");

                    String mylinkBuf = mylinkUrl.toString();

                    // The script walks top.frames[0].frames[0].frames[0]. It calls addLink with
                    // the page number and the escaped link markup only when every frame and
                    // LastVisitedModule.instance exist.
                    out.write("\n   page_bookmark_mylinks_submenu_id = '");
                    out.print(context.getPageId(subMenu));
                    out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
                    out.print(subMenu);
                    out.write("', '");
                    out.print(StringUtils.escapeForJS(mylinkBuf));
                    out.write("');\n           }\n        }\n    }\n");
                }

                // Copies the breadcrumb into the parent window's path_of_active_page element when
                // that element exists.
                out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
                out.print(pathOfActivePage.toString());
                out.write("\";\n    }\n}\n\n</script>\n\n");

                // Hidden fields carry the numeric page and its page id into the rendered page.
                out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
                out.println("<input type=hidden name=pageStr value='" + context.getPageId(subMenu) + "'>");

                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + context.getPageURL(subMenu));
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + context.getPageURL(subMenu));

                // Set invalid by the access checks above. The warning paragraph replaces the whole
                // body, and the flag is set back to true afterwards so that the denial affects
                // only this render.
                if (!context.isValid()) {
                    /*
                     * shown when access to the page is denied
                     */
                    out.println(context.getGUIContext().getLook().startParagraph(subMenu,
                            context.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
                    out.println(context.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
                    out.println(context.getGUIContext().getLook().endParagraph());

                    /*
                     * set the valid flag back to true.
                     */
                    context.setValid(true);
                } else {

                    // SMARTRENDERER exposes two localized messages, escaped for JavaScript, to
                    // client scripts.
                    out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
                    out.print(StringUtils.escapeForJS(context.getMessage(1974).toString()));
                    out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
                    out.print(StringUtils.escapeForJS(context.getMessage(9577).toString()));
                    out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
                    out.print(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()) ? "true" : "false");
                    out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
                    out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
                    out.write(";\n\n</script>\n");

                    out.write("\n");

                    /**
                     * Upload form for an import zip file.
                     */
                    out.write("\n<html>\n<head>\n<title>");
                    // Start of the upload form body: a second head with its own title, content
                    // type and stylesheet, then the form.
                    out.print(context.getInfoMessage(ResourceList.ENVEXPIMP_INFO_SELECTIVE_IMPORT_UPLOAD_FILE_TITLE));
                    // check_upload_file blocks submission with an error when the field is empty or
                    // does not end in ".zip". The last four characters are compared in lower case,
                    // so "Data.ZIP" passes and "data.zi" fails. A missing field also returns
                    // false.
                    out.write("</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n<link rel=stylesheet href=\"/css/imp_exp_style.css\" type=\"text/css\">\n<script>\nfunction check_upload_file() {\n\tif(document.getElementById('fileName')){\n\t\tif(document.getElementById('fileName').value == \"\" ){\n\t\t\t\tshowFormError('");
                    out.print(context.getMessage(ResourceList.CONTENT_ERROR_ZIP_FILE).toString());
                    out.write("');\n\t\t\t\treturn false;\n\t\t} else {\n\t\t\tvar fileName = document.getElementById('fileName').value;\n\t\t\tvar name = fileName.substring(fileName.length-4).toLowerCase();\n\t\t\tif(name == \".zip\"){\n\t\t\t\treturn true\n\t\t\t} else {\n\t\t\t\tshowFormError('");
                    out.print(context.getMessage(ResourceList.CONTENT_ERROR_ZIP_FILE).toString());
                    // Multipart encoding is needed for the file input to be sent as file content.
                    // onsubmit cancels the post whenever check_upload_file returns false.
                    out.write("');\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\t}\n\treturn false;\n}\n</script>\n</head>\n<body>\n<form method=post name=\"myform\" action=\"import_obj_types.jsp\" enctype='multipart/form-data'\nonsubmit='return check_upload_file()'>\n<input type=hidden name=\"ACTION\" value=\"\">\n<input type=hidden name=\"ACTION\" value=\"\">\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"borderbox\">\n  <tr>\n    <td class=\"table_title\"><span class=\"table_title_icon\">&nbsp;</span>&nbsp;");
                    out.print(context.getInfoMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_FILE));
                    out.write("</td>\n  </tr>\n   <tr>\n    <td class=\"table_toolbar\">\n\t ");
                    // The submit button is tied to the form named myform, so it must match the
                    // form's name attribute.
                    out.print(UtilBean.getSubmitButton(context.getMap(9295), "myform", true));
                    out.write("\n\t</td>\n  </tr>\n  <tr>\n\t    <td class=\"tablecontent_padded\">&nbsp;<em>");
                    out.print(context.getInfoMessage(ResourceList.ENVEXPIMP_INFO_SELECT_FILE_TO_UPLOAD_TO_DOCSTORE));
                    out.write("</em>&nbsp;<input id=\"fileName\" type=\"file\" name=\"fileName\" class=\"form\" size=\"40\"></td>\n  </tr>\n\n</table>\n</form>\n</body>\n<html>\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n<!-- start footer -->\n\n");

                }

                // Closes the body span opened after the header; the hidden fields are the last
                // output before it.
                com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + context.getPageURL(subMenu));

                out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

                // Failures while stopping or recording the timer are only printed, so they never
                // replace the page with the error redirect.
                try {
                    pageTimer.stop();
                    // Appends the server time to sPerformance, which the script above sets only
                    // when initialTime is non-null.
                    out.println("sPerformance += \"[Server (ms): " + pageTimer.getDiff() + "]\";");
                    AustinPerformance.update(subMenu, pageTimer.getDiff());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                out.write("\n// alert(sPerformance);\n</script>\n\n");
                // The bottom row comes from the current look and is written after the performance
                // script.
                out.println(context.getGUIContext().getLook().displayBottomRow(subMenu));

                out.write("\n\n</body>\n</html>\n");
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
            } catch (Throwable t) {

                // Reads the user's locale setting for DEFAULT_INSTANCE and falls back to "" when
                // it is absent, which gives "?locale=".
                String defaultLoc = StringUtils.checkString(
                        context.getSecurityContext().getUserSettingValue(
                                UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");

                String redirectJS = "<script language=\"JavaScript\">\n" +
                        "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + defaultLoc + "\"\n" +
                        "</script>\n";

                // by default we do navigation without showing any message
                try {

                    // AustinException is not logged here, while every other throwable is logged
                    // with its stack trace.
                    if (!(t instanceof AustinException)) {
                        Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), t);
                    }

                    // Only when exception_visible is "true" and the context is Austin is the
                    // redirect replaced by an error display holding the full stack trace.
                    if ("true".equals(Configuration.getValue("exception_visible", "")) && context.isAustin()) {
                        CharArrayWriter caw = new CharArrayWriter(1000);
                        PrintWriter pw = new PrintWriter(caw);
                        t.printStackTrace(pw);
                        redirectJS = UtilBean.showError(caw.toString());
                        pw.close();
                    }
                } catch (Throwable dumb) {
                } finally {
                    out.println(redirectJS);
                }

            } finally {
                // Cleanup runs in order: clean up the database context, close the "Page::" span,
                // switch to transactional use, dump the perf log, show the optional profile link,
                // then commit. Any failure rolls back, and a last cleanUp runs in every case.
                try {
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
                    // The dump returns a profile id, which is used in the profile link below.
                    int pid = com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

                    try {

                        // The profile link appears only when the session holds PERF_POPUP. Its
                        // failures are logged and do not stop the commit.
                        if (null != context.getSessionContext().getFromSession("PERF_POPUP")
                                && isDeepPage != 0) {
                            String request_url = Tools.getURL(218) + "?profile_id=" + pid;
                            String js = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
                                    "onClick=\"openTrigoPopupWin('" + request_url + "'); return false;\"", false, null);
                            out.println(UtilBean.showResult("Profile info for " + pid + " ready at " + js));
                        }
                    } catch (Throwable tt) {
                        Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), tt);
                    }

                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().commit();
                } catch (Throwable tt2) {
                    // A rollback here also covers the activity-log insert made earlier in this
                    // request.
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                    tt2.printStackTrace();
                    Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), tt2);
                } finally {
                    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                }

                // Ends the thread registration made by registerJSP at the start of the page.
                com.ibm.ccd.common.util.FuzaoThread.unregisterThread();
            }




            // Other code can set a forward URL in the GUI context during rendering. When one is
            // set, the buffered page is discarded and the request is forwarded there instead.
            if (null != context && null != context.getGUIContext() && context.getGUIContext().isJSPForwardSet()) {
                StringBuffer queryString = new StringBuffer("");
                HashMap map = context.getGUIContext().getJSPForwardParams();
                if (null != map && map.size() > 0) {
                    /* append the params from map to the forward url */
                    int counter = 0;
                    // The parameters are appended without URL encoding, starting with "?" and
                    // joining later pairs with "&". For example, a=1 and b=2 give "?a=1&b=2", in
                    // the map's iteration order, which a HashMap does not fix.
                    for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry mapEntry = (Map.Entry) iter.next();
                        String key = (String) mapEntry.getKey();
                        String value = (String) mapEntry.getValue();
                        if (counter == 0) {
                            queryString.append("?" + key + "=" + value + "");
                        } else {
                            queryString.append("&" + key + "=" + value + "");
                        }
                        counter++;
                    }
                }

                /* pick the forward url from context */
                String forwardURL = context.getGUIContext().getJSPForwardURL() + new String(queryString.toString().getBytes("UTF-8"), "ISO8859-1");
                // The stored URL is cleared before forwarding, so a later request does not forward
                // again.
                context.getGUIContext().setJSPForwardURL(null);
                out.clear();
                pageContext.forward(forwardURL);
                return;
            }


            out.write("\n");
            out.write("\n");
        } catch (Throwable t) {
            // Discards partial output before the container's error handling, which needs the
            // buffer to be usable.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Releases any tag handlers still on the stack. The page context is then returned to
            // the factory when one was obtained.
            while (!tags.empty()) {
                Tag tag = (Tag) tags.pop();
                tag.release();
            }
            if (factory != null) {
                factory.releasePageContext(pageContext);
            }
        }
    }
}
