/*
 * Serves a page that takes files uploaded through a multipart form and imports each one into the
 * database, wrapped in the shared page header and footer. _jspService first checks the session's
 * security context and forwards to a login page when it is not valid. Otherwise it writes the
 * header (session-timeout scripts, menu breadcrumb, bookmark link) and then the body. The body
 * parses the upload into a temporary directory and, when doit is "import", feeds every file to an
 * XMLDBBridgeFactory bridge in its own transaction. The footer reports timings, dumps the
 * performance log and carries out any pending forward. All steps share the thread-bound
 * ThreadResource DB context and performance log, whose begin and end calls must pair up.
 */
package cynetra;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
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
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.MultipartRequest;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.content.impexp.XMLDBBridgeFactory;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.File;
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

public class import_spec extends HttpJspBase {
  /**
   * Page number passed to every ctx lookup on this page: URL, page id, menu, access checks,
   * activity log and performance stats. It is static and not final, so one value is shared by all
   * requests.
   */
  static int subMenu = 266;
  static Logger logger = Logger.getLogger("jsp.import_spec");
  static final String cvsHeader =
    "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/cynetra/import_spec.jsp#1 $";
  static final String cvsTagName = "$Name:  $";

    /**
     * Checked at the start of each request so that _jspx_init runs before the first request is
     * served; afterwards the check costs only a field read.
     */
    private static boolean _jspx_inited = false;

    /**
     * One-time initialisation hook reached through the _jspx_inited check; its body is empty, so
     * running it has no effect.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    /**
     * Renders the whole page for one request. The inner try holds header, body and footer; its
     * catch turns any Throwable into a redirect script or a stack trace, and its finally always
     * closes the DB context and performance log. The outer catch and finally hand leftover errors
     * to the container and release the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
	Stack _jspx_tagstack = new Stack();

        try {
            // Double-checked test: the unsynchronised read skips locking once initialisation is
            // done, and the second read inside the lock stops two first requests from both running
            // _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Charset used until the call after the page context is set up replaces it with
            // Const.CHARSET_VALUE.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for a session, an 8192-character buffer and autoflush. The buffer is what lets
            // out.clear() discard the header before each forward, but only for text that has not
            // yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
 out.write("\n\n\n");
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

      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

 out.write("\n\n");
 out.write("\n\n");

    // check the security context and the page id
    HTTPUtils.setRequestCtxToCurrent(request);
    // Reads the context that the previous call bound to this thread from the request, so the two
    // calls must stay in this order.
    AustinContext ctx = AustinContext.getCurrentContext();

 out.write("\n\n<html ");

     // Bidirectional locales get right-to-left page direction on the html element.
     if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()))
  {
    
 out.write(" dir=\"RTL\" ");

  }
  
 out.write(">\n");


  // Never changed in this page, so the profile link in the footer depends only on the PERF_POPUP
  // session entry.
  boolean b_showProfile = true; 
  // When trigo_login is present, the context is rebuilt from the request before its validity is
  // tested, so such a request can establish the session itself.
  String trigologin = (String) StringUtils.checkString(request.getParameter("trigo_login"),null);
  if (null != trigologin) {
    ctx.initializeContextFromRequest(request);
  }

  // An invalid security context sends the user to page 262's URL instead of rendering anything.
  if (!ctx.getSecurityContext().isValid()) { 

    String forwardurl = null;
    // The original URL is saved for a return trip only for page 298 or a trigo_login request; with
    // subMenu at 266 only the second case applies. For example, /x.jsp?trigo_login=1 is saved as
    // "/x.jsp?trigo_login=1".
    if (subMenu == 298 || null != trigologin) { 
      forwardurl = request.getRequestURI() + "?" + request.getQueryString();
    }
    ctx.getGUIContext().setJSPForwardURL(forwardurl);

 out.write("\n");

    // Drops the buffered header output so the forward target starts from an empty response. The
    // return skips the body, but the outer finally still releases the page context.
    out.clear();
    pageContext.forward(Tools.getURL(262) + "");
    return;
  } else {
    try {
      // Registers this thread for the page; the inner finally undoes this with
      // FuzaoThread.unregisterThread.
      FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
      
      // Resets the thread's performance log before opening the "Page::" section, which the inner
      // finally closes just before dump().
      ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"
                                                         + ctx.getPageURL(subMenu));
      // The view permission is looked up under the page id plus "__view".
      int objActId= ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu)+"__view");

      boolean access = true;
      access = ctx.getSecurityContext().hasAccess(objActId);
      // Grants access for the enterprise page and for any action ending in PANE__view or
      // SERVER__view, whatever the security context says.
      if ((ObjectActionInfo.getObjectActionName(objActId)).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") 
          || (ObjectActionInfo.getObjectActionName(objActId)).endsWith("PANE__view")
          || (ObjectActionInfo.getObjectActionName(objActId)).endsWith("SERVER__view")) {
        access = true;
      }

       boolean noAccess = false;
      // Pages 87, 263, 213, 323 and 278 are exempt; for subMenu 266 the test reduces to !access.
      if (((( subMenu != 87) && ( subMenu != 263)) && !access) && ((( subMenu != 213) && ( subMenu != 323)))&& (subMenu != 278) && (subMenu != 263)) {
        noAccess = true;  
      }

       boolean isAustinPage = false;
      // Marks a page reserved to Austin users when the current user is not one.
      if (ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin()) {
        isAustinPage = true;
      }

      // Instead of stopping the request, the context is marked invalid; the body then prints a
      // no-privilege warning in place of the upload form. Pages whose id starts with HELP_ are
      // never blocked.
      if ((noAccess || isAustinPage) && (! ctx.getPageId(subMenu).startsWith("HELP_"))) {
        ctx.setValid(false);
      }
      ctx.getGUIContext().setCurrentSubMenu(subMenu);
  int compId=0;
  compId = ctx.getCompanyId();

 out.write("\n\n");
 out.write("\n");
 out.write("\n");
 out.write("<!--\n-- Acme Software Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Acme Software 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Acme Software.\n-->\n");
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

   //Enabled GB18030
   String gb18030Style = "";
   // When the GB18030_enabled setting is "on", the popup cell in show() gets a GB18030 font style;
   // otherwise gb18030Style stays empty and adds nothing.
   if (((String) Configuration.getValue("GB18030_enabled","off")).equals("on")){
   gb18030Style = "style=\"font-family:\u5B8B\u4F53-18030\"";
   }

 out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
 out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
 out.print(gb18030Style);
 out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n");
 out.write("</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

   // Server-side timer, stopped in the footer to report the server time in milliseconds.
   AustinTimer timer = new AustinTimer();
   // The empty string and the literal "null" are treated like a missing locale parameter, so the
   // current locale is kept.
   String localeStr = request.getParameter("locale");
   if ( (null != localeStr) && (!localeStr.equals("")) && (!localeStr.equals("null")) )
   {
       String cntry = "";
       String lang = "";
       String variant = "";
       String separator = "_";
       // Splits on underscores into language, country and variant: "fr_CA_X" gives fr, CA and X,
       // while "de" gives de with country and variant left empty. Tokens past the third are
       // ignored.
       StringTokenizer st = new StringTokenizer(localeStr, separator);
       if (st.hasMoreTokens()) 
       {
           lang = st.nextToken();
           if (st.hasMoreTokens()) 
           {
               cntry = st.nextToken();
               if (st.hasMoreTokens()) variant = st.nextToken();
           }
       }
       Locale lc =
           LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(lang, cntry, variant);
       // When no close match exists, null comes back and the locale is left unchanged.
       if (lc != null) ctx.getLocaleContext().setLocale(lc);
   }
   // Bit 0 of the log flag turns on activity logging: one row with user, company, page and time
   // for each view of this page.
   if ((1 & ctx.getSecurityContext().getLogFlag()) == 1)
   {
       int user_id = ctx.getSecurityContext().getUserId();
       int comp_id = compId;
       // For non-Austin users the logged company comes from the security context, not from
       // ctx.getCompanyId().
       if (!(ctx.isAustin())) comp_id =
           ctx.getSecurityContext().getCompanyId();
       GenSecLogUseractivityTable.insert(
           ThreadResource.getResourceForCurrentThread().getDBContext(),
           new GenSecLogUseractivity(user_id, comp_id, subMenu, new Date()));
   }
   ctx.getLocalContext().setPage(subMenu);
   // Opens the "Page::Header::" performance section, which closes right after the hidden inputs
   // are written.
   ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));


  // A display_look parameter rebuilds the GUI look before any of its style sheet or paragraph
  // markup is written.
  if (null != request.getParameter("display_look")) {
    String displayLookStr = request.getParameter("display_look");
    ctx.getGUIContext().buildLook(displayLookStr);
  }
  
 out.write("\n\n<html ");
 out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? " dir=\"RTL\" " : "" );
 out.write(">\n<head>\n<title>");
 out.print( Tools.displayTitle(subMenu) );
 out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
 out.print(Const.CHARSET_VALUE);
 out.write("\">\n\n");
 out.print(UtilBean.getHeadFont());
 out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
 out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
 out.write("\n\n");
 out.print(ctx.getGUIContext().getLook().getStyleSheet());
 out.write("\n\n");
 out.print(UtilBean.getAppFont());
 out.write("\n\n");
        // Idle timeout in seconds, 1800 when the setting is missing or not a number.
        int idleTimeOut = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 30*60);
        // the user is warned when a sixth of the idle timeout is left
        int warnTimeLeft = idleTimeOut/6;
 out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
 // Warning threshold in milliseconds: with 1800 s, warnTimeLeft is 300 and the dialog appears
 // after 1,500,000 ms without a post.
 out.print((idleTimeOut-warnTimeLeft)*1000);
 out.write(")\n        {\n            if (window.confirm(\"");
 // The minutes in the message come from integer division: 300 s shows 5, and 100 s would show 1.
 out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { ((warnTimeLeft/60) + "") }));
 out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((idleTimeOut-warnTimeLeft)*1000 );
 // When the threshold has not been reached, the next check is scheduled for the time still
 // remaining, not a full period.
 out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((idleTimeOut-warnTimeLeft)*1000 );
 out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
 out.print((idleTimeOut-warnTimeLeft)*1000);
 out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
 // Escaped for JavaScript because it ends up inside a single-quoted writeln string in the popup
 // window.
 out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { ((warnTimeLeft/60) + "") })));
 out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((idleTimeOut-warnTimeLeft)*1000 );
 out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((idleTimeOut-warnTimeLeft)*1000 );
 // IE4 resets the session through a hidden iframe and form on this page; other browsers use
 // resetTrigoSessionPopup, which opens a small window holding the form.
 out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((idleTimeOut-warnTimeLeft)*1000 );
 out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((idleTimeOut-warnTimeLeft)*1000 );
 out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
 out.print( UtilBean.getToolbarPos());
 out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

    // Builds a breadcrumb of menu cells from the top-level menu down to this page, later pushed
    // into the parent frame.
    StringBuffer menubreadcrumb = new StringBuffer();
    {
        StringBuffer pagemenu = new StringBuffer();
        TopMenu2 menu = ctx.getMenu(subMenu);
        // The color scheme supplies the separator image placed between breadcrumb cells.
        IColorScheme colorScheme = ctx.getGUIContext().getColorScheme(menu.getColorSchemeName());

        menubreadcrumb.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
        pagemenu.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
        pagemenu.append( "<b><font color='#111111'>");
        pagemenu.append( menu.getMainPageName());
        pagemenu.append( "</font></b></td>");

        // prepend one linked cell per parent menu, ending at the top level menu
        while (menu.getParentMenu() != null){
            // The top-level menu, whose parent is null, is labelled with getName(); intermediate
            // menus use their main page name.
            menu = menu.getParentMenu();
            String menuname = menu.getName();
            if (menu.getParentMenu() != null) {
                menuname = menu.getMainPageName();
            }
            // Prepends by swapping buffers. With page C under B under A, the first pass gives "B >
            // C" and the second gives "A > B > C", where only C is plain text and each ancestor
            // links to its main page.
            StringBuffer tmp = pagemenu;
            pagemenu = new StringBuffer();
            pagemenu.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
            pagemenu.append(ctx.getPageURL(menu.getMainPageId()));
            pagemenu.append("'><b><font color='#111111'>");
            pagemenu.append(menuname);
            pagemenu.append( "</font></b></a></td>");
            pagemenu.append( "<td valign='middle'>"+colorScheme.getSeparatorImgTag() + "</td>");
            pagemenu.append( tmp);
        }

        menubreadcrumb.append(pagemenu);
        menubreadcrumb.append("</tr></table>");

    }

 out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

  // A bookmark link is built only for pages flagged as addable or bookmarkable.
  if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu)) {
    StringBuffer bmSb = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
    bmSb.append(ctx.getPageURL(subMenu));
    // Rebuilds the query string from the request parameters, each name and value URL-encoded as
    // UTF-8. Only the first value of each name is kept; a=1 and b="x y" become "?a=1&b=x+y".
    Enumeration paramNames = request.getParameterNames();
    if (paramNames.hasMoreElements())
    {
      bmSb.append("?");
      String param = (String) paramNames.nextElement();
      bmSb.append(URLEncoder.encode(param, "UTF-8"));
      bmSb.append("=");
      bmSb.append(URLEncoder.encode(request.getParameter(param), "UTF-8"));
      while (paramNames.hasMoreElements())
      {
        bmSb.append("&");
        String param2 = (String) paramNames.nextElement();
        bmSb.append(URLEncoder.encode(param2, "UTF-8"));
        bmSb.append("=");
        bmSb.append(URLEncoder.encode(request.getParameter(param2), "UTF-8"));
      }
    }
    bmSb.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
    bmSb.append(ctx.getPageTitle(subMenu));
    bmSb.append("</td></a>");
    String bookmark = bmSb.toString();

 out.write("\n   page_bookmark_mylinks_submenu_id = '");
 out.print( ctx.getPageId(subMenu));
 // Walks top.frames[0].frames[0].frames[0] and adds the link only when every frame and the
 // LastVisitedModule instance exist, so pages opened outside that frame set skip it.
 out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
 out.print(subMenu);
 out.write("', '");
 out.print(StringUtils.escapeForJS(bookmark));
 out.write("');\n           }\n        }\n    }\n");

  }

 // Shows the breadcrumb in the parent document when it has an element with id path_of_active_page.
 out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
 out.print(menubreadcrumb.toString());
 out.write("\";\n    }\n}\n\n</script>\n\n");
 // Hidden inputs carry the numeric page and its string id.
 out.println("<input type=hidden name=pageId value='" + subMenu +"'>"); out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) +"'>"); 
      ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
      // Closes the header performance section and opens the body one; an invalid context from the
      // access checks renders only the warning paragraph.
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));    if (!ctx.isValid()) {
         out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
         out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
         out.println(ctx.getGUIContext().getLook().endParagraph());
         // Resets validity after the warning so the flag does not carry over into later use of the
         // context.
         ctx.setValid(true);
        } 
        else {     

 out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
 // Message texts are escaped for JavaScript because they are placed inside double-quoted script
 // strings.
 out.print( StringUtils.escapeForJS(ctx.getMessage(1974).toString()) );
 out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
 out.print( StringUtils.escapeForJS(ctx.getMessage(9577).toString()) );
 out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
 out.print( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false" );
 out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
 out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
 out.write(";\n\n</script>\n");
 out.write("\n\n");
        // Uploaded files are written to the tmp directory under the effective company's supplier
        // base, and the multipart parser reads all form fields from there. The form values are
        // read through multi, not request.
        String tmpdir = FileUtils.getDirOffSupplierBase(ctx.getSecurityContext().getEffCmpId(), DirectoriesEnum.TMP_DIR_ENUM.str);  
        MultipartRequest multi = new MultipartRequest(request, tmpdir);
        // Without a doit field the value is "-1", so the page shows only the empty paragraph and
        // imports nothing.
        String doit = (String) StringUtils.checkString(multi.getParameter("doit"), "-1");

        out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.CONNECTIVITY_INFO_UPLOAD_OF_A_SPEC_XML_XSD), -1));

        if ("import".equals(doit)) {
          Enumeration files = multi.getFileNames();
          while (files.hasMoreElements()) {
            String name = (String) files.nextElement();
            multi.getFilesystemName(name);
            multi.getContentType(name);
            File f = multi.getFile(name);
            // A form field with no file gives null and is skipped.
            if ( null != f ) {
              // Each file gets its own transaction: it is committed on success and rolled back on
              // any exception. A failed second file does not undo the first file's commit, and
              // cleanUp runs in either case.
              ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
              String filePath = f.getPath();
              try {
                // The bridge is chosen from the stored file path and the form fields filetype,
                // specname, spectype, primary_key_path, maxancestors, toplevelnamespace,
                // toplevelname and archived_filename; toDB() writes the result to the database.
                XMLDBBridgeFactory.getBridge(filePath, 
                                             multi.getParameter("filetype"), 
                                             multi.getParameter("specname"), 
                                             multi.getParameter("spectype"), 
                                             multi.getParameter("primary_key_path"), 
                                             multi.getParameter("maxancestors"), 
                                             multi.getParameter("toplevelnamespace"),
                                             multi.getParameter("toplevelname"), 
                                             multi.getParameter("archived_filename")).toDB();
                ThreadResource.getResourceForCurrentThread().getDBContext().commit();                                               
                out.println(UtilBean.showResult(ctx.getMessage(ResourceList.CONNECTIVITY_INFO_SPEC_WAS_UPLOADED_FROM_FILE) + " " + filePath + "<br>"));                                                                                                                                                                                                                                                            
              } 
              catch (AustinException ae) {
                logger.error( ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION), ae );
                ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                out.println(UtilBean.showError(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_ERROR_UPLOADING_THE_SPEC)));                                                                                                                                                                                                                                         
              }
              catch (Exception e) {
                logger.error( ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION), e );
                ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                out.println(UtilBean.showError(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_ERROR_UPLOADING_THE_SPEC)));                                                                                                                                                                                                                                           
              }                
              finally {
                ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();                                                                          
              }       
            }
          }
        }    

        out.println(ctx.getGUIContext().getLook().endParagraph());

 out.write("\n");
 out.write("\n");
 out.write("\n");
 out.write("\n");
 out.write("\n<!-- start footer -->\n\n");
   }
      // Closes the body performance section; this line is reached only when nothing was thrown.
      ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));

 out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

  // Appends the server time to the client-side sPerformance string and records it per page. Any
  // Throwable here is only printed, so the bottom row is still written.
  try {
    timer.stop();
    out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
    AustinPerformance.update(subMenu, timer.getDiff());
  } catch (Throwable t)
  {
    t.printStackTrace();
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

    } catch (Throwable t)
    {
      // On any failure the page is replaced by a script that sends the top window to page 71's
      // URL, passing the user's DEFAULT_INSTANCE locale setting, or an empty value when unset.
      String defaultview = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
      String debugToString =
          "<script language=\"JavaScript\">\n" +
                  "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + defaultview +"\"\n" +
                  "</script>\n";
      try
      {
        // Only exceptions that are not AustinException are logged here.
        if (!(t instanceof AustinException))
          Logger.getLogger("jsp.footer").error( ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), t);
        // When exception_visible is "true" and the user is an Austin user, the stack trace is
        // shown instead of the redirect.
        if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin())
        {
          CharArrayWriter out2 = new CharArrayWriter(1000);
          PrintWriter pw = new PrintWriter(out2);
          t.printStackTrace(pw);
          debugToString = UtilBean.showError(out2.toString());
          pw.close();
        }
      } catch (Throwable t2)
      {
      } finally
      {
        // Whichever text was chosen is written even if building the stack trace failed.
        out.println(debugToString);
      }
    } finally
    {
      try
      {
        // Runs for success and failure alike: it closes the page's DB context, then ends the outer
        // performance section before dump() reads it.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));

        // The performance log is dumped inside a fresh transaction; dump returns the profile id
        // used for the profile link.
        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        int profile_id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
        try
        {
          
          // The profile link appears only when PERF_POPUP is in the session; a failure here is
          // logged and does not stop the commit.
          if ((ctx.getSessionContext().getFromSession("PERF_POPUP") != null) && b_showProfile)
          {
            String url = Tools.getURL(218) + "?profile_id="+profile_id ;
            String popup_link = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + url + "'); return false;\"", false, null); 
            out.println(UtilBean.showResult("Profile info for " + profile_id + " ready at " + popup_link));
          }
        }
        catch (Throwable t) {
          Logger.getLogger("jsp.footer").error( ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), t );
        }
        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
      } catch (Throwable t)
      {
        // A failure while dumping rolls back the performance transaction, and the DB context is
        // still cleaned up in the finally.
        ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
        t.printStackTrace();
        Logger.getLogger("jsp.footer").error( ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t );
      } finally {
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
      }
 
      // Matches registerJSP at the top of the page and runs even when the page failed.
      FuzaoThread.unregisterThread();
    }

    // A forward requested during the page, such as from the upload bridge or other context calls,
    // is carried out only after all output and cleanup.
    if (null != ctx && null != ctx.getGUIContext()) {
      if (ctx.getGUIContext().isJSPForwardSet()) {
        StringBuffer queryparams = new StringBuffer("");
        HashMap params = ctx.getGUIContext().getJSPForwardParams();
        int i = 0;
        // Appends parameters without URL encoding, in HashMap iteration order: {a=1, b=2} gives
        // "?a=1&b=2" or "?b=2&a=1".
        if (null != params && params.size() > 0) {
          for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry pairs = (Map.Entry) it.next();
            String key = (String) pairs.getKey();
            String pvalue = (String) pairs.getValue();
            if (i==0) {
              queryparams.append("?" + key + "=" + pvalue + "");
            }
            else {
              queryparams.append("&" + key + "=" + pvalue + "");
            }
            i++;
          }
        }

        // The query is turned into UTF-8 bytes and read back as ISO-8859-1, so each non-ASCII
        // character becomes one character per UTF-8 byte; é becomes two characters.
        String forwardurl = ctx.getGUIContext().getJSPForwardURL() + new String(queryparams.toString().getBytes("UTF-8"), "ISO8859-1");
        // Clearing the URL keeps a later request on the same GUI context from forwarding again.
        ctx.getGUIContext().setJSPForwardURL(null);
        
 out.clear();
        pageContext.forward(forwardurl);
        return;
      }
    }

 out.write("\n");
 out.write("\n");
 out.write("\n");
  }


    } catch (Throwable t) {
        // Drops partial output before the container's error handling takes over.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Always releases tags still on the stack and returns the page context to the factory,
        // including after forwards and early returns.
        while (!_jspx_tagstack.empty())
            ((Tag)_jspx_tagstack.pop()).release();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
