/*
 * Renders one administration page: after checking the session and the page permission, it shows up
 * to four linked sections for pages 207, 206, 204 and 205, each gated by its own view permission.
 * Each request binds the current AustinContext, and an invalid session forwards away before any
 * other work. Otherwise the thread is registered with FuzaoThread and timed in its perf log, and a
 * header is emitted with session-timeout scripts, a breadcrumb of the menu ancestors and an
 * optional bookmark link. The body shows either an access warning or the permitted sections, then
 * timings and the bottom row. A catch turns failures into a redirect script or a stack trace, a
 * finally commits or rolls back the thread's database context and unregisters the thread, and any
 * forward URL the GUI context holds is followed last.
 */
package administration;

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
import com.ibm.ccd.common.selectBeans.BackLink;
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

public class acg_parent extends HttpJspBase {

  /**
   * Page id this servlet renders; it is passed to the context to look up the page URL, id, title,
   * menu, flags and permission, and is stored in the user-activity log and performance statistics.
   */
  static int subMenu = 349;

  /**
   * Guards the one-time call to _jspx_init shared by every request to this class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspxTagObjects = new Stack();

    try {
      // Double-checked under the instance lock so that concurrent first requests call _jspx_init
      // once and later requests skip the lock.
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
      // Creates the page context with an 8192-byte buffer and autoflush; everything written stays
      // in this buffer until it fills, which is what lets clear() and forward() below discard
      // output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!---- Example Confidential\n");
      out.write("-- OCO Source Materials\n");
      out.write("-- 5724-I68.\n");
      out.write("-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright Example Corp. 2000, 2007 - All Rights Reserved.\n");
      out.write("-- US Government Users Restricted Rights - Use, duplication or disclosure\n");
      out.write(" -- restricted by GSA ADP Schedule Contract with Example Corp.");
      out.write("\n-->\n");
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
      out.write("\n\n");

      // Sets the content type again, this time with the configured charset that the meta tag in
      // the head also names.
      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

      out.write("\n\n");
      out.write("\n\n");

// Binds this request to the current thread's context so AustinContext.getCurrentContext() below
// returns the context for this request; every later step reads user, locale and page data from ac.
HTTPUtils.setRequestCtxToCurrent(request);
AustinContext ac = AustinContext.getCurrentContext();

      out.write("\n\n");
      out.write("<html ");

            // Right-to-left regions get dir="RTL" on the html element; the same test is repeated
            // for the second html tag and for the isBidiUser script variable.
            if (LocaleUtils.isBidiRegion(ac.getLocaleContext().getLocale())) {
                
      out.write(" dir=\"RTL\" ");

            }
        
      out.write(">");
      out.write('\n');


// reinitialize the austin context when coming from the login page
String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
// Only a non-empty trigo_login parameter triggers reinitialisation; checkString maps a missing
// parameter to null here.
if (null != trigoLogin)
	ac.initializeContextFromRequest(request);
// check for a valid session
if (ac.getSecurityContext().isValid() == false)
{
    // The forward URL is remembered only for page 298 or after a login post, so the user can be
    // sent back to this exact URI and query string; in every other case any stale forward URL is
    // cleared.
    if (subMenu == 298 || trigoLogin != null)
        ac.getGUIContext().setJSPForwardURL(request.getRequestURI() + "?" + request.getQueryString());
    else
        ac.getGUIContext().setJSPForwardURL(null);
    
    // The buffered output is discarded before forwarding, and returning here skips the inner try,
    // so no FuzaoThread registration, perf logging or database cleanup happens for an invalid
    // session.
    out.write("\n");
    out.clear();
    pageContext.forward(Tools.getURL(262) + "");
    return;
}

try
{
    
    // Registered here and unregistered at the end of the inner finally, so every request that
    // passes the session check is paired with an unregister call, even when rendering throws.
    FuzaoThread.registerJSP(ac.getPageURL(subMenu));

    // The perf log is reset first so its entries belong to this request alone; the "Page::" entry
    // begun here is ended in the finally just before dump() returns the profile id.
    ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ac.getPageURL(subMenu));
    
    
    // do a quick check for access to this page
    int objid = ObjectActionInfo.getObjectActionId(ac.getPageId(subMenu) + "__view");
    // Permission is looked up by the object action named after the page id plus "__view"; the
    // checks below then override it for specific action names.
    boolean havePermission = ac.getSecurityContext().hasAccess(objid);
    
    // these page objects are always viewable
    if (ObjectActionInfo.getObjectActionName(objid).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view"))
        havePermission = true;
    else if (ObjectActionInfo.getObjectActionName(objid).endsWith("PANE__view"))
        havePermission = true;
    else if (ObjectActionInfo.getObjectActionName(objid).endsWith("SERVER__view"))
        havePermission = true;
    
    // Pages 87, 263, 213, 323 and 278 never count as lacking access, whatever havePermission
    // holds.
    boolean noAccess = ((subMenu != 87) && (subMenu != 263) && (!havePermission) && (subMenu != 213) && (subMenu != 323) && (subMenu != 278) && (subMenu != 263));
    // simple austinOnly check
    boolean austinOnly = ac.getPageAustinOnlyFlag(subMenu) && !ac.isAustin();
    
    // Pages whose id starts with "HELP_" are never denied; otherwise denial only clears the valid
    // flag, and the body below reads that flag to show a warning instead of the content.
    if ((noAccess || austinOnly) && !(ac.getPageId(subMenu).indexOf("HELP_") == 0))
    {
        // access denied
        ac.setValid(false);
    }

    // track current submenu
    ac.getGUIContext().setCurrentSubMenu(subMenu);
    // Used only for the activity log entry, and only when the user is flagged as austin.
    int companyid = ac.getCompanyId();
        
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("<!--\n");
      out.write("-- Example Confidential\n");
      out.write("-- OCO Source Materials\n");
      out.write("-- 5724-I68.\n");
      out.write("-- (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.\n");
      out.write("-- US Government Users Restricted Rights - Use, duplication or disclosure\n");
      out.write("-- restricted by GSA ADP Schedule Contract with Example Corp.\n");
      out.write("-->\n");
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
      // The tools script include is written before the page's own scripts that depend on it.
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
      out.write("\n");
      out.write("\n");


    // generate font specifying string that can be be used in script
    String fontStyle = ( (Configuration.getValue("GB18030_enabled","off")).equals("on") ? "style=\"font-family:\u5b8b\u4f53-18030\"" : "");

    
      out.write("\n\n");
      // initialTime is set again later in the page, so client timing is measured from that later
      // assignment.
      out.write("<script>var initialTime = (new Date()).valueOf();</script>");
      out.write("\n\n");
      out.write("\n<script language=\"JavaScript\">\n");
      out.write("var pagectx = new Object();\n");
      out.write("var oPopup = window.createPopup();\n\n");
      out.write("function show(obj)\n");
      out.write("{   \n");
      out.write("    \n");
      // The popup cell markup embeds fontStyle, which is empty unless the GB18030_enabled setting
      // is exactly "on".
      out.write("    var display='<table><tr><td nowrap ");
 out.print(fontStyle); 
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n");
      out.write("\n");
      out.write("    var selectedIndex = obj.selectedIndex;\n");
      out.write("\n");
      out.write("    // If nothing is selected the index will be -1\n");
      out.write("    // which we don't want to attempt to retrieve the text for...\n");
      out.write("    if (selectedIndex >= 0)\n");
      out.write("    {\n");
      out.write("        display+=obj.options[obj.selectedIndex].text;\n");
      out.write("    }\n");
      out.write("\n");
      out.write("    display+='</td></tr></table>';\n");
      out.write("    oPopup.document.body.innerHTML =display; \n");
      out.write("    var popupBody = oPopup.document.body; \n");
      out.write("    // The following popup object is used only to detect what height the\n");
      out.write("    // displayed popup object should be using the scrollHeight property.\n");
      out.write("    // This is important because the size of the popup object varies\n");
      out.write("    // depending on the length of the definition text. This first\n");
      out.write("    // popup object is not seen by the user.\n");
      out.write("    oPopup.show(0, 0, 0, 25); \n");
      out.write("    var realWidth= popupBody.scrollWidth;\n");
      out.write("    // Hides the dimension detector popup object.\n");
      out.write("    oPopup.hide(); \n");
      out.write("    \n");
      out.write("    var lefter2 = event.offsetY+0;\n");
      out.write("    var topper2 = event.offsetX+0; \n");
      out.write("    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n");
      out.write("}\n");
      out.write("</script>");
      out.write("\n\n");
      out.write("<script>var initialTime = (new Date()).valueOf();</script>\n");

    // Started here, after the permission checks and first scripts, and stopped near the end of the
    // body, so the reported server time covers only the part in between.
    AustinTimer austinTimer = new AustinTimer();

    // try to set the page locale if set in request
    String locstr = request.getParameter("locale"); 			
    // An empty string or the literal text "null" is treated the same as a missing locale
    // parameter.
    if ((null != locstr) && !locstr.equals("") && !locstr.equals("null") )
    {
        // StringTokenizer skips empty tokens, so "fr_CA" yields l="fr", c="CA", v="", while "_CA"
        // yields l="CA"; any tokens after the third are ignored.
        StringTokenizer st = new StringTokenizer(locstr,"_");
        String l = "";
        String c = "";
        String v = "";
        if (st.hasMoreTokens())
        {
            l = st.nextToken();
            if (st.hasMoreTokens())
            {
                c = st.nextToken();
                if (st.hasMoreTokens())
                {
                    v = st.nextToken();
                }
                
            }
        }
        // When no locale matches, null is returned and the context keeps its current locale.
        Locale loc = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(l,c,v);
        if ( loc != null )
        {
            ac.getLocaleContext().setLocale(loc);
            
        }
        
    } 	
    // save user's page request if needed
    if (0 != (1 & ac.getSecurityContext().getLogFlag()))
    {
        int userId = ac.getSecurityContext().getUserId();
        // Austin users are logged under the context's company id, all others under the company id
        // of their security context.
        int companyIdForLog = ac.isAustin() ? companyid : ac.getSecurityContext().getCompanyId();
        GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity(userId, companyIdForLog, subMenu, new Date()));
    }
    // Records this page in the local context before the header is built.
    ac.getLocalContext().setPage(subMenu);
    
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ac.getPageURL(subMenu));
    
    // A display_look parameter rebuilds the look before getLook() is used for the stylesheet,
    // paragraphs and bottom row.
    if (null != request.getParameter("display_look"))
    {
        ac.getGUIContext().buildLook(request.getParameter("display_look"));
    }
    
      out.write('\n');
      out.write('\n');
      out.write("<html ");

    if (LocaleUtils.isBidiRegion(ac.getLocaleContext().getLocale())) {
        
      out.write(" dir=\"RTL\" ");

    }
        
      out.write(">");
      out.write('\n');
      out.write("<head>");
      out.write('\n');
      // The page title comes from Tools.displayTitle for this page id.
      out.write("<title>" + Tools.displayTitle(subMenu) + "</title>");
      out.write('\n');
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">");
      out.write('\n');
      out.write("<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">");
      out.write('\n');
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print(Const.CHARSET_VALUE);
      out.write("\">");
      out.write("\n\n");
 out.print( UtilBean.getHeadFont() ); 
      out.write("\n");
      out.write("<script src=\"/js/tools.js\"></script>");
      out.write("\n\n");
      out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
      out.write("\n\n");
 // The look's stylesheet and the app font are written after the fixed stylesheets.
 out.print(ac.getGUIContext().getLook().getStyleSheet()); 
      out.write("\n\n");
 out.print( UtilBean.getAppFont() ); 
      out.write("\n\n");

      // The session timeout in seconds falls back to 1800 when max_inactive_interval is missing or
      // not an integer; the warning window is one sixth of it, so 1800 gives a warning window of
      // 300.
      int timeout = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
      // Integer division: a timeout of 100 gives a warning window of 16, and 16 / 60 then shows 0
      // minutes in the message.
      int timeout_warning = (int)(timeout / 6);
      
      out.write("\n");
      out.write("<script language=\"JavaScript\">\n\n");
      out.write("\n");
      // Stamps the post time here and in the parent and opener windows, so the timers in all
      // related windows measure from this page load.
      out.write("    setLastPostTime();\n");
      out.write("    \n");
      out.write("    if (parent){\n");
      out.write("\t        parent.top.lastPostTime = (new Date()).valueOf();\n");
      out.write("        }//This will take care of any child and parent frame timer issues.\n");
      out.write("    if (opener){\n");
      out.write("\t        opener.top.lastPostTime = (new Date()).valueOf();\n");
      out.write("        }// This will take care of the scenario where current window is opened as a popup \n");
      out.write("    \n");
      out.write("    function resetTrigoSessionIE4()\n");
      out.write("    {\n");
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
      out.write("        if (timeSinceLastPost >= ");
 // The threshold is (timeout - warning) in milliseconds: 1800 and 300 give 1500000, so the prompt
 // appears 25 minutes after the last post.
 out.print((timeout - timeout_warning) * 1000); 
      out.write(")\n");
      out.write("        {\n");
      out.write("            if (window.confirm(\"");
      // The number of minutes shown is the warning window divided by 60; with the default it reads
      // 5.
      out.print( ac.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {
                                                     (timeout_warning / 60) + ""}) );
      out.write("\"))\n");
      out.write("            {\n");
      out.write("                var f = document.reset_session_form;\n");
      out.write("                f.submit();\n");
      // After a confirmed reset the check is rescheduled for a full period; otherwise the else
      // branch waits only for the time that remains.
      out.write("                window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((timeout - timeout_warning) * 1000); 
      out.write(");\n");
      out.write("            }\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((timeout - timeout_warning) * 1000); 
      // The remaining wait is the threshold minus the time already elapsed, so the check fires
      // exactly at the threshold.
      out.write("-timeSinceLastPost);\n");
      out.write("        }\n");
      out.write("    }\n\n");
      out.write("    function resetTrigoSessionPopup(a) {\n");
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
      out.write("        if (timeSinceLastPost >= ");
 out.print((timeout - timeout_warning) * 1000); 
      out.write(")\n");
      out.write("        {\n");
      out.write("            h = 100;\n");
      out.write("            w = 100;\n");
      out.write("            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n");
      out.write("            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n");
      out.write("            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n");
      // Non-IE4 browsers open a small centered window whose form posts to /blank.jsp, prompt
      // there, and schedule the next check on the opener.
      out.write("            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n");
      out.write("            reset_session_window.document.writeln('<html><body>');\n");
      out.write("            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n");
      out.write("            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n");
      out.write("            reset_session_window.document.writeln('    if (window.confirm(\"");
      // The message is escaped for JavaScript because it is placed inside a quoted string that
      // writeln emits into the new window.
      out.print( StringUtils.escapeForJS(ac.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {(timeout_warning / 60) + ""})) );
      out.write("\"))');\n");
      out.write("            reset_session_window.document.writeln('    {');\n");
      out.write("            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n");
      out.write("            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((timeout - timeout_warning) * 1000); 
      out.write(");');\n");
      out.write("            reset_session_window.document.writeln('    }');\n");
      out.write("            reset_session_window.document.writeln('<\\/script>');\n");
      out.write("            reset_session_window.document.writeln('</body></html>');\n");
      out.write("            reset_session_window.close();\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            window.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((timeout - timeout_warning) * 1000); 
      out.write("-timeSinceLastPost);\n");
      out.write("        }\n");
      out.write("    }\n\n");
      // IE4 uses a hidden iframe as the target of the reset form instead of a popup window; both
      // branches arm their first check at the same threshold.
      out.write("    if (IE4)\n");
      out.write("    {\n");
      out.write("        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n");
      out.write("        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n");
      out.write("        document.writeln(\" action='/blank.jsp'></form>\");\n");
      out.write("        window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((timeout - timeout_warning) * 1000); 
      out.write(");\n");
      out.write("    }\n");
      out.write("    else\n");
      out.write("    {\n");
      out.write("        window.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((timeout - timeout_warning) * 1000); 
      out.write(");\n");
      out.write("    }\n");
      out.write("</script>\n\n");
      out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
      // Toolbar positioning markup from UtilBean is written before dockbar.js is loaded.
      out.print(UtilBean.getToolbarPos());
      out.write("\n\n");
      out.write("<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>");
      out.write("\n\n");
      out.write("<style type=\"text/css\">\n");
      out.write(".coolButton\t{width: 20; height: 20; margin: 1px;}\n");
      out.write("</style>\n\n");
      out.write("</head>\n\n");
      // The body calls doInitialStuff() on load; scrolling and margins are turned off so the
      // content div fills the frame.
      out.write("<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>");
      out.write("\n");

    // pathBuf wraps the breadcrumb table; headBuf holds the cells and is rebuilt by prepending
    // each ancestor.
    StringBuffer pathBuf  = new StringBuffer();
    StringBuffer headBuf = new StringBuffer();
    
    // The current page's own entry is plain bold text with no link; only ancestors become links
    // into rightframe.
    TopMenu2 topMenuNode = ac.getMenu(subMenu);
    IColorScheme mainColorScheme = ac.getGUIContext().getColorScheme(topMenuNode.getColorSchemeName());
    pathBuf.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

    headBuf.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
    headBuf.append("<b><font color='#111111'>");
    headBuf.append(topMenuNode.getMainPageName());
    headBuf.append("</font></b></td>");
    
    
    // Walks up to the root menu, prepending a linked cell and a separator on each step; for a
    // chain C to B to root A the result is link(A), separator, link(B), separator, then plain C.
    while (topMenuNode.getParentMenu() != null) {
        topMenuNode = topMenuNode.getParentMenu();
        
        // If this is one below top menu, display only name not main page
        String linkText = null;
        // The root menu shows its name, while every other ancestor shows its main page name.
        if (null == (topMenuNode.getParentMenu())) {
            linkText = topMenuNode.getName();
        } else {
            linkText = topMenuNode.getMainPageName();
        }

        // The previous cells are saved and appended after the new ancestor cell, which keeps the
        // root on the left.
        StringBuffer tempBuf = headBuf;
        headBuf = new StringBuffer();
        headBuf.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
        headBuf.append(ac.getPageURL(topMenuNode.getMainPageId()));
        headBuf.append("'><b><font color='#111111'>");
        headBuf.append(linkText);
        headBuf.append("</font></b></a></td>");
        // The separator image comes from the color scheme of the current page's menu, so every
        // separator in the path looks the same.
        headBuf.append("<td valign='middle'>"+mainColorScheme.getSeparatorImgTag()+"</td>");
        headBuf.append(tempBuf);
    }
    pathBuf.append(headBuf);
    pathBuf.append("</tr></table>");

      out.write("\n");
      out.write("\n");
      out.write("<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>");
      out.write("\n\n");
      out.write("<script language='JavaScript'>");
      out.write("\n\n");
      out.write("var page_bookmark_mylinks_extra = '';\n");
      out.write("var page_bookmark_mylinks_title = '';\n");
      out.write("var page_bookmark_mylinks_submenu_id = '';\n");
      out.write("var page_bookmark_mylinks_groupid = '';\n");

// The bookmark link is built only when the page is flagged as addable or bookmarkable.
if (ac.getPageAddFlag(subMenu) || ac.getPageBookmarkableFlag(subMenu)){
    StringBuffer bookmarkLink=new StringBuffer("<a class=popupMenu target=rightframe href=\"");

    // Get URL of current page with all query parameters
    bookmarkLink.append(ac.getPageURL(subMenu));
    // get URL parameters from request
    Enumeration e = request.getParameterNames();
    // Rebuilds the current URL with each request parameter, the first after "?" and the rest after
    // "&", with names and values URL-encoded as UTF-8; getParameter gives only the first value of
    // each name.
    if (e.hasMoreElements())
    {
        bookmarkLink.append("?");
        String pn = (String) e.nextElement();
        bookmarkLink.append(URLEncoder.encode(pn, "UTF-8"));
        bookmarkLink.append("=");
        bookmarkLink.append(URLEncoder.encode(String.valueOf(request.getParameter(pn)), "UTF-8"));
        while (e.hasMoreElements())
        {
            bookmarkLink.append("&");
            pn = (String) e.nextElement();
            bookmarkLink.append(URLEncoder.encode(pn, "UTF-8"));
            bookmarkLink.append("=");
            bookmarkLink.append(URLEncoder.encode(String.valueOf(request.getParameter(pn)), "UTF-8"));
        }
    }

    // The page title is wrapped in a cell that changes its background on hover, inside the anchor.
    bookmarkLink.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
    bookmarkLink.append(ac.getPageTitle(subMenu));
    bookmarkLink.append("</td></a>");

      out.write("\n");
      out.write("   page_bookmark_mylinks_submenu_id = '");
      out.print( ac.getPageId(subMenu) );
      out.write("';\n");
      // The link is registered only when the nested frame chain top.frames[0].frames[0].frames[0]
      // exists and exposes a LastVisitedModule instance; otherwise nothing is recorded.
      out.write("   var trigoframe = top.frames[0];\n");
      out.write("    if (trigoframe != null)\n");
      out.write("    {\n");
      out.write("        var contentframe = trigoframe.frames[0];\n");
      out.write("        if (contentframe != null)\n");
      out.write("        {\n");
      out.write("           var leftfrm = contentframe.frames[0];\n");
      out.write("           if (leftfrm != null\n");
      out.write("               && leftfrm.LastVisitedModule != null\n");
      out.write("               && leftfrm.LastVisitedModule.instance != null)\n");
      out.write("           {\n");
      out.write("               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      // The link markup is escaped for JavaScript because it is passed as a single-quoted
      // argument.
      out.print(StringUtils.escapeForJS(bookmarkLink.toString()));
      out.write("');\n");
      out.write("           }\n");
      out.write("        }\n");
      out.write("    }\n");
}
      out.write("\n");
      out.write("\n");
      out.write("if (window.parent)\n");
      out.write("{\n");
      out.write("    if (window.parent.document.getElementById(\"path_of_active_page\"))\n");
      out.write("    {\n");
      out.write("        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      // The breadcrumb is placed in the parent window's path_of_active_page element, and only when
      // that element exists.
      out.print(pathBuf.toString());
      out.write("\";\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      out.write("</script>");
      out.write("\n");
      out.write("\n");

    // Hidden fields expose the numeric page id and the page id string to scripts and forms on the
    // page.
    out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
    out.println("<input type=hidden name=pageStr value='" + ac.getPageId(subMenu) + "'>");

    
    // Closes the header timing and opens the body timing under the same page URL.
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ac.getPageURL(subMenu));
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ac.getPageURL(subMenu));
    
    // A page denied above, or marked invalid by anything before this point, shows only a warning
    // paragraph in place of the body.
    if (!ac.isValid())
    {
      out.println(ac.getGUIContext().getLook().startParagraph(subMenu, ac.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
      out.println(ac.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
      out.println(ac.getGUIContext().getLook().endParagraph());
      
      // The valid flag is reset so that the denial does not carry over into the next request that
      // uses this context.
      ac.setValid(true);   // Reset valid flag
    } 
    else
    {
      
      out.write("\n\n");
      out.write("<script>");
      out.write("\n");
      out.write("function smartrenderer()");
      out.write("\n");
      out.write("{");
      out.write("\n");
      out.write("  this.SYNC_FAIL_JS = \"");
      // Localised messages 1974 and 9577 are escaped for JavaScript and exposed through the
      // SMARTRENDERER object.
      out.print(StringUtils.escapeForJS(ac.getMessage(1974).toString()));
      out.write("\";\n");
      out.write("  this.ITEM_MODIFIED_JS = \"");
      out.print(StringUtils.escapeForJS(ac.getMessage(9577).toString()));
      out.write("\";\n");
      out.write("  return this;");
      out.write("\n");
      out.write("}");
      out.write("\n");
      out.write("\n");
      out.write("var  SMARTRENDERER = smartrenderer();");
      out.write("\n");
      out.write("\n");
      out.write("//to indicate if current user is in bidi region. ");
      out.write("\n");
      out.write("var isBidiUser = ");
      out.print(LocaleUtils.isBidiRegion(ac.getLocaleContext().getLocale()) ? "true" : "false");
      out.write(";");
      out.write("\n");
      out.write("\n");
      out.write("//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to");
      out.write("\n");
      out.write("//input more chars and then convert them to the final string.");
      out.write("\n");
      out.write("var ignoreLengthCheck = ");
      // The length check is skipped according to the configured default locale, not the current
      // user's locale.
      out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
      out.write(";");
      out.write("\n");
      out.write("\n");
      out.write("</script>");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
 
// Built from the request now and rendered as the back table after the sections.
BackLink link = new BackLink(request);

      out.write('\n');

      // Each of the four sections is written only when the user holds its own view permission,
      // independently of the others; a user with none of them sees just the back table.
      if (ac.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view) )
      {
    
      out.write("\n");
      // Each section uses one page id for its paragraph, its title and its description; here that
      // id is 207.
      out.print(ac.getGUIContext().getLook().startParagraph(207, ac.getPageTitle(207), 207, request));
      out.print(ac.getPageDescription(207));
      out.write("\n");
      out.print(ac.getGUIContext().getLook().endParagraph());
      out.write("\n");
      }
      out.write("\n");

      if (ac.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view) )
      {
    
      out.write("\n");
      out.print(ac.getGUIContext().getLook().startParagraph(206, ac.getPageTitle(206), 206, request));
      out.print(ac.getPageDescription(206));
      out.write("\n");
      out.print(ac.getGUIContext().getLook().endParagraph());
      out.write("\n");
      }
      out.write("\n");

      if (ac.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view) )
      {
    
      out.write("\n");
      out.print(ac.getGUIContext().getLook().startParagraph(204, ac.getPageTitle(204), 204, request));
      out.print(ac.getPageDescription(204));
      out.write("\n");
      out.print(ac.getGUIContext().getLook().endParagraph());
      out.write("\n");
      }
      out.write("\n");

      if (ac.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view) )
      {
    
      out.write("\n");
      out.print(ac.getGUIContext().getLook().startParagraph(205, ac.getPageTitle(205), 205, request));
      out.print(ac.getPageDescription(205));
      out.write("\n");
      out.print(ac.getGUIContext().getLook().endParagraph());
      out.write("\n");
      }
      out.write("\n");
 out.print(link.displayBackTable()); 
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("<!-- start footer -->");
      out.write("\n\n");

    }
    
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ac.getPageURL(subMenu));
    
      out.write("\n");
      out.write("\n");
      out.write("<script>");
      out.write("\n");
      out.write("if (null != initialTime)");
      out.write("\n");
      out.write("{");
      out.write("\n");
      // Client time is measured from initialTime, which is set while the page is being parsed, up
      // to this point in the page.
      out.write("  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";");
      out.write("\n");
      out.write("}");
      out.write("\n");

    try
    {
        // Failures while stopping the timer or recording statistics are only printed, so timing
        // can never break the page that has already been rendered.
        austinTimer.stop();
        out.println("sPerformance += \"[Server (ms): " +austinTimer.getDiff()+"]\";");
        // The server time is stored per page id as well as written into the sPerformance script
        // variable.
        AustinPerformance.update(subMenu, austinTimer.getDiff());
    }
    catch (Throwable t1)
    {
        t1.printStackTrace();
    }
    
      out.write("\n");
      out.write("// alert(sPerformance);");
      out.write("\n");
      out.write("</script>");
      out.write("\n");
      out.write("\n");
  // The bottom row comes from the look for this page and closes the body.
  out.println(ac.getGUIContext().getLook().displayBottomRow(subMenu)); 
      out.write("\n");
      out.write("\n");
      out.write("</body>");
      out.write("\n");
      out.write("</html>");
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
      out.write("\n");
}
catch (Throwable t)
{
    // The user's locale setting defaults to an empty string, which leaves the locale parameter in
    // the redirect empty.
    String userLocale = StringUtils.checkString(ac.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, 
            "DEFAULT_INSTANCE"), "");
    // By default the failed page is replaced by a script that sends the top window to URL 71 with
    // the user's locale.
    String parameter = "<script language=\"JavaScript\">\ntop.document.location.href = \"" 
        + Tools.getURL(71)
        + "?locale="
        + userLocale
        + "\"\n"
        + "</script>\n";

    try
    {
        // Only failures that are not an AustinException are logged here.
        if (!(t instanceof AustinException))
        {
            Logger.getLogger("jsp.footer").error(ac.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), t);
        }

        String showErrFlag = Configuration.getValue("exception_visible", "");
        // A full stack trace replaces the redirect only when exception_visible is exactly "true"
        // and the user is flagged as austin.
        if ("true".equals(showErrFlag) && ac.isAustin())
        {
            CharArrayWriter buff = new CharArrayWriter(1000);
            PrintWriter pw = new PrintWriter(buff);
            t.printStackTrace(pw);
            parameter = UtilBean.showError(buff.toString());
            pw.close();
        }
    }
    catch (Throwable t2)
    {
        // ignore
    }
    finally
    {
        // Printed in finally so that a failure while logging or formatting the trace still sends
        // the default redirect.
        out.println(parameter);
    }
}  
finally
{
    // clean up the database and performance resources of this thread
    try
    {
        // The DB context is cleaned up, the page timing is ended and a transaction is opened
        // before dump(), which returns the profile id used below.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ac.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

        try
        {
            // The profile link is shown only when PERF_POPUP is present in the session; the link
            // opens URL 218 with that profile id.
            if (ac.getSessionContext().getFromSession("PERF_POPUP") != null && true)
            {
                String pr = Tools.getURL(218) + "?profile_id=" + profileId;
                String s = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + pr + "'); return false;\"", false, null);
                out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + s));
            }
        }
        catch (Throwable t2)
        {
            // A failure while showing the profile link is logged and does not prevent the commit
            // that follows.
            Logger.getLogger("jsp.footer").error(ac.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), t2);
        }

        // commit all uncommitted database transactions
        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
    }
    catch (Throwable t)
    {
        // Any failure during cleanup, dump or commit rolls back the thread's open transactions
        // before logging.
        ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
        t.printStackTrace();
        Logger.getLogger("jsp.footer").error(ac.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t);
    }
    finally
    {
        // Cleanup runs again whether the commit succeeded or the rollback ran, leaving the
        // thread's DB context cleared for its next use.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
    }
    
    // un-register this thread from FuzaoThread
    FuzaoThread.unregisterThread();
}


// check for forward setting
if (null != ac && null != ac.getGUIContext() && ac.getGUIContext().isJSPForwardSet()) {
    // A forward set during rendering, for example by code called through ac, is followed after all
    // cleanup has finished.
    StringBuffer queryString = new StringBuffer("");
    HashMap parameters = ac.getGUIContext().getJSPForwardParams();
    
    if (null != parameters && parameters.size() > 0) {    
        // Add parameters to query string
        int pcount = 0;
        // Parameters are joined in the map's iteration order, the first after "?" and the rest
        // after "&", without URL-encoding.
        Iterator j = parameters.entrySet().iterator();
        while (j.hasNext()) {
            Map.Entry pe = (Map.Entry)j.next();
            String name = (String)pe.getKey();
            String val = (String)pe.getValue();
            if (pcount == 0) {
                queryString.append("?"+name+"="+val+"");
            }  else  {
                queryString.append("&"+name+"="+val+"");
            }
            pcount++;
        } // end while
    }
    
    // The query string is turned into UTF-8 bytes and read back as ISO8859-1, one char per byte,
    // so a character stored as two UTF-8 bytes becomes two chars.
    String forwardURL = ac.getGUIContext().getJSPForwardURL() + (new String(queryString.toString().getBytes("UTF-8"),"ISO8859-1"));

    // Reset URL and params
    ac.getGUIContext().setJSPForwardURL(null);

      // The URL is reset first so the forward is not repeated on a later request, and clear()
      // succeeds only while nothing has been flushed from the 8192-byte buffer.
      out.clear();
      pageContext.forward(forwardURL);
      return;
    }
    
      out.write("\n");
      out.write("\n");
      out.write("\n");
    } catch (Throwable t) {
      // Buffered output is discarded before the error page is produced, but only when the writer
      // is buffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Every tag left on the stack is released before the page context is returned to the
      // factory.
      while (!_jspxTagObjects.empty()) {
        ((Tag) _jspxTagObjects.pop()).release();
      }
      // The page context is released only when the factory was obtained, including after the early
      // returns for an invalid session or a forward.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
