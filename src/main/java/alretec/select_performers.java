/*
 * Renders a picker in which a logged-in user chooses workflow performers, meaning users and roles
 * of the current company, from two multi-select lists, and passes the chosen ids and labels back
 * to the window that opened it. A request goes through the login and access checks first. It then
 * applies any locale or look change, logs user activity, and writes the header, breadcrumb and
 * session-timeout script before the body. The "ids" parameter, a '*'-separated list of user_ and
 * role_ tokens, preselects entries. Any Throwable in the main block becomes a redirect script, and
 * the finally block commits or rolls back the thread's DB context. A forward URL set on the GUI
 * context during the request is followed last.
 */
package alretec;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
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
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class select_performers extends HttpJspBase {


    /**
     * Page number used for every context lookup on this page: URL, page id, title, access check,
     * activity log row and performance entries. The comparisons against other page numbers below
     * are decided by this value alone.
     */
    static int subMenu = 274;

    public select_performers() {
    }

    static final java.lang.String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/alretec/select_performers.jsp#1 $";
    static final java.lang.String cvsTagName = "$Name:  $";


    /**
     * Static and shared by all requests. The double-checked block at the top of _jspService sets
     * it once, and _jspx_init does nothing, so setting it has no other effect.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws JspException
    {
    }

    // escapes a request value written into a quoted HTML attribute
    private static String escapeHtmlAttribute(String value)
    {
        // Null becomes an empty string, so callers can pass a raw getParameter result, which is
        // null for an absent parameter.
        if (value == null) {
            return "";
        }
        // Replaces the five characters that could end or alter an attribute value. For example,
        // a"b<c becomes a&quot;b&lt;c. The apostrophe is replaced too because some callers write
        // the value between single quotes.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Writes the whole page into a buffered JspWriter. The buffer matters: both forward paths
     * clear what was already written before forwarding, and the outer catch clears it before
     * handing the error to the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            // The unsynchronized first test skips the lock on every request after the first. The
            // second test inside the lock stops two first requests from both running the init.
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
            // Creates a page context with a session, an 8192-character buffer and auto-flush.
            // Output stays in that buffer until it fills, which is what lets out.clear() drop it
            // before a forward.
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
      // Replaces the ISO-8859-1 content type set above. Only blank lines have been written, and
      // they are still buffered, so the response is not yet committed and the new charset applies.
      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
      out.write("\n\n");
      out.write("\n\n");

// Binds the request to the current thread's context. It must run before getCurrentContext so that
// the context returned belongs to this request.
HTTPUtils.setRequestCtxToCurrent(request);
AustinContext ctx = AustinContext.getCurrentContext();

	out.write("\n\n<html ");
	if(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()))
	out.write(" dir=\"RTL\" ");
	out.write(">\n");


boolean profileFlag = true;
// Only a non-null result triggers the re-initialization below and lets the login redirect keep the
// requested URL.
String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);

if (null != trigo_login)
{
    ctx.initializeContextFromRequest(request);
}

//user not logged in redirect to login page.
if( !ctx.getSecurityContext().isValid() ) {
    String url_path = null;
    // With subMenu fixed at 274, only a trigo_login parameter keeps the URL. For example, a
    // request with query trigo_login=x&ids=user_5 stores its URI followed by
    // ?trigo_login=x&ids=user_5. Otherwise null is stored, which clears any earlier forward URL.
    if (subMenu == 298 || null != trigo_login)
    {
        url_path = request.getRequestURI()+ "?" + request.getQueryString();
    }


	ctx.getGUIContext().setJSPForwardURL(url_path);
	
	out.write("\n");
	// Discards the markup already buffered, so the forwarded login page is sent alone. The return
	// after the forward ends the request here.
	out.clear();

	pageContext.forward("" + Tools.getURL(262) + "");
	return;

} else {
	try {
	    // Registers the page for this thread. The matching unregisterThread call sits in the
	    // finally block, so every path through the try ends with the thread unregistered.
	    FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

	// Resets the thread's performance log and opens the outer "Page::" section. That section is
	// closed in the finally block just before the log is dumped.
	ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
	
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

// check if the user is allowed to do this action.
	boolean isValid = false;
	//page id parameter.
	int kmsid = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
	// The view action is looked up by the page id plus "__view". The name checks that follow grant
	// access to some page kinds even when hasAccess says no.
	isValid = ctx.getSecurityContext().hasAccess(kmsid);

	//allow any one to view Trigo Kernel Enterprise (Therefore Enterprise take care of own access)
	if (ObjectActionInfo.getObjectActionName(kmsid).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
        || ObjectActionInfo.getObjectActionName(kmsid).endsWith("PANE__view")
        || ObjectActionInfo.getObjectActionName(kmsid).endsWith("SERVER__view"))
		isValid = true;

	// Neither 87 nor 263 equals subMenu, so this value is simply isValid for this page.
	boolean bypassTrigoDefaultSecPages = (subMenu == 87 || subMenu == 263) || isValid;

	//check to see if login page need to pass
	boolean bypassTrigoLogin = subMenu == 213 || subMenu==323;

	//trigo page available to all
	bypassTrigoLogin = bypassTrigoLogin || subMenu==278 || subMenu==263;

	// None of 213, 323, 278 or 263 matches subMenu, so this also reduces to isValid.
	bypassTrigoLogin = bypassTrigoLogin || bypassTrigoDefaultSecPages;
	
	// False only when the page is marked Austin-only and the context is not Austin.
	boolean bypassAustin = !ctx.getPageAustinOnlyFlag(subMenu) || ctx.isAustin();
	//if not default page, there have to be some reason for either invalidation or not austin.
	if (!bypassTrigoLogin || !bypassAustin)
	{

//check if page being visited is help page. There is no reason why any user cannot view help page for any other page.

		if (ctx.getPageId(subMenu).indexOf("HELP_")!= 0)
		{
			// indexOf != 0 means the page id does not start with "HELP_". The page still renders
			// its header, but the false flag makes the body show the no-privilege warning instead
			// of the lists.
			ctx.setValid(false);
		}
	}

	ctx.getGUIContext().setCurrentSubMenu(subMenu);

	int companyId = ctx.getCompanyId();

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
	out.write("\n");
	out.write("\n");
	out.write("<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>");
	out.write("\n\n");
	out.write("\n");
	out.write("\n");

String gb18030StyleForSmartrenderer = "";
{
    // When the GB18030 setting is "on", a font-family style is written into the tooltip cell of
    // the show() popup script. Otherwise an empty string is written there.
    if (Configuration.getValue("GB18030_enabled", "off").equals("on")) {
        gb18030StyleForSmartrenderer = "style=\"font-family:\u5b8b\u4f53-18030\"";
    }
}

	out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
	out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
	out.print(gb18030StyleForSmartrenderer);
	out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n");
	out.write("\n");
	out.write("<script>var initialTime = (new Date()).valueOf();</script>");
	out.write("\n");
	// Starts the server-side timer. It is stopped after the body, and the difference is written
	// into the page's performance script and stored through AustinPerformance.update.
	AustinTimer timer = new AustinTimer();
	
		 // set locale from locale passed into request, if any.

        String localeStr = request.getParameter("locale");
        // The strings "" and "null" are treated as absent, so the current locale stays.
        if (null != localeStr && !localeStr.equals("") && !localeStr.equals("null"))
        {

	        String language = "";
	        String country = "";

	        String variant = "";
	        // break string into variables to get language, country and variant
	        StringTokenizer strTokenizer = new StringTokenizer(localeStr, "_");
	        // StringTokenizer skips empty tokens, so "pt_BR" gives language pt and country BR,
	        // while "_BR" gives language BR and empty country. Missing parts stay "".
	        if (strTokenizer.hasMoreTokens())
	            language = strTokenizer.nextToken();
	        if (strTokenizer.hasMoreTokens())
	            country = strTokenizer.nextToken();
	        if (strTokenizer.hasMoreTokens())
	            variant = strTokenizer.nextToken();

	        Locale newLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay( language, country, variant);
	        // When no closest match is found, the context keeps its current locale.
	        if( newLocale != null ) {
		        ctx.getLocaleContext().setLocale( newLocale);
	        }
		}

	// Only bit 0 of the log flag matters. A flag of 3 logs the visit and a flag of 2 does not.
	if( (1 & ctx.getSecurityContext().getLogFlag()) == 1) {
		int userId = ctx.getSecurityContext().getUserId();
		int ctxCid = 0;
		// An Austin context records the context's company. Otherwise the company comes from the
		// security context.
		if (ctx.isAustin()) {
			ctxCid = companyId;
		} else {
			ctxCid = ctx.getSecurityContext().getCompanyId();
		}
		GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
			new GenSecLogUseractivity(userId, ctxCid, subMenu, new Date()));
	}

	ctx.getLocalContext().setPage(subMenu);

	// Opens the "Page::Header::" section, which ends once the header and breadcrumb script have
	// been written.
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));

		//set current look if needed
		String look = request.getParameter("display_look");
		 if (null != look)
			ctx.getGUIContext().buildLook(look);

	out.write("\n\n<html ");
	if(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()))
	out.write(" dir=\"RTL\" ");
	out.write(">\n<head>\n<title>");
	out.print(Tools.displayTitle(subMenu));
	out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
	out.print(Const.CHARSET_VALUE);
	out.write("\">\n\n");
	out.print(UtilBean.getHeadFont());
	out.write("\n<script src=\"/js/tools.js\"></script>");
	out.write("\n\n");
	out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
	out.write("\n\n");
	out.print(ctx.getGUIContext().getLook().getStyleSheet());
	out.write("\n\n");
	out.print(UtilBean.getAppFont());
	out.write("\n\n");

// A missing or non-integer setting falls back to 1800 seconds, giving a reminder time of 1800/6 =
// 300. The script then waits (1800-300)*1000 = 1500000 ms, and the message shows 300/60 = 5
// minutes. Integer division rounds down, so a setting of 100 gives 16 and then 0 minutes.
int inactiveTime = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
int reminderTime = inactiveTime/6;

	out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
	out.print((inactiveTime - reminderTime) * 1000);
	out.write(")\n        {\n            if (window.confirm(\"");
	out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {String.valueOf(reminderTime/60)}));
	out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print((inactiveTime - reminderTime) * 1000);
	out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print((inactiveTime - reminderTime) * 1000);
	out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
	out.print((inactiveTime - reminderTime) * 1000);
	out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
	// Escaped for JavaScript because the message is embedded in a single-quoted string passed to
	// writeln, nested inside the outer double-quoted confirm call.
	out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {String.valueOf(reminderTime/60)})));
	out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print((inactiveTime - reminderTime) * 1000);
	out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print((inactiveTime - reminderTime) * 1000);
	// The generated script picks a path on the client. IE4 gets a hidden iframe with a reset form
	// it can submit in place, and other browsers get a small popup window holding the form.
	out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print((inactiveTime - reminderTime) * 1000);
	out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print((inactiveTime - reminderTime) * 1000);
	out.write(");\n    }\n</script>");
	out.write("\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
	out.print(UtilBean.getToolbarPos());
	out.write("\n");
	out.write("\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

// Builds the breadcrumb right to left. It starts with the current page name as an unlinked cell,
// then prepends each parent as a link followed by a separator cell.
StringBuffer pathHtml = new StringBuffer();
StringBuffer pathHtmlBody = new StringBuffer();
TopMenu2 localMenu = ctx.getMenu(subMenu);
IColorScheme cs = ctx.getGUIContext().getColorScheme(localMenu.getColorSchemeName());
pathHtml.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
pathHtmlBody.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");

pathHtmlBody.append("<b><font color='#111111'>");
pathHtmlBody.append(localMenu.getMainPageName());
pathHtmlBody.append("</font></b></td>");

// while has parent
while( localMenu.getParentMenu()!=null ) {
	// For parents A then B of the current page C, the row ends as A, separator, B, separator, C.
	// The top-most menu shows its menu name; the others show their main page name.
	localMenu = localMenu.getParentMenu();

	String sName = null;
	if( null==localMenu.getParentMenu() ) {
	  sName = localMenu.getName();
	} else {
	  sName = localMenu.getMainPageName();
	}

	// Prepends by starting a new buffer, writing the parent cell, then appending the previous
	// contents.
	StringBuffer old = pathHtmlBody;
	pathHtmlBody=new StringBuffer();
	pathHtmlBody.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
	pathHtmlBody.append(ctx.getPageURL(localMenu.getMainPageId()));
	pathHtmlBody.append("'><b><font color='#111111'>");
	pathHtmlBody.append(sName);
	pathHtmlBody.append("</font></b></a></td>");
	pathHtmlBody.append("<td valign='middle'>" + cs.getSeparatorImgTag() + "</td>");
	pathHtmlBody.append(old);

}

// The breadcrumb uses single-quoted attributes, so it can later be placed inside a double-quoted
// JavaScript string.
pathHtml.append(pathHtmlBody);

pathHtml.append("</tr></table>");

	out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

	//configured by ctx/resources.
	if (ctx.getPageAddFlag(subMenu)
	|| ctx.getPageBookmarkableFlag(subMenu))
	{
		//page.
		StringBuffer sPage = new StringBuffer();
		// The bookmark link repeats the current page URL with every request parameter. Only the
		// first value of each name is kept, since getParameter returns one value. Names and values
		// are escaped because the link sits in a double-quoted href.
		sPage.append("<a class=popupMenu target=rightframe href=\"");
		sPage.append(ctx.getPageURL(subMenu));

        Enumeration paramNames = request.getParameterNames();
        if (paramNames.hasMoreElements())
        {
            // For parameters step=1 and ids=user_5*role_2 this appends ?step=1&ids=user_5*role_2,
            // in whatever order the enumeration returns them. The first flag keeps '&' off the
            // first pair.
            sPage.append("?");
            boolean first =true;
            while (paramNames.hasMoreElements())
            {
                if (!first)
                {
                    sPage.append("&");
                }
                String key = (String) paramNames.nextElement();
                sPage.append(escapeHtmlAttribute(key));
                sPage.append("=");
                sPage.append(escapeHtmlAttribute(request.getParameter(key)));

                first = false;
            }
        }

		sPage.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
		sPage.append(ctx.getPageTitle(subMenu));
		sPage.append("</td></a>");

		//bookmark.
		String pageStr = sPage.toString();

	// Adds the page to the left frame's recently visited list. Every frame level is null-checked,
	// so the script does nothing when the page is opened outside that frameset.
	out.write("\n   page_bookmark_mylinks_submenu_id = '");
	out.print(ctx.getPageId(subMenu));
	out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
	out.print(subMenu);
	out.write("', '");
	out.print(StringUtils.escapeForJS(pageStr));
	out.write("');\n           }\n        }\n    }\n");

	}



	// Writes the breadcrumb into the parent window's path_of_active_page element if that element
	// exists.
	out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
	out.print(pathHtml.toString());
	out.write("\";\n    }\n}\n\n</script>\n\n");

	out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
	out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");

	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));


	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));


// When the earlier check left the context invalid, only a warning paragraph is written. The flag
// is then set back to true so the next use of the context starts out valid.
if (!ctx.isValid()) {//doesn't have privilege to access.
	out.println(ctx.getGUIContext().getLook().startParagraph(subMenu,
	  ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
	out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
	out.println(ctx.getGUIContext().getLook().endParagraph());
	ctx.setValid(true);
}else{

	out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
	out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
	out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
	out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
	out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
	out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())?"true":"false");
	out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
	out.print(Const.DEFAULT_LOCALE.equals("ja_JP")?"true":"false");
	out.write(";\n\n</script>\n");
	// The script joins selected users first, then roles. Ids are separated by '*', and each name
	// is followed by a bracketed type label. With user_5 and role_2 selected, res_ids is
	// user_5*role_2. It returns false, so the form never posts and the result goes only to
	// opener.postPerfRes.
	out.write("\n\n<script language='JavaScript'>\n\n    function isHere() {\n        if (opener == null || opener.closed)\n            return false;\n        return true;\n    }\n\nfunction check_list_appr_form() {\n    var f = document.list_appr_form;\n    var res_ids = \"\";\n    var res_names = \"\";\n    var first = true;\n\n    var users = f.user_performers;\n    var roles = f.role_performers;\n    var first = true;\n    for (var i=0; i<users.length; i++) {\n        if (users.options[i].selected) {\n            var name = users.options[i].text;\n            var id = users.options[i].value;\n            if (!first) {\n                res_ids += \"*\";\n                res_names += \"*\";\n            }\n            res_ids += \"\" + id + \"\";\n            res_names += \"\" + name + \" \"\n            \t+ \"");
	out.print(ctx.getMessage(ResourceList.CONTENT_INFO_LEFT_SQUARE_BRACKET).toString());
	out.write("\" \n            \t+ \"");
	out.print(ctx.getMessage(ResourceList.WORKFLOW_INFO_USER_TYPE).toString());
	out.write("\"\n            \t+ \"");
	out.print(ctx.getMessage(ResourceList.CONTENT_INFO_RIGHT_SQUARE_BRACKET).toString());
	out.write("\"; \n            first = false;\n        }\n    }\n    for (var i=0; i<roles.length; i++) {\n        if (roles.options[i].selected) {\n            var name = roles.options[i].text;\n            var id = roles.options[i].value;\n            if (!first) {\n                res_ids += \"*\";\n                res_names += \"*\";\n            }\n            res_ids += \"\" + id + \"\";\n            res_names += \"\" + name + \" \"\n            \t+ \"");
	out.print(ctx.getMessage(ResourceList.CONTENT_INFO_LEFT_SQUARE_BRACKET).toString());
	out.write("\" \n            \t+ \"");
	out.print(ctx.getMessage(ResourceList.COMMON_INFO_GENERAL_ROLE).toString());
	out.write("\"\n            \t+ \"");
	out.print(ctx.getMessage(ResourceList.CONTENT_INFO_RIGHT_SQUARE_BRACKET).toString());
	out.write("\";             \n            first = false;\n        }\n    }\n\n    returnToParent(res_ids, res_names);\n    return false;\n}\n\n    function returnToParent(res_ids, res_names) {\n        if (!isHere())\n            alert(\"Source window closed. Operation canceled\");\n        else\n        {\n            opener.postPerfRes(res_ids, res_names);\n        }\n    }\n\n</script>\n\n");
	out.write("<form method=post name=list_appr_form onsubmit='return check_list_appr_form()'>\n");

	out.print(ctx.getGUIContext().getLook().startParagraph(subMenu,
	  ctx.getMessage(ResourceList.WORKFLOW_INFO_SELECT_PERFORMERS).toString(), -1));
	// Escaped because the value sits inside a single-quoted attribute. It carries the incoming
	// step value unchanged into the form.
	out.write("\n<input type=hidden name=step value='");
	out.print(escapeHtmlAttribute(StringUtils.checkString(request.getParameter("step"))));
	out.write("'>\n\n");

// The back link and the submit button share one button list. That list is printed after the form
// and also passed to the page scroller.
BackLink returnTo = new BackLink(request);
ButtonList bl = new ButtonList();
bl.addButton(returnTo);

Form form = new Form("list_appr_form");

 // roles and users in user company.
GenSecScuUser[] users = ctx.getSecurityContext().getUsersInCompany(ctx.getCompanyId());
GenSecRolRole[] roles = ctx.getSecurityContext().getAllRolesForCompany(ctx.getCompanyId());

String originalRoleIds;

	// '*'-separated user_ and role_ tokens of performers already chosen. These preselect options
	// in the two lists.
	originalRoleIds = StringUtils.checkString(request.getParameter("ids"));

AustinTokenizer tokenizer;
HashMap existingUserMap;
HashMap existingRoleMap;

// Tokens are matched by substring, not prefix, so a token containing both "user_" and "role_"
// lands in both maps. Empty tokens are skipped. For example, user_5*role_2 gives one key in each
// map.
tokenizer = new AustinTokenizer(originalRoleIds, '*');
existingUserMap = new HashMap();
existingRoleMap = new HashMap();
while (tokenizer.hasMoreTokens()) {
	String full = tokenizer.nextToken();
	if (null != full && !full.equals("")) {
		int index = 0;
		if (full.indexOf("user_") >= 0) {
			existingUserMap.put(full, "");
		}
		if (full.indexOf("role_") >= 0) {
			existingRoleMap.put(full, "");
		}

	}
}

	// users
	String[] attArray = new String[users.length];
	String[] keyArray = new String[users.length];
	HashMap usersAlreadySelected = new HashMap();
	if (null != users) {
		attArray = new String[users.length];
		keyArray = new String[users.length];
		for (int i=0; i<users.length; i++) {
			GenSecScuUser user = users[i];
			// Preselection is keyed by username with the option value as the map value. Only the
			// values are passed to init, so two users sharing a username keep just one preselected
			// option.
			if (existingUserMap.containsKey("user_" + user.getUserId() + "")) {
				usersAlreadySelected.put(user.getUsername(), "user_" + user.getUserId() + "");
			}
            // LDAP users are refreshed before their label is built. The preselection test above
            // uses the user id read before this refresh.
            String ldapFlag = user.getLdapFlag();
            if (ldapFlag != null && ldapFlag.equals("Y")) {
                user = ctx.getLDAPMgr().populateLDAPUserData(user);
            }

            // A user with first name First and last name Last is labelled "name (First, Last)". If
            // either part is null or empty, the label is just the username.
            if (user.getFirstName() != null && user.getLastName() != null &&
                    user.getFirstName().equals("")==false && user.getLastName().equals("")==false)
                keyArray[i] = user.getUsername() + " (" + user.getFirstName() + ", " + user.getLastName() + ")";
            else
                keyArray[i] = user.getUsername();
			// The user_ prefix keeps user ids apart from role ids in the combined '*'-separated
			// result.
			attArray[i] = "user_" + user.getUserId(); //append user to id for diff in select.
		}
	}
	SelectInputCtrl sCtrl = UtilBean.dropDownCtrl("user_performers", attArray, keyArray, "", "",false);
 	form.addCtrl(sCtrl);

	// Preselects options by their values, for example user_5. The list shows 10 rows and is
	// sorted.
	sCtrl.init( (String[]) usersAlreadySelected.values().toArray( new String[0] ));
	sCtrl.setSize(10);
	sCtrl.setSorted(true);
	sCtrl.setStyle(2);
	sCtrl.setWidth("300 px ");
	sCtrl.getJSHandle();

	// roles
	HashMap rolesAlreadySelected = new HashMap();
	if (null != roles) {
		attArray = new String[roles.length];
		keyArray = new String[roles.length];
		for (int i=0; i<roles.length; i++) {
			GenSecRolRole role = roles[i];
			String levelIndicator = "";
			if (existingRoleMap.containsKey("role_" + role.getRoleId() + "")) {
				rolesAlreadySelected.put(role.getRoleName(), "role_" + role.getRoleId() + "");
			}
			// The label shows how many users have the role. For 0 it uses the no-users message,
			// for 1 the singular message with the count, and otherwise the plural message. For
			// example, a role with 3 users reads "name (" plus the plural message for 3, then ")".
			int count= ctx.getSecurityContext().getNumberOfUsersForRole(role.getRoleId());
			String message=ctx.getMessage(ResourceList.CONSOLE_INFO_USERS, new Object[]{String.valueOf(count)});
			if(count==1)
			{message=ctx.getMessage(ResourceList.CONSOLE_INFO_USER1, new Object[]{String.valueOf(count)});}
			else if(count==0)
			{message=ctx.getMessage(ResourceList.COMMON_INFO_NO_USERS);}
			keyArray[i] = role.getRoleName() + " (" + message + ")";
			attArray[i] = "role_" + role.getRoleId();
		}
	}

	SelectInputCtrl sCtrl_role = UtilBean.dropDownCtrl("role_performers", attArray, keyArray, "", "",false);
 	form.addCtrl(sCtrl_role);

	sCtrl_role.init( (String[]) rolesAlreadySelected.values().toArray( new String[0] ));
	sCtrl_role.setSize(10);
	sCtrl_role.setSorted(true);
	sCtrl_role.setStyle(2);
	sCtrl_role.setWidth("300 px ");
	sCtrl_role.getJSHandle();

	// user/role listBoxes
	String headers[] = new String[] {
		ctx.getMessage(ResourceList.WORKFLOW_INFO_SELECT_USERS).toString(), ctx.getMessage(ResourceList.WORKFLOW_INFO_SELECT_ROLES).toString()
	};
	// A one-row, two-column table puts the user list and the role list side by side under their
	// headers.
	TableBean t = new TableBean(request,subMenu,null, 2, headers, null, "");
	String dArray[] = new String[2];
	dArray[0] = sCtrl.toString();
	dArray[1] = sCtrl_role.toString();

	t.addRow(dArray);
	out.println(t.displayTable());

// The submit button targets list_appr_form, whose onsubmit handler returns the selection through
// script instead of posting.
bl.addButton(UtilBean.getSubmitButton(ctx.getImage(1591), "list_appr_form", true, null));

	out.write("\n\n<br>\n");
	out.print(ctx.getGUIContext().getLook().endParagraph());
	out.write("\n</form>\n");
	out.print(ctx.getGUIContext().getLook().getScroller(subMenu, bl));
	out.write('\n');
	out.print(bl);
	out.write("\n");
	out.write("\n");
	out.write("\n");
	out.write("\n");
	out.write("\n<!-- start footer -->\n\n");

	}

	// Closes the "Page::Body::" section for both the warning and the picker outcomes.
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));

	out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

	// The timer and database write are wrapped so that a failure there only prints a stack trace
	// and the footer is still written.
	try {
	timer.stop();
	out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");

	//write to DB the elapse time of this page.
	AustinPerformance.update(subMenu, timer.getDiff());
	} catch (Throwable e) {
		e.printStackTrace();
	}

	out.write("\n// alert(sPerformance);\n</script>\n\n");

	out.println(ctx.getGUIContext().getLook().displayBottomRow(subMenu));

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

		} catch (Throwable e) {
			// Any Throwable from the main block produces a script that sends the top window to
			// page URL 71, passing the user's DEFAULT_INSTANCE locale setting. If the setting is
			// missing, the locale is empty.
			String redirectURL = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
			String msg =  "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + redirectURL + "\"\n" +
					"</script>\n";

			try {

				// Only exceptions that are not AustinException are logged here.
				if (!(e instanceof AustinException)) {
					Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" }), e);
				}

				String p = Configuration.getValue("exception_visible", "");

				// The stack trace replaces the redirect only when exception_visible is "true" and
				// the context is Austin. A failure while building it keeps the redirect script.
				if ("true".equals(p) && ctx.isAustin())
				{
					CharArrayWriter charWriter = new CharArrayWriter(1000);

					PrintWriter pw = new PrintWriter(charWriter);
					e.printStackTrace(pw);
					msg = UtilBean.showError(charWriter.toString());
					
					pw.close();
				}

			} catch (Throwable t) {
				// the redirect script is still written below
			}

			out.println(msg);
		} finally {


			try {

	// The DB context is cleaned up first. useTransaction is then called before the log dump, so
	// the commit below covers the dump, and any failure rolls it back.
	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
	ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
	// The id returned by the dump is used as profile_id in the profile popup link.
	int logId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

	try {
		// The profile button appears only when PERF_POPUP is set in the session. A failure while
		// showing it is logged and does not block the commit.
		if (null != ctx.getSessionContext().getFromSession("PERF_POPUP") && profileFlag) {
			String  url = Tools.getURL(218);
			String  rurl = url + "?profile_id=" + logId;
			String buttonHtml = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + rurl + "'); return false;\"", false, null);
			out.println(UtilBean.showResult("Profile info for " + logId + " ready at " + buttonHtml));
		}
	} catch (Throwable t) {
		Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" }), t);
	}

	ThreadResource.getResourceForCurrentThread().getDBContext().commit();

			} catch (Throwable t) {
				// A rollback here also discards the performance dump. The finally block cleans up
				// the DB context on both success and failure.
				ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
				t.printStackTrace();
				Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" }), t);
			} finally {
				ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
			}

	// Matches the registerJSP call at the start of the block. It runs on every path, including
	// after an exception.
	FuzaoThread.unregisterThread();
	}
}

// determine if we want to forward in the handler remove body content
// before forwarding
if (null != ctx && null != ctx.getGUIContext() &&
		ctx.getGUIContext().isJSPForwardSet()) {
	// Serializes the forward parameters as a query string. For {a=1, b=2} it produces ?a=1&b=2, in
	// HashMap order.
	StringBuffer paramStr = new StringBuffer("");
	HashMap params = ctx.getGUIContext().getJSPForwardParams();
	if (null != params && params.size() > 0) {
		int index = 0;
		for (Iterator pIter = params.entrySet().iterator();
				pIter.hasNext(); ) {
			Map.Entry e = (Map.Entry) pIter.next();
			String key = (String) e.getKey();
			String value = (String) e.getValue();
			if (index == 0)
				paramStr.append("?" + key + "=" + value + "");
			else
				paramStr.append("&" + key + "=" + value + "");
			index++;
		}
	}

	// The UTF-8 bytes of the query are read back as ISO8859-1, one character per byte, so é
	// becomes two characters.
	String forwardUrl = ctx.getGUIContext().getJSPForwardURL() +
		new String(paramStr.toString().getBytes("UTF-8"), "ISO8859-1");
	// Clears the stored URL so the same forward is not repeated, then drops the buffered page
	// before forwarding.
	ctx.getGUIContext().setJSPForwardURL(null);
	out.clear();

	pageContext.forward(forwardUrl);
	return;
}

	out.write("\n");
	out.write("\n");
	out.write("\n");
	} catch( Throwable t ) {
	// Drops any partial page before handing the error to the page context. The finally block
	// always releases the page context, even when forward or error handling fails.
	if( out != null && out.getBufferSize() != 0 )
		out.clearBuffer();
	if( pageContext != null ) pageContext.handlePageException(t);
	} finally {
	   if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
