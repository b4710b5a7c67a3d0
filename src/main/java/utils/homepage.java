/*
 * Serves the landing page. It first checks the request's security context and forwards to a login
 * URL if that context is not valid, then applies per-page access rules, an optional locale
 * override and optional activity logging. After that it writes the page: header scripts, a
 * breadcrumb, a bookmark link, the welcome and quick-links panes, the worklist table and a timing
 * footer. Every step reads and updates the thread's current context `al`, which holds security,
 * GUI and locale state and any pending forward URL. The thread's perf log and DB context wrap the
 * whole request and are committed or rolled back in a finally block. Output is buffered, so the
 * two forward points can discard it with `clear()` before forwarding.
 */
package utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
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
 * <p>JSP for landing page </p>
 */
public class homepage extends HttpJspBase {


	/**
	 * Page number passed to every context lookup on this page: URL, page id, title, menu, flags,
	 * logging and timing. It is static, so all requests share it, and the access rules below
	 * compare it against fixed numbers.
	 */
	static int subMenu = 357;

    /**
     * Initializes this page.
     */
    public final void _jspx_init() throws JspException {

    }

    /**
     * Services this page.
     */
    public void _jspService(HttpServletRequest  request,
                            HttpServletResponse  response)
            throws IOException, ServletException
    {
        JspFactory factory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        // Holds tag handlers; the outermost finally pops and releases whatever is left on it.
        Stack _jspx_tagCallers = new Stack();

        try {
            // Runs the init hook once for the class. The flag is checked again inside the lock so
            // that two threads arriving together do not both run it.
            if ((_jspx_inited == false)) {
                synchronized(this) {
                    if ((_jspx_inited == false)) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }

            factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page, a session, an 8192-character buffer and autoflush. The buffer matters
            // because `out.clear()` before a forward throws an IOException once output has already
            // been flushed.
            pageContext = factory.getPageContext(this, request, response,
			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();



            out.write("\n\n\n\n\n\n ");
            out.write("\r\n ");
            out.write("\n\n");
  out.write("\r\n\r\n\r\n");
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
 // Sets the content type again, this time with the configured charset constant instead of the
 // fixed one used above.
 response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
  out.write("\n\n");
  out.write("\n\n");
  	
	// Runs before the current context is read, because every later step works through `al`.
	HTTPUtils.setRequestCtxToCurrent(request);
	AustinContext al = AustinContext.getCurrentContext();
  out.write("\n\n<html ");
   // Right-to-left regions get `dir="RTL"` on the html element. The same check is repeated for the
   // second html element and for the `isBidiUser` script flag.
   if (LocaleUtils.isBidiRegion(al.getLocaleContext().getLocale())) { 
  out.write(" dir=\"RTL\" ");
   } 
  out.write(">\n");
 boolean l_showProfile = true;
	// If a `trigo_login` parameter is present, the context is initialized from the request before
	// the validity check, so a login carried in this same request can make the context valid.
	String l_loginKey = StringUtils.checkString(request.getParameter("trigo_login"), null);
	if (null != l_loginKey)
	{
		al.initializeContextFromRequest(request);
	}

	// An invalid security context ends the request here: the buffered output is dropped and the
	// request is forwarded to a fixed URL.
	if (!al.getSecurityContext().isValid())
	{
		String l_redirectURL = null;
		// A return URL with the full query string is kept only for page 298 or when a login key
		// was sent. Otherwise null is stored, which clears any earlier forward URL.
		if (subMenu == 298 || null != l_loginKey)
		{
			l_redirectURL = request.getRequestURI() + "?" + request.getQueryString();
		}
		al.getGUIContext().setJSPForwardURL(l_redirectURL);
  out.write("\n");
 // Clearing first drops the html already written to the buffer, so only the forward target's
 // output reaches the client.
 out.clear(); pageContext.forward(Tools.getURL(262) +  ""); 
		return;
	}

    try
    {
	// Registers this page with the thread; `FuzaoThread.unregisterThread()` in the finally block
	// undoes it on every path through this try.
	FuzaoThread.registerJSP(al.getPageURL(subMenu));
        // Resets the perf log so this request starts a fresh profile. The "Page::" label begun
        // here is ended in the finally block just before `dump()`, so the two labels must stay
        // identical.
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + al.getPageURL(subMenu));
        // The view action is looked up by the page id plus "__view"; a page id X gives "X__view".
        // The three name checks below then grant access regardless of the user's rights.
        int action = ObjectActionInfo.getObjectActionId(al.getPageId(subMenu) + "__view");
        boolean bValid = al.getSecurityContext().hasAccess(action);
            // Trigo enterprise, pane and server pages are always viewable
            if (ObjectActionInfo.getObjectActionName(action).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view"))
            {
                bValid = true;
            }
            else if (ObjectActionInfo.getObjectActionName(action).endsWith("PANE__view"))
            {
                bValid = true;
            }
            else if (ObjectActionInfo.getObjectActionName(action).endsWith("SERVER__view"))
            {
                bValid = true;
            }
 
        // True only when the user lacks the view right and the page is none of the listed exempt
        // numbers. For example, page 87 never sets it, whatever `bValid` is.
        boolean invalidCondition = subMenu != 87 && subMenu != 263 && !bValid && subMenu != 213 && subMenu != 323 && subMenu != 278;
        invalidCondition = invalidCondition && subMenu != 263;
        // Pages flagged for the Austin context alone are refused when the current context is not
        // Austin, even if the user holds the view right.
        boolean notAllowed = al.getPageAustinOnlyFlag(subMenu) && !al.isAustin();
        // `indexOf("HELP_") != 0` means the id does not start with "HELP_"; an id such as "HELP_X"
        // gives 0, so help pages are never marked invalid. Marking the context invalid does not
        // stop the request: the body later prints a warning instead of the page content.
        if ((invalidCondition || notAllowed) && al.getPageId(subMenu).indexOf("HELP_") != 0)
        {
            al.setValid(false);
        }

        // Records this page as the current submenu in the GUI context. The company id is read now
        // and may be replaced before logging.
        al.getGUIContext().setCurrentSubMenu(subMenu);
        int usercay = al.getCompanyId();
  out.write("\n\n");
  out.write("\n");
  out.write("\r\n");
  out.write("<!--\n-- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Acme Corp.\n-->\n");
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
  out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n");
  out.write("\n\n");
  out.write("\n");


	String style = "";
	// When the GB18030 setting is "on", a specific font family is injected into the tooltip cell
	// of the `show()` script below; otherwise `style` stays empty and adds nothing.
	if (Configuration.getValue("GB18030_enabled", "off").equals("on"))
	style = "style=\"font-family:\u5b8b\u4f53-18030\"";

  out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
  out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
  out.print(style);
  out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n");
  out.write("\n<script>var initialTime = (new Date()).valueOf();</script>\n");

    // The server timer starts here and stops in the footer, so the reported server time excludes
    // the auth and access checks above.
    AustinTimer timer = new AustinTimer();
	// Missing, empty or literal "null" values leave the locale unchanged.
	String strLocale = request.getParameter("locale");
	if (null != strLocale && !strLocale.equals("") && !strLocale.equals("null"))
	{
		String country = "";
		String language = "";
		String variant = "";
		// Splits on "_": "en_US" gives language "en", country "US" and an empty variant.
		// StringTokenizer skips empty tokens, so "_US" yields language "US".
		StringTokenizer aIdTokens = new StringTokenizer(strLocale, "_");
		if (aIdTokens.hasMoreTokens())
		{
			language = aIdTokens.nextToken();
			if (aIdTokens.hasMoreTokens())
			{
				country = aIdTokens.nextToken();
				if (aIdTokens.hasMoreTokens())
				{
					variant = aIdTokens.nextToken();
				}
			}
		}

		Locale locle;
		locle = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
		// The locale is switched only when a closest match was found; a null result keeps the
		// user's current locale.
		if ( locle != null)
		{
			al.getLocaleContext().setLocale(locle);
		}
	}

	// Only bit 0 of the log flag enables activity logging: flag 3 gives 3 & 1 = 1 and logs, while
	// flag 2 gives 0 and does not.
	if ((1 & al.getSecurityContext().getLogFlag() )== 1)
	{
		int userid = al.getSecurityContext().getUserId();
		// An Austin context logs the context's company id; any other context logs the company id
		// from the security context.
		usercay = (al.isAustin() ? usercay : al.getSecurityContext().getCompanyId());
		GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),new GenSecLogUseractivity(userid,usercay,subMenu,new Date()));
	}

	al.getLocalContext().setPage(subMenu);

    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + al.getPageURL(subMenu));

    // A `display_look` parameter rebuilds the GUI look before it is used below for the stylesheet,
    // paragraphs and bottom row.
    if (null != request.getParameter("display_look"))
    {
        String userLook = request.getParameter("display_look");
        al.getGUIContext().buildLook(userLook);
    }

  out.write("\n\n<html ");
   if (LocaleUtils.isBidiRegion(al.getLocaleContext().getLocale())) { 
  out.write(" dir=\"RTL\" ");
   } 
  out.write(">\n<head>\n<title>");
  // The title comes from the page number, not from the request.
  out.print(Tools.displayTitle(subMenu));
  out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
  out.print(Const.CHARSET_VALUE);
  out.write("\">\n\n");
  out.print(UtilBean.getHeadFont());
  out.write("\n<script src=\"/js/tools.js\"></script>\n");
  out.write("\n");
  out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
  out.write("\n\n");
  out.print(al.getGUIContext().getLook().getStyleSheet());
  out.write("\n\n");
  out.print(UtilBean.getAppFont());
  out.write("\n\n");


    // Session length in seconds, defaulting to 1800 when the setting is missing or not an int. The
    // warning comes one sixth before expiry: 1800 gives `warnSeconds` 300 and a check delay of
    // (1800 - 300) * 1000 = 1500000 ms.
    int smo = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
    int warnSeconds = (smo / 6);

  // The script records the last post time in this window and also in the parent's or opener's top
  // window, so frames and popups share one idle clock.
  out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
  // When at least this many milliseconds have passed since the last post, the user is asked to
  // extend the session. Otherwise the check is rescheduled for the remaining time, this value
  // minus the time already elapsed.
  out.print((smo - warnSeconds) * 1000);
  out.write(")\n        {\n            if (window.confirm(\"");
  // The message is given whole minutes by integer division: 300 seconds gives 5, but a 90-second
  // session gives `warnSeconds` 15 and shows 0.
  out.print(al.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[]{(warnSeconds/60) + ""}));
  out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
  out.print((smo - warnSeconds) * 1000);
  out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
  out.print((smo - warnSeconds) * 1000);
  out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
  out.print((smo - warnSeconds) * 1000);
  out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
  // Escaped for JavaScript because the message lands inside a string literal that is itself
  // written by `document.writeln` into the popup window.
  out.print(StringUtils.escapeForJS(al.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[]{(warnSeconds/60) + ""})));
  out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
  out.print((smo - warnSeconds) * 1000);
  out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
  out.print((smo - warnSeconds) * 1000);
  // With `IE4` set, a hidden iframe and a form targeting it are written so the reset can be
  // submitted in place. Otherwise the popup variant opens a small window that holds the form.
  out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
  out.print((smo - warnSeconds) * 1000);
  out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
  out.print((smo - warnSeconds) * 1000);
  out.write(");\n    }\n</script>\n");
  out.write("\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");
  out.write("\n");
  out.print(UtilBean.getToolbarPos());
  out.write("\n");
  out.write("\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n");
  out.write("\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n");
  out.write("\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");


    // The breadcrumb is built from the current page upward. Each step wraps the previous cells
    // behind a link and separator for the parent menu, so the root ends up leftmost.
    StringBuffer sbPathOfActivePage = new StringBuffer();
    StringBuffer currentLevelBuf = new StringBuffer();
    TopMenu2 mheader = al.getMenu(subMenu);
    IColorScheme cs = al.getGUIContext().getColorScheme(mheader.getColorSchemeName());
    sbPathOfActivePage.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

    // The current page is shown in bold with no link and takes the remaining width.
    currentLevelBuf.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
    currentLevelBuf.append("<b><font color='#111111'>");
    currentLevelBuf.append(mheader.getMainPageName());
    currentLevelBuf.append("</font></b></td>");

    // For parents A (root) and B above current page C, the loop first makes "B | C" and then "A |
    // B | C". Only the root is labelled with `getName()`; the others use their main page name.
    while (mheader.getParentMenu() != null)
    {
        mheader = mheader.getParentMenu();

        String name = null;
        if (null == mheader.getParentMenu())
        {
            name = mheader.getName();
        }
        else
        {
            name = mheader.getMainPageName();
        }

        // The cells built so far are kept aside and appended after the new parent cell, which
        // prepends each ancestor.
        StringBuffer previousLevelBuf = currentLevelBuf;
        currentLevelBuf = new StringBuffer();

        currentLevelBuf.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
        currentLevelBuf.append(al.getPageURL(mheader.getMainPageId()));
        currentLevelBuf.append("'><b><font color='#111111'>");
        currentLevelBuf.append(name);
        currentLevelBuf.append("</font></b></a></td>");
        currentLevelBuf.append("<td valign='middle'>" + cs.getSeparatorImgTag() + "</td>");
        currentLevelBuf.append(previousLevelBuf);
    }

    sbPathOfActivePage.append(currentLevelBuf);
    sbPathOfActivePage.append("</tr></table>");
  out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
   
        // A bookmark link is built only for pages flagged as addable or bookmarkable.
        if (al.getPageAddFlag(subMenu) || al.getPageBookmarkableFlag(subMenu))
        {
            StringBuffer sbUrl = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
            sbUrl.append(al.getPageURL(subMenu));

            // The first parameter starts the query with "?" and the rest are joined with "&amp;"
            // because the URL sits inside an HTML attribute. Keys and values are HTML-escaped, and
            // `getParameter` gives only the first value of a repeated key: a=1&a=2&b=3 yields
            // "?a=1&amp;b=3".
            Enumeration enumKeys = request.getParameterNames();
            if (enumKeys.hasMoreElements())
            {
                sbUrl.append("?");
                String key = (String) enumKeys.nextElement();
                sbUrl.append(StringUtils.escapeForHTMLNoPreserve(key));
                sbUrl.append("=");
                sbUrl.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(key)));
            }

            while (enumKeys.hasMoreElements())
            {
                sbUrl.append("&amp;");
                String key = (String) enumKeys.nextElement();
                sbUrl.append(StringUtils.escapeForHTMLNoPreserve(key));
                sbUrl.append("=");
                sbUrl.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(key)));
            }

            sbUrl.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
            sbUrl.append(al.getPageTitle(subMenu));
            sbUrl.append("</td></a>");
            String href = sbUrl.toString();


  // The link is handed to the left frame's last-visited module only if the frames
  // top.frames[0].frames[0].frames[0] and that module instance all exist; otherwise the script
  // does nothing.
  out.write("\n   page_bookmark_mylinks_submenu_id = '");
  out.print(al.getPageId(subMenu));
  out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
  out.print(subMenu);
  out.write("', '");
  // JavaScript-escaped because the href markup is placed inside a single-quoted script string.
  out.print(StringUtils.escapeForJS(href));
  out.write("');\n           }\n        }\n    }\n");

        }

  out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
  // The breadcrumb markup built above uses single-quoted attributes, so it can be placed inside
  // this double-quoted script string. It is written into the parent document only if that element
  // exists.
  out.print(sbPathOfActivePage.toString());
  out.write("\";\n    }\n}\n\n</script>\n\n");
 // Hidden fields expose the page number and page id to scripts in the page.
 out.println("<input type=hidden name=pageId value='" + subMenu + "'>") ; 
 out.println("<input type=hidden name=pageStr value='" + al.getPageId(subMenu) + "'>") ; 

  // Closes the header timing and opens the body timing; both labels are built from the same page
  // URL, so the begin and end entries match.
  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + al.getPageURL(subMenu));
  ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + al.getPageURL(subMenu));


        // A context marked invalid earlier gets a no-privilege warning instead of the page body.
        // The flag is then set back to true so it does not stay false on this context.
        if (!al.isValid())
        {
            out.println(al.getGUIContext().getLook().startParagraph(subMenu,al.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),-1));
            out.println(al.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
            out.println(al.getGUIContext().getLook().endParagraph());
            al.setValid(true);
        }
        else
        {

  // JavaScript strings read from message ids 1974 and 9577 for scripts that use `SMARTRENDERER`.
  out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
  out.print(StringUtils.escapeForJS(al.getMessage(1974).toString())); 
  out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
  out.print(StringUtils.escapeForJS(al.getMessage(9577).toString()));  
  out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
  out.print(LocaleUtils.isBidiRegion(al.getLocaleContext().getLocale())? "true" : "false");
  out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
  // The client-side length check is turned off only when the default locale is exactly "ja_JP".
  out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
  out.write(";\n\n</script>\n");
	  // The home page markup: a second html document inside this body, with its Dojo theme styles,
	  // a full-screen loader overlay and the Dojo bootstrap that parses widgets on load.
	  out.write("\r\n\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\"\r\n            \"http://www.w3.org/TR/html4/strict.dtd\">\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\r\n<title>Acme InfoSphere Master Data Management Server for Product Information Management " +
	  	"new home page </title>\r\n    <style type=\"text/css\">\r\n        @import \"/js/dojo_toolkit/dijit/themes/tundra/tundra.css\";\r\n        @import \"/js/dojo_toolkit/dojo/resources/dojo.css\";\r\n        @import \"/css/pim_new_style.css\";\r\n        \r\n        \r\n    #loader { \r\n\tpadding:0;\r\n\tmargin:0;\r\n\tposition:absolute; \r\n\ttop:0; left:0; \r\n\twidth:100%; height:100%;  \r\n\tbackground:#ededed; \r\n\tz-index:999;\r\n\tvertical-align:center; \r\n}\r\n\t\r\n\t#loaderInner {\r\n\tpadding:5px;\r\n\tposition:relative; \r\n\tleft:0;\r\n\ttop:0; \t\t\r\n\twidth:175px; \r\n\tbackground:#D9E8F9; \r\n\tcolor:#fff; \t\t\t\r\n}\r\n\t\r\n /* Title Pane image and background changes --Alex */       \r\n        \r\n   .tundra .dijitTitlePane .dijitClosed .dijitArrowNode {\r\n\tbackground:url('/images/pim_new/maximize.gif') no-repeat center center; \r\n} \r\n\r\n.dj_ie6 .tundra .dijitTitlePane .dijitClosed .dijitArrowNode {\r\n\tbackground-image:url('/images/pim_new/maximize.gif');\r\n}\r\n.tundra .dijitTitlePane .dijitOpen .dijitArrowNode {\r\n\tbackground:url('/images/pim_new/minimize.gif') no-repeat center center; \r\n}\r\n.dj_ie6 .tundra .dijitTitlePane .dijitOpen .dijitArrowNode {\r\n\tbackground-image:url('/images/pim_new/minimize.gif");
	    out.write("'); \r\n}\r\n\r\n.tundra .dijitTitlePane .dijitTitlePaneTitle {\r\n\tbackground: #000000;\r\n\tbackground:#C1CCDE;\r\n\tborder:0px solid #000000;\r\n\tcursor: pointer;\r\n}\r\n\r\n\r\n.tundra .dijitTitlePaneContentOuter {\r\n\tbackground: #ffffff;\r\n\tborder:0px solid #ffffff;\r\n\tborder-top: 0px solid #ffffff;\t\r\n}\r\n\r\ntable.dojoTabular { \r\n\tborder-collapse: collapse; \r\n\tborder-spacing: 0; \r\n\tborder: 1px solid #ccc; \r\n\tmargin: 0 0.0em;\r\n}\r\n\r\n\r\n    </style>\r\n    <script type=\"text/javascript\" src=\"/js/dojo_toolkit/dojo/dojo.js\"\r\n\tdjConfig=\"parseOnLoad: true\"></script>\n");
	  out.write("\r\n\t\n\t<script type=\"text/javascript\" src=\"/js/dojo_extensions/loadExtension.js\"></script>\n");
	  out.write("\n\r\n        <script type=\"text/javascript\">\r\n        var norowsDisplay=true;\n        var quickLinksPaneStatus=");
  // Pane open states come from user settings and are printed as raw script values. A missing
  // setting prints as null, which the script below turns into true, so both panes start open by
  // default.
  out.print(al.getSecurityContext().getUserSettingValue(UserSettingEnum.NEW_HOMEPAGE_QUICK_LINKS_ENUM.db,"DEFAULT_INSTANCE"));
	  out.write(";\n        var homePageTitlePaneStatus = ");
  out.print(al.getSecurityContext().getUserSettingValue(UserSettingEnum.NEW_HOMEPAGE_WELCOME_NOTE_ENUM.db,"DEFAULT_INSTANCE"));
	 	  // Quick links come from an XHR to /QuickLinks.wpc, and only entries whose `qLActive` is
	 	  // "Y" are painted. On load, `init` syncs both panes with the saved states, fetches the
	 	  // links and fades out the loader. The pane widgets flip the two status variables when
	 	  // opened or closed, and `onbeforeunload` sends both to /rememberHomePageTitleStatus.wpc.
	 	  // An empty link list shows the no-custom-links message instead.
	 	  out.write(";\n        var jsonData=\"\";\r\n        \n        \n       if(quickLinksPaneStatus ==null)\n        \tquickLinksPaneStatus=true;\n        \t\n       if(homePageTitlePaneStatus ==null)\n        \thomePageTitlePaneStatus=true;\n        \r\n        \tdojo.require(\"dijit.dijit\");\r\n            dojo.require(\"dijit.Declaration\");\r\n            dojo.require(\"dijit.TitlePane\");  \r\n            dojo.require(\"dojo.data.ItemFileReadStore\");\r\n            dojo.require(\"dojo.parser\");          \r\n            \n            //used for QuickLinks\r\n            dojo.require(\"wpc.HomePageTitlePane\");\n            //used for WelcomeNote\n            dojo.require(\"wpc.TitlePaneForWelcomeNote\");\r\n            \r\n\r\n       function getQuickLinks() {\r\n\t\t   // alert(\"testing ajax called\");\r\n\t\t    dojo.xhrGet( {\r\n        // The following URL must match that used to test the server.\r\n        url: \"/QuickLinks.wpc\", \r\n        handleAs: \"json\",\r\n\r\n        timeout: 5000, // Time in milliseconds\r\n\t\t\r\n        // The LOAD function will be called on a successful response.\r\n        load: function(response, ioArgs) {\r\n          \r\n          paintQuickLinks(response);\r\n          return response;\r\n          \r\n        },\r\n\r\n        // The ERROR function will be called in an error case.\r\n        error: function(response, ioArgs) {\r\n          console.error(\"HTTP status code: \", ioArgs.xhr.status); \r\n          return response;\r\n          }\r\n        });\r\n\r\n\t\t    return true;\r\n\t\t}\r\n\t\t\r\n\t\tfunction getCollabAreas() {\r\n\t\t    dojo.xhrGet( {\r\n        // The following URL must match that used to test the server.\r\n        url: \"/collaborationarea.wpc\", \r\n        handleAs: \"json\",\r\n\r\n        timeout: 5000, // Time in milliseconds\r\n\t\t\r\n        // The LOAD function will be called on a successful response.\r\n        load: function(response, ioArgs) {\r\n          \r\n          jsonData=response;\r\n        },\r\n\r\n        // The ERROR function will be called in an error case.\r\n        error: function(response, ioArgs) {\r\n          console.error(\"HTTP status code: \", ioArgs.xhr.status); \r\n          return response;\r\n          }\r\n        });\r\n\r\n\t\t    return true;\r\n\t\t}\n\t\t\n\t\t\r\n\t\tfunction paintQuickLinks(quicklinksjson){\r\n\t\t\t\r\n\t\t\tvar responseHTML = \"\";\r\n\t\t\tif(quicklinksjson.QuickLinksTools.length > 0){\r\n\t\t\t for (i = 0; i < quicklinksjson.QuickLinksTools.length; i++) {\r\n\t\t\t\t var active= quicklinksjson.QuickLinksTools[i].qLActive;\r\n\t\t\t\t if(active ==\"Y\"){\r\n\t\t\t\t \r\n\t\t\t\tresponseHTML= responseHTML+ \"<a href=\"+quicklinksjson.QuickLinksTools[i].qLValue+\">\"+quicklinksjson.QuickLinksTools[i].qLName+\"</a> <br>\";\r\n\t\t\t }\r\n\t\t\t }\r\n\t\t\t dojo.byId(\"quicklinks\").style.overflow='auto';\r\n\t\t\tdojo.byId(\"quicklinks\").innerHTML =responseHTML;\r\n\t\t\t}else\r\n\t\t\t{\r\n\t\t\t\t\r\n\t\t\t\tdojo.byId(\"quicklinks\").innerHTML =\"");
	    out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_NO_CUSTOM_LINKS) );
	    out.write(" \";\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tfunction init() {\r\n\t\t\tsetTitlePaneState()\n\t\t\tgetQuickLinks();\r\n\t\t\tdojo.byId('loaderInner').innerHTML += \" " + 
	    al.getMessage(ResourceList.COMMON_INFO_NEWUI_DONE) + 
	     "\";\r\n\t\t\tsetTimeout(\"hideLoader()\",250);\r\n\t\r\n\t\t\t\r\n\t\t}\r\n\t\t\r\n\t\tfunction hideLoader(){\r\n\t\t\tvar loader = dojo.byId('loader'); \r\n\t\t\tdojo.fadeOut({ node: loader, duration:500,\r\n\t\t\t\tonEnd: function(){ \r\n\t\t\t\t\tloader.style.display = \"none\"; \r\n\t\t\t\t}\r\n\t\t\t}).play();\r\n\t\t}\r\n\r\n\t\t\r\n\t\tfunction hideWrkListLoader(){\r\n\t\t\tvar loader = dojo.byId('wrklistloader'); \r\n\t\t\tdojo.fadeOut({ node: loader, duration:2000,\r\n\t\t\t\tonEnd: function(){ \r\n\t\t\t\t\tloader.style.visibility = 'visible'; \r\n\t\t\t\t}\r\n\t\t\t}).play();\r\n\t\t}\r\n\t\t\r\n\t\tfunction showWrkListLoader(){\r\n\t\t\tvar loader = dojo.byId('wrklistloader'); \r\n\t\t\tdojo.fadeIn({ node: loader, duration:10,\r\n\t\t\t\tonEnd: function(){ \r\n\t\t\t\t\tloader.style.visibility = 'visible';\r\n\t\t\t\t}\r\n\t\t\t}).play();\r\n\t\t}\n\t\t\n\t\t\n\t\t/*\n\t\t* this function is called by HomePageTitlePane.js\n\t\t*/\r\n\t\tfunction  callPaneOpend(){\n\t\t\t\n\t\t\t quickLinksPaneStatus=true;\n\t\t}\n\t\t\n\t\t/*\n\t\t* this function is called by HomePageTitlePane.js\n\t\t*/\n\t\t\n\t\tfunction callPaneClosed() {\n\t\t\tquickLinksPaneStatus=false;\n\t\t}\n\t\t\n\t\t/*\n\t\t* this function is called by TitlePaneForWelcomeNote.js\n\t\t*/\t\n\t\tfunction callWelcomeNotePaneOpend() {\n\t\t\thomePageTitlePaneStatus=true;\n\t\t}\n\t\t\n\t\t/*\n\t\t* this function is called by TitlePaneForWelcomeNote.js\n\t\t*/\t\n\t\tfunction callWelcomeNotePaneClosed() {\n\t\t\thomePageTitlePaneStatus=false;\n\t\t}\n\t\t\n\t\t\t\n\t\tfunction persistTitlePaneStatus() {\n\t\t\t//from javascript to java assignment can only happen through XHR Call :) Alex \n\t\t\t\trememberHomePageTitleStatus(quickLinksPaneStatus,homePageTitlePaneStatus);\t\t\t\n\t\t}\n\n\t\t\t\n\t\tfunction rememberHomePageTitleStatus(quickLinksState,homePageState) {\n\t\t\t\n\t\t\t\n\t\t    dojo.xhrGet( {\n        // The following URL must match that used to test the server.\n        url: \"/rememberHomePageTitleStatus.wpc?QuickLinksStatusBarStatus=\"+quickLinksState+\"&HomePageStatusBar=\"+homePageState, \n        handleAs: \"json\",\n\n        timeout: 5000, // Time in milliseconds\n\n\t\t// The LOAD function will be called on a successful response.\n\n        load: function(response, ioArgs) {\n\t        \n        },\n      // The ERROR function will be called in an error case.\n        error: function(response, ioArgs) {\n          console.error(\"HTTP status code: \", ioArgs.xhr.status); \n          return response;\n\n          }\n\n        });\n\t\t    return true;\n\t\t}\n\n\t\tfunction setTitlePaneState(){\n\t\t\t\n\t\t\t//for quick links \n\t\t\tvar quickLinksWidget = dijit.byId(\"homepage.ql\");\n\t\t\t\n\t\t\tif (quickLinksWidget)\n\t\t\t{\n                if(quickLinksPaneStatus && !quickLinksWidget.open)\n                {\n                    quickLinksWidget.toggle();\n                }\n                else if(quickLinksWidget.open && !quickLinksPaneStatus)\n                {\n                    quickLinksWidget.toggle();\n                }\n\t\t\t}\n\t\t\t\n\t\t\t//for homepage\n\t\t\tvar welcomeWidget = dijit.byId(\"homepage.welcome\");\n\t\t\t\n            if (welcomeWidget)\n            {\n                if(homePageTitlePaneStatus && !welcomeWidget.open)\n                {\n                    welcomeWidget.toggle();\n                }\n                else if(welcomeWidget.open && !homePageTitlePaneStatus)\n                {\n                    welcomeWidget.toggle();\n                }\n            }\n\t\t\t\n\t\t}\n\t\t\n\t\tdojo.addOnLoad(init);\r\n\t\twindow.onbeforeunload=persistTitlePaneStatus;\n        \n     </script>\r\n\t \r\n<SCRIPT TYPE=\"text/javascript\">\r\n<!--\r\nfunction openPopup()\r\n{\r\nwindow.open('/utils/editcustomlinks.jsp','editpopup','width=600,height=280','scrollbars=0','toolbar=no','menubar=no','status=no');\r\n//return false;\r\n}\r\n//-->\r\n</SCRIPT>\r\n</head>\r\n\r\n        \r\n<body class=\"tundra\">\r\n<div id=\"loader\"><div id=\"loaderInner\">");
	 	    // The loader text; `init` later appends the "done" message to it before hiding the
	 	    // overlay.
	 	    out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_LOADING_PAGE));
		  out.write("</div></div>\r\n\r\n");
	  // Declares the store `collabStore`, loaded from /collaborationarea.wpc, which the worklist
	  // table instance further down uses as its data.
	  out.write("<span dojoType=\"dojo.data.ItemFileReadStore\" \r\n\t\tjsId=\"collabStore\"\r\n\t\turl=\"/collaborationarea.wpc\"></span>\r\n\t\t\r\n  <td class=\"mainbody\">\r\n\t  <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"500\">\r\n\t <tr>  \r\n");
	  out.write("<img src=\"/images/spacer.gif\"/>\r\n        <div dojoType=\"wpc.TitlePaneForWelcomeNote\" id=\"homepage.welcome\" title=\"<strong>");
	  // The welcome pane's title is filled with the user's first and last names from the security
	  // context.
	  out.print(
	  al.getMessage(ResourceList.COMMON_INFO_NEWUI_WELCOME_LABEL, new Object[]{al.getSecurityContext().getFirstName(),al.getSecurityContext().getLastName()}));
	  		out.write("</strong>\" >\r\n        ");
	  
	  out.write("\r\n         <div class=\"infoRow\">");
	  out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_HOME_PAGE));
	  out.write("</div><Br>\r\n          <BR/> \r\n          <div>");
	  out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_SPECIFIC_PRODUCT));
		  out.write("\n          <br/><br/>");
	  		out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_COMMON_ACTIONS));
	  		out.write("<BR/></div>\r\n        </div>\n        <BR/>\r\n        <div dojoType=\"wpc.HomePageTitlePane\" id=\"homepage.ql\" title=\"<strong>");
	  // The quick-links title holds two links: one opens the custom-links edit popup, the other
	  // refetches and repaints the list.
	  out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_QUICK_LINKS_HOME) +
	  		"&#x0020;<a href='javascript:openPopup()'>" + al.getMessage(ResourceList.COMMON_INFO_NEWUI_EDIT_LABEL) + "</a>" +
	  				" &#x0020;<a href='#' onClick='getQuickLinks();'>" + al.getMessage(ResourceList.COMMON_INFO_NEWUI_REFRESH_LABEL) + "</a>");
	  out.write("</strong>\"\">\r\n                 <div id=\"quicklinks\" style=\"height: 54px;overflow: visible;\"></div> \r\n                     \r\n        </div>\r\n       </tr>\t\r\n\t\t<tr>\r\n\t\t  <td valign=\"top\">\r\n\t\t    <br /><br />\r\n\t\t   <div id=\"wrklistloader\"><div id=\"wrklistloaderInner\">");
	  out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_LOADING_WORKLIST_SUMMARY));
		  // Declares the table widget class. Its methods below build the header from `columns`,
		  // fetch the store through `runQuery`, add one row per item and handle sorting, refresh
		  // and the hide-empty checkbox.
		  out.write(" </div></div>\r\n\r\n\t\t<table  dojoType=\"dijit.Declaration\" \r\n\t\twidgetClass=\"wpc.Table\" class=\"dojoTabular\" \r\n\t\tdefaults=\"{ store: null, query: { query: { name: '*' } }, columns: [ { name: 'Name', attribute: 'name' } ] }\" >\r\n\t\t  <thead>\r\n\t\t\t\t<td style=\"padding:4px; font-size:12px; color:#000033; background-color:#c1ccde;\"><strong>");
		  	  out.print(
	al.getMessage(ResourceList.COMMON_INFO_NEWUI_WORKLIST_SUMMARY)
		  	  		);
		  out.write("</strong> <img src=\"/images/spacer.gif\"/> <input type=\"image\" src=\"/images/envexpimp/refresh.gif\" id=\"refreshID\"/></td>\r\n\t\t\t\t<td style=\"padding:4px; font-size:11px; color:#000033; background-color:#c1ccde;\" width=\"200\"><input name=\"\" type=\"checkbox\" value=\"\" id=\"collabCheckBox\"/> ");
			  out.print(
			  		al.getMessage(ResourceList.COMMON_INFO_NEWUI_HIDE_EMPTY_COLLBORATION_AREAS));
			  // Sorting is skipped while no rows exist. Clicking the same column again flips the
			  // direction, while a new column starts ascending. In `onItem`, names starting
			  // "ERROR__" lose those 7 characters and get a yellow background instead of a link.
			  // When the checkbox is ticked, only rows with a non-empty count are added.
			  // `norowsDisplay` stays true until the first item arrives.
			  out.write("</td>\r\n\t\t</thead>\r\n\t\t\t<thead dojoAttachPoint=\"head\" class=\"tableheader\">\r\n\t\t\t<tr dojoAttachPoint=\"headRow\"></tr>\r\n\t\t</thead>\r\n\t\t<tbody dojoAttachPoint=\"body\">\r\n\t\t\t<tr dojoAttachPoint=\"row\" >\r\n\t\t\t</tr>\r\n\t\t</tbody>\r\n\r\n\t\t<script type=\"dojo/method\">\r\n\t\t\r\n\t\t\t\r\n\t\t\tdojo.forEach(this.columns, function(item, idx){\r\n\t\t\t\tvar icn = item.className||\"\";\r\n\t\t\t\t// add a header for each column\r\n\t\t\t\tvar tth = document.createElement(\"th\");\r\n\t\t\t\ttth.innerHTML = item.name;\r\n\t\t\t\ttth.className = \"tableheader\";\r\n\t\t\t\ttth.width=500;\r\n\t\t\t\tdojo.connect(tth, \"onclick\", dojo.hitch(this, \"onSort\", idx));\r\n\t\t\t\tdojo.connect(dojo.byId(\"collabCheckBox\"),\"click\",dojo.hitch(this,\"checkbxClick\"));\t\t\r\n\t\t\t\tdojo.connect(dojo.byId(\"refreshID\"),\"onclick\",dojo.hitch(this,\"refreshWrkList\"));\t\t\t\t\r\n\t\t\t\tthis.headRow.appendChild(tth);\r\n\r\n\t\t\t\t// and fill in the column cell in the template row\r\n\t\t\t\tthis.row.appendChild(document.createElement(\"td\"));\r\n\t\t\t\tthis.row.lastChild.className = icn;\r\n\t\t\t\tthis.row.lastChild.width=500;\r\n\t\t\t}, this);\r\n\t\t\t\r\n\t\t\tthis.store.comparatorMap={};\r\n\t\t\tthis.store.comparatorMap[\"name\"] =  function(a,b) {\r\n\t\t\t\t\ta = a.toLowerCase();\r\n\t\t\t\t \tb= b.toLowerCase();\r\n\t\t\t\t\t\tvar ret = 0;\r\n\t\t\t\t\t\tif(a > b || typeof a === \"undefined\" || a === null){\r\n\t\t\t\t\t\t\tret = 1;\r\n\t\t\t\t\t\t}else if(a < b || typeof b === \"undefined\" || b === null){\r\n\t\t\t\t\t\t\tret = -1;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\treturn ret; //int, {-1,0,1}\r\n\t\t\t};\r\n\t\t\t\r\n\t\t</script>\r\n\t\t<script type=\"dojo/method\" event=\"refreshWrkList\">\r\n\t\t\tshowWrkListLoader();\r\n\t\t\tgetCollabAreas();\r\n\t\t\tthis.store = new dojo.data.ItemFileReadStore({data:jsonData});\r\n\t\t\tthis.runQuery();\r\n\t\t\thideWrkListLoader();\r\n\t\t\t\r\n\t\t</script>\r\n\t\t<script type=\"dojo/method\" event=\"checkbxClick\">\r\n\t\t\tif(!norowsDisplay){this.runQuery();}\t\t\r\n\t\t</script>\r\n\t\t\r\n\t\t<script type=\"dojo/method\" event=\"onSort\" args=\"index\">\r\n\t\t//No rows so  i am not sorting it \r\n\t\t\tif(norowsDisplay){return;}\r\n\t\t\tvar ca = this.columns[index].attribute;\r\n\t\t\tvar qs = this.query.sort;\r\n\t\t\t// clobber an existing sort arrow\r\n\t\t\t//and setting the background color the wpc grey :) \r\n\t\t\tdojo.query(\"> th\", this.headRow).styles(\"background\", \"#d4d4d4\").styles(\"paddingRight\", \"\");\r\n\t\r\n\t\t\tif(qs && qs[0].attribute == ca){\r\n\t\t\t\tqs[0].descending = !qs[0].descending;\r\n\t\t\t}else{\r\n\t\t\t\tthis.query.sort = [{\r\n\t\t\t\t\tattribute: ca,\r\n\t\t\t\t\tdescending: false\r\n\t\t\t\t}];\r\n\t\t\t}\r\n\t\t\tvar th = dojo.query(\"> th\", this.headRow)[index];\r\n\t\t\tth.style.paddingRight = \"\"; // space for the sort arrow\r\n\t\t\tth.style.background= \"url(\\\"\"+dojo.moduleUrl(\"dijit\", \"themes/tundra/images/arrow\"+(this.query.sort[0].descending ? \"Up\" : \"Down\")+((dojo.isIE == 6) ? \".gif\" : \".png\")) + \"\\\") no-repeat 98% 4px\";\r\n\t\t\tth.style.backgroundColor=\"#d4d4d4\";\r\n\t\t\tth.className=\"tableheader\";\r\n\t\t\t//this.query.sort[0].descending ? \"Up\" : \"Down\";\t\t\r\n\t\t\tthis.runQuery();\r\n\t\t\t\r\n\t\t</script>\r\n\t\t<script type=\"dojo/method\" event=\"postCreate\">this.runQuery();\r\n\t\t</script>\r\n\t\t\r\n\t\t<script type=\"dojo/method\" event=\"runQuery\">\r\n\t\t\tthis.query.onBegin = dojo.hitch(this, function(){ dojo.query(\"tr\", this.body).orphan(); })\r\n\t\t\t this.query.onItem = dojo.hitch(this, \"onItem\");\r\n\t\t\tthis.query.onComplete = dojo.hitch(this,\"onComplete\");\r\n\t\t\tthis.store.fetch(this.query);\r\n\t\t</script>\r\n\t\t<script type=\"dojo/method\" event=\"onItem\" args=\"item\">\r\n\t\tvar wroklistChkBox = dojo.byId(\"collabCheckBox\");\r\n\t\t var addemptyWorklist = false;\r\n\t\t  norowsDisplay=false;\r\n\t\t\tvar tr = this.row.cloneNode(true);\r\n\t\t\tdojo.query(\"td\", tr).forEach(function(n, i, a){\r\n\t\t\t\tnocollab= false;\r\n\t\t\t\tvar tc = this.columns[i];\r\n\t\t\t\tvar tv = this.store.getValue(item, tc.attribute)||\"\";\r\n\t\t\t\tif(tc.format){ tv = tc.format(tv, item, this.store); }\r\n\t\t\t\tif(tc.attribute ==\"name\"){\r\n\t\t\t\t\t\r\n\t\t\t\t\tif(!tv.match(\"ERROR__\")) {\r\n\t\t\t\t\t\tn.innerHTML =\"<a href=\\'/worklist/worklistconsole.jsp?colAreaName=\"+encodeURIComponent(tv)+\"\\'>\"+tv+\"</a>\";\r\n\t\t\t\t\t\t} else {\r\n\t\t\t\t\t\t\tn.innerHTML =tv.substring(7);\r\n\t\t\t\t\t\t\tn.setAttribute(\"background\",\"#FFFFAA\");\r\n\t\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\t\tif(tv != \"\"){\r\n\t\t\t\t\t\t\taddemptyWorklist=true; \t\r\n\t\t\t\t\t\t//\talert(\"we are trying to add non empty values \");\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\tn.innerHTML =tv;\r\n\t\t\t\t\tn.setAttribute(\"align\",\"right\");\r\n\t\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t}, this);\r\n\t\t\tif(wroklistChkBox.checked){\r\n\t\t\tif(addemptyWorklist){\r\n\t\t\t\tthis.body.appendChild(tr);\r\n\t\t\t}}else{this.body.appendChild(tr);}\r\n\t\t\t\r\n\t\t</script>\r\n\t\t\r\n\t\t<script type=\"dojo/method\" event=\"onComplete\" >\r\n\t\t\t\r\n\t\t\thideWrkListLoader();\r\n\t\t\t//This part of the code is used when there are no rows \r\n\t\t\tif(norowsDisplay)\r\n\t\t\t{\r\n\t\t\t\tvar tablerow = this.row.cloneNode(true);\r\n\t\t\t\tvar columnAdded = false;\r\n\t\t\t\tdojo.query(\"td\", tablerow).forEach(function(n, i, a){\r\n\t\t\t\t\tvar tc = this.columns[i];\r\n\t\t\t\t\tif(i > 0){\r\n\t\t\t\t\tn.parentNode.removeChild(n);\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t\t}\r\n\t\t\t\t\t//TODO : this needs to be globalized  \r\t\t\t\t\t// WPC00038467 Added escape for Js to handle the string.\n\t\t\t\t\tn.innerHTML=\"");
		  // When nothing was fetched, `onComplete` keeps only the first cell, spans it over 2
		  // columns and fills it with this JavaScript-escaped message.
		  out.print(StringUtils.escapeForJS(
				  al.getMessage(ResourceList.COMMON_INFO_NEWUI_THERE_ARE_NO_COLLABORATION_AREA_TO_DISPLAY)));
		  // The table instance sorts by name ignoring case and sets its two columns, business
		  // process name and count, in `preamble` before the widget builds its header.
		  out.write("\";\r\n\t\t\t\t\tn.colSpan = 2;\r\n\t\t\t\t\tn.setAttribute(\"align\",\"center\");\r\n\t\t\t\t},this);\r\n\t\t\t\tthis.body.appendChild(tablerow);\r\n\t\t\t\t\r\n\t\t\t\treturn;\r\n\t\t\t\t\r\n\t\t\t}\r\n\t\t\t//the coloring of rows\r\n\t\t\tdojo.query(\"tr:nth-child(odd)\", this.body).addClass(\"tablerowodd\");\r\n\t\t\tdojo.query(\"tr:nth-child(even)\", this.body).addClass(\"tableroweven\");\r\n\t\t\t//alert(\"here is what i need to take out loading icon\");\r\n\t\t</script>\r\n\t\r\n\t</table>\r\n<span dojoType=\"wpc.Table\" store=\"collabStore\"\r\n\t\tquery=\"{ queryOptions: {ignoreCase: true},query: { name: '*' }, sort: [ { attribute: 'name', ascending: true} ]  }\" \r\n\t\tid=\"foo\">\r\n\t\t<script type=\"dojo/method\" event=\"preamble\">\r\n\t\t\tthis.columns = [\r\n\t\t\t\t{ name: \"");
			  out.print(al.getMessage(ResourceList.COMMON_INFO_NEWUI_BUSINESS_PROCESS));
			  out.write("\", attribute: \"name\" },\r\n\t\t\t\t{\tname: \t\t\"");
			  	out.print(
			  		al.getMessage(ResourceList.COMMON_INFO_NEWUI_TOTAL_NO));
			  	out.write("\",\r\n\t\t\t\t\tattribute:\t\"count\"\r\n\t\t\t\t}\r\n\t\t\t];\r\n\t\t</script>\r\n\t\t</span>\r\n\t\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t\t\r\n\t\t\r\n\t  </table>\r\n\t  <br>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");
  out.write("\n<!-- start footer -->\n\n");
        }
        // Closes the "Page::Body::" timing on both branches, the warning and the normal body.
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + al.getPageURL(subMenu));
  // Client time is measured in the browser from `initialTime`, which is set near the top of the
  // page, to when this script runs.
  out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

	// A failure while stopping the timer or recording the duration is only printed, so it does not
	// send the page into the error path below.
	try
	{
		timer.stop();
 out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";") ; 
		// Records this page's server time in milliseconds against its page number.
		AustinPerformance.update(subMenu, timer.getDiff());
	} catch (Throwable t ) {
		t.printStackTrace();
	}

  out.write("\n// alert(sPerformance);\n</script>\n\n");
 // Writes the look's bottom row for this page before the closing body and html tags.
 out.println(al.getGUIContext().getLook().displayBottomRow(subMenu)); 
  out.write("\n\n</body>\n</html>\n");
  out.write("\n");
  out.write("\r\n");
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
    catch ( Throwable t)
    {
		// On any failure in the page body, the client is sent to a fixed URL through a script,
		// with the user's locale setting as a parameter (empty if missing).
		String locale = StringUtils.checkString(al.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE"),"");
		String returnValue = "<script language=\"JavaScript\">\n"+
        					 "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + locale + "\"\n" +
        					 "</script>\n";
	try
	{
		// `AustinException` failures are not logged here; any other throwable is logged with its
		// stack trace.
		if (!(t instanceof AustinException))
		{
			Logger.getLogger("jsp.footer")
			    .error(al.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
			            new Object[] {"Not an AustinException"}), t);
		}
		// Only when `exception_visible` is exactly "true" and the context is Austin is the
		// redirect replaced by the stack trace, shown through `showError`.
		if ("true".equals(Configuration.getValue("exception_visible", "")) &&
						al.isAustin())
		{
			CharArrayWriter cw = new CharArrayWriter(1000);
			PrintWriter pw = new PrintWriter(cw);
			t.printStackTrace(pw);
			returnValue = UtilBean.showError(cw.toString());
			pw.close();
		}
	} catch (Throwable t1) {
	} finally {
		// Runs even if logging or the stack-trace rendering fails, so the client always gets
		// either the redirect script or the error display.
		out.println(returnValue);
	}
    }
    finally
    {
        try
        {
            // The perf profile is closed and dumped between `useTransaction` and `commit`, so
            // anything the dump writes through the DB context is part of that transaction. The
            // returned id is used for the profile link.
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + al.getPageURL(subMenu));
            ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
            int profile_id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
	    try
	    {
		// The profile link is shown only when the session holds PERF_POPUP; `l_showProfile` is
		// always true on this page. A failure here is logged and does not stop the commit below.
		if ((null != al.getSessionContext().getFromSession("PERF_POPUP")) &&
		    l_showProfile)
	    	{
		    String profileUrl = Tools.getURL(218) + "?profile_id=" + profile_id;
		    String launch = UtilBean.getSubmitButtonJS("<b><u>"+ " Page Profile " +"</u></b>","onClick=\"openTrigoPopupWin('" + profileUrl + "'); return false;\"",false,null);
out.println(UtilBean.showResult("Profile info for " + profile_id + " ready at " + launch)) ;
		}
	    } catch (Throwable t) {
		Logger.getLogger("jsp.footer").error(al.getErrorMessage(
		        ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
		            new Object[] {"Could not display popup"}), t);
	    }
            // A throw anywhere in this block rolls the transaction back instead. Either way the DB
            // context is cleaned up in the inner finally.
            ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        }
        catch (Throwable t)
        {
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
            t.printStackTrace();
            Logger.getLogger("jsp.footer").error(al.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
      				    new Object[] {"Performance: rollback"}), t);
        }
        finally
        {
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }
        // Undoes the registration made before the page body, on both the success and the failure
        // path.
        FuzaoThread.unregisterThread();
    }

if (null != al)
{
   if (al.getGUIContext()!= null)
   {
     // A forward URL set during the request (by the GUI context) is honoured after the page is
     // fully written: the buffer is cleared and the request goes to that URL.
     if (al.getGUIContext().isJSPForwardSet())
     {
        StringBuffer paramStr = new StringBuffer("");
        HashMap paramHashMap = al.getGUIContext().getJSPForwardParams();
        int i=0;
        // Parameters are joined in HashMap iteration order, the first with "?" and the rest with
        // "&", without escaping: {a=1, b=2} can give "?a=1&b=2" or "?b=2&a=1".
        if (null!=paramHashMap  && paramHashMap.size() > 0)
        {
            Iterator it = paramHashMap.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry pairs = (Map.Entry) it.next();
                String key = (String)pairs.getKey();
                String value=(String)pairs.getValue();
                if (i==0)
                    paramStr.append("?"+key+"="+value+"");
                else
                    paramStr.append("&"+key+"="+value+"");
                i++;
            }
        }
         // The query string's UTF-8 bytes are read back as ISO-8859-1, so each non-ASCII character
         // becomes one character per UTF-8 byte; "é" turns into two characters.
         String  jspForwardURL=al.getGUIContext().getJSPForwardURL() + new String (paramStr.toString().getBytes("UTF-8"),"ISO8859-1");
         // The forward URL is cleared before forwarding so it is not used again through this
         // context.
         al.getGUIContext().setJSPForwardURL(null);
 out.clear(); pageContext.forward(jspForwardURL); 
         return;
     }
   }
}

  out.write("\n");
  out.write("\n");
  out.write("\r\n\r\n");
        } catch (Throwable t) {
            // On an uncaught failure, buffered output is discarded before the page context handles
            // the exception, so partial html is not sent alongside the error handling.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers left on the stack, then returns the page context to the
            // factory, on every exit path.
            while (!_jspx_tagCallers.empty())
                ((Tag)_jspx_tagCallers.pop()).release();
            if (factory != null) {
                factory.releasePageContext(pageContext);
            }
        }
    }

    /**
     * Set once by the synchronized block in the service method; until then every request enters
     * the lock check.
     */
    private static boolean _jspx_inited = false;
}
