/*
 * Serves one console page: it checks the login and the page's view permission, writes the HTML
 * head with menu, popup and session-timeout scripts, builds a breadcrumb of the menu path, and
 * shows two description paragraphs, each gated by its own permission. The static subMenu id
 * chooses the page's title, URL, menu and permissions throughout. The work runs inside a
 * per-thread performance log and database context that the finally blocks end, commit or roll back
 * and clean up. After that, a forward URL left in the GUI context takes over the response. Any
 * throwable that reaches the outer handler clears the buffer and goes to the page context's
 * exception handling.
 */
package pelbedex;

import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class attribute_groups_parent 
    extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

  // self defined attributes
  static int subMenu = 348;
  
  /**
   * Guards the one-time call to _jspx_init and is set only inside the synchronized block at the
   * start of _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook, so the one-time initialization on the first request does nothing beyond setting
   * the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;

    // Holds tags whose release() the final block calls; they are popped until the stack is empty,
    // so each pushed tag is released even when the page fails.
    Stack _jspx_resourceInjectionStack = new Stack();

    try {
      // The flag is tested once outside the lock and again inside it, so two concurrent first
      // requests run _jspx_init only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are no error page URL, a required session, an 8192-character output buffer
      // and auto-flush on. The buffer is what lets out.clear() drop text already written before a
      // forward.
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
      out.write(" -- restricted by GSA ADP Schedule Contract with Example Corp.\n");
      out.write("-->\n\n");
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
 // Replaces the ISO-8859-1 content type set above with the configured charset, which the meta tag
 // in the head repeats, so the header and the markup agree.
 response.setContentType("text/html; charset=" + com.ibm.ccd.common.util.Const.CHARSET_VALUE); 
      out.write("\n\n");
      out.write("\n\n");
      // Binds this request before the current context is fetched on the next line.
      com.ibm.ccd.connectivity.common.HTTPUtils.setRequestCtxToCurrent(request);
      com.ibm.ccd.common.context.AustinContext austin_context = com.ibm.ccd.common.context.AustinContext.getCurrentContext();
      out.write("\n\n<html ");
      // Right-to-left locales get dir="RTL" on the html element; the same test is used again for
      // the second html tag and for the isBidiUser script flag.
      if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(austin_context.getLocaleContext().getLocale()))
        out.write(" dir=\"RTL\" ");
      out.write(">\n");
 boolean check_login = true; 

    // A non-null trigo_login parameter marks a login request, and its data is loaded into the
    // context before the validity check below.
    String trigo_login = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"), null);
    if (null != trigo_login)
    {
        austin_context.initializeContextFromRequest(request);
    }

    // An invalid security context sends the user to the page given by Tools.getURL(262) instead of
    // rendering this one.
    if (!austin_context.getSecurityContext().isValid())
    {
        String _jspx_ref = null;
        // The current URL with its query string is kept as the return target only for page id 298
        // or when a login was attempted; otherwise null is stored, which clears any earlier
        // target.
        if (subMenu == 298 || null != trigo_login)
        {
            _jspx_ref = request.getRequestURI() + "?" + request.getQueryString();
        }
        austin_context.getGUIContext().setJSPForwardURL(_jspx_ref);
 out.write("\n");
// Drops the buffered output so the forward starts with an empty response; the return ends this
// method because the forwarded page now owns the response.
out.clear();
pageContext.forward(com.ibm.ccd.common.menu.Tools.getURL(262) + "");
 return; 
    }
    
    try
    {
        // Registers the page for this thread; FuzaoThread.unregisterThread in the finally block
        // below undoes it.
        com.ibm.ccd.common.util.FuzaoThread.registerJSP(austin_context.getPageURL(subMenu));
        // Resetting before begin makes the "Page::" entry, which ends in the finally block, cover
        // only this request.
        com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austin_context.getPageURL(subMenu));
        // The view permission is looked up by the page id plus "__view"; for example, a page id
        // "X" asks for the action "X__view".
        int page_obj_act_id = com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionId(austin_context.getPageId(subMenu)+ "__view");
         
        boolean accessed_pg  = austin_context.getSecurityContext().hasAccess(page_obj_act_id);
        
        boolean always_visible = false;
        // Actions named exactly PAGE_OBJ_TRIGO_ENTERPRISE__view, or ending in PANE__view or
        // SERVER__view, grant viewing whatever the user's own access is.
        if (com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(page_obj_act_id).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || 
        		com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(page_obj_act_id).endsWith("PANE__view") || 
        		com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(page_obj_act_id).endsWith("SERVER__view") )
        	always_visible = true;
        
        
        if(always_visible){
        	accessed_pg = true;
        }
        // The listed page ids are exempt from the access check; with subMenu at 348 none of them
        // match, so access_denied is simply the negation of accessed_pg.
        boolean access_denied = subMenu != 87 && subMenu != 263 && !accessed_pg && subMenu != 213 && subMenu != 323 && subMenu != 278 && subMenu != 263;
        
        // True when the page is flagged for Austin contexts only and the current context is not
        // one.
        boolean show = austin_context.getPageAustinOnlyFlag(subMenu) && !austin_context.isAustin(); 
        // Page ids that begin with "HELP_" are never marked invalid, since indexOf returns 0 only
        // for that prefix. Marking the context invalid does not stop rendering; the body later
        // shows a warning in place of the page content.
        if ((access_denied || show) && austin_context.getPageId(subMenu).indexOf("HELP_") != 0) {
            austin_context.setValid(false);
        }
        austin_context.getGUIContext().setCurrentSubMenu(subMenu);

    // Captured here because the activity log below records it when the context isAustin.
    int _jspx_company_id = austin_context.getCompanyId();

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
 out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
 out.write("\n");
 out.write("\n");
 
// The GB18030_enabled setting defaults to "off"; only the exact value "on" adds a font-family
// style to the popup cell that the show script writes.
String GB18030_enabled = com.ibm.ccd.common.util.Configuration.getValue("GB18030_enabled","off");
String style="";
if (GB18030_enabled.equals("on"))
{
 	style="style=\"font-family:\u5b8b\u4f53-18030\"";
}
 
 // Client start time; the closing script subtracts it from the time at that point to report client
 // milliseconds.
 out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
 out.write("\n<script language=\"JavaScript\">\n");
 out.write("var pagectx = new Object();\n");
 out.write("var oPopup = window.createPopup();\n\n");
 out.write("function show(obj)\n");
 out.write("{   \n    \n");
 out.write("    var display='<table><tr><td nowrap ");
 out.print(style);
 out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n");
 out.write("    var selectedIndex = obj.selectedIndex;\n\n");
 out.write("    // If nothing is selected the index will be -1\n");
 out.write("    // which we don't want to attempt to retrieve the text for...\n");
 out.write("    if (selectedIndex >= 0)\n");
 out.write("    {\n");
 out.write("        display+=obj.options[obj.selectedIndex].text;\n");
 out.write("    }\n\n");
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
 // The popup show call takes x before y, so topper2 (offsetX) is passed first and lefter2
 // (offsetY) second.
 out.write("    var lefter2 = event.offsetY+0;\n");
 out.write("    var topper2 = event.offsetX+0; \n");
 out.write("    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n");
 out.write("}\n");
 out.write("</script>\n\n");
 out.write("<script>var initialTime = (new Date()).valueOf();</script>\n");
  
    
    // Started here and stopped near the end of the page; its difference is printed as server
    // milliseconds and recorded for the page through AustinPerformance.update.
    com.ibm.ccd.perf.common.AustinTimer timer = new com.ibm.ccd.perf.common.AustinTimer();
//  Set the locale
    String x_locale = request.getParameter("locale"); 
    // A missing value, an empty value and the literal text "null" are all ignored, which leaves
    // the context's locale unchanged.
    if (null != x_locale && !x_locale.equals("") && !x_locale.equals("null")) {
      // the locale is of the formats lang & lang_country & lang_country_variant
      // eg: EN, EN_US, EN_US_XX
      java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(x_locale, "_");
      String language = "";
      String country = "";
      String variant = "";
      // Tokens fill language, country and variant in that order and stay empty when absent.
      // "EN_US" gives EN, US and "", while "EN" gives only EN; any tokens after the third are
      // ignored.
      if (tokenizer.hasMoreTokens()) {
        language = tokenizer.nextToken();
        if (tokenizer.hasMoreTokens()) {
          country =  tokenizer.nextToken();
          if (tokenizer.hasMoreTokens()) {
            variant = tokenizer.nextToken();
          }
        }
      }
      java.util.Locale setLocale = com.ibm.ccd.common.util.LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
      // A null match leaves the existing locale in place.
      if (setLocale != null) {
        austin_context.getLocaleContext().setLocale(setLocale);
      }
    }
  
 
    // Bit 0 of the log flag turns on activity logging: a flag of 3 gives 3 & 1 = 1 and logs, while
    // a flag of 2 gives 0 and skips.
    if ((1 & austin_context.getSecurityContext().getLogFlag()) == 1) {
      int u_id = austin_context.getSecurityContext().getUserId();
      // Austin contexts log the context's company id; all others log the company of the security
      // context.
      int log_company_id = austin_context.isAustin() ? _jspx_company_id : austin_context.getSecurityContext().getCompanyId();
      com.ibm.ccd.common.gendb.GenSecLogUseractivityTable.insert(com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext(), new com.ibm.ccd.common.gendb.GenSecLogUseractivity(u_id, log_company_id, subMenu, 
new java.util.Date()));
    }
    austin_context.getLocalContext().setPage(subMenu);
 
// Header timing, which ends after the hidden inputs and just before the body timing begins.
com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + austin_context.getPageURL(subMenu));

  
    // check here for any look
    String look_name = request.getParameter("display_look");
    // A display_look parameter switches the look before the look's style sheet is written into the
    // head below.
    if (null != look_name)
    {
        // send a look change request
        austin_context.getGUIContext().buildLook(request.getParameter("display_look"));
    }


 out.write("\n\n<html ");
if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(austin_context.getLocaleContext().getLocale()))
out.write(" dir=\"RTL\" ");
 out.write(">\n");
 out.write("<head>\n");
 out.write("<title>");
 out.print(com.ibm.ccd.common.menu.Tools.displayTitle(subMenu));
 out.write("</title>\n");
 out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n");
 out.write("<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
 out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
 out.print(com.ibm.ccd.common.util.Const.CHARSET_VALUE);
 out.write("\">\n\n");
 out.print(com.ibm.ccd.common.jspTools.UtilBean.getHeadFont());
 out.write("\n");
 out.write("<script src=\"/js/tools.js\"></script>\n\n");
 out.write("\n");
 out.write("<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n");
 out.write("<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n");
 out.write("<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n");
 out.write("<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n");
 out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n");
 out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n");
 out.write("<script>\n");
 out.write("function nyi() { alert('not yet implemented');}\n");
 out.write("Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n");
 out.write("//Menu.prototype.mouseHoverDisabled = true;\n");
 out.write("Menu.prototype.showTimeout = 250;\n");
 out.write("Menu.prototype.closeTimeout = 250;\n");
 out.write(" \n");
 out.write("Menu.prototype.__original_destroy = Menu.prototype.destroy;\n\n");
 out.write("Menu.prototype.destroy = function () {\n");
 out.write("     try {\n");
 out.write("      this.__original_destroy();\n");
 out.write("     } catch(e) { // ignore any exception that might bethrown\n");
 out.write("     }\n");
 out.write(" };\n");
 out.write("</script>\n\n\n");
 out.write("\n\n");
 out.print(austin_context.getGUIContext().getLook().getStyleSheet() );
 out.write("\n\n");
 out.print (com.ibm.ccd.common.jspTools.UtilBean.getAppFont() );
 out.write("\n\n");
 
    // checkInt is given 1800 as the default for the max_inactive_interval setting. The warning
    // margin is one sixth of the timeout: 1800 / 6 = 300 seconds, so the scripts warn after (1800
    // - 300) * 1000 = 1,500,000 ms idle, and the message says 300 / 60 = 5 minutes.
    int session_seconds = com.ibm.ccd.common.util.StringUtils.checkInt(com.ibm.ccd.common.util.Configuration.getValue("max_inactive_interval"),1800);
    int session_warning_cast_in_seconds = session_seconds/6;
 
 out.write("\n");
 out.write("<script language=\"JavaScript\">\n\n\n");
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
 // resetTrigoSessionIE4 warns once the idle time reaches the threshold; only a confirmed warning
 // submits the reset form and re-arms a full threshold. Below the threshold it re-arms for the
 // time remaining, for example 1,500,000 - 600,000 = 900,000 ms after 600,000 ms idle.
 out.write("        if (timeSinceLastPost >= ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write(")\n");
 out.write("        {\n");
 out.write("            if (window.confirm(\"");
 out.print(austin_context.getMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { session_warning_cast_in_seconds/60 + "" }));
 out.write("\"))\n");
 out.write("            {\n");
 out.write("                var f = document.reset_session_form;\n");
 out.write("                f.submit();\n");
 out.write("                window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write(");\n");
 out.write("            }\n");
 out.write("        }\n");
 out.write("        else\n");
 out.write("        {\n");
 out.write("            window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write("-timeSinceLastPost);\n");
 out.write("        }\n");
 out.write("    }\n\n");
 out.write("    function resetTrigoSessionPopup(a) {\n");
 out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
 out.write("        if (timeSinceLastPost >= ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write(")\n");
 out.write("        {\n");
 // Centers a 100 by 100 window, so an availHeight of 800 gives a top of (800 - 100) / 2 = 350. The
 // script written into that window asks the question, submits its own form and re-arms the
 // opener's timer.
 out.write("            h = 100;\n");
 out.write("            w = 100;\n");
 out.write("            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n");
 out.write("            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n");
 out.write("            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n");
 out.write("            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n");
 out.write("            reset_session_window.document.writeln('<html><body>');\n");
 out.write("            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n");
 out.write("            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n");
 out.write("            reset_session_window.document.writeln('    if (window.confirm(\"");
 // escapeForJS is needed because the message lands inside a single-quoted writeln string that
 // itself holds the double-quoted confirm argument.
 out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(austin_context.getMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { session_warning_cast_in_seconds/60 + "" })));
 out.write("\"))');\n");
 out.write("            reset_session_window.document.writeln('    {');\n");
 out.write("            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n");
 out.write("            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write(");');\n");
 out.write("            reset_session_window.document.writeln('    }');\n");
 out.write("            reset_session_window.document.writeln('<\\/script>');\n");
 out.write("            reset_session_window.document.writeln('</body></html>');\n");
 out.write("            reset_session_window.close();\n");
 out.write("        }\n");
 out.write("        else\n");
 out.write("        {\n");
 out.write("            window.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write("-timeSinceLastPost);\n");
 out.write("        }\n");
 out.write("    }\n\n");
 // Browsers flagged IE4 get a hidden iframe as the target of the reset form, so the submit
 // refreshes the session without leaving the page; other browsers use the popup variant.
 out.write("    if (IE4)\n");
 out.write("    {\n");
 out.write("        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n");
 out.write("        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n");
 out.write("        document.writeln(\" action='/blank.jsp'></form>\");\n");
 out.write("        window.setTimeout(\"resetTrigoSessionIE4()\", ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write(");\n");
 out.write("    }\n");
 out.write("    else\n");
 out.write("    {\n");
 out.write("        window.setTimeout(\"resetTrigoSessionPopup()\", ");
 out.print((session_seconds - session_warning_cast_in_seconds) * 1000);
 out.write(");\n");
 out.write("    }\n");
 out.write("</script>\n\n");
 out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
 out.print(com.ibm.ccd.common.jspTools.UtilBean.getToolbarPos());
 out.write("\n\n");
 out.write("<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n");
 out.write("<style type=\"text/css\">\n");
 out.write(".coolButton\t{width: 20; height: 20; margin: 1px;}\n");
 out.write("</style>\n\n");
 out.write("</head>\n\n");
 out.write("<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
 
   StringBuffer path_upper = new StringBuffer();
   StringBuffer path_lower = new StringBuffer();
   StringBuffer path = null;

   TopMenu2 tk = austin_context.getMenu(subMenu);
   String tk_color_scheme_name = tk.getColorSchemeName();
   // The color scheme comes from the page's own menu and supplies every separator, even as tk
   // climbs to the parent menus below.
   IColorScheme tk_color_scheme = austin_context.getGUIContext().getColorScheme(tk_color_scheme_name);

   path_upper.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

   // path_lower starts with the current page's name as plain, unlinked text filling the remaining
   // width.
   path = path_lower;

   path.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
   path.append("<b><font color='#111111'>");
   path.append(tk.getMainPageName());
   path.append("</font></b></td>");  

   // each parent menu entry is put in front of the entries collected so far
   while (tk.getParentMenu() != null )
   {
      tk = tk.getParentMenu(); 
      // The First Level Menu entry shows its name, the other levels their main page name
      String main_page_name  = (null == tk.getParentMenu()) ? tk.getName() : tk.getMainPageName();
      // Each pass puts a linked cell and a separator in front of the text collected so far. For
      // menu C under B under top-level A, the result reads A, separator, B, separator, C, with A
      // shown by its name, B by its main page name, and C unlinked.
      StringBuffer tmp = path;
      path = new StringBuffer();
      path.append("<td valign='middle' nowrap style='font-size:7pt'>");
      path.append("<a target=rightframe href='");
      path.append(austin_context.getPageURL(tk.getMainPageId()));
      path.append("'>");
      path.append("<b><font color='#111111'>");
      path.append(main_page_name);
      path.append("</font></b>");
      path.append("</a>");
      path.append("</td>");  
      path.append("<td valign='middle'>" + tk_color_scheme.getSeparatorImgTag() + "</td>");
      path.append(tmp);
   }

   // The breadcrumb uses single-quoted attributes, and it is later placed inside a double-quoted
   // script string and written into the parent frame's path_of_active_page element.
   path_upper.append(path);
   path_upper.append("</tr></table>");    

 out.write("\n\n");
 out.write("<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n");
 out.write("<script language='JavaScript'>\n\n");
 // These default to empty strings so the variables exist even on pages that are neither addable
 // nor bookmarkable.
 out.write("var page_bookmark_mylinks_extra = '';\n");
 out.write("var page_bookmark_mylinks_title = '';\n");
 out.write("var page_bookmark_mylinks_submenu_id = '';\n");
 out.write("var page_bookmark_mylinks_groupid = '';\n");

// Addable or bookmarkable pages offer a link back to this exact view, built from the page URL plus
// every request parameter.
if (austin_context.getPageAddFlag(subMenu) || austin_context.getPageBookmarkableFlag(subMenu))
{
 StringBuffer str = new StringBuffer();
 str.append("<a class=popupMenu target=rightframe href=\"");
 str.append(austin_context.getPageURL(subMenu));

 Enumeration parameterNames = request.getParameterNames();
 // The first pair follows "?" and the rest follow "&", with each name and value URL-encoded as
 // UTF-8; parameters a=1 and b="x y" give "?a=1&b=x+y".
 if (parameterNames.hasMoreElements())
 {
  str.append("?");
  String parameterName = (String) parameterNames.nextElement();
  str.append(java.net.URLEncoder.encode(parameterName, "UTF-8"));
  str.append("=");
  str.append(java.net.URLEncoder.encode(String.valueOf(request.getParameter(parameterName)), "UTF-8"));
  while (parameterNames.hasMoreElements())
  {
   str.append("&");
   parameterName = (String) parameterNames.nextElement();
   str.append(java.net.URLEncoder.encode(parameterName, "UTF-8"));
   str.append("=");
   str.append(java.net.URLEncoder.encode(String.valueOf(request.getParameter(parameterName)), "UTF-8"));
  }
 }

 str.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
 str.append(austin_context.getPageTitle(subMenu));
 str.append("</td></a>");


 
 out.write("\n   page_bookmark_mylinks_submenu_id = '");
 out.print(austin_context.getPageId(subMenu));
 out.write("';\n");
 // The emitted script walks three nested frame levels, checking each for null, and only then hands
 // the page id and the escaped link markup to the left frame's LastVisitedModule addLink.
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
 out.print (com.ibm.ccd.common.util.StringUtils.escapeForJS(str.toString()) );
 out.write("');\n");
 out.write("           }\n");
 out.write("        }\n");
 out.write("    }\n");

}

 out.write("\n\nif (window.parent)\n{\n");
 out.write("    if (window.parent.document.getElementById(\"path_of_active_page\"))\n");
 out.write("    {\n");
 out.write("        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
 out.print(path_upper.toString());
 out.write("\";\n");
 out.write("    }\n");
 out.write("}\n\n");
 out.write("</script>\n\n");

// Hidden inputs that carry the numeric page id and its string id.
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + austin_context.getPageId(subMenu) + "'>");



// Ends the header timing and starts the body timing, which ends after the body whichever branch
// runs.
com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + austin_context.getPageURL(subMenu));
com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + austin_context.getPageURL(subMenu));

    // The context is invalid when the earlier access check or Austin-only check failed. The
    // warning then replaces the page content, and setValid(true) resets the flag so it does not
    // stay set in the context.
    if (!austin_context.isValid() )
    {

        out.println(austin_context.getGUIContext().getLook().startParagraph(subMenu, austin_context.getMessage(com.ibm.ccd.common.locale.ResourceList.ADMIN_INFO_WARNING).toString(),-1));
        out.println(austin_context.getMessage(com.ibm.ccd.common.locale.ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
        out.println(austin_context.getGUIContext().getLook().endParagraph());
         austin_context.setValid(true);
    }
    else
    {
 out.write("\n\n");
 out.write("<script>\n");
 out.write("function smartrenderer()\n");
 out.write("{\n");
 out.write("  this.SYNC_FAIL_JS = \"");
 // Messages 1974 and 9577 are escaped for JS because they sit inside double-quoted script strings.
 out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(austin_context.getMessage(1974).toString()));
 out.write("\";\n");
 out.write("  this.ITEM_MODIFIED_JS = \"");
 out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(austin_context.getMessage(9577).toString()));
 out.write("\";\n");
 out.write("  return this;\n");
 out.write("}\n\n");
 out.write("var  SMARTRENDERER = smartrenderer();\n\n");
 out.write("//to indicate if current user is in bidi region. \n");
 out.write("var isBidiUser = ");
 out.print(com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(austin_context.getLocaleContext().getLocale())?"true" : "false");
 out.write(";\n\n");
 out.write("//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n");
 out.write("//input more chars and then convert them to the final string.\n");
 out.write("var ignoreLengthCheck = ");
 // ignoreLengthCheck is true only when the configured default locale is exactly ja_JP.
 out.print(com.ibm.ccd.common.util.Const.DEFAULT_LOCALE.equals("ja_JP")?"true" : "false");
 out.write(";\n\n");
 out.write("</script>\n");
 out.write("\n");
 out.write("\n");
 out.write("\n");
 out.write("\n");
 out.write("\n");
 out.write("\n");
 // Built from the request at the start of the body; its back table is written after the two
 // paragraphs.
 com.ibm.ccd.common.selectBeans.BackLink back_link = new com.ibm.ccd.common.selectBeans.BackLink(request); 
 out.write("\n");

    // heading
    if (austin_context.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view))
    {
	
 out.write("\n");
 // Each paragraph shows a page's title and description only to users with that page's view
 // permission; a user with neither permission sees only the back table.
 out.print(austin_context.getGUIContext().getLook().startParagraph(339, austin_context.getPageTitle(339), 339, request));
 out.print(austin_context.getPageDescription(339));
 out.write("\n");
 out.print(austin_context.getGUIContext().getLook().endParagraph());
 out.write("\n");

    }

 out.write("\n");
 

    if (austin_context.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view))
    {
	
 out.write("\n");
 out.print(austin_context.getGUIContext().getLook().startParagraph(337, austin_context.getPageTitle(337), 337, request));
 out.print(austin_context.getPageDescription(337));
 out.write("\n");
 out.print(austin_context.getGUIContext().getLook().endParagraph());
 out.write("\n");

    }

 out.write("\n");
 out.print(back_link.displayBackTable());
 out.write("\n\n\n\n\n<!-- start footer -->\n\n");
 
    } // end not in error

    com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + austin_context.getPageURL(subMenu));


 out.write("\n\n<script>\n");
 out.write("if (null != initialTime)\n");
 out.write("{\n");
 out.write("  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n");
 out.write("}\n");

try
{
    // Timer failures are only printed, so the closing script and the bottom row are still written;
    // sPerformance holds the client milliseconds and then the server milliseconds.
    timer.stop();
    out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
    com.ibm.ccd.perf.common.AustinPerformance.update(subMenu,timer.getDiff());
}
catch (java.lang.Throwable e)
{
    e.printStackTrace();
}

 out.write("\n");
 out.write("// alert(sPerformance);\n");
 out.write("</script>\n\n");

      // The look's bottom row for this page closes the body on both the valid and the warning
      // paths.
      out.println(austin_context.getGUIContext().getLook().displayBottomRow(subMenu));

 out.write("\n\n</body>\n");
 out.write("</html>\n");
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
catch(java.lang.Throwable hoge)
{
      // The fallback response is a script that sends the top window to the page from
      // Tools.getURL(71), carrying the user's locale setting (passed through checkString with an
      // empty default) as the locale parameter.
      String return_string = com.ibm.ccd.common.util.StringUtils.checkString(austin_context.getSecurityContext().getUserSettingValue(com.ibm.ccd.common.enums.gen.UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE"),"");         
      String refresh2 = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + com.ibm.ccd.common.menu.Tools.getURL(71) + "?locale="+ return_string + "\"\n" +
                       "</script>\n";  
      try
      {
          // Only throwables that are not AustinException instances are logged here.
          if(!(hoge instanceof com.ibm.ccd.common.error.AustinException))
          {
              com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer").error(austin_context.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), hoge);
          }
          
          String ex_visible = com.ibm.ccd.common.util.Configuration.getValue("exception_visible","");
          // The stack trace replaces the redirect script only when exception_visible is exactly
          // "true" and the context isAustin.
          if("true".equals(ex_visible))
          {
              if (austin_context.isAustin())
              {
                  java.io.CharArrayWriter trace_chars = new java.io.CharArrayWriter(1000);
                  java.io.PrintWriter trace_writer = new java.io.PrintWriter(trace_chars);
                  hoge.printStackTrace(trace_writer);
                  refresh2 = com.ibm.ccd.common.jspTools.UtilBean.showError(trace_chars.toString());
                  trace_writer.close();
              }
          }
       }
       catch (java.lang.Throwable t)
       {
           // swallow any problems here..
       }
       finally
       {
          // Printed from finally, so the redirect or the trace is written even if logging or
          // capturing the trace fails.
          out.println(refresh2);
       }
      }
      finally
      {
          try
          {
              // Cleans up the database context, ends the "Page::" timing and opens a transaction
              // around dump, which returns the stored entry's id; the commit further down keeps
              // it.
              com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
              com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austin_context.getPageURL(subMenu));
              com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
              int entry_id = com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
              try
              {
                // With PERF_POPUP in the session, a link to the profile page (Tools.getURL(218)
                // with profile_id) is printed; a failure here is only logged and does not prevent
                // the commit below.
                if (austin_context.getSessionContext().getFromSession("PERF_POPUP") != null && check_login) 
                {
                    String link_name = com.ibm.ccd.common.menu.Tools.getURL(218) + "?profile_id=" + entry_id;
                    String link_html = com.ibm.ccd.common.jspTools.UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>","onClick=\"openTrigoPopupWin('" +link_name+"'); return false;\"",false,null);
                    out.println(com.ibm.ccd.common.jspTools.UtilBean.showResult("Profile info for " + entry_id + " ready at " +  link_html));
                }
              }
              catch (Throwable hoge)
              {
                      com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer").error(austin_context.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] { "Could not display popup" }), hoge);
              }
              com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().commit();
          }
          catch (Throwable hh) 
          {
              // Any failure in the performance block rolls back the transaction, and cleanUp runs
              // in every case.
              com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
              hh.printStackTrace();
              com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer").error(austin_context.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] { "Performance: rollback" }), hh);
          }
          finally
          {
              com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
          }
          // Pairs with the registerJSP call made at the start of the page.
          com.ibm.ccd.common.util.FuzaoThread.unregisterThread();
      }
  

            // Runs after the finally blocks. The forward params map becomes the query string: the
            // first entry follows "?" and the rest follow "&", so id=5 and mode=edit give
            // "?id=5&mode=edit" or the reverse, because HashMap order is not fixed.
            if ( null != austin_context && null != austin_context.getGUIContext() && austin_context.getGUIContext().isJSPForwardSet()) 
            {
                StringBuffer sb = new StringBuffer("");
                HashMap hash_map = austin_context.getGUIContext().getJSPForwardParams();
                if(null != hash_map && hash_map.size() > 0) {
                    int count = 0;
                    for (java.util.Iterator iter = hash_map.entrySet().iterator(); iter.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if( count == 0) {
                            sb.append("?"+key+"="+value+"");
                        }else {
                            sb.append("&"+key+"="+value+"");
                        }
                        count++;
                    }
                }
                // The query string is encoded as UTF-8 and those bytes are read back as
                // ISO-8859-1, one char per byte, so a non-ASCII character such as é becomes two
                // chars.
                String jsp_forward = austin_context.getGUIContext().getJSPForwardURL() + new String(sb.toString().getBytes("UTF-8"), "ISO8859-1");
                   // Cleared before forwarding so a later request through this context does not
                   // forward again.
                   austin_context.getGUIContext().setJSPForwardURL(null);
 out.clear();
pageContext.forward(jsp_forward);
 return; 
            }
    
 out.write("\n");
out.write("\n");
out.write("\n");
}
catch (java.lang.Throwable t) {
  // Buffered output is discarded before the page exception is handled; a buffer size of 0 means
  // the writer is unbuffered and there is nothing to clear.
  if (out != null && out.getBufferSize() != 0)
    out.clearBuffer();
  if (pageContext != null) pageContext.handlePageException(t);
}
finally {
  while (!_jspx_resourceInjectionStack.empty()) {
    ((Tag) _jspx_resourceInjectionStack.pop()).release();
  }
  // Returns the page context to the factory whether or not the request succeeded; this is skipped
  // when the factory was never obtained.
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }



}
