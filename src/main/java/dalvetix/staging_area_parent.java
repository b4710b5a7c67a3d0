/*
 * Serves a servlet page that checks the user's session and page rights, then writes an HTML page
 * listing the staging-area pages the user may view, or a warning if access is denied. Every lookup
 * keys on the static page id in subMenu through the current AustinContext: page URL, id, title,
 * menu, access action and logging. An unauthenticated request is forwarded before any body is
 * written. Otherwise the page writes its head, session-timeout script, breadcrumb and body,
 * bracketed by performance-log begin/end calls. A finally block always commits or rolls back the
 * thread's DB context. A pending forward URL stored in the GUI context is then followed in place
 * of the page output.
 */
package dalvetix;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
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

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class staging_area_parent extends HttpJspBase {

    /**
     * Page id passed to every rc and Tools lookup below, so changing it moves this page's menu
     * position, access action, breadcrumb, activity log rows and timing records together.
     */
    static int subMenu = 352;

    public staging_area_parent( ) {
    }

	/**
	 * Static, so the double-checked block in _jspService runs _jspx_init at most once per class,
	 * not once per instance.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

  /**
   * Control runs in a fixed order: context setup, login check, access check, header output, body
   * output, per-page timing, the DB and perf-log finally block, and finally a stored forward. Any
   * exception escaping the inner try is turned into a fallback redirect script rather than a
   * servlet error.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		// Popped and released in the outer finally; the shown code pushes nothing onto it, so that
		// loop only acts if a tag is added here.
		Stack recycledTags = new Stack ();


		try {
			// The flag is checked again inside the lock so that two requests arriving together do
			// not both run _jspx_init.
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
			// Session enabled, 8192-character buffer with auto-flush; out.clear() before each
			// forward below only works while that buffer has not yet been flushed to the client.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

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
out.write("\n\n");

	response.setContentType("text/html; charset="+com.ibm.ccd.common.util.Const.CHARSET_VALUE);
	out.write("\n\n");
	out.write("\n\n");
	// Binds the request to the current thread's context, so the following getCurrentContext call
	// sees this request's session, locale and security data.
	HTTPUtils.setRequestCtxToCurrent(request);
	AustinContext rc = AustinContext.getCurrentContext();
	out.write("\n\n<html ");
	if (LocaleUtils.isBidiRegion(rc.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" ");}
	out.write(">\n");

	boolean perfPopUp = true;
	// A non-empty trigo_login parameter makes the context re-initialise from the request, and also
	// decides below whether the requested URL is remembered for after login.
	String trigoLogin = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"), null);
	if (null != trigoLogin) {
        	rc.initializeContextFromRequest (request);
	}
	
    if (!rc.getSecurityContext().isValid())
    {
        // remember the requested page so it can be reached again after login
        String jspCtxString = null;
        // With subMenu fixed at 352, only the trigo_login case stores the URI plus query string;
        // otherwise null is stored, so no return forward is set.
        if (subMenu == 298 || null != trigoLogin)
            jspCtxString = request.getRequestURI() + "?" +request.getQueryString() ;
        rc.getGUIContext().setJSPForwardURL(jspCtxString);
	out.write("\n");
	// Discards the buffered markup, since forwarding requires a response that has not been
	// committed.
	out.clear();
	pageContext.forward(com.ibm.ccd.common.menu.Tools.getURL(262)+ ""); 
    return;
    }

  try{

	// Paired with FuzaoThread.unregisterThread in the finally block, which runs however the page
	// ends.
	FuzaoThread.registerJSP(rc.getPageURL(subMenu));

	//begin profile
	ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+rc.getPageURL(subMenu));

	// The view action name is the page id plus "__view". Three name patterns, an exact enterprise
	// name or a PANE__view or SERVER__view suffix, grant view access even when hasAccess returned
	// false.
	int objectActionId = ObjectActionInfo.getObjectActionId(rc.getPageId(subMenu) + "__view");
	boolean valid = rc.getSecurityContext().hasAccess(objectActionId);

	// enterprise, pane and server pages are always viewable
	if (com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view") || com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view"))
	{
		valid = true;
	}

  // perform special validation for the current page...
	boolean roleCheckFailed = subMenu != 87
						   && subMenu != 263
						   && !valid
					&& subMenu != 213
					&& subMenu != 323
					&& subMenu != 278
					&& subMenu != 263;

	// roleCheckFailed is true only when access was refused and subMenu is none of the listed ids;
	// php is true when the page is flagged Austin-only but the context is not Austin. Either one
	// marks the context invalid, unless the page id starts with "HELP_".
	boolean php = rc.getPageAustinOnlyFlag(subMenu) && !rc.isAustin();

	// Block the page unless it is a help page
	if (roleCheckFailed || php) {

		// indexOf(...) != 0 means the id does not begin with "HELP_"; an id that only contains it
		// further in, such as "X_HELP_Y", is still blocked.
		if (rc.getPageId(subMenu).indexOf("HELP_")!=0) {

	  		rc.setValid(false);
		}
	}

        // The company id is read now because, for an Austin context, the activity log below
        // records this value rather than the security context's company.
        rc.getGUIContext().setCurrentSubMenu(subMenu);
  	int sel = rc.getCompanyId();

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

	String font18030 = "";
	// Defaults to "off" when the key is absent, so the extra font-family style is added to the
	// popup cell only when the setting is exactly "on".
	if (Configuration.getValue("GB18030_enabled","off").equals("on")) {
		font18030 = "style=\"font-family:宋体-18030\"";
	}

	out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
	// show(obj) builds a one-cell table holding the selected option's text and shows it once at
	// size zero to read its scrollWidth. It then hides it and reopens it with that width at the
	// mouse event offsets, relative to obj.
	out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
	out.print( font18030 );
	out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

	// Started here, before the locale and logging work, and stopped in the footer, so the reported
	// server time covers everything from this point to the footer.
	AustinTimer tmr = new AustinTimer();
  	String strLocale = request.getParameter("locale");
  	// The literal text "null" is treated like a missing parameter, so a stringified null value
  	// does not change the locale.
  	if (null != strLocale && !strLocale.equals("") && !strLocale.equals("null"))
  	{
   		String _lang = "";
    		String _country = "";
    		String _variant = "";
    		// Splits on underscores: "fr_CA" gives lang "fr", country "CA", variant ""; "en" gives
    		// only lang "en". StringTokenizer skips empty tokens, so "_US" yields lang "US".
    		StringTokenizer st = new StringTokenizer(strLocale, "_");
    		if (st.hasMoreTokens())
    		{
      			_lang = st.nextToken();
      			if (st.hasMoreTokens())
      			{
        			_country = st.nextToken();
        			if (st.hasMoreTokens())
        			{
          				_variant = st.nextToken();
        			}
      			}
    		}
    
        	// The locale is replaced only when a close match is found; otherwise the context keeps
        	// its current locale.
        	Locale l = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(_lang, _country, _variant);

    		if (l != null) {
       			rc.getLocaleContext().setLocale(l);
    		}
  	}

        // Only bit 0 of the log flag matters: a flag of 3 logs (3 & 1 = 1), a flag of 2 does not
        // (2 & 1 = 0).
        if ((1 & rc.getSecurityContext().getLogFlag()) == 1)
        {
            int userId  = rc.getSecurityContext().getUserId();
            int companyId  = rc.isAustin()?sel:rc.getSecurityContext().getCompanyId();
          
            // Writes one activity row per page view through the thread's DB context; that context
            // is committed or rolled back in the finally block at the end.
            GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity(userId, companyId, subMenu, new java.util.Date()));
        }

    
	rc.getLocalContext().setPage(subMenu);

	//begin header profile
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::"+rc.getPageURL(subMenu));

   // A display_look parameter rebuilds the look before any header output, so the stylesheet and
   // paragraph markup below already use it.
   if (null != request.getParameter("display_look")) {
      rc.getGUIContext().buildLook(request.getParameter("display_look"));
   }

	out.write("\n\n<html ");
	if (LocaleUtils.isBidiRegion(rc.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" ");}
	out.write(">\n<head>\n<title>");
	out.print( com.ibm.ccd.common.menu.Tools.displayTitle(subMenu));
	out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
	out.print(com.ibm.ccd.common.util.Const.CHARSET_VALUE);
	out.write("\">\n\n");
	out.print( com.ibm.ccd.common.jspTools.UtilBean.getHeadFont() );
	out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
	out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
	out.write("\n\n");
	out.print(rc.getGUIContext().getLook().getStyleSheet());
	out.write("\n\n");
	out.print( com.ibm.ccd.common.jspTools.UtilBean.getAppFont() );
	out.write("\n\n");
	
    
    // Falls back to 1800 seconds when the setting is missing or not an integer. With 1800 the
    // warning margin is 300, the timers fire after (1800 - 300) * 1000 = 1500000 ms, and the
    // message shows 300 / 60 = 5. Integer division makes the shown minutes 0 for any interval
    // under 360.
    int max_inactive_interval = com.ibm.ccd.common.util.StringUtils.checkInt(com.ibm.ccd.common.util.Configuration.getValue("max_inactive_interval"), 1800);
    //Show a warning when the session has been inactive for 1/6 of the max time
    int warning_before_timeout = max_inactive_interval / 6; 
	
	out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
	// The client compares the time since the last post with this threshold. When time remains, it
	// reschedules itself for the threshold minus the elapsed time, so the check fires about when
	// the threshold is reached.
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	out.write(")\n        {\n            if (window.confirm(\"");
	out.print( 
				rc.getMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_INFO_SESSION_TIME_OUT, 
								new Object[] {(warning_before_timeout / 60) + ""})
			);
	out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
	out.print( 
				StringUtils.escapeForJS(rc.getMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_INFO_SESSION_TIME_OUT, 
								new Object[] {(warning_before_timeout / 60) + ""}))
			);
	out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	// Older-browser path: submits the reset form into a hidden iframe. The other path opens a
	// small popup window that asks, submits the same form to /blank.jsp and re-arms the timer
	// through opener.
	out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print( (max_inactive_interval - warning_before_timeout) * 1000 );
	out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
	out.print( com.ibm.ccd.common.jspTools.UtilBean.getToolbarPos() );
	out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

   StringBuffer sbPathOfActivePage = new StringBuffer();
   StringBuffer sbTemp = new StringBuffer();
   // The color scheme comes from the current page's menu and is reused for the separators of every
   // ancestor in the breadcrumb.
   TopMenu2 tMenu = rc.getMenu(subMenu);
   IColorScheme iColorScheme = rc.getGUIContext().getColorScheme(tMenu.getColorSchemeName());    
   sbPathOfActivePage.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");  
   sbTemp.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
   sbTemp.append("<b><font color='#111111'>");
   sbTemp.append(tMenu.getMainPageName());
   sbTemp.append("</font></b></td>");
   // Each pass wraps the cells built so far: a new linked cell for the next parent goes first,
   // then a separator, then the previous content. For chain Root > B > current the result reads
   // Root, separator, B, separator, current, and only the current page is unlinked.
   while (tMenu.getParentMenu() != null) {
      tMenu = tMenu.getParentMenu();
      
      // The topmost menu, the one with no parent, shows its own name; the others show their main
      // page name.
      String name = (null == tMenu.getParentMenu())?tMenu.getName():tMenu.getMainPageName();
      StringBuffer previous = sbTemp;
      sbTemp = new StringBuffer();
      sbTemp.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
      sbTemp.append(rc.getPageURL(tMenu.getMainPageId()));
      sbTemp.append("'><b><font color='#111111'>");  
      sbTemp.append(name);
      sbTemp.append("</font></b></a></td>");     
      sbTemp.append("<td valign='middle'>"+iColorScheme.getSeparatorImgTag()+"</td>");
      sbTemp.append(previous);
   }
   sbPathOfActivePage.append(sbTemp);   
   sbPathOfActivePage.append("</tr></table>");


	out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
	// The bookmark link is built only for pages flagged as addable or bookmarkable; otherwise the
	// page_bookmark variables keep their empty defaults.
	if (rc.getPageAddFlag(subMenu) || rc.getPageBookmarkableFlag(subMenu))
   {
      StringBuffer sb = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
      sb.append(rc.getPageURL(subMenu));

      // Rebuilds the request's query for the link. Each name and value is URL-encoded as UTF-8,
      // and getParameter returns just the first value of a repeated parameter.
      Enumeration e = request.getParameterNames();
      if (e.hasMoreElements())
      {
         sb.append("?");
         String param = (String)e.nextElement();
         sb.append(URLEncoder.encode(param, "UTF-8"));
         sb.append("=");
         sb.append(URLEncoder.encode(String.valueOf(request.getParameter(param)), "UTF-8"));
         while (e.hasMoreElements())
         {
            // Parameters are joined with the HTML entity "&amp;" because the link is inserted into
            // markup, not used as a bare URL.
            sb.append("&amp;");
            param = (String)e.nextElement();
            sb.append(URLEncoder.encode(param, "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(String.valueOf(request.getParameter(param)), "UTF-8"));
         }
      }       
      sb.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
      sb.append(rc.getPageTitle(subMenu));
      sb.append("</td></a>");      
   
	out.write("\n   page_bookmark_mylinks_submenu_id = '");
	out.print( rc.getPageId(subMenu) );
	// Walks three levels of nested frames and calls addLink only when each frame and the
	// LastVisitedModule instance exist, so the script does nothing when the page is loaded outside
	// that frameset.
	out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
	out.print( subMenu );
	out.write("', '");
	out.print( com.ibm.ccd.common.util.StringUtils.escapeForJS(sb.toString()) );
	out.write("');\n           }\n        }\n    }\n");
	}
	out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
	out.print( sbPathOfActivePage.toString() );
	out.write("\";\n    }\n}\n\n</script>\n\n");

// Exposes the numeric page id and its string id as hidden inputs for scripts on the page.
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + rc.getPageId(subMenu) + "'>");

	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::"+rc.getPageURL(subMenu));
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::"+rc.getPageURL(subMenu));

  // give the Menu System a chance to deny access to a page...
   if (!rc.isValid()) {
	// Reached when the page check above or the menu system marked the context invalid: only a
	// warning paragraph is shown, none of the page's links.
	out.println(rc.getGUIContext().getLook().startParagraph(subMenu, rc.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
      out.println(rc.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
	out.println(rc.getGUIContext().getLook().endParagraph());
	// Resets the flag once the warning has been written, so it does not carry over to later use of
	// this context.
	rc.setValid(true);

   }
   else {

out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
	out.print( com.ibm.ccd.common.util.StringUtils.escapeForJS(rc.getMessage(1974).toString()) );
	out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
	out.print( com.ibm.ccd.common.util.StringUtils.escapeForJS(rc.getMessage(9577).toString()) );
	out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
	out.print( LocaleUtils.isBidiRegion(rc.getLocaleContext().getLocale()) ? "true" : "false");
	out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
	out.print( com.ibm.ccd.common.util.Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false" );
	out.write(";\n\n</script>\n");
	out.write("\n");
	out.write("\n");
	out.write("\n");
	out.write("\n");
	out.write("\n");
	out.write("\n");

	BackLink link = new BackLink(request);

	out.write("\n");
	// Each staging-area entry needs its own view action, so a user may see both, one or neither
	// paragraph; only the back table is written in every case.
	if  (rc.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_STAGING_AREA_CONSOLE__view)) {
	out.write("\n");
	out.print(rc.getGUIContext().getLook().startParagraph(319, rc.getPageTitle(319), 319, request));
	out.print(rc.getPageDescription(319));
	out.write("\n");
	out.print(rc.getGUIContext().getLook().endParagraph());
	out.write("\n");
	}
	out.write("\n");
	if  (rc.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_STAGING_AREA_CREATE__view)) {
	out.write("\n");
	out.print(rc.getGUIContext().getLook().startParagraph(318, rc.getPageTitle(318), 318, request));
	out.print(rc.getPageDescription(318));
	out.write("\n");
	out.print(rc.getGUIContext().getLook().endParagraph());
	out.write("\n");
	}
	out.write("\n");
	// Wrapped around the request given at construction, so the back table reflects the current
	// request.
	out.print(link.displayBackTable());
	out.write("\n");
	out.write("\n");
	out.write("\n");
	out.write("\n");
	out.write("\n<!-- start footer -->\n\n");

   }

	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::"+rc.getPageURL(subMenu));

	out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

try
{
 // Failures here are only printed, so a timing problem never turns the page into the error path.
 // The same diff goes to the client script and to AustinPerformance under this page id.
 tmr.stop();
 out.println("sPerformance += \"[Server (ms): " + tmr.getDiff() + "]\";");
 com.ibm.ccd.perf.common.AustinPerformance.update(subMenu, tmr.getDiff());
}
catch (Throwable t)
{
  t.printStackTrace();
}

	out.write("\n// alert(sPerformance);\n</script>\n\n");
	out.println(rc.getGUIContext().getLook().displayBottomRow(subMenu));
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
   catch (Throwable t)
   {
      // Default error output: a script sending the top window to the URL for 71, with the user's
      // locale setting appended or an empty value.
      String fallBackJS = "<script language=\"JavaScript\">\ntop.document.location.href = \"" +
                           com.ibm.ccd.common.menu.Tools.getURL(71) +
                                     "?locale=" + StringUtils.checkString(
		       	                                rc.getSecurityContext().getUserSettingValue(
							        UserSettingEnum.LOCALE_ENUM.db, 
								"DEFAULT_INSTANCE"), "") + "\"\n" +
                          "</script>\n";


      try
      {
         // AustinException instances are not logged here; every other Throwable is logged with its
         // stack trace.
         if (!(t instanceof AustinException)) 
         {
            Logger.getLogger("jsp.footer").error(rc.getErrorMessage(
                                            ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                            new Object[] {"Not an AustinException"}), t);
         }
	// Only when the exception_visible setting is exactly "true" and the context is Austin does the
	// stack trace text replace the redirect script.
	if ("true".equals(Configuration.getValue("exception_visible", "")) && rc.isAustin()) {
	   CharArrayWriter t1 = new CharArrayWriter(1000);
	   PrintWriter t2 = new PrintWriter(t1);
	   t.printStackTrace(t2);
	   fallBackJS = UtilBean.showError(t1.toString());
	   t2.close();
	}
      }
      catch (Throwable t3)
      {
      }
      finally
      {
         //by default redirect, unless the stack trace is shown instead

         out.println(fallBackJS);
      }
   }
   finally
   {

      try
      {
	      // Cleans up first, then ends the outer "Page::" timing, switches to a transaction and
	      // dumps the perf log. The profile id returned by dump is what the popup link points to.
	      ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
         //end profile
         ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+rc.getPageURL(subMenu));
	 ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
	 int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
	  try
	   {
            // perfPopUp is set true above and never changed, so the link appears exactly when the
            // session holds a PERF_POPUP entry.
            if (null != rc.getSessionContext().getFromSession("PERF_POPUP") && perfPopUp) {
               String profileLoc = 
                  com.ibm.ccd.common.menu.Tools.getURL(218) 
                                                 + "?profile_id=" + profileId;

               String text = "<b><u> Page Profile </u></b>";
               String attrib = "onClick=\"openTrigoPopupWin('" + profileLoc + "'); return false;\"";
               boolean _big = false;
               String popupLink = UtilBean.getSubmitButtonJS(text, attrib, _big, null);
	       out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + popupLink));
	    }
	 }  
	 catch (Throwable t1)
	 {
	    Logger.getLogger("jsp.footer").error(rc.getErrorMessage(
                                            ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                            new Object[] {"Could not display popup"}), t1);
	 } 
	 // Commits the activity log row and the perf dump together. Any failure in this block rolls
	 // both back, and cleanUp runs in either case.
	 ThreadResource.getResourceForCurrentThread().getDBContext().commit();
      }
      catch (Throwable t2)
      {
	 ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
         t2.printStackTrace();
         Logger.getLogger("jsp.footer").error(rc.getErrorMessage(
                                            ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                            new Object[] {"Performance: rollback"}), t2);
      }
      finally
      {
    	 ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
      } 
  
	  
      // Unregisters even when a forward, an exception or an early failure ended the page, matching
      // registerJSP above.
      FuzaoThread.unregisterThread();
   }

	// Forward back to the page that was originally called before displaying the login page
if ((null != rc) && (null != rc.getGUIContext()) && rc.getGUIContext().isJSPForwardSet())
{
    StringBuffer strTemp = new StringBuffer("");
    HashMap h = rc.getGUIContext().getJSPForwardParams();
    // The first stored parameter is preceded by "?", each later one by "&". For entries a=1 and
    // b=2 the suffix is "?a=1&b=2", with order set by the HashMap's iteration. Keys and values are
    // appended unencoded.
    if (null != h && h.size() > 0)
    {
        int iniCount = 0;
        for ( Iterator it =  h.entrySet().iterator(); it.hasNext(); ) 
        {            
            Map.Entry one = (Map.Entry)it.next();
	    String key = (String)one.getKey();
	    String val = (String)one.getValue();
            if (iniCount == 0)
                strTemp.append("?" + key + "=" + val + "");
            else
                strTemp.append("&" + key + "=" + val + "");
            iniCount++;
        }
    }
    // Re-reads the UTF-8 bytes as ISO-8859-1, so each non-ASCII character becomes one character
    // per UTF-8 byte; for example é becomes two characters.
    String forwardURL = rc.getGUIContext().getJSPForwardURL() + 
                    new String(strTemp.toString().getBytes("UTF-8"), "ISO8859-1");
    // Clears the stored URL before forwarding, so a later page does not find it again.
    rc.getGUIContext().setJSPForwardURL(null);
    
	// Drops everything this page buffered, because a forward needs an uncommitted response.
	out.clear();
	pageContext.forward(forwardURL);
	return;
} 

	out.write("\n");
	out.write("\n");
	out.write("\n");

		} catch (Throwable t) {
			// Clears partial output before handing the exception to the page context.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			while (!recycledTags.isEmpty()) {
				Tag _tp = (Tag)recycledTags.pop();
				_tp.release();
			}
			// Returns the page context to the factory on every path, including the early returns
			// after a forward.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
