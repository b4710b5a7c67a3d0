/*
 * Renders an HTML page listing the login sessions of one user, read from the tsec_lot_login_times
 * table and limited to services whose type is the application-server type. A request with an
 * invalid security context is sent to a login page; otherwise the code works out page access,
 * writes the header, then writes either a no-privilege warning or the session table. Request state
 * is held in the current AustinContext, and the per-thread ThreadResource supplies the database
 * context and performance log. A closing block commits or rolls back, cleans up the database
 * context and unregisters the thread, after which any forward URL stored on the GUI context is
 * followed.
 */
package administration;

import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcProxy;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.gendb.GenSecLotLoginTimes;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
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
import java.util.ArrayList;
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

public class login_history_view extends HttpJspBase {


    /**
     * Page identifier passed to every context lookup (URL, page id, title, menu, activity log,
     * timing). It is compared with fixed ids further down. With 212, the redirect test against 298
     * is false, and none of the ids excluded from loginFlag match, so loginFlag reduces to the
     * negated access flag.
     */
    static int subMenu = 212;

  static final String cvsHeader =
            "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/administration/login_history_view.jsp#1 $";
  static final String cvsTagName = "$Name$";

    public login_history_view( ) {
    }

    /**
     * Guards the single call to _jspx_init. It is tested again inside a lock on this instance so
     * that concurrent first requests run the initialisation only once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Handles each request. Any throwable that escapes the inner handling reaches the outer catch,
     * which discards buffered output and passes the exception to the page context. The outer
     * finally releases the page context on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;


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
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Page context with a session, an 8192-byte buffer and autoflush. The buffer is what lets
	    // the out.clear() calls before each forward discard markup already written.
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
      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
      out.write("\n\n");
      out.write("\n\n");
 // Binds this request to the current thread's context, so the following getCurrentContext call
 // returns the context used throughout the page.
 HTTPUtils.setRequestCtxToCurrent(request); 
 
    AustinContext ctx = AustinContext.getCurrentContext();

      out.write("\n\n<html ");
      // Pages for bidirectional locales get an RTL direction attribute on the html element.
      out.print((LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? " dir=\"RTL\" " : ""));
      out.write(">\n");

    // Stays true here, so only the PERF_POPUP session attribute decides whether the profile link
    // is shown at the end.
    boolean perfEnabled=true;

    // the following statements will validate the user if it is coming from trigo
    // (which only knows the Trigo user Id)
    String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);
    // A trigo_login parameter makes the context initialise from the request before validity is
    // checked, so such callers can be authenticated on this request.
    if (null != trigo_login)
       ctx.initializeContextFromRequest(request);

    if (!ctx.getSecurityContext().isValid()){
      // add the current url to the jsp forward to serve so that after loging the user can be redirected
      // back to the same page.
      String redirectUrl = "";
      // The return URL is kept only for page 298 or trigo logins. For this page without
      // trigo_login it is null, so login does not come back here.
      if (subMenu == 298 || null != trigo_login)
          redirectUrl = request.getRequestURI() + "?" + request.getQueryString();
      else
          redirectUrl = null; 
      ctx.getGUIContext().setJSPForwardURL(redirectUrl);
      out.write("\n");
      out.clear();
      // Buffered output is cleared and the request goes to the login page. The return skips the
      // inner try, so the database cleanup and the pending-forward handling further down do not
      // run on this path.
      pageContext.forward(Tools.getURL(262) + "");
      
      return;
    }

    // From here on, any throwable is turned into a redirect or error script by the catch below,
    // and the finally always settles the database transaction and the timers.
    try {
      // Instrumentation: Set Page Context
      FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

      // The performance log is reset before the whole-page timer begins. That timer is ended in
      // the finally block using the same "Page::" label.
      ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      // Start Wait Timer
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

      // The view permission is looked up by the page id with "__view" appended.
      int objectActionId = ObjectActionInfo.getObjectActionId(
                ctx.getPageId(subMenu) + "__view");

      // Access granted by the security context can still be forced to true below, when the action
      // is the trigo enterprise view or its name ends in PANE__view or SERVER__view.
      boolean flag = ctx.getSecurityContext().hasAccess(objectActionId);

   // when user just want to trigo, skip the security check
      if (ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
    	      || ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view")
    	      || ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view")) {
        	flag = true;
      }

      // True only when access was not granted and the page is outside the listed ids. The result
      // is the same whether a request is denied here or by austinLoginFlag.
      boolean loginFlag =
    (subMenu != 87
      && subMenu != 263
      && ! flag
      && subMenu != 213
      && subMenu != 323
      && subMenu != 278
      && subMenu != 263) ;

      // Set when the page is restricted to Austin contexts and the current context is not one.
      boolean austinLoginFlag =
    ctx.getPageAustinOnlyFlag(subMenu)
      && ! ctx.isAustin();

      // help pages stay viewable without the access check
      if ((loginFlag || austinLoginFlag) &&
    (ctx.getPageId(subMenu).indexOf("HELP_") != 0)) {
    	// Marking the context invalid does not stop processing. The body later checks isValid and
    	// writes a warning instead of the table. Pages whose id starts with HELP_ are exempt,
    	// because indexOf must return exactly 0 to skip this.
    	ctx.setValid(false);

      }
      ctx.getGUIContext().setCurrentSubMenu(subMenu);

      // Used as the company for the activity log row when the context is an Austin context.
      int companyId = ctx.getCompanyId();

      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("<!--\n-- Example Corp Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Example Corp.\n-->\n");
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
  
	  String fontStyle = "";
	  // With GB18030_enabled set to "on", a configured font style is added to the tooltip cell
	  // built in the script below. Otherwise the attribute is empty.
	  if (Configuration.getValue("GB18030_enabled", "off").equals("on"))
	  {	fontStyle = "style=\"font-family:宋体-18030\""; }

        
      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      // The show(obj) script displays the selected option's text in a popup. It first shows the
      // popup at zero size to measure scrollWidth, hides it, and then shows it at the measured
      // width next to the mouse.
      out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
      out.print(fontStyle);
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

    // Server-side timer for the whole page. It is stopped in the footer, and the difference is
    // reported both in the page script and to AustinPerformance.
    AustinTimer stopWatch = new AustinTimer();
    /* Start: Code to change locale from form ***************************************/
    if ( null != request.getParameter("locale") &&
         !request.getParameter("locale").equals("") &&
        !request.getParameter("locale").equals("null") ) {
      // The locale parameter is split on underscores into language, country and variant. For
      // example, "fr_CA" gives fr and CA with an empty variant, and "en" gives only the language.
      // Empty values and the literal "null" are skipped entirely.
      String country = "";
      String language = "";
      String variant = "";
      StringTokenizer st = new StringTokenizer(request.getParameter("locale"), "_");
      if (st.hasMoreTokens()) {
        language = st.nextToken();
        if (st.hasMoreTokens()) {
          country = st.nextToken();
          if (st.hasMoreTokens()) variant = st.nextToken(); } }
      Locale loc = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
      // A null match leaves the current locale unchanged.
      if (loc != null)
        ctx.getLocaleContext().setLocale(loc); }
    /* End: Code to change locale from form *****************************************/

    if ((1 & ctx.getSecurityContext().getLogFlag()) == 1) {
      // The lowest bit of the log flag turns on activity logging. Each view then inserts one row
      // with the user, the company, this page id and the current time.
      int userid = ctx.getSecurityContext().getUserId();
      // Austin contexts log the company id taken from the context. Other contexts use the company
      // id from the security context.
      int coid = (ctx.isAustin()) ? companyId : ctx.getSecurityContext().getCompanyId();
      GenSecLogUseractivity myg = new GenSecLogUseractivity(userid, coid, subMenu, new Date() );
      GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), myg); }

    ctx.getLocalContext().setPage(subMenu);

                                            
    // Header timer. It is ended just after the hidden page inputs are written.
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));

                                                
    // The display_look parameter rebuilds the GUI look before its stylesheet is written into the
    // head.
    if (null != request.getParameter("display_look"))
      ctx.getGUIContext().buildLook(request.getParameter("display_look"));

                              
      out.write("\n\n<html ");
      out.print((LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? " dir=\"RTL\" " : ""));
      out.write(">\n<head>\n<title>");
      out.print(Tools.displayTitle(subMenu));
      out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print(Const.CHARSET_VALUE);
      out.write("\">\n\n");
      out.print( UtilBean.getHeadFont());
      out.write("\n<script src=\"/js/tools.js\"></script>\n\n");

      out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
      out.write("\n\n");
      out.print(ctx.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
      out.print( UtilBean.getAppFont());
      out.write("\n\n");

   //we want to warn the user a sixth of the interval before the timeout

   int max_inactive_interval_sec = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);

   // The warning comes one sixth of the session early. With 1800 s, warn is 300 s, every timer
   // below uses (1800-300)*1000 = 1,500,000 ms, and the message states 300/60 = 5 minutes.
   // Intervals under 360 s make that minute count 0.
   int warn_interval_sec = max_inactive_interval_sec/6;

      // The script keeps the server session alive. IE4 submits a hidden form into a zero-size
      // iframe after confirmation; other browsers open a small popup that asks and submits. Both
      // re-arm their timer, and when fired early they wait only the remaining time.
      out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write(")\n        {\n            if (window.confirm(\"");
      out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{
        String.valueOf(warn_interval_sec/60)} ));
      out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
      // The message is escaped for JavaScript here because it ends up inside a single-quoted
      // writeln string inside the popup's script.
      out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{
        String.valueOf(warn_interval_sec/60)} )));
      out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval_sec - warn_interval_sec) * 1000);
      out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
      out.print(UtilBean.getToolbarPos());
      out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

    // Breadcrumb markup. The path is built from the current page outward, and the finished table
    // is pushed into the parent frame later.
    StringBuffer path_str = new StringBuffer();
    StringBuffer temp_menu_path = new StringBuffer();

    TopMenu2 top_item = ctx.getMenu(subMenu);

    // The colour scheme of the page's menu provides the separator image placed between breadcrumb
    // entries.
    IColorScheme color_scheme = ctx.getGUIContext().getColorScheme( top_item.getColorSchemeName() );

    path_str.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

    // The current page's cell comes last in the row and is the only one that is not a link.
    temp_menu_path.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
    temp_menu_path.append("<b><font color='#111111'>");
    temp_menu_path.append(top_item.getMainPageName());
    temp_menu_path.append("</font></b></td>");


    // each parent menu is prepended to the breadcrumb path
    while (top_item.getParentMenu() != null) {

        // Each step puts the parent's link and a separator in front of the path built so far, so
        // the final order runs from the root to the current page. For a chain A>B>C with C
        // current, the loop gives "B > C" and then "A > B > C".
        top_item = top_item.getParentMenu();

        // The topmost menu shows its own name, while intermediate menus show their main page name.
        String temp_str = ((null == top_item.getParentMenu()) ? top_item.getName() : top_item.getMainPageName()) ;

        StringBuffer temp_str1 = new StringBuffer();
        temp_str1.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='")
        .append(ctx.getPageURL(top_item.getMainPageId()))
        .append("'><b><font color='#111111'>")
        .append(temp_str)
        .append("</font></b></a></td>")
        .append("<td valign='middle'>" + color_scheme.getSeparatorImgTag() + "</td>")
        .append(temp_menu_path);

        temp_menu_path = temp_str1;

    }//while

    path_str.append(temp_menu_path);

    path_str.append("</tr></table>");

      out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
    // The bookmark entry is offered only when the page is marked addable or bookmarkable.
    if ( ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu) ) {

         StringBuffer page_bookmark_mylinks = new StringBuffer();
         page_bookmark_mylinks.append("<a class=popupMenu target=rightframe href=\"").append(ctx.getPageURL(subMenu));

         StringBuffer parms = new StringBuffer();

         Enumeration e = request.getParameterNames(); 
         // The current URL is rebuilt with every request parameter, HTML-escaped. The first
         // parameter gets "?" and the rest get "&", so a and b give "?a=1&b=2" in the container's
         // enumeration order.
         if (e.hasMoreElements()) {  // if first passed param exists
            parms.append("?");    // append query start delimiter

            String parm = (String) e.nextElement(); // get first param
            // getParameter returns only the first value of a parameter that has several values.
            parms.append(StringUtils.escapeForHTMLNoPreserve(parm)).append("=").append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(parm)));

            while (e.hasMoreElements()) { // if more params exist
               parms.append("&");    // append query parameter delimiter

               parm = (String) e.nextElement(); //get next param
               parms.append(StringUtils.escapeForHTMLNoPreserve(parm)).append("=").append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(parm))); } }

		page_bookmark_mylinks.append(parms)    // link page and parms
                                     .append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">")
                                     .append(ctx.getPageTitle(subMenu))
                                     .append("</td></a>");

		String mylink= page_bookmark_mylinks.toString();

                
      out.write("\n   page_bookmark_mylinks_submenu_id = '");
      out.print(ctx.getPageId(subMenu));
      // The link is registered only when the frame chain top > first frame > first frame and its
      // LastVisitedModule.instance all exist. Otherwise nothing happens.
      out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      out.print(StringUtils.escapeForJS(mylink));
      out.write("');\n           }\n        }\n    }\n");
    
    }

      // The breadcrumb table replaces the parent's path_of_active_page element if one exists. Its
      // attributes use single quotes, so they sit inside this double-quoted script string.
      out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      out.print(path_str.toString());
      out.write("\";\n    }\n}\n\n</script>\n\n");

    // The numeric and string page ids are written as hidden inputs.
    out.println("<input type=hidden name=pageId value='" + subMenu +"'>");
    out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu)+"'>");

                                                
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));

                                            
    // Body timer. It is ended after the valid and invalid branches have both finished.
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));

    // A context marked invalid above gets a warning paragraph instead of the table. The flag is
    // then restored to valid once the warning is written.
    if (!ctx.isValid()){
      out.println(ctx.getGUIContext().getLook().startParagraph(subMenu,
          ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));

      out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
      out.println(ctx.getGUIContext().getLook().endParagraph());
      ctx.setValid(true); }

    else {

      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
      out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()) );
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()) );
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false");
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      // Client-side length checks are turned off only when the default locale is ja_JP.
      out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
      out.write(";\n\n</script>\n");
      out.write("\n\n\n\n\n");

    // A user_id parameter selects whose history is shown, and the current user is the default. The
    // value goes straight into the query and into Integer.parseInt. A non-numeric value throws
    // there and ends up in the catch below.
    String user_id = request.getParameter("user_id") != null ? request.getParameter("user_id") : ctx.getSecurityContext().getUserId() + "";

    // column headers, also reused as the buffer for each row
    String[] labels =  {ctx.getMessage(ResourceList.COMMON_INFO_LOGIN_TIME).toString(),
				ctx.getMessage(ResourceList.COMMON_INFO_LOGOUT_TIME).toString(),
				ctx.getMessage(ResourceList.COMMON_INFO_LOGOUT_STATUS).toString(),
				ctx.getMessage(ResourceList.COMMON_INFO_SESSION_LENGTH).toString(),
				ctx.getMessage(ResourceList.COMMON_INFO_SERVICE_NAME).toString() };

    // Five columns, matching the five labels. The title combines the displayed user with the
    // company code of the logged-in user's security context.
    TableBean tb = new TableBean(null, subMenu,
    					ctx.getMessage(ResourceList.COMMON_INFO_LOGIN_HISTORY_FOR, new Object[] {
    					 UtilBean.displayUser(Integer.parseInt(user_id)), ctx.getSecurityContext().getCompanyCode()} ).toString(),
    				     5, labels, null);


    // All service names are read, and only those whose proxy type equals the application-server
    // type are kept, each wrapped in single quotes. For example, from an app server "a" and
    // another service "b", only 'a' remains. With no match the IN list is empty.
    ArrayList serviceNames = RMIUtils.findSvcFullNames();
    ArrayList serviceNamesQuoted = new ArrayList(serviceNames.size());
    for (int i = 0; i < serviceNames.size(); i++) {
    	String svcName = (String) serviceNames.get(i);
		SvcProxy svcProxy = new SvcProxy(svcName);
    	if (AdminSvcTypeEnum.APPSVR_ENUM.getNonLocalizedString().equals(svcProxy.getType())) {
	    	serviceNamesQuoted.add("'" + svcName + "'");
		}
    }

     
	// The quoted names are joined into the list used inside the IN clause.
	String serviceNamesForSQL = DelimitedStringTools.buildCSV(serviceNamesQuoted);

    String query =
    "\n" +
    "select lot_session_id,\n" +
    "       lot_user_id,\n" +
    "       lot_company_id,\n" +
    "       lot_login_time,\n" +
    "       lot_logout_time,\n" +
    "       lot_logout_method,\n" +
    "       lot_service_name\n" +
    "from tsec_lot_login_times\n" +
    "where lot_service_name in (" + serviceNamesForSQL + ") and lot_user_id = " + user_id;

    // Rows come back as strings in select order: 0 session, 1 user, 2 company, 3 login, 4 logout,
    // 5 logout method, 6 service. Ids that fail to parse become -1.
    String[][] qstr = ThreadResource.getResourceForCurrentThread().getDBContext().executeQuery(query);
    for (int i=0;i<qstr.length;i++) {
    
	    GenSecLotLoginTimes lot = new GenSecLotLoginTimes(
	        StringUtils.checkInt(qstr[i][0], -1),
	        StringUtils.checkInt(qstr[i][1], -1),
	        StringUtils.checkInt(qstr[i][2], -1),
	        ThreadResource.getResourceForCurrentThread().getDateContext().dateFromDB(qstr[i][3]),
	        ThreadResource.getResourceForCurrentThread().getDateContext().dateFromDB(qstr[i][4]),
	        qstr[i][5],
	        qstr[i][6]);
	
	
	    // The column index restarts at 0 for each row, and the five assignments below fill labels
	    // 0 through 4 in header order.
	    int col = 0;
	
	    Date lot_login_dt = lot.getLoginTime();
	    labels[col++] = ThreadResource.getResourceForCurrentThread().getDateContext().formatDateAsUserSpecified(lot_login_dt, true);
	    
	    Date lot_logout_dt = lot.getLogoutTime();
	    // A null logout time means the session is still open, and the cell shows a centred dash.
	    labels[col++] = (lot_logout_dt == null)
							? "<center>-</center>"
							: ThreadResource.getResourceForCurrentThread().getDateContext().formatDateAsUserSpecified(lot_logout_dt, true);

	    if (lot_logout_dt == null)
	    	labels[col++] = ctx.getMessage(ResourceList.COMMON_INFO_STILL_LOGGED_IN).toString();
	    else {
	    	String method =lot.getLogoutMethod();
	    	// Logout codes: "T" is a session timeout, "U" is a manual logout, and any other value
	    	// is shown as a system error.
	    	if (method.equals("T"))
		    	labels[col++] = ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIMEOUT).toString();
	    	else if (method.equals("U"))
		    	labels[col++] =  ctx.getMessage(ResourceList.COMMON_INFO_MANUAL_USER_LOGOUT).toString();
	    	else
		    	labels[col++] = ctx.getMessage(ResourceList.COMMON_INFO_SYSTEM_ERROR).toString();
	    }
	    // Session length is given in whole minutes, using integer division. A session from
	    // 10:00:00 to 10:45:59 is 2,759,000 ms, which gives 45. Open sessions are measured up to
	    // now and get a "+" suffix.
	    if (lot_logout_dt == null) {
	    	long date = new Date().getTime() - lot_login_dt.getTime();
	    	labels[col++] = (date / (1000 * 60)) + "+";
	    }
	    else {
	    	long date = lot_logout_dt.getTime() - lot_login_dt.getTime();
	    	labels[col++] = (date / (1000 * 60)) + "";
	    }
	    labels[col++] = lot.getServiceName();
	    // The same labels array is refilled for every row before being added.
	    tb.addRow(labels);
    }
    // With no rows, the empty-history message is shown and the table is never written.
    if (qstr.length > 0) {
    	out.println(tb.displayTable());
    }
    else
    	out.println(ctx.getMessage(ResourceList.COMMON_INFO_LOGIN_HISTORY_EMPTY).toString());

      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");
     }

    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));

      // The footer script computes client time from initialTime, which was set in the head script,
      // and then appends the server time.
      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

    // A timing failure is printed and swallowed, so the footer and the closing markup are still
    // written.
    try{
        stopWatch.stop();
        out.println("sPerformance += \"[Server (ms): " + stopWatch.getDiff() + "]\";");
        AustinPerformance.update(subMenu ,stopWatch.getDiff());
    } catch(Throwable t){
        t.printStackTrace();
    }

      out.write("\n// alert(sPerformance);\n</script>\n\n");

    // bottom row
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
 
    }
    catch (Throwable trigoException) {


      // By default the catch writes a script that sends the top window to the page of id 71,
      // passing the user's stored locale setting, or an empty value.
      String gotoPane = "";
      String locale = StringUtils.checkString(
    ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
      gotoPane = "<script language=\"JavaScript\">\ntop.document.location.href = \"" +
      Tools.getURL(71) +
      "?locale=" + locale + "\"" +
      "\n</script>\n";

      try {
    // Only exceptions that are not AustinException are logged here.
    if (! (trigoException instanceof AustinException))
        Logger.getLogger("jsp.footer").error(
            ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), trigoException);

    // With exception_visible set to "true" and an Austin context, the stack trace is shown in
    // place of the redirect. Any failure while doing this is swallowed, and whichever gotoPane was
    // built is printed.
    if ("true".equals(Configuration.getValue("exception_visible", "")) &&
        ctx.isAustin()) {
                  CharArrayWriter cw = new CharArrayWriter(1000);
                  PrintWriter out2 = new PrintWriter(cw);
          trigoException.printStackTrace(out2);
          gotoPane = UtilBean.showError(cw.toString());
          out2.close();
    }
      }
      catch (Throwable t) {}
      finally {
    out.println(gotoPane); }
    }
    finally {
            try {

              // Database cleanup runs before the page timer ends. Dumping the performance log then
              // runs in a transaction, which is committed on success or rolled back on any
              // throwable, and the final cleanup runs either way.
              ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

              // Instrumentation: Stop Wait Timer
              ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));

              ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
              int profID = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
              try {
                // When PERF_POPUP is present in the session, a button is added that opens the
                // profile page for the dumped profile id.
                if ((ctx.getSessionContext().getFromSession("PERF_POPUP") != null) && (perfEnabled)) {
                  
                  String profile_url = Tools.getURL(218) + "?profile_id=" + profID;
                  String part = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
                                                           "onClick=\"openTrigoPopupWin('" + profile_url + "'); return false;\"", false, null);

                  out.println(UtilBean.showResult("Profile info for " + profID + " ready at " + part));
                }
              }
              catch (Throwable t) {
                Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), t);
              }
              ThreadResource.getResourceForCurrentThread().getDBContext().commit();
            }
            catch (Throwable t) {
              ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
              t.printStackTrace();
              Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t);
            }
            finally {
              ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            }

             // Instrumentation: Remove Context
             FuzaoThread.unregisterThread(); }
    
    // check if we need forwarding.
    if (null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet()) {
        // The forward stored on the GUI context is handled only after all cleanup, so the database
        // and thread state are settled first. HashMap iteration order decides the parameter order:
        // the first entry gets "?" and later ones "&".
        StringBuffer url = new StringBuffer("");
        
        // add the parameters
        HashMap hmapAllParams = ctx.getGUIContext().getJSPForwardParams();
        
        if (null != hmapAllParams && hmapAllParams.size() > 0) {
    	    Iterator iter = hmapAllParams.entrySet().iterator();
        	int i = 0;
	        while (iter.hasNext()) {
    	        Map.Entry entry = (Map.Entry) iter.next();
                String sParamName = (String) entry.getKey();
                String sParamVal = (String) entry.getValue();
            	if (0 == i)
        	        url.append("?" + sParamName + "=" + sParamVal + "");
	            else
            	    url.append("&" + sParamName + "=" + sParamVal + "");
                i++;
        	}
        }
        // The query part is encoded as UTF-8 bytes and reread as ISO8859-1, so each byte becomes
        // one character. For example, "é" becomes the two characters "Ã©".
        String rawURLToForward = ctx.getGUIContext().getJSPForwardURL() + new String(url.toString().getBytes("UTF-8"), "ISO8859-1");
        // The stored URL is cleared before forwarding, so the same forward is not acted on again
        // from this context.
        ctx.getGUIContext().setJSPForwardURL(null);
        out.clear();
        pageContext.forward(rawURLToForward);
    
        return;
    }
    

      out.write("\n");
      out.write("\n");
      out.write("\n");
    } catch (Throwable pageException) {
    	// Buffered output is discarded only when the writer is buffered, and the page context then
    	// handles the exception.
    	if (out != null && out.getBufferSize() != 0) out.clearBuffer();
    	if (pageContext != null) pageContext.handlePageException(pageException);
    } finally {
    	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
    }

}
