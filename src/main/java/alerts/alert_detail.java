/*
 * Renders one alert as an HTML page. The page checks login and access, builds the shared header
 * (locale, session-timeout script, breadcrumb, bookmark link), then loads the alert and its
 * description from the database into a two-column table. The footer writes timing figures, saves
 * the performance log in its own transaction, and may forward to a URL stored in the GUI context.
 * All steps share the AustinContext bound to the current thread, and they share the thread's DB
 * context and perf log. The static subMenu number is the key for every menu, page-id, URL,
 * security and logging lookup.
 */
package alerts;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.AlertLevelEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Alerts;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.gendb.GenEvtActActionables;
import com.ibm.ccd.common.gendb.GenEvtActActionablesTable;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescription;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescriptionTable;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Displays the information for a single alert
 *
 */
public class alert_detail extends HttpJspBase {

    /**
     * Set after the first request runs _jspx_init; the check-lock-check in _jspService keeps that
     * call to one run even when requests arrive together.
     */
    private static boolean _jspx_inited = false;

    /**
     * Runs once per class, from the first request, before _jspx_inited is set; it does nothing
     * here.
     */
    public final void _jspx_init() throws JspException {
    }

    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/alerts/alert_detail.jsp#1 $";
    static final String cvsTagName = "$Name$";
    /**
     * Page number of this view, passed to every austinCtx page lookup, to the access check, to
     * activity logging and to AustinPerformance; with its value 260, none of the special cases in
     * the access and login checks below apply.
     */
    static int subMenu = 260;

    /**
     * Serves one request: it sets up the page context, renders the alert page or an error or
     * access message, saves performance data, and then either forwards or finishes. The outermost
     * catch sends any Throwable to the container's page-exception handling after clearing buffered
     * output, and the finally always releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) 
		  throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        Stack _jspx_state = new Stack();

        try {
            // The flag is tested again inside the lock so that two threads that both saw false
            // still run _jspx_init only once.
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
            // Joins the session and uses an 8192-character buffer with autoflush, so output stays
            // clearable until that much has been written; the forwards below depend on this.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", true, 8192, true);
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
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n\n\n");
            out.write("\n\n");
            out.write("\n");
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

      	//specify the used character set
	    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

        out.write("\n\n");
        out.write("\n\n");

    HTTPUtils.setRequestCtxToCurrent(request); // set the current context from the request
    AustinContext austinCtx = AustinContext.getCurrentContext();

    out.write("\n\n<html ");

    // Right-to-left locales get dir="RTL" on the html element.
    if (LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale()))
        out.write(" dir=\"RTL\" ");

    out.write(">\n");

    // Always true; it is only read in the footer, where it gates the performance-profile link.
    boolean debug = true;

    //we allow the login into Trigo by passing the user id
    String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);

    // The context is rebuilt from the request only when trigo_login is a non-null string;
    // otherwise the existing session context is used.
    if (null != trigo_login)
        austinCtx.initializeContextFromRequest(request);

    // not logged in: remember this page if needed and forward to the login page
    if (!austinCtx.getSecurityContext().isValid())
    {
        // if the login page will be displayed on return to Trigo, keep track of this page_id and jump
        //  to it by default after logging in (otherwise, login page is second and security checks continue)
        String post_trigo_address = (subMenu != 298 && trigo_login == null)
                ? null : request.getRequestURI() + "?" + request.getQueryString();

        austinCtx.getGUIContext().setJSPForwardURL(post_trigo_address);

        out.write("\n");
        // Clears buffered output so the forward starts on an empty response.
        out.clear();
        // sends a request to go to the login page
        pageContext.forward(Tools.getURL(262) + "");
        // Stops the page after the forward; this return sits outside the inner try, so the
        // performance and forwarding footer below does not run for a user who is not logged in.
        if (true) return;
    }

    //--------------------------ACTUAL BODY --------------------------------------//


    try
    {
        // Paired with FuzaoThread.unregisterThread in the inner finally, which runs on both
        // success and failure.
        FuzaoThread.registerJSP(austinCtx.getPageURL(subMenu));
        // Clears the perf log left on this pooled thread before the outer "Page::" timing starts;
        // that timing ends in the inner finally.
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austinCtx.getPageURL(subMenu));

        // The view action is looked up by the page id plus "__view"; the security context then
        // decides whether the user holds it.
        int actionId = ObjectActionInfo.getObjectActionId(
                austinCtx.getPageId(subMenu)+"__view");

        boolean bAccess = austinCtx.getSecurityContext().hasAccess(actionId);

        // enterprise, pane and server view actions are always allowed
        if( ObjectActionInfo.getObjectActionName(actionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") )
            bAccess = true;

        if( ObjectActionInfo.getObjectActionName(actionId).endsWith("PANE__view") )
            bAccess = true;

        if( ObjectActionInfo.getObjectActionName(actionId).endsWith("SERVER__view") )
            bAccess = true;


        // check for access (default pages are linked to by default)
        boolean bNoAccess = ((subMenu != 87)
                             && (subMenu != 263)
                             && (!bAccess)
                             && (subMenu != 213)
                             && (subMenu != 323)
                             && (subMenu != 278)
                             && (subMenu != 263)
                            );

        // A page flagged as Austin-only is restricted for any context where isAustin() is false.
        boolean bAustinPageRestrictiion = (austinCtx.getPageAustinOnlyFlag(subMenu) && !austinCtx.isAustin());

        // mark the page invalid so that the access denied message is written
        if ((bNoAccess || bAustinPageRestrictiion) && (austinCtx.getPageId(subMenu).indexOf("HELP_") != 0))
            austinCtx.setValid(false);


        // set the menu page info for this page; used for AccessControl
        austinCtx.getGUIContext().setCurrentSubMenu(subMenu);

        // Read once here and reused for the activity log when the context is Austin.
        int companyId = austinCtx.getCompanyId();

        out.write("\n\n");
        out.write("\n");
        out.write("\n");
        out.write("<!--\n-- Northwind Systems Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Northwind Systems\n-->\n");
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
 
    // check if we need to enable GB18030 feature
    String GB18030Style = "";
    // GB18030 styling is added only when the configuration value is exactly "on"; if the key is
    // missing, "off" is returned.
    String enabledGB18030 = Configuration.getValue("GB18030_enabled","off");
    if(enabledGB18030.equals("on"))
    	GB18030Style = "style=\"font-family:\u5b8b\u4f53-18030\"";
     

        // Client start time; the footer script subtracts it from the time at load end to report
        // client milliseconds.
        out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
        // Defines show(obj), which shows the selected option's text in a popup. It first shows the
        // popup hidden at 0,0 to measure scrollWidth, then shows it again at that width near the
        // mouse position. GB18030Style is placed into the popup cell here.
        out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
        out.print( GB18030Style );
        out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
        
// Started here and stopped in the footer; its difference is the server time that is printed and
// passed to AustinPerformance.
AustinTimer headerTimer = new AustinTimer();

String theLocale = request.getParameter("locale");

if (null != theLocale)
{
    // An empty value or the literal text "null" leaves the locale unchanged.
    if (!theLocale.equals("") && !theLocale.equals("null"))
    {
        String country = "";
        String variant = "";
        String language = "";

        // Splits on "_" into language, country and variant, for example "en_US" gives "en", "US"
        // and "", and "de" gives "de" with empty country and variant.
        StringTokenizer st = new StringTokenizer(theLocale, "_");
        if (st.hasMoreTokens())
        {
            language = st.nextToken();
            if (st.hasMoreTokens())
            {
                country = st.nextToken();
                if (st.hasMoreTokens())
                {
                    variant = st.nextToken();
                }
            }
        }

        Locale newLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(
                language, country, variant);

        // If no close match is found, the context keeps its current locale.
        if (newLocale != null)
            austinCtx.getLocaleContext().setLocale(newLocale);
    }
}

// if the log flag is enabled for the user, track the page in gensec_log_useractivity
if ((1 & austinCtx.getSecurityContext().getLogFlag()) == 1)
{
    int usrId = austinCtx.getSecurityContext().getUserId();
    // Austin users are logged under the page's current company, and others under the company of
    // their security context.
    int cmpId = austinCtx.isAustin() ? companyId : austinCtx.getSecurityContext().getCompanyId();
 
    // One row per page view is written, holding user, company, this page number and the current
    // time.
    GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
            new GenSecLogUseractivity(usrId, cmpId, subMenu, new Date())
    );
}

austinCtx.getLocalContext().setPage(subMenu);
    
// Header timing ends after the hidden page-id inputs; body timing starts right after it.
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + austinCtx.getPageURL(subMenu));

// A display_look parameter rebuilds the look before its style sheet is written into the head
// below.
if(null != request.getParameter("display_look")) {
    austinCtx.getGUIContext().buildLook(request.getParameter("display_look"));
}

        out.write("\n\n<html ");

if (LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale()))
    out.write(" dir=\"RTL\" ");

        out.write(">\n<head>\n<title>");
        out.print( Tools.displayTitle(subMenu) );
        out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
        out.print( Const.CHARSET_VALUE );
        out.write("\">\n\n");
        out.print( UtilBean.getHeadFont() );
        out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
        out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
        out.write("\n\n");
        out.print( austinCtx.getGUIContext().getLook().getStyleSheet() );
        out.write("\n\n");
        out.print( UtilBean.getAppFont() );
        out.write("\n\n");

// Session length in seconds, with 1800 as the default passed to checkInt. A sixth of it is the
// warning margin: 1800 gives 300, so the timers fire at (1800 - 300) * 1000 = 1,500,000 ms and the
// message says 300 / 60 = 5 minutes.
int max_inactivity_time_seconds = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
int five_minutes = (int) (max_inactivity_time_seconds / 6);

        // Records the last post time in this window, its parent's top and its opener's top, so the
        // timers of all related windows count from this page load.
        out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        out.write(")\n        {\n            if (window.confirm(\"");
        out.print( austinCtx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { "" + (int) (five_minutes / 60) }) );
        out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        // If the threshold has not passed yet, the timer is re-armed for the remaining time, the
        // threshold minus timeSinceLastPost.
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
        // The message is escaped for JavaScript here because it is placed inside a single-quoted
        // writeln string in the popup window.
        out.print( StringUtils.escapeForJS(austinCtx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { "" + (int) (five_minutes / 60) })) );
        out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        // IE4 confirms in this window and submits a form into a hidden iframe; other browsers
        // write the confirm and form into a small popup window instead.
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (max_inactivity_time_seconds - five_minutes) * 1000 );
        out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
        out.print( UtilBean.getToolbarPos() );
        out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
 
// Create HTML sring -- title BAR on the page
StringBuffer sbTitleBar    = new StringBuffer();

StringBuffer sbTitle       = new StringBuffer();

//------------------------- Build the path ----------------------------------------
TopMenu2 tm = austinCtx.getMenu(subMenu);
// The color scheme of the page's menu supplies the separator image placed between breadcrumb
// entries.
IColorScheme cs = austinCtx.getGUIContext().getColorScheme(tm.getColorSchemeName());
sbTitleBar.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
// The current page's name is the last cell; it is bold and has no link.
sbTitle.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
sbTitle.append("<b><font color='#111111'>").append(tm.getMainPageName()).append("</font></b></td>");

// Walks up the menu parents, each time putting a linked cell and a separator before what has been
// built so far. For a page C under B under root A the result is A, separator, B, separator, C. The
// root shows its menu name, and every other entry shows its main page name.
while( null != tm.getParentMenu() ) {
    tm = tm.getParentMenu();
    String subText = null == tm.getParentMenu() ? tm.getName() : tm.getMainPageName();
    StringBuffer tsb = sbTitle;
    sbTitle = new StringBuffer();
    sbTitle.append("<td valign='middle' nowrap style='font-size:7pt'>")
           .append("<a target=rightframe href='")
           .append( austinCtx.getPageURL(tm.getMainPageId()) )
           .append("'><b><font color='#111111'>")
           .append(subText).append("</font></b></a></td>");
    sbTitle.append("<td valign='middle'>" + cs.getSeparatorImgTag() + "</td>");
    sbTitle.append(tsb);
}

// The breadcrumb uses only single-quoted attributes, so it can be placed inside the double-quoted
// script string further down.
sbTitleBar.append(sbTitle);
sbTitleBar.append("</tr></table>");



        out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
 // The bookmark link is built only for pages flagged as addable or bookmarkable.
 if (austinCtx.getPageAddFlag(subMenu) || austinCtx.getPageBookmarkableFlag(subMenu)) {

    StringBuffer sbExtra = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
    sbExtra.append(austinCtx.getPageURL(subMenu));
    Enumeration paramNames = request.getParameterNames();
    // Every request parameter is URL-encoded and added; the first follows "?" and the rest follow
    // "&". For example alert_id=5 and x="a b" give "?alert_id=5&x=a+b", in the order the request
    // enumerates them.
    if(paramNames.hasMoreElements()) {
        sbExtra.append("?");
        String paramName = (String)paramNames.nextElement();
        sbExtra.append(URLEncoder.encode(paramName, Const.CHARSET_VALUE)).append("=").append( URLEncoder.encode(StringUtils.checkString(request.getParameter(paramName), ""), Const.CHARSET_VALUE) );
        while ( paramNames.hasMoreElements() ) {
            sbExtra.append("&");
            paramName = (String)paramNames.nextElement();
            sbExtra.append(URLEncoder.encode(paramName, Const.CHARSET_VALUE)).append("=").append( URLEncoder.encode(StringUtils.checkString(request.getParameter(paramName), ""), Const.CHARSET_VALUE) );
        }
    }

    sbExtra.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
    sbExtra.append(  austinCtx.getPageTitle(subMenu) );
    sbExtra.append("</td></a>");

    String sExtra = sbExtra.toString();
    
        out.write("\n   page_bookmark_mylinks_submenu_id = '");
        out.print( austinCtx.getPageId(subMenu) );
        // Each frame level is checked for null before the left frame's LastVisitedModule gets the
        // link, so the script does nothing when the page is not inside that frame layout.
        out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
        out.print( subMenu );
        out.write("', '");
        out.print( StringUtils.escapeForJS(sExtra) );
        out.write("');\n           }\n        }\n    }\n");
     }
        // Writes the breadcrumb into the parent document's path_of_active_page element, if the
        // parent has one.
        out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
        out.print( sbTitleBar.toString() );
        out.write("\";\n    }\n}\n\n</script>\n\n");
     
// Hidden fields holding the numeric page number and its page id string.
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + austinCtx.getPageId(subMenu) + "'>");

ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + austinCtx.getPageURL(subMenu));

ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + austinCtx.getPageURL(subMenu));

// The flag set during the access check decides here between the warning and the alert body.
if ( !austinCtx.isValid() )
{
    out.println( austinCtx.getGUIContext().getLook().startParagraph(subMenu, austinCtx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1) );
    out.println( austinCtx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>" );
    out.println( austinCtx.getGUIContext().getLook().endParagraph() );
    // reset the invalid flag
    austinCtx.setValid(true);
}
else
{

        out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
        out.print( StringUtils.escapeForJS(austinCtx.getMessage(1974).toString() ));
        out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
        out.print( StringUtils.escapeForJS(austinCtx.getMessage(9577).toString() ));
        // Client constants for scripts: two escaped messages, whether the user is in a bidi
        // region, and whether to skip client length checks, which happens only when the default
        // locale is "ja_JP".
        out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
        out.print( LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale()) == true ? "true" : "false" );
        out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
        out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false" );
        out.write(";\n\n</script>\n");
        out.write("\n\n\n");
HashMap imgForLevel = new HashMap();
imgForLevel.put( AlertLevelEnum.ERROR_ENUM.db,          "alert_error_icon.gif" );
imgForLevel.put( AlertLevelEnum.INFORMATION_ENUM.db,    "alert_info_icon.gif" );
imgForLevel.put( AlertLevelEnum.SYSTEM_ENUM.db,         "alert_system_icon.gif" );
imgForLevel.put( AlertLevelEnum.WARNING_ENUM.db,        "alert_warning_icon.gif" );

BackLink backLinkAlertDetail = new BackLink(request);
// The alert to show is read from the alert_id request parameter through Checks.checkActionableId.
int actionableId = Checks.checkActionableId(request.getParameter("alert_id"));
// Adds this page to the back-link chain with a hidden alert_id field, so that returning here shows
// the same alert again.
BackLink blAlert = backLinkAlertDetail.addNewLink(Tools.getURL(subMenu), austinCtx.getMessage(ResourceList.COMMON_INFO_ALERT_DETAIL).toString(), "<input type=hidden name=alert_id value=" + actionableId + ">");

austinCtx.getSecurityContext().getEffCmpId();

try
{
    // The actionable is read by the current company and the id; its description row is then read
    // by the actionable's description sub-id.
    GenEvtActActionables actionable = GenEvtActActionablesTable.getById(ThreadResource.getResourceForCurrentThread().getDBContext(), austinCtx.getCompanyId(), actionableId);
    GenEvtAldAlertDescription alertDesc = GenEvtAldAlertDescriptionTable.getById(ThreadResource.getResourceForCurrentThread().getDBContext(), actionable.getDescSubId());
    int eventId = EventXML.getEventId(alertDesc.getEventName());
    String eventDesc;

    // An event id of -1 means the event name is not found, and the "none available" message is
    // shown instead of an event description.
    if(eventId == -1) {
        eventDesc = austinCtx.getMessage(ResourceList.COMMON_INFO_ALERTS_NONE_AVAILABLE).toString();
    } else {
        eventDesc = austinCtx.getMessage(ResourceList.getId(EventXML.eventDesc[eventId])).toString();
    }

    // A two-column table, titled with the alert description, holds all rows below.
    TableBean tb = new TableBean(request, subMenu, alertDesc.getAlertDescription(), 2, null, null, "");

    String eventGroup = actionable.getEventGroupName();
    // The raw group name is shown unless it equals an entry in EventXML.groups; in that case the
    // message at the same index of groupsIndex is used.
    String eventGroupDesc = eventGroup;
    for (int i=0; i < EventXML.groups.length; i++) {
        if (eventGroup.equals(EventXML.groups[i])) {
            eventGroupDesc = austinCtx.getMessage(ResourceList.getId(EventXML.groupsIndex[i])).toString();
            break;
        }
    }

    // The first row is the group heading with the alert time, formatted by the user's date
    // settings.
    tb.addRow( new String[] {"<b><font size=3>" + eventGroupDesc + "</font></b>",  ThreadResource.getResourceForCurrentThread().getDateContext().formatDateAsUserSpecified(actionable.getTimeStamp(), true) });

    tb.addRow( new String[] {austinCtx.getMessage(ResourceList.COMMON_INFO_LEVEL).toString(), austinCtx.getMessage(ResourceList.COMMON_INFO_SYSTEM_DESCRIPTION).toString()} );
    String levelImage = null;

    // The level is upper-cased before it is compared, so a stored "error" matches the ERROR value;
    // each of the four levels has its own image.
    if (actionable.getLevel().toUpperCase().equals(AlertLevelEnum.ERROR_ENUM.db)) {
        levelImage = austinCtx.getImageString(1547, "center", 0);
    }
    else if (actionable.getLevel().toUpperCase().equals(AlertLevelEnum.INFORMATION_ENUM.db)) {
        levelImage = austinCtx.getImageString(1548, "center", 0);
    }
    else if (actionable.getLevel().toUpperCase().equals(AlertLevelEnum.SYSTEM_ENUM.db)) {
        levelImage = austinCtx.getImageString(1543, "center", 0);
    }
    else if (actionable.getLevel().toUpperCase().equals(AlertLevelEnum.WARNING_ENUM.db)) {
        levelImage = austinCtx.getImageString(1545, "center", 0);
    }

    tb.addRow(new String[] {"<center>" + levelImage + "</center>", "<b><font>" + eventDesc + "</font></b>"});

    tb.addRow(new String[] {austinCtx.getMessage(ResourceList.COMMON_INFO_ALERT_CONDITIONS).toString(), Alerts.displayCondition(alertDesc.getCondition()).toString() });

    tb.addRow(new String[] {austinCtx.getMessage(ResourceList.COMMON_INFO_EVENT_MESSAGE).toString(), actionable.getText()});

    // The table is written only after every row is built, so a failed lookup leaves out the whole
    // table and shows the error below instead.
    out.println(tb.displayTable());
}
catch (AustinException e)
{
    out.println(UtilBean.showError(austinCtx.getMessage(ResourceList.COMMON_ERROR_RETRIEVING_ALERT).toString(), e));
}

        out.write("\n\n");
        out.print( backLinkAlertDetail.displayBackTable() );
        out.write("\n");
        out.print( TableBean.displayForm(request, subMenu) );
        // The form posts to page 314; the back-link fields from blAlert go inside it, so the next
        // page can link back to this alert.
        out.write("\n\n<form method=post name=sel_file_form action='");
        out.print( Tools.getURL(314) );
        out.write("' onsubmit='return true'>\n<input type=hidden name=docstore_selected_path>\n");
        out.print( blAlert.getIntoForm() );
        out.write("\n</form>\n\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n<!-- start footer -->\n\n");
      /************** end body ********************/
    } 
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + austinCtx.getPageURL(subMenu));

        out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
 // A failure while stopping or recording the timer is printed and ignored, so the closing script
 // and footer are still written.
 try {  headerTimer.stop(); out.println("sPerformance += \"[Server (ms): " + headerTimer.getDiff() + "]\";"); AustinPerformance.update(subMenu, headerTimer.getDiff()); } catch (Throwable t) { t.printStackTrace(); } 
        out.write("\n// alert(sPerformance);\n</script>\n\n");
out.println(austinCtx.getGUIContext().getLook().displayBottomRow(subMenu));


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
 
}
catch (Throwable e)
{
    // redirect to the logged out page, or show the stack trace when exceptions are visible
    String sLocal = StringUtils.checkString(austinCtx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");

    // Default error output: a script that sends the top window to page 71.
    String sErrorOut =   "<script language=\"JavaScript\">\n"
		                + "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + sLocal + "\"\n"
		                + "</script>\n";

    try
    {
        // Only non-Austin exceptions are logged here.
        if (!(e instanceof AustinException))
            Logger.getLogger("jsp.footer").error( austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), e);


        String bEnabled = Configuration.getValue("exception_visible", "");
        // The stack trace replaces the redirect only when the exception_visible setting is exactly
        // "true" and the context is Austin.
        if ("true".equals(bEnabled) && austinCtx.isAustin())
        {
            CharArrayWriter cW = new CharArrayWriter(1000);
            PrintWriter pW = new PrintWriter(cW);
            e.printStackTrace(pW);
            sErrorOut = UtilBean.showError(cW.toString());
            pW.close();
        }
    } catch (Throwable ex) {
        // ignore exception here
    }
    finally 
    {
        out.println( sErrorOut );
    }
    
} // try catch for all JSP code 
finally
{
// do this even if error occured - so that we log as well.
try
{
    // Cleans up the page's DB context before the perf log is saved in its own transaction, so the
    // commit or rollback below covers only the performance data.
    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

    // begin a new tranaction for saving performance stats
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austinCtx.getPageURL(subMenu));
    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
    // dump returns the profile id that is used in the popup link below.
    int profile_id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
    try
    {
        // if the performance popup is requested in the session
        if (   (austinCtx.getSessionContext().getFromSession("PERF_POPUP") != null)
            && (debug)
           )
        {
            String str = Tools.getURL(218) 
                         + "?profile_id="+profile_id;
            String strURL = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", 
                                                       "onClick=\"openTrigoPopupWin('"+str+"'); return false;\"", false, null);
            out.println(UtilBean.showResult("Profile info for "+profile_id+" ready at " + strURL));
        }
    } 
    catch (Throwable th) 
    {
        Logger.getLogger("jsp.footer").error( austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), th);
    }
    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
}
catch (Throwable t) 
{
    // Any failure while saving performance data rolls back that transaction and is logged; the
    // second cleanUp then runs in every case.
    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
    t.printStackTrace();
    Logger.getLogger("jsp.footer").error( austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t);
}
finally {
    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
}
FuzaoThread.unregisterThread();  // clean up thread !!!
}

  // check if some forwarding is set
  if ((null != austinCtx) 
  		&& (null != austinCtx.getGUIContext()) 
		&& (austinCtx.getGUIContext().isJSPForwardSet())
	) 
  {
		StringBuffer url = new StringBuffer("");
		// check if some parameters need to implement
		HashMap parameters = austinCtx.getGUIContext().getJSPForwardParams();
		if ((null != parameters)
				&& (parameters.size() > 0))
		{
			// Parameters are joined with "?" before the first and "&" after it, without URL
			// encoding. {a=1, b=2} gives "?a=1&b=2", in the HashMap's own order.
			int count = 0;
			for (Iterator iterator = parameters.entrySet().iterator(); iterator.hasNext();) 
			{
				Map.Entry entry = (Map.Entry) iterator.next();
				// paramter name
				String parameterName = (String)entry.getKey();
				String parameterValue = (String)entry.getValue();
				if (count == 0)
				{
					url.append("?"+parameterName+"="+parameterValue+"");
				} else 
				{
					url.append("&"+parameterName+"="+parameterValue+"");
				}
				count++;
			}
		}
		// append the parameters converted to ISO8859-1
		String finalURL = austinCtx.getGUIContext().getJSPForwardURL() + new String(url.toString().getBytes("UTF-8"), "ISO8859-1");
        // Clears the stored URL so a later request on this context does not forward again.
        austinCtx.getGUIContext().setJSPForwardURL(null);
		
        // Discards the page's buffered output so that only the target page is sent.
        out.clear();
        pageContext.forward(finalURL);
        if (true) return;
  }

        out.write("\n");
        out.write("\n");
        out.write("\n");
 
}
catch (Throwable t) 
{   
    // Buffered output is cleared before the container's error page is shown; with no buffer there
    // is nothing to clear.
    if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
}
finally 
{
    // Releases any tag handlers still on the state stack, then returns the page context to the
    // factory.
    while( !_jspx_state.empty() )
        ((Tag)_jspx_state.pop()).release();

    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
    }
}
