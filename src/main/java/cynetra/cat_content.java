/*
 * Renders a menu page of category-related entries for the current user. It first checks the
 * session and the user's view access, then writes the page head: menu scripts, a session-timeout
 * warning script, and a breadcrumb path pushed into the parent frame. The body then lists one
 * linked paragraph for each category page the user may view, followed by a back link and a timing
 * footer. All request state flows through the thread's AustinContext, which carries security,
 * locale, GUI look and a pending forward URL between steps. A per-thread performance log brackets
 * the page, and a final cleanup block dumps it, commits or rolls back the thread's database
 * context, and unregisters the thread.
 */
package cynetra;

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
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
 * Page that displays the content view menu
 */
public class cat_content 
extends HttpJspBase
{
    /**
     * Menu id of this page, passed to every context lookup for its URL, page id, title, access
     * flags and timing. With the value 110, the comparisons against other ids below reduce simply:
     * startUrl is kept only when trigo_login is present, and addMode equals !access.
     */
    static int subMenu = 110;

      /**
       * Static, so it is shared by every instance; _jspService checks it both outside and inside
       * the lock, so later requests skip synchronization once the hook has run.
       */
      private static boolean _jspx_inited = false;


  /**
   * One-time initialisation hook, called from _jspService under the lock before _jspx_inited is
   * set; it has no body, so the flag only records that the hook was called.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Serves one request from start to finish. An early login forward returns before the main try.
   * Otherwise the inner try renders the whole page, its catch replaces failures with a redirect
   * script, and its finally closes profiling and the database transaction. After that, a forward
   * URL still set on the GUI context replaces the page. Whatever happens, the outer finally
   * releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter        out = null;
    Stack      _jspx_ee_fis = new Stack();


    try {
      // Double-checked test: the unsynchronized read avoids taking the lock on every request, and
      // the second read inside the lock stops two first requests from both running the init hook.
      if (!_jspx_inited) {
        synchronized(this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Session required, 8192-character buffer, autoflush on. Buffering is what lets out.clear()
      // before each forward discard the text written so far, as long as the buffer has not been
      // flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

        out.write("<!---- Examplesoft Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n-->\n\n");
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

        // Switches the declared charset to the configured one; this must come before anything
        // flushes the buffer, or the header can no longer change.
        response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
        out.write("\n\n");
        out.write("\n\n");

         // Binds this request to the current thread's context, so the getCurrentContext call that
         // follows reads the context for this request.
         HTTPUtils.setRequestCtxToCurrent(request);
         AustinContext ctx = AustinContext.getCurrentContext();
        out.write("\n\n<html ");
        // Right-to-left pages get dir="RTL"; this uses the locale as it was before any locale
        // request parameter is applied further down.
        if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
        out.write(">\n");

             // Null when the parameter is absent. When present, the context is rebuilt from the
             // request, and a failed security check remembers the requested URL.
             String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
             boolean showPerfPopup = true;

             if (null != trigoLogin) { ctx.initializeContextFromRequest(request); }

             // An invalid security context never reaches the page body: output is cleared and the
             // request is forwarded, then the method returns, leaving only the outer finally to
             // release the page context.
             if (!ctx.getSecurityContext().isValid())
             {
                 // remember the requested page so it can be shown after logging in
                 String startUrl = 
                     ((subMenu == 298 || trigoLogin != null) 
                         ? request.getRequestURI() + "?" + request.getQueryString() 
                         : null);
                 // With subMenu 110, startUrl is non-null only when trigo_login was passed;
                 // otherwise null is stored, clearing any earlier forward URL on the GUI context.
                 ctx.getGUIContext().setJSPForwardURL(startUrl);
        out.write("\n");
        // Discards the buffered banner and html tag so the forwarded page starts with empty
        // output.
        out.clear();
        pageContext.forward(Tools.getURL(262) + "");
        return;
             }

             // Everything from here to the footer runs under one handler. Any Throwable becomes a
             // redirect script, and the finally block always ends the outer "Page::" profile
             // section, commits or rolls back, and unregisters the thread.
             try
             {
                 // set up this thread for this FuzaoServlet
                 FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

                 // Set up for performance profiling
                 ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
                 // Reset then begin, so the log holds only this page. The matching end is in the
                 // finally block, which closes the section even on failure; the nested Header and
                 // Body sections are opened and closed inside.
                 ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

                 // Verify that the user is allowed access to this object!
                 int objactid = ObjectActionInfo.getObjectActionId (ctx.getPageId(subMenu)+"__view");
                 boolean access = ctx.getSecurityContext().hasAccess(objactid);

                 // These actions are always allowed, whatever hasAccess returned: the one exact
                 // enterprise name and any name ending in PANE__view or SERVER__view.
                 if (ObjectActionInfo.getObjectActionName (objactid).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
                     || ObjectActionInfo.getObjectActionName (objactid).endsWith("PANE__view")
                     || ObjectActionInfo.getObjectActionName (objactid).endsWith("SERVER__view"))
                 {
                     access = true;
                 }

                 // True when access is denied and the page is not one of the listed ids; none of
                 // them is 110, so here it is simply !access.
                 boolean addMode = ((subMenu != 87)
                                     && (subMenu != 263) 
                                     && !access
                                     && (subMenu != 213)
                                     && (subMenu != 323)
                                     && (subMenu != 278)
                                     && (subMenu != 263));

                 // A page flagged as Austin-only is invalid when the context is not Austin.
                 boolean invalidPage = (ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin());

                 if ((addMode || invalidPage) && ctx.getPageId(subMenu).indexOf("HELP_") != 0)
                 {
                     ctx.setValid(false);
                 }

                 ctx.getGUIContext().setCurrentSubMenu(subMenu);
             // Read once here. The activity log below uses it as the company number when the
             // context is Austin.
             int companyID = ctx.getCompanyId();
        out.write("\n\n");
        out.write("\n");
        out.write("\n");
        out.write("<!--\n-- Examplesoft Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n-->\n");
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
        String _itel = ""; if ((Configuration.getValue("GB18030_enabled","off")).equals("on"))_itel = "style=\"font-family:宋体-18030\""; // font for the popup menu
        out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
        // Client-side show(obj) renders the selected option's text in a popup window. It shows the
        // popup once at zero width to read its scrollWidth, then shows it again at that width
        // beside the select element.
        out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
        out.print(_itel);
        out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
         // Server timing starts here, after the login and access checks. It is stopped in the
         // footer, so the reported server time covers only the rendering below.
         AustinTimer austinTimer = new AustinTimer();

                     // switch the display locale if one was requested as lang_country_variant
                     String locale = request.getParameter("locale");
                     // The literal "null" is treated like a missing value, as is the empty string.
                     if (null != locale && !locale.equals("") && !locale.equals("null"))
                     {
                         // Splits language_country_variant on "_". "fr_CA" gives lang "fr", cntry
                         // "CA" and variant "". StringTokenizer skips empty tokens, so "en__X"
                         // gives cntry "X" rather than a variant.
                         StringTokenizer st = new StringTokenizer(locale, "_");
                         String lang = "";
                         String cntry = "";
                         String variant= "";
                         if (st.hasMoreTokens()) {
                             lang = st.nextToken();
                             if (st.hasMoreTokens()) {
                                 cntry = st.nextToken();
                                 if (st.hasMoreTokens()) {
                                     variant= st.nextToken();
                                 }
                             }
                         }
                         // A null result means no usable match, and the current locale is kept. A
                         // match affects the bidi checks and messages from here on.
                         Locale l = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(lang, cntry, variant);
                         if (l != null)
                         {
                             ctx.getLocaleContext().setLocale(l);
                         }
                     }

                 // log the user activity if logging is enabled for this user
                 if ((ctx.getSecurityContext().getLogFlag() & 1) == 1)
                 {
                     int userid    = ctx.getSecurityContext().getUserId();
                     int compannum = (ctx.isAustin() ? companyID : ctx.getSecurityContext().getCompanyId());

                     GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
                                                       new GenSecLogUseractivity(userid,
                                                                                compannum,
                                                                                subMenu,
                                                                                new Date()));
                 }

                 ctx.getLocalContext().setPage(subMenu);

                 // Set up for performance profiling
                 ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));

                 // Automatically change the look if appropriate request parameter passed
                 if (null != request.getParameter("display_look"))
                 {
                     ctx.getGUIContext().buildLook(request.getParameter("display_look"));
                 }
        out.write("\n\n<html ");
        if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
        out.write(">\n<head>\n<title>");
        out.print(Tools.displayTitle(subMenu));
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
                 // warn the user a sixth of the session timeout before it expires
                 int maxInactiveInterval = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 30*60);
                 int timeBuffer = maxInactiveInterval/6;
        // The script records the last post time in the parent and opener frames too, then
        // schedules a check. If the warning threshold has passed, the user is asked to confirm,
        // and a form submit refreshes the session. Otherwise the check is rescheduled for the
        // remaining time. IE4 submits a hidden form into a hidden iframe; other browsers use a
        // small popup window.
        out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write(")\n        {\n            if (window.confirm(\"");
        out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {timeBuffer/60 + ""}));
        out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
        // Escaped because this message lands inside a single-quoted string passed to
        // document.writeln, itself inside the outer script.
        out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {timeBuffer/60 + ""})));
        out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print((maxInactiveInterval - timeBuffer)*1000);
        out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
        out.print(UtilBean.getToolbarPos());
        out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
               //This code builds a link string to display the link next to the Title when displayed.
                  StringBuffer pathtoactiveleft  = new StringBuffer();
                  // The path is built from the current page upward. It starts with the current
                  // page's name, unlinked and 100% wide. Each parent then prepends a linked cell
                  // and a separator, so a page C under B under A renders as A > B > C.
                  StringBuffer path = new StringBuffer();
                  int tempid = subMenu;
                  TopMenu2 tm2 = ctx.getMenu(tempid);
                  // The separator image comes from the color scheme of the current page's menu,
                  // and it is reused for every level of the path.
                  IColorScheme cs = ctx.getGUIContext().getColorScheme(tm2.getColorSchemeName());
                  pathtoactiveleft .append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
                  path.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
                  path.append("<b><font color='#111111'>");
                  path.append(tm2.getMainPageName());
                  path.append("</font></b></td>");
                  while (tm2.getParentMenu()!=null) {
                     tm2 = tm2.getParentMenu();
                     // Only the topmost menu (no parent of its own) is labelled with getName();
                     // intermediate menus use their main page name.
                     String title = null==tm2.getParentMenu() ? tm2.getName() : tm2.getMainPageName();
                     // Keeps the cells built so far, so that the new parent cell and separator go
                     // in front of them.
                     StringBuffer pathb= path;
                     path= new StringBuffer();
                     path.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
                     path.append( ctx.getPageURL(tm2.getMainPageId()));
                     path.append("'><b><font color='#111111'>");
                     path.append(title);
                     path.append("</font></b></a></td>");
                     path.append( "<td valign='middle'>"+cs.getSeparatorImgTag()+"</td>");
                     path.append(pathb);
                  }
                  pathtoactiveleft .append(path);
                  pathtoactiveleft .append("</tr></table>");
        out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
                         // Only addable or bookmarkable pages are offered to the last-visited
                         // links module.
                         if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu))
                         {
                             // build the link back to this page including the request parameters
                             StringBuffer link = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
                             link.append(ctx.getPageURL(subMenu));
                             // Rebuilds the query string from every request parameter, in the
                             // enumeration's order. Names and values are URL-encoded, and
                             // getParameter supplies only the first value of a repeated parameter.
                             // For example, a=1 and b="x y" become "?a=1&b=x+y". With no
                             // parameters, no "?" is added.
                             Enumeration paramNames = request.getParameterNames();
                             if (paramNames.hasMoreElements())
                             {
                                 link.append("?");
                                 String paramName = (String)paramNames.nextElement();
                                 link.append(URLEncoder.encode(paramName, "UTF-8"));
                                 link.append("=");
                                 link.append(URLEncoder.encode(String.valueOf(request.getParameter(paramName)), "UTF-8"));
                                 while (paramNames.hasMoreElements())
                                 {
                                     link.append("&");
                                     paramName = (String)paramNames.nextElement();
                                     link.append(URLEncoder.encode(paramName, "UTF-8"));
                                     link.append("=");
                                     link.append(URLEncoder.encode(String.valueOf(request.getParameter(paramName)), "UTF-8"));
                                 }
                             }
                             link.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
                             link.append(ctx.getPageTitle(subMenu));
                             link.append("</td></a>");
                             String mylinks_entry = link.toString();
        out.write("\n   page_bookmark_mylinks_submenu_id = '");
        out.print(ctx.getPageId(subMenu));
        // Walks top.frames[0].frames[0].frames[0] and checks each step; when any frame or the
        // LastVisitedModule instance is missing, the link is silently not added.
        out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
        out.print(subMenu);
        out.write("', '");
        out.print(StringUtils.escapeForJS(mylinks_entry));
        out.write("');\n           }\n        }\n    }\n");
                            }
        // Copies the breadcrumb into the parent frame's path_of_active_page element, if it exists.
        // The path HTML uses single-quoted attributes, so it can sit inside this double-quoted
        // script string.
        out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
        out.print(pathtoactiveleft.toString());
        out.write("\";\n    }\n}\n\n</script>\n\n");

             // Numeric and string forms of this page's id, written on both the allowed and the
             // denied path.
             out.println("<input type=hidden name=pageId value='"+subMenu+"'>");
             out.println("<input type=hidden name=pageStr value='"+ctx.getPageId(subMenu)+"'>");

             ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));

             // Set up for performance profiling
             ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));

             // if we don't have access to the resource, then don't show the content
             if (!ctx.isValid())
             {
                 // the user does not have access to see the content,
                 // so let's tell them that
                 out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));          
                 out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
                 out.println(ctx.getGUIContext().getLook().endParagraph());
                 // Resets the flag after showing the denial, so that the invalid state set above
                 // does not stay on the context.
                 ctx.setValid(true);
             }
             else
             {
        // Exposes two localized messages to client scripts, each escaped for a double-quoted
        // JavaScript string.
        out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
        out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
        out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
        out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
        out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
        out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false");
        out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
        // True only when the configured default locale is exactly "ja_JP".
        out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
        out.write(";\n\n</script>\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        BackLink backLink = new BackLink (request);
        out.write("\n");
        // Each block of this kind shows one category page only when the user holds its view
        // action. It prints a paragraph headed by that page's title, with its description as the
        // body. The blocks always appear in this fixed order, and a block the user cannot view
        // leaves no trace.
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_CONSOLE__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(123 , ctx.getPageTitle(123) ,123, request));
        out.print(ctx.getPageDescription(123));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CTR_CREATE__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(122 , ctx.getPageTitle(122) ,122, request));
        out.print(ctx.getPageDescription(122));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CTR_ROLLBACK__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(118 , ctx.getPageTitle(118) ,118, request));
        out.print(ctx.getPageDescription(118));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CTR_DELETE__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(119 , ctx.getPageTitle(119) ,119, request));
        out.print(ctx.getPageDescription(119));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_DETAIL__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(113 , ctx.getPageTitle(113) ,113, request));
        out.print(ctx.getPageDescription(113));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SELECT_MKT_CATEGORY__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(107 , ctx.getPageTitle(107) ,107, request));
        out.print(ctx.getPageDescription(107));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SELECT_SPEC_ATTRIB__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(108 , ctx.getPageTitle(108) ,108, request));
        out.print(ctx.getPageDescription(108));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view)
           ){ // hasAccess
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().startParagraph(343 , ctx.getPageTitle(343) ,343, request));
        out.print(ctx.getPageDescription(343));
        out.write("\n");
        out.print(ctx.getGUIContext().getLook().endParagraph());
        out.write("\n");
        }//hasAccess
        out.write("\n");
           out.print(backLink.displayBackTable());
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n<!-- start footer -->\n\n");
         	    } // security

             // end the performance profiling
             ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));
        // Client time is measured from initialTime, which the earlier inline scripts set when the
        // page began to load in the browser.
        out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
                     try
                     {
                         // Timing failures are printed and swallowed, so the footer and bottom row
                         // still render; AustinPerformance.update records this page's server time
                         // under its menu id.
                         austinTimer.stop();
                         out.println("sPerformance += \"[Server (ms): " + austinTimer.getDiff() + "]\";");
                         AustinPerformance.update(subMenu, austinTimer.getDiff());
                     }
                     catch (Throwable e) {e.printStackTrace();}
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
         }
                 catch (Throwable e)
                 {
                     // Falls back to "" when the user has no locale setting. A setting of "de_DE"
                     // makes the redirect go to Tools.getURL(71) + "?locale=de_DE". This line is
                     // outside the inner try, so a failure here goes to the outer handler.
                     String userLocale = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
                     String redirect_script = new StringBuilder()
                        .append("<script language=\"JavaScript\">\n")
                        .append("top.document.location.href = \"")
                        .append(Tools.getURL(71)).append("?locale=")
                        .append(userLocale).append("\"\n")
                        .append("</script>\n").toString();

                     try
                     {
                         // AustinException failures are not logged here; every other Throwable is
                         // logged with its stack trace.
                         if (!(e instanceof AustinException))
                         {
                             Logger.getLogger("jsp.footer").error(
                                 ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), e);
                         }
                         // Only when exception_visible is exactly "true" and the context is
                         // Austin, the redirect is replaced by a display of the stack trace.
                         if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin())
                         {
                             CharArrayWriter c = new CharArrayWriter(1000);
                             PrintWriter pw = new PrintWriter (c);
                             e.printStackTrace(pw);
                             redirect_script = UtilBean.showError(c.toString());
                             pw.close();
                         }
                     }
                     catch (Throwable error) {}
                     finally
                     {
                         // Failures while logging or formatting are swallowed above, so this
                         // always prints either the redirect script or the stack-trace display.
                         out.println (redirect_script);
                     }
                 }
                 finally
                 {
                    try
                    {
                        // Clears the database context before a fresh transaction is opened for the
                        // profile dump.
                        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));

                        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
                        // The dump returns a profile id; for example, 42 gives the link
                        // Tools.getURL(218) + "?profile_id=42".
                        int id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
                        try
                        {
                            // Shown only when the session holds a PERF_POPUP entry, since
                            // showPerfPopup is always true. A failure here is logged and does not
                            // prevent the commit below.
                            if (ctx.getSessionContext().getFromSession("PERF_POPUP") != null && showPerfPopup)
                            {
                                String url = Tools.getURL(218) + "?profile_id=" + id;
                                String urlLink = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + url + "'); return false;\"", false, null);
                                out.println( UtilBean.showResult("Profile info for " + id + " ready at " + urlLink));
                            }
                        }
                        catch (Throwable e)
                        {
                            Logger.getLogger("jsp.footer").error(
                                ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), e);
                        }

                        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
                    }
                    catch (Throwable t)
                    {
                        // Any failure while ending the log, dumping it or committing rolls the
                        // transaction back and logs the error; the finally block then cleans up
                        // the context again.
                        ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                        t.printStackTrace();
                        Logger.getLogger("jsp.footer").error(
                            ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t);
                    }
                    finally
                    {
                        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                    }

                    // Runs after the try/finally so that the thread stays registered while the
                    // profile and database work above completes.
                    FuzaoThread.unregisterThread();
                }
                 if (null!=ctx)
                 {
                 // Code that ran during the page may have set a forward URL on the GUI context; if
                 // so, the rendered output is dropped and the request goes to that URL.
                 if (null!=ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet())
                 { //jump to new page
                     StringBuffer forwardQuery = new StringBuffer("");
                     HashMap forwardParams = ctx.getGUIContext().getJSPForwardParams();
                     // Keys and values are appended as stored, in HashMap iteration order: the
                     // first pair gets "?" and the rest "&". For example, {a=1, b=2} gives
                     // "?a=1&b=2", and an empty map adds nothing.
                     if (null != forwardParams && forwardParams.size() > 0)//append jsp forward parameters if it contains any
                     {
                         int m = 0;
                         for (Map.Entry item : (Set<Map.Entry>) forwardParams.entrySet())
                         {
                             String key = (String)item.getKey();
                             String data = (String)item.getValue();

                             if(m == 0)
                                 forwardQuery.append("?" + key + "=" + data + "");
                             else
                                 forwardQuery.append("&" + key + "=" + data + "");
                             m++;
                        }
                    }
                    // Re-reads the query's UTF-8 bytes as ISO8859-1, so each non-ASCII character
                    // becomes one character per UTF-8 byte; "é" (two bytes) becomes two
                    // characters.
                    String forwardPath = ctx.getGUIContext().getJSPForwardURL()+ new String(forwardQuery.toString().getBytes("UTF-8"), "ISO8859-1");
                    // Cleared first, so that the next page using this context does not forward
                    // again.
                    ctx.getGUIContext().setJSPForwardURL(null); //unset the jspForward url before replacing page
                    out.clear();
                    pageContext.forward(forwardPath);
                    return;
                 }
                 }

      out.write("\n");
      out.write("\n");
      out.write("\n");
    } catch (Throwable t) {
        // Drops any unflushed output so that the error page is not mixed with partial HTML, then
        // hands the failure to the container's page exception handling.
        if (out != null && out.getBufferSize() != 0) out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_ee_fis.empty()) {
        ((Tag)_jspx_ee_fis.pop()).release();
      }
      // Runs on every path, including both forward returns, returning the page context to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
