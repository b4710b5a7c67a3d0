/*
 * Serves a page that shows one user's page-visit activity log, either as a dated list of visits
 * or, with summary=1, as per-page hit counts with bar graphs. A single request runs top to bottom
 * through _jspService. It binds the request to the thread's context and forwards to another page
 * if the session is not valid. It then checks page access, records this visit when the log flag
 * asks for it, and writes the head with session-timeout scripts and a breadcrumb path. Next comes
 * the body, either a privilege warning or the table. The closing steps time the page, commit or
 * roll back the thread's DB context and may forward to a URL stored on the GUI context. The
 * context object ctx and the thread resource carry state between these steps.
 */
package administration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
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
import javax.servlet.jsp.tagext.Tag;

/**
 * subMenu is the page number every context lookup here is keyed on: page URL, page id, menu,
 * access action name, the activity-log insert and the performance update. It is static and not
 * final, so all instances share one value.
 */
public class activitylog_view extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase { static int subMenu = 211;   static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/administration/activitylog_view.jsp#1 $";
	static final String cvsTagName = "$Name$";
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

  /**
   * Set once under the lock in _jspService after _jspx_init runs, which has an empty body. The
   * check is repeated inside the synchronized block so two first requests don't both run the init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Writes the whole response into the page context's buffered writer. Any Throwable that escapes
   * the inner handling reaches the last catch, which clears the buffer and hands the error to
   * handlePageException.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpServletRequest _jspx_page_request = null;
	HttpServletResponse _jspx_page_response = null;
    javax.servlet.jsp.JspWriter out = null;
    java.lang.Object page = this;
    java.lang.Object _jspx_out = null;
    // Any tags left on this stack are popped and released in the final finally, on both the normal
    // and the error path.
    java.util.Stack _jspx_tagstack = new java.util.Stack();
	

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
	_jspx_page_response = response;



    _jspx_page_request = request;
    response.setContentType("text/html;charset=ISO-8859-1");
    // The arguments give no error page URL, a session, an 8192-character buffer and autoflush.
    // Because output is buffered, out.clear() can later discard what was written before a forward,
    // as long as nothing has been flushed yet.
    pageContext = _jspxFactory.getPageContext(this, _jspx_page_request, _jspx_page_response,
			"",true, 8192, true);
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
 // This replaces the ISO-8859-1 content type set earlier with the configured charset. It still
 // takes effect because nothing has been sent yet.
 response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);       
      out.write("\n\n");
      out.write("\n\n");



  // This must come before getCurrentContext so the context returned for this thread reflects this
  // request.
  HTTPUtils.setRequestCtxToCurrent(request);
  AustinContext ctx = AustinContext.getCurrentContext();

      out.write("\n\n<html ");
 
 // Bidi locales get dir="RTL" on the html element so the whole page lays out right to left.
 if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion((ctx.getLocaleContext().getLocale())))
 {
 	out.write(" dir=\"RTL\" ");
 }
      out.write(">\n");

boolean showProfilePopup = true;
// A non-null trigo_login parameter makes the context re-initialize from the request before the
// validity check below, so that check sees the state built from this request.
String strTrigoLogin = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"), null);
if (null != strTrigoLogin){

	ctx.initializeContextFromRequest(request);
	
}//end of if

 
    // Invalid session: the forward URL is kept only when subMenu is 298 or trigo_login was given.
    // With subMenu 211 that leaves only the trigo_login case, for example requestURI +
    // "?trigo_login=x&a=1". Otherwise null is stored, clearing any earlier URL.
    if (!ctx.getSecurityContext().isValid()){
      // Set the current URL in GUI Context
      String forwardURL = null;
      if(subMenu ==298 || strTrigoLogin != null) 
      {
      	forwardURL = request.getRequestURI()+"?"+request.getQueryString();
      }
      ctx.getGUIContext().setJSPForwardURL(forwardURL);
      
 
      out.write("\n");

	  // Clearing drops the markup already buffered so the forward target writes a fresh response.
	  // The return leaves before the try below, so no performance entry, DB cleanup or thread
	  // unregistering runs on this path.
	  out.clear();
	  pageContext.forward(com.ibm.ccd.common.menu.Tools.getURL(262) + "");
        return;
    }
  
try{
        // Registration here is paired with FuzaoThread.unregisterThread in the finally block. The
        // perf log is reset and then opened with a "Page::" entry that the finally block closes.
        com.ibm.ccd.common.util.FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

        // Wipe out old performance stats
       	com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().
			begin("Page::" + ctx.getPageURL(subMenu));
        // Authenticate the page access
        int objActionId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
        boolean hasAccess = ctx.getSecurityContext().hasAccess(objActionId);

		// Actions named PAGE_OBJ_TRIGO_ENTERPRISE__view, or ending in PANE__view or SERVER__view,
		// are granted whatever hasAccess returned.
		if(ObjectActionInfo.getObjectActionName(objActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
			|| ObjectActionInfo.getObjectActionName(objActionId).endsWith("PANE__view")
			|| ObjectActionInfo.getObjectActionName(objActionId).endsWith("SERVER__view"))
		{
			hasAccess = true;
		}
		// The listed page numbers never count as denied. Since 211 is not among them, this reduces
		// to !hasAccess here.
		boolean accessDenied = ((subMenu != 87) && (subMenu != 263) && (!hasAccess) && (subMenu != 213) && (subMenu != 323) && (subMenu != 278) && (subMenu != 263)) ? true : false;
        
        boolean austinOnlyDenied = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin();
		// help pages bypass the security checks
        if((accessDenied || austinOnlyDenied) && ctx.getPageId(subMenu).indexOf("HELP_") != 0)
		{
         ctx.setValid(false);
        }//end of if
	  		ctx.getGUIContext().setCurrentSubMenu(subMenu);

			int _companyId = ctx.getCompanyId();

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
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
      out.write("\n");
      out.write("\n");
 	
	// When GB18030_enabled is "on", the popup cell in show() gets a GB18030 font style; otherwise
	// nothing extra is written into that tag.
	String _gb18030 = "";
	if (com.ibm.ccd.common.util.Configuration.getValue("GB18030_enabled","off").equals("on"))
		_gb18030 = "style=\"font-family:宋体-18030\"";
 
      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      // show() displays the selected option's text in a popup. It shows the popup once at zero
      // size to read scrollWidth, hides it, then shows it at that measured width near the mouse
      // position.
      out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
      out.print(_gb18030);
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

	// Stopped in the footer; its difference is printed as the server time and passed to
	// AustinPerformance.update.
	AustinTimer timer = new AustinTimer();
	// The locale parameter is split on "_" into language, country and variant. "fr_CA_X" gives fr,
	// CA and X, while "de" gives de with empty country and variant. Null, empty or "null" values
	// are ignored, and a null closest match leaves the locale unchanged.
	String userLocale = request.getParameter("locale");
	if (null != userLocale && !userLocale.equals("") && !userLocale.equals("null"))
	{
		StringTokenizer st = new StringTokenizer (userLocale, "_");
		String locCountry  = "";
		String locLanguage = "";
		String locVariant  = "";
		if (st.hasMoreTokens())
		{
			locLanguage = st.nextToken();
			if (st.hasMoreTokens())
			{
				locCountry = st.nextToken();
				if (st.hasMoreTokens())
				{
					locVariant = st.nextToken();
				}//end of if has more tokens
			}//end of if has more tokens
		}//end of if has more tokens
		Locale l = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay (locLanguage, locCountry, locVariant);
		if (l!=null)
		{
			ctx.getLocaleContext().setLocale(l);
		}//end of if l is null
	}//end of if userLocale is non null

  	// Only bit 0 of the log flag turns on visit logging: a flag of 3 logs (3 & 1 = 1), a flag of 2
  	// does not. Each logged visit stores user, company, this page number and the current time.
  	if ((1 & ctx.getSecurityContext().getLogFlag()) == 1)
		{
		int _userId = ctx.getSecurityContext().getUserId();
		// non-Austin users are logged under the user's own company
		int _tempCompanyId = ctx.isAustin() ? _companyId : ctx.getSecurityContext().getCompanyId();
		com.ibm.ccd.common.gendb.GenSecLogUseractivityTable.insert
			(
			com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext(),
      new com.ibm.ccd.common.gendb.GenSecLogUseractivity(_userId, _tempCompanyId, subMenu, new java.util.Date())
		  );
		}//end of if pagelogging is enabled by user


  // The "Page::Header::" entry opened here is closed after the hidden page-id inputs, and a body
  // entry is opened right after it.
  ctx.getLocalContext().setPage(subMenu);
  com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));


  // Set the look directly via URL
  if (null != request.getParameter("display_look"))
  {
      ctx.getGUIContext().buildLook(request.getParameter("display_look"));
  }//end of if

      out.write("\n\n<html ");
 
 if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion((ctx.getLocaleContext().getLocale())))
 {
 	out.write(" dir=\"RTL\" ");
 }

      out.write(">\n<head>\n<title>");
      out.print(com.ibm.ccd.common.menu.Tools.displayTitle(subMenu));
      out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print(Const.CHARSET_VALUE);
      out.write("\">\n\n");
      out.print(com.ibm.ccd.common.jspTools.UtilBean.getHeadFont());
      out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
      out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
      out.write("\n\n");
      out.print(ctx.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
      out.print(com.ibm.ccd.common.jspTools.UtilBean.getAppFont());
      out.write("\n\n");
			// max_inactive_interval falls back to 1800 seconds. The warning lead time is a sixth
			// of it in integer seconds: 1800 gives 300 seconds. The scripts therefore fire after
			// (1800-300)*1000 = 1,500,000 ms, and the message shows 300/60 = 5 minutes.
			int maxInactiveInterval = com.ibm.ccd.common.util.StringUtils.checkInt(com.ibm.ccd.common.util.Configuration.getValue("max_inactive_interval"), 1800);
			int warnTimeSeconds = maxInactiveInterval/6;
			
		
      // The client timer compares the time since the last post against that threshold. If it has
      // passed, the user confirms and a hidden form is submitted to /blank.jsp, then the check is
      // scheduled again. Otherwise it reschedules for the remaining time.
      out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((((maxInactiveInterval - warnTimeSeconds)*1000)));
      out.write(")\n        {\n            if (window.confirm(\"");
      out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { ((warnTimeSeconds/60) + "")}));
      out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print(((maxInactiveInterval - warnTimeSeconds)*1000));
      out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((((maxInactiveInterval - warnTimeSeconds)*1000)));
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((((maxInactiveInterval - warnTimeSeconds)*1000)));
      out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
      // Here the message sits inside a JavaScript string that writeln puts into the popup window,
      // which is why it goes through escapeForJS.
      out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { ((warnTimeSeconds/60) + "")})));
      out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((((maxInactiveInterval - warnTimeSeconds)*1000)));
      out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((((maxInactiveInterval - warnTimeSeconds)*1000)));
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((((maxInactiveInterval - warnTimeSeconds)*1000)));
      out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print(((maxInactiveInterval - warnTimeSeconds)*1000));
      out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
      out.print(com.ibm.ccd.common.jspTools.UtilBean.getToolbarPos());
      out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");


// The breadcrumb starts with the current menu's page name as a bold, unlinked last cell. Each loop
// pass moves the built cells to temp and starts a new buffer with the parent's link and a
// separator, then appends temp, so ancestors end up on the left. Root > Admin > Log yields
// [Root][sep][Admin][sep][Log].
StringBuffer pagePath = new StringBuffer();
StringBuffer leftPart = new StringBuffer();
TopMenu2 currentMenu = ctx.getMenu(subMenu);
// The scheme is taken from the starting menu before the loop walks currentMenu up to the root, so
// every separator uses that menu's scheme.
IColorScheme scheme = ctx.getGUIContext().getColorScheme(currentMenu.getColorSchemeName());

pagePath.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
leftPart.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
leftPart.append("<b><font color='#111111'>");
leftPart.append(currentMenu.getMainPageName());
leftPart.append("</font></b></td>");


while (null != currentMenu.getParentMenu())
{
    currentMenu = currentMenu.getParentMenu();
    // The top-most menu is labelled by its menu name; intermediate menus use their main page name.
    String href = (null == currentMenu.getParentMenu()) ? 
        currentMenu.getName() :
        currentMenu.getMainPageName();

    StringBuffer temp = leftPart;
    leftPart = new StringBuffer();
    leftPart.append("<td valign='middle' nowrap style='font-size:7pt'>");
    leftPart.append("<a target=rightframe href='");
    leftPart.append(ctx.getPageURL(currentMenu.getMainPageId()));
    leftPart.append("'>");

    leftPart.append("<b><font color='#111111'>");
    leftPart.append(href);
    leftPart.append("</font></b></a></td>");

    leftPart.append("<td valign='middle'>"+scheme.getSeparatorImgTag()+"</td>");
    leftPart.append(temp);
}

pagePath.append(leftPart);
pagePath.append("</tr></table>");



      out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

 // Only addable or bookmarkable pages rebuild their own URL with every request parameter
 // URL-encoded, "?" before the first and "&" before the rest: a=1 and b="x y" give ?a=1&b=x+y.
 // Only the first value of a repeated parameter is kept.
 if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu))
 {

	StringBuffer sb = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
	sb.append(ctx.getPageURL(subMenu));
	Enumeration keys = request.getParameterNames();
	if (keys.hasMoreElements())
	{
		sb.append("?");
		String key1 = (String)keys.nextElement();
		sb.append(java.net.URLEncoder.encode(key1, Const.CHARSET_VALUE));
		sb.append("=");
		sb.append(java.net.URLEncoder.encode(request.getParameter(key1), Const.CHARSET_VALUE));
	
		while (keys.hasMoreElements())
		{
			sb.append("&");
			String key = (String)keys.nextElement();
			sb.append(java.net.URLEncoder.encode(key, Const.CHARSET_VALUE));
			sb.append("=");
			sb.append(java.net.URLEncoder.encode(request.getParameter(key), Const.CHARSET_VALUE));
		}//end of while
	}//end of if
	sb.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	sb.append(ctx.getPageTitle(subMenu));
	sb.append("</td></a>");
	String url = sb.toString();

	
      out.write("\n   page_bookmark_mylinks_submenu_id = '");
      out.print(ctx.getPageId(subMenu));
      // The link reaches the left frame's LastVisitedModule only when the frames
      // top.frames[0].frames[0].frames[0] and that module instance exist; otherwise nothing
      // happens.
      out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(url));
      out.write("');\n           }\n        }\n    }\n");

 }

      // The breadcrumb markup uses single-quoted attributes so it can be placed inside this
      // double-quoted JavaScript string and set into the parent's path_of_active_page element.
      out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      out.print(pagePath.toString());
      out.write("\";\n    }\n}\n\n</script>\n\n");

out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");

  com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().
				end("Page::Header::" + ctx.getPageURL(subMenu));
  com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().
				begin("Page::Body::" + ctx.getPageURL(subMenu));
 // This branch follows from setValid(false) during the access check. Setting valid back to true
 // afterwards keeps the denial from outliving this page.
 if (!ctx.isValid())
  {
    out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
    out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()+"<br>");
	out.println(ctx.getGUIContext().getLook().endParagraph());
  	ctx.setValid(true);
  }
 else {
  	 

      // The two client messages are looked up by numeric id and escaped for the JavaScript string
      // literals they are placed in.
      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");

    out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
  
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print(com.ibm.ccd.common.util.LocaleUtils.isBidiRegion((ctx.getLocaleContext().getLocale())) ? "true" : "false");
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      out.print(com.ibm.ccd.common.util.Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
      out.write(";\n\n</script>\n");
      out.write("\n\n<p>\n");

 // Only summary=1 selects the summary view; a missing or non-numeric value or any other number
 // gives the detailed list. The user whose log is shown comes from the user_id parameter via
 // Checks.checkUserId, not from the logged-in user.
 int isSummary = com.ibm.ccd.common.util.StringUtils.checkInt(request.getParameter("summary"), 0) == 1 ? 1 : 0;
 int _userId = com.ibm.ccd.common.util.Checks.checkUserId(request.getParameter("user_id"));
 if (isSummary == 0)
 {
	 GenSecLogUseractivity []records = GenSecLogUseractivityTable.getByUser(com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext(), _userId);
	 int i;
	 // row first supplies the two column headings to the TableBean constructor and is then
	 // refilled with each record's values before addRow.
	 String row[] = new String[2];
	 row[0] = ctx.getMessage(ResourceList.COMMON_INFO_AUSTINBEANS_DATE).toString();
	 row[1] = ctx.getMessage(ResourceList.PERFORMANCE_INFO_PG).toString();


   	String title = ctx.getMessage(ResourceList.COMMON_INFO_PAGES_VISITED_BY, new Object[] { 
			com.ibm.ccd.common.jspTools.UtilBean.displayUser(_userId)
		}
	).toString();

	 TableBean tb = new TableBean(request, subMenu, title, 2, row, null, "");
	 // A null or empty result prints the no-pages-in-history message instead of a table.
	 if(null != records && records.length > 0)
     {
     	for (i=0; i<records.length; i++) {
			int pg = records[i].getPageId();
			String pageLabel;
			// A stored page id of -1 is shown as "?"; any other id as its page name followed by
			// its URL in parentheses.
			if (-1 == pg) {
				pageLabel = "?";
			}//end of pg was null
			else {
				pageLabel = ctx.getPageName(pg) + " (" + ctx.getPageURL(pg) + ")";
			}//end of else
				row[0] = com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDateContext().formatDateAsUserSpecified(records[i].getDate(), true);
				row[1] = pageLabel;
	    		tb.addRow(row);
			}//for	
				out.println(tb.displayTable());
		}
		else {
			out.println(ctx.getMessage(ResourceList.COMMON_INFO_NO_PAGES_IN_HISTORY).toString());
		}//end of else
	 }//if isSummary == 0
 else {

 	int i;
    int max = 1;

 	// Each summary record is a pair of strings: [0] is the page id and [1] the hit count. A page
 	// id that is not a number becomes -1 and is shown as "?", and a hit count that is not a number
 	// becomes 1.
 	String [][]records = QueryExec.getLogActivitySumm(com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext(), _userId);
 	String row[] = new String[3];
	row[0] = ctx.getMessage(ResourceList.PERFORMANCE_INFO_PG).toString();
	row[1] = ctx.getMessage(ResourceList.PERFORMANCE_INFO_HITS).toString();
	row[2] = "";

   	String title = ctx.getMessage(ResourceList.COMMON_INFO_SUMMARY_FOR, new Object[] { 
			com.ibm.ccd.common.jspTools.UtilBean.displayUser(_userId)
		}
	).toString();

 	TableBean tb = new TableBean(request, subMenu, title, 3, row, null, "");
 	if(null != records && records.length > 0)
 	{
 		for (i=0; i<records.length; i++) {
 			int pg = com.ibm.ccd.common.util.StringUtils.checkInt(records[i][0], -1);
 			String pageLabel;
 			if (-1 == pg) {
 				pageLabel = "?";
 			}
 			else {
 				pageLabel = ctx.getPageName(pg) + " (" + ctx.getPageURL(pg) + ")";
 			}
 			int hits = com.ibm.ccd.common.util.StringUtils.checkInt(records[i][1], 1);

 			// the first row sets the scale of the bars
 			if (i == 0) max = hits;
 			row[0] = pageLabel;
 			row[1] = "" + hits;
 			 
 			row[2] = "<table><tr valign=center><td bgcolor=red><img src='/images/newlook/spacer.gif' height=12 width=" +
 				hits*100/max + "></td><td></td></tr></table>";
 			 
 			tb.addRow(row);
 		}//for
 		
 		out.println(tb.displayTable());
	}
	else {
		out.println(ctx.getMessage(ResourceList.COMMON_INFO_NO_PAGES_IN_HISTORY).toString());
	}//end of else
 }//end of isSummary = 0 else

      out.write("\n</p>\n<p>\n</p>\n\n\n\n");
      out.print(com.ibm.ccd.common.jspTools.TableBean.displayForm(request, subMenu));
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");

 }//end of else


  com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().
				end("Page::Body::" + ctx.getPageURL(subMenu));

	  
      // The footer script reports client time since initialTime. The timer block adds the server
      // time, and any failure there is only printed so the rest of the footer is still written.
      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

 try {
	 timer.stop();
	 out.println ("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
   AustinPerformance.update(subMenu, timer.getDiff());
}
catch (Throwable e)
{
	e.printStackTrace();
}

      out.write("\n// alert(sPerformance);\n</script>\n\n");
 	out.println (ctx.getGUIContext().getLook().displayBottomRow(subMenu)); 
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
catch (Throwable e) {
  String destURL = com.ibm.ccd.common.util.StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(
			com.ibm.ccd.common.enums.gen.UserSettingEnum.LOCALE_ENUM.db, 
			"DEFAULT_INSTANCE"
		), "");
    String errorScript = new StringBuilder()
        .append("<script language=\"JavaScript\">\ntop.document.location.href = \"")
        .append(com.ibm.ccd.common.menu.Tools.getURL(71))
        .append("?locale=").append(destURL).append("\"\n")
        .append("</script>\n").toString();
  try {
  	if (!(e instanceof AustinException)) {
		Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(
			ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
      new Object[] { "Not an AustinException" }), e);
	}//end of if not an AustinException
    if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin()) {
      CharArrayWriter buf = new CharArrayWriter(1000);
      PrintWriter pw = new PrintWriter(buf);
      e.printStackTrace(pw);
      errorScript = UtilBean.showError(buf.toString());
      pw.close();
    }
  }catch(Throwable e1)
  {
  } finally {
  	out.println(errorScript);
  }
}
finally {
  // This runs after the body or the error handler, though not after the earlier invalid-session
  // return. The "Page::" perf entry is closed, and the perf dump and profile link run inside the
  // transaction opened by useTransaction. The commit happens only if nothing before it threw;
  // otherwise the DB context is rolled back and the error logged, and cleanUp runs in either case.
  try {

	com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
  	com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
	com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

	 int perfRef = com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
    try {
      // A PERF_POPUP session attribute adds a link opening Tools.getURL(218) with profile_id set
      // to the dump's reference. A failure here is only logged so the commit still runs.
      if (null != ctx.getSessionContext().getFromSession("PERF_POPUP") && showProfilePopup) {
        String addr = com.ibm.ccd.common.menu.Tools.getURL(218);
  		out.println(com.ibm.ccd.common.jspTools.UtilBean.showResult("Profile info for " + perfRef + " ready at " + com.ibm.ccd.common.jspTools.UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + addr + "?profile_id=" + perfRef + "'); return false;\"", false, null)));
      }//end of if
    }catch(Throwable e)
    {
		Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(
			ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
      new Object[] { "Could not display popup" }), e);      
    }
	com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().commit();

  }catch(Throwable e)
  {
    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
	e.printStackTrace();
	Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(
		ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
    new Object[] { "Performance: rollback" }), e);      
  }finally {
	com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

  }//end of finally
  
  com.ibm.ccd.common.util.FuzaoThread.unregisterThread();

}//end of finally

              
              // Forward to the URL set by the page, with the forward parameters appended
                            if (null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet())
                            {
                                StringBuffer forwardParams = new StringBuffer("");
                                
                                HashMap params = ctx.getGUIContext().getJSPForwardParams();
                                if (null != params && params.size() > 0)
                                {
                                    int count = 0;
                                    Iterator itr = params.entrySet().iterator();
                                    while (itr.hasNext())
                                    {
                                        Map.Entry param = (Map.Entry) itr.next();
                                        String name = (String) param.getKey();
                                        String value = (String) param.getValue();
                                        if (count == 0)
                                        {
                                            forwardParams.append("?" + name + "=" + value + "");
                                        }//end of count == 0
                                        else
                                        {
                                            forwardParams.append("&" + name + "=" + value + ""); 
                                        }//end of else
                                        count++;
                                    }//end of while
                                }//end of if params is null..
                                // The parameter string is encoded as UTF-8 and those bytes are
                                // read back as ISO8859-1, so each non-ASCII character becomes one
                                // character per UTF-8 byte. For example, "é" becomes the two
                                // characters "Ã©".
                                String targetUrl =  ctx.getGUIContext().getJSPForwardURL()+new String(forwardParams.toString().getBytes("UTF-8"),"ISO8859-1");                           
                              
                                ctx.getGUIContext().setJSPForwardURL(null);

	              		// Clearing only works while the page output is still buffered. Once
	              		// autoflush has sent part of it, JspWriter.clear throws IOException, which
	              		// the outer catch passes to handlePageException.
	              		out.clear();
			        pageContext.forward(targetUrl);
                                return;
                            }//end of if null == ctx

      out.write("\n");
      out.write("\n");
      out.write("\n");
    } catch (java.lang.Throwable t) {
      // Buffered output is discarded only when the writer has a buffer, so the page context's
      // error handling starts from an empty response body.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tagstack.empty())
        ((Tag) _jspx_tagstack.pop()).release();
      // The page context is released after the tags, whether the request ended normally, forwarded
      // or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
