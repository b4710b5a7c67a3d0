/*
 * Serves an HTML page that plugs one stand-alone rendering widget, picked by the type and name
 * request parameters, into a framed application page. _jspService binds the request to the current
 * AustinContext and forwards away when the security context is invalid. It then works out page
 * access, applies an optional locale parameter and logs user activity. Next it writes a head with
 * session-timeout scripts, a breadcrumb path and a bookmark link, followed by either the widget or
 * a privilege warning. Perf-log sections and a timer bracket the header and body, and the finally
 * block ends the page section, commits or rolls back the thread's DB context and unregisters the
 * thread. A forward URL still set in the GUI context is followed after rendering, and any failure
 * in the page becomes a client-side redirect script.
 */
package dalvania;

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
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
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

public class test_widgets extends HttpJspBase {

	/**
	 * Page key passed to every context lookup here (page URL, id, title, menu, access and bookmark
	 * flags, perf update); no line in this class assigns it, so each request renders the same page
	 * entry.
	 */
	static int subMenu = 328;
	Logger logger = Logger.getLogger("jsp.renderer");

	/**
	 * Static guard for the one-time _jspx_init call in _jspService, shared by every instance of
	 * this class.
	 */
	static private boolean _jspx_inited = false;

	/**
	 * Empty body, so the guarded initialization in _jspService only sets the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	// Escapes text that is echoed back into the HTML page
	private static String escapeHtml(String text) {
		// Null in gives null out; callers that append the result to a StringBuffer or concatenate
		// it get the text "null".
		if (text == null) {
			return null;
		}
		StringBuffer escaped = new StringBuffer(text.length());
		// Each of the five markup characters becomes its entity and every other character is
		// copied as is, so "<a & 'b'>" becomes "&lt;a &amp; &#39;b&#39;&gt;".
		for (int pos = 0; pos < text.length(); pos++) {
			char ch = text.charAt(pos);
			switch (ch) {
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '&': escaped.append("&amp;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(ch);
			}
		}
		return escaped.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;

		// Nothing in this method pushes onto this stack; the outer finally still pops and releases
		// whatever it holds.
		Stack _jspx_tagstack = new Stack();

		try {
			// The outer check skips the lock once the flag is set; the inner check, made while
			// holding the lock, stops a thread that was waiting from running the init a second
			// time.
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
			// The writer buffers 8192 characters, so output written before the forwards below
			// stays in the buffer, where out.clear() can still discard it as long as the buffer
			// has not filled.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

			
			AustinContext context = null;
			// Stays 1 throughout this method, so the PERF_POPUP check in the finally block depends
			// only on the session attribute.
			int flag = 1;
			
            out.write("\n\n\n\n\n\n\n");


			
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n\n");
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


			// Replaces the ISO-8859-1 content type set above with Const.CHARSET_VALUE, the same
			// charset later echoed into the meta tag of the head.
			response.setContentType("text/html; charset="+Const.CHARSET_VALUE);
		
            out.write("\n\n");
            out.write("\n\n");

// Binds this request to the thread before AustinContext.getCurrentContext() reads it; every later
// context call depends on this order.
HTTPUtils.setRequestCtxToCurrent(request);
context = AustinContext.getCurrentContext();


            out.write("\n\n<html ");
 // Bidi-region locales get dir=RTL on the html element; the same test runs again for the second
 // html tag written with the head.
 if(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
                out.write(" dir=\"RTL\" ");
} 
            out.write(">\n");

			// When trigo_login is given, the context is re-initialized from this request before
			// the validity check, and the return URL below is kept even though subMenu is not 298.
			String ssoTrigoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
			if(null != ssoTrigoLogin){
				context.initializeContextFromRequest(request);
			}

			// An invalid security context ends the page here: the full request URI plus query is
			// stored as the return URL only when subMenu is 298 or trigo_login was given
			// (otherwise null is stored), then the buffered output is dropped so the forward can
			// go ahead.
			if (!(context.getSecurityContext().isValid())) {
				
				String jspForwardURL = null;				
				
				if (subMenu == 298 || ssoTrigoLogin!=null){
					jspForwardURL = request.getRequestURI() + "?" + request.getQueryString();
				}
				
				context.getGUIContext().setJSPForwardURL(jspForwardURL);
				out.write("\n");
				out.clear();
				pageContext.forward(Tools.getURL(262) + "");
				
				
				// Returns before the inner try begins, so none of its finally steps (perf-log end,
				// DB commit, thread unregister) run on this path; the outer finally still releases
				// the page context.
				return;				
			}

			try {
								
				// Registering comes before anything that can fail in the inner try, whose finally
				// calls unregisterThread as its counterpart; resetting the perf log makes the
				// Page:: section opened here the one that the finally ends and dumps.
				FuzaoThread.registerJSP(context.getPageURL(subMenu));
				ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
				ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));			
	
				// Access is checked for the action named by the page id plus "__view"; an action
				// named PAGE_OBJ_TRIGO_ENTERPRISE__view, or one ending in PANE__view or
				// SERVER__view, is granted whatever hasAccess returned.
				int objActionId = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
				boolean iHasAccess = context.getSecurityContext().hasAccess(objActionId);

				if (ObjectActionInfo.getObjectActionName(objActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")) {
					iHasAccess = true;
				}
				if (ObjectActionInfo.getObjectActionName(objActionId).endsWith("PANE__view")) {
					iHasAccess = true;
				}
				if (ObjectActionInfo.getObjectActionName(objActionId).endsWith("SERVER__view")) {
					iHasAccess = true;
				}
				
				// check if page is valid - this allows for denying access if user doesn't have the necessary privs
				boolean bInvalidPage = (((subMenu != 87)
					&& (subMenu != 263)
					&& !iHasAccess
					&& (subMenu != 213))
					&& (subMenu != 323)
					&& (subMenu != 278)
					&& (subMenu != 263)) ? true : false;

				// bInvalidPage above is true only when access was refused and subMenu is none of
				// 87, 263, 213, 323 or 278; while subMenu holds 328 it equals !iHasAccess. A page
				// whose Austin-only flag is set is also invalid when isAustin() is false.
				boolean bAustinOnly = context.getPageAustinOnlyFlag(subMenu);

				if (!context.isAustin() && bAustinOnly) {
					bInvalidPage = true;
				}

				// help pages are informational, so don't invalidate them
				if (bInvalidPage && (context.getPageId(subMenu).indexOf("HELP_") != 0))
					context.setValid(false);
	
				// Marking the context invalid does not stop rendering: the header is still
				// written, and the body branch checks isValid() to print a privilege warning in
				// place of the widget and then resets the flag.
				context.getGUIContext().setCurrentSubMenu(subMenu);

				// Read here so the activity log below can use it; it is the logged company id only
				// when isAustin() is true, otherwise the security context's company id is used.
				int companyId = context.getCompanyId();
	
            out.write("\n\n");
            out.write("\n");
            out.write("\n");
            out.write("<!--\n-- Example Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Example Corp.\n-->\n");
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
 // With GB18030_enabled set to on, the tooltip cell built by show() gets an extra font-family
 // style; otherwise fontStyle stays empty and nothing is inserted into the cell.
 String fontStyle = ""; if(Configuration.getValue("GB18030_enabled","off").equals("on")) { fontStyle= "style=\"font-family:宋体-18030\""; } 
            out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
            out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
            out.print( fontStyle );
            out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

				// Stopped in the footer, where getDiff is written into the client script as server
				// time and passed to AustinPerformance.update.
				AustinTimer timer = new AustinTimer();

			    final String localeParameterName = "locale";

			    // A missing or empty value, or the literal text "null", leaves the locale
			    // unchanged. Otherwise up to three underscore-separated parts are read in order:
			    // "en_US" gives language en, country US and an empty variant, while "fr" sets only
			    // the language; any part after the third is ignored.
			    String sLocale = request.getParameter(localeParameterName);
			
			    if (sLocale != null && !sLocale.equals("") && !sLocale.equals("null"))
			    {
				
				    String country = "";
				    String language = "";
				    String variant = "";

				    //If the parameter contains more parts separated by underscore then we use tokenizer
				    StringTokenizer tokenizer = new StringTokenizer(sLocale, "_");
				
				    if (tokenizer.hasMoreTokens())
				    {
					    language = tokenizer.nextToken();
					    if (tokenizer.hasMoreTokens())
					    {
						    country = tokenizer.nextToken();
						    if (tokenizer.hasMoreTokens())
						    {
							    variant = tokenizer.nextToken();
						    }
					    }
				    }
				
				    Locale locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
				
				    // The closest-match lookup may return null, in which case the context keeps
				    // its current locale.
				    if (locale!=null)
				    {
					    context.getLocaleContext().setLocale(locale);	
				    }		
				
				}
				
				// Activity is logged only when bit 0 of the log flag is set: a flag of 3 gives 3 &
				// 1 = 1 and logs, a flag of 2 gives 0 and skips. Each row holds the user id, the
				// chosen company id, subMenu and the current time.
				if ((1 & context.getSecurityContext().getLogFlag()) == 1)
				{
					int userId = context.getSecurityContext().getUserId();
					int logCompanyId = context.isAustin() ? companyId : context.getSecurityContext().getCompanyId();
					GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity(userId,logCompanyId,subMenu,new Date()));			
				}
				
				context.getLocalContext().setPage(subMenu);				
				
				// Header section of the perf log; it is ended after the hidden inputs, right
				// before the body section opens.
				ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + context.getPageURL(subMenu));

				// A display_look parameter rebuilds the look before its style sheet, paragraphs
				// and bottom row are used further down.
				if (null != request.getParameter("display_look"))
					context.getGUIContext().buildLook(request.getParameter("display_look"));
			
				
					
            out.write("\n\n<html ");
 if(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
                out.write(" dir=\"RTL\" ");
} 
            out.write(">\n<head>\n<title>");
            out.print( Tools.displayTitle(subMenu) );
            out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
            out.print( Const.CHARSET_VALUE );
            out.write("\">\n\n");
            out.print( UtilBean.getHeadFont() );
            out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
            out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");

            out.write("\n\n");
            out.print( context.getGUIContext().getLook().getStyleSheet() );
            out.write("\n\n");
            out.print( UtilBean.getAppFont() ); 
            out.write("\n\n");

	// max_inactive_interval defaults to 1800, and the warning comes one sixth before the end. With
	// 1800, nWarningTime is 300, every timer below waits (1800 - 300) * 1000 = 1500000 ms, and the
	// timeout message receives 300 / 60 = 5.
	int nResetTime = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"),1800);
	int nWarningTime = nResetTime/6;
	
 
            // The IE4 branch submits a form into a hidden frame, while other browsers get a small
            // popup that writes its own form and confirm script. The message passes through
            // escapeForJS only in the popup branch, because there it lands inside a single-quoted
            // writeln string.
            out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
            out.print( (nResetTime-nWarningTime) * 1000 );
            out.write(")\n        {\n            if (window.confirm(\"");
            out.print( context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {(nWarningTime/60) + "" }) );
            out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
            out.print( (nResetTime-nWarningTime)*1000 );
            out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
            out.print( (nResetTime-nWarningTime)*1000 );
            out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
            out.print( (nResetTime-nWarningTime) * 1000 );
            out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
            out.print( StringUtils.escapeForJS(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {(nWarningTime/60) + "" })) );
            out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
            out.print( (nResetTime-nWarningTime)*1000 );
            out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
            out.print( (nResetTime-nWarningTime)*1000 );
            out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
            out.print( (nResetTime-nWarningTime)*1000 );
            out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
            out.print( (nResetTime-nWarningTime)*1000 );
            out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
            out.print( UtilBean.getToolbarPos() );
            out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");


	// output holds the finished one-row table, and html collects the breadcrumb cells, growing to
	// the left as each parent menu is found.
	StringBuffer output = new StringBuffer();
	StringBuffer html = new StringBuffer();
	StringBuffer tmpBuf;

	TopMenu2 menu = context.getMenu(subMenu);
	IColorScheme colorScheme = context.getGUIContext().getColorScheme(menu.getColorSchemeName());	
	
	output.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
	html.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>"
				+"<b><font color='#111111'>"
				+menu.getMainPageName()
				+"</font></b></td>");

	// prepend one breadcrumb cell per parent menu
	while (menu.getParentMenu()!= null) {
		menu = menu.getParentMenu();
		// Only the top menu (the one with no parent) is labelled by getName(); every menu under it
		// shows getMainPageName().
		String pName = null == menu.getParentMenu() ? menu.getName() : menu.getMainPageName();
	
		// Each pass wraps the cells built so far: with current menu C under B under A, html starts
		// as [C], becomes [B link][separator][C], then [A link][separator][B link][separator][C].
		tmpBuf = html;
		html = new StringBuffer();

		// Cells use single-quoted attributes; the finished table is printed inside a double-quoted
		// JavaScript string further down, which fills path_of_active_page in the parent document.
		html.append("<td valign='middle' nowrap style='font-size:7pt'>"
			+"<a target=rightframe href='"+context.getPageURL(menu.getMainPageId())+"'>"
			+"<b><font color='#111111'>"
			+pName
			+"</font></b></a></td>");
		html.append("<td valign='middle'>" + colorScheme.getSeparatorImgTag()+ "</td>");

		html.append(tmpBuf);
	}
	
	output.append(html);


	output.append("</tr></table>");


	
            out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");


	// mylinks icon
	String bookmarkLink = "";
	// Built only for pages that are addable or bookmarkable. The link repeats the page URL with
	// every request parameter, names and values passed through escapeHtml, so a=1 and b=2 give
	// "?a=1&b=2" in getParameterNames order; getParameter keeps only the first value of a repeated
	// name.
	if((context.getPageAddFlag(subMenu) ||
	    context.getPageBookmarkableFlag(subMenu)))
	{
		StringBuffer iBuf = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
		iBuf.append(context.getPageURL(subMenu));
	
		Enumeration e = request.getParameterNames();
 		if (e.hasMoreElements()) {
			iBuf.append("?");
	    		
	    		String key = (String) e.nextElement();
	    		iBuf.append(escapeHtml(key)); iBuf.append("="); 
	    		iBuf.append(escapeHtml(request.getParameter(key)));
	    		while (e.hasMoreElements()) {
				iBuf.append("&");
	    		
		    		key = (String) e.nextElement();
		    		iBuf.append(escapeHtml(key)); iBuf.append("="); 
		    		iBuf.append(escapeHtml(request.getParameter(key)));
	    		}
 		}	
		iBuf.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
		iBuf.append(context.getPageTitle(subMenu));
		iBuf.append("</td></a>");
		bookmarkLink = iBuf.toString();
		
	
            // The link is passed to the first frame's LastVisitedModule through addLink, escaped
            // for the single-quoted JavaScript string; the null checks skip the call whenever any
            // frame level or the module is missing.
            out.write("\n   page_bookmark_mylinks_submenu_id = '");
            out.print( context.getPageId(subMenu) );
            out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
            out.print( subMenu );
            out.write("', '");
            out.print( StringUtils.escapeForJS(bookmarkLink) );
            out.write("');\n           }\n        }\n    }\n");

	}


            out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
            out.print( output.toString() );
            out.write("\";\n    }\n}\n\n</script>\n\n");
            // Writes the numeric page key and the page id string as hidden inputs.
            out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
			out.println("<input type=hidden name=pageStr value='" + context.getPageId(subMenu) + "'>");
			ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + context.getPageURL(subMenu));			
			ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + context.getPageURL(subMenu));
		

              
				// Set invalid by the access check: prints a warning paragraph with the privilege
				// message in place of the widget, then sets valid back to true.
				if (!context.isValid()) {
					out.println(
						context.getGUIContext().getLook().startParagraph(
							subMenu,
							context.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),
							-1));
					out.println(context.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
					out.println(context.getGUIContext().getLook().endParagraph());
					context.setValid(true);
				} else {
    
            // Defines a client object holding two localized messages escaped for JavaScript, plus
            // isBidiUser and ignoreLengthCheck; ignoreLengthCheck is true only when
            // Const.DEFAULT_LOCALE equals ja_JP.
            out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
            out.print( StringUtils.escapeForJS(context.getMessage(1974).toString()) );
            out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
            out.print( StringUtils.escapeForJS(context.getMessage(9577).toString()) );
            out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
            out.print( LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()) ? "true" : "false" );
            out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
            out.print( (Const.DEFAULT_LOCALE.equals("ja_JP"))? "true" : "false" );
            out.write(";\n\n</script>\n");

            out.write("\n\n");
            out.write("\n");

// Get type of widget that is being plugged in
String type = request.getParameter("type");  
// The optional name parameter gives the package the rendering component is grouped in,
// e.g. type=DoubleSignInput&name=PHONE
String name = StringUtils.concatPath("/", StringUtils.checkString(request.getParameter("name"),""));

	// Asks the rendering manager for a widget by type and the name path. A null result prints the
	// invalid-widget message followed by the escaped type, which shows as "null" when the
	// parameter is missing; otherwise the widget writes itself to out with renderer debug turned
	// off.
	IStandAloneWidget standAloneWidget = context.getRenderingMgr().getNewStandAloneWidget(type, name, subMenu);
	if (standAloneWidget!=null) {
		standAloneWidget.getRenderer().setDebug(false);
		standAloneWidget.plug(request,out);
	} else
		out.write(context.getMessage(ResourceList.RENDER_INFO_INVALID_WIDGET_TYPE).toString() + escapeHtml(type));

            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n<!-- start footer -->\n\n");
 
				}
            // Ends the body section on both branches of the validity split above.
            ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + context.getPageURL(subMenu));
	
            // The script seeds sPerformance with the client time measured from initialTime, and
            // the Java block below appends the server time.
            out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

// Failures in stopping the timer or updating AustinPerformance are printed and swallowed, so the
// bottom row and closing tags still get written.
try {
	timer.stop();

	out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
	
	AustinPerformance.update(subMenu, timer.getDiff());
	

} catch (Throwable t) {
	t.printStackTrace();
}				


            out.write("\n// alert(sPerformance);\n</script>\n\n");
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
} // Top level try
			catch (Throwable trigoTopLevelThrowable) {
				
				String redirectURL;
				// Any throwable from the page replaces the page with a script that sends the top
				// window to Tools.getURL(71), with the user's LOCALE setting as the locale
				// parameter.
				redirectURL = "<script language=\"JavaScript\">\n"
					      +"top.document.location.href = \""+Tools.getURL(71) 
					      +"?locale="
					      +StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"")
						  +"\"\n"
					      +"</script>\n";

				try {
					// Only throwables that are not AustinException are logged. When
					// exception_visible is "true" and isAustin() holds, the redirect is replaced
					// by a stack-trace display from UtilBean.showError; errors in this step are
					// ignored, and whichever redirectURL is set at that point is still printed.
					if (!(trigoTopLevelThrowable instanceof AustinException)) {
						Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), trigoTopLevelThrowable);
					}

					if ("true".equals(Configuration.getValue("exception_visible", ""))
						&& context.isAustin()) {
						CharArrayWriter caw = new CharArrayWriter(1000);
						PrintWriter pw = new PrintWriter(caw);
						trigoTopLevelThrowable.printStackTrace(pw);
						redirectURL = UtilBean.showError(caw.toString());
						pw.close();
					}

				} catch (Throwable t) {
					// we might get exceptions when logging, so ignore
					// them
				} finally {
					// Write error code to client in order to message
					// client
					out.println(redirectURL);						
				}
			}
			finally {
				// Runs after both success and the caught failure: it cleans up the DB context,
				// ends the Page:: perf section and dumps the perf log, whose return value
				// identifies the profile. commit runs only if all of that succeeds; any failure
				// rolls back instead, and cleanUp runs either way.
				try {
					ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
					ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));
					ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
					int i = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

					try {
						// The profile link appears only when the session holds PERF_POPUP; it
						// opens Tools.getURL(218) with profile_id set to the dump's id, and any
						// error while building it is logged without stopping the commit.
						if (context.getSessionContext().getFromSession("PERF_POPUP") != null && flag != 0) {
				
							String url = Tools.getURL(218) + "?profile_id=" + i;
							String show = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
								"onClick=\"openTrigoPopupWin('" + url + "'); return false;\"",
								false,
								null);
							out.println(UtilBean.showResult("Profile info for " + i + " ready at " + show));
						}

					} catch (Throwable t) {
						Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), t);
					}

					ThreadResource.getResourceForCurrentThread().getDBContext().commit();
				} catch (Throwable t) {
					ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
					t.printStackTrace();
					Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t);
				} finally {
					ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
				}
				// Counterpart of registerJSP; it runs after the DB work whether that work
				// committed or rolled back.
				FuzaoThread.unregisterThread();				
			}

			// A forward URL still set in the GUI context after rendering is followed here: its
			// params become a query string, the stored URL is cleared, and the buffered output is
			// discarded before forwarding.
			if (null != context && null != context.getGUIContext() && context.getGUIContext().isJSPForwardSet()) {


				StringBuffer parameterURL = new StringBuffer("");


				HashMap jspForwardParams = context.getGUIContext().getJSPForwardParams();
				
				if (null != jspForwardParams && jspForwardParams.size() > 0) {

					int indx = 0;
					Iterator keyValuePairs = jspForwardParams.entrySet().iterator();
					
					for (; keyValuePairs.hasNext(); ) {
						Map.Entry entry = (Map.Entry) keyValuePairs.next();

						String key =(String) entry.getKey();
						String value = (String) entry.getValue();
	
						// The first entry opens the query with ? and later ones join with &, so
						// {x=1, y=2} gives ?x=1&y=2, in HashMap iteration order.
						if(indx == 0) {
							parameterURL.append("?" + key + "=" + value + "");	
						}else {							
							parameterURL.append("&" + key + "=" + value + "");
						}
						indx++;
					}
				}

				// Re-reads the UTF-8 bytes as ISO-8859-1, one char per byte: é (bytes C3 A9)
				// becomes the two chars Ã©, while plain ASCII text is unchanged.
				String parameterValue = new String(parameterURL.toString().getBytes("UTF-8"),"ISO8859-1");			 				
				
				String forwardURL = context.getGUIContext().getJSPForwardURL() + parameterValue;				
				// Cleared so the stored forward URL is not reused after this forward.
				context.getGUIContext().setJSPForwardURL(null);
				out.clear();
				pageContext.forward(forwardURL);
				
				
				return;
			}
            out.write("\n");
            out.write("\n");
            out.write("\n\n\n");
        } catch (Throwable t) {
            // Clears buffered page output before handing the throwable to the page context; the
            // finally below releases tags and the page context on every path, including the early
            // returns.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_tagstack.empty()) {
                ((Tag) _jspx_tagstack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
