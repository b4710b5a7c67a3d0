/*
 * Renders a servlet page that lists sections for a set of sub-pages, each section shown only if
 * the user may view that sub-page. The request is first bound to the current AustinContext, and
 * unauthenticated users are forwarded to a login page. The page then checks view access for its
 * own page number and writes the HTML head, the session-timeout scripts, a breadcrumb trail and
 * the body. State passes through ctx: the valid flag set by the access check decides whether the
 * body shows the sections or a privilege warning, and a forward URL left in the GUI context
 * redirects the request after rendering. A per-thread performance log is opened before rendering,
 * then closed, dumped and committed in a finally block that also cleans up the DB context and
 * unregisters the thread.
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet page whose _jspService writes the whole response; per-request state lives in locals and
 * in the AustinContext, while the static subMenu and _jspx_inited are shared by every request.
 */
public class cat_parent extends HttpJspBase
{
    /**
     * Page number that keys every ctx lookup in this page: URL, id, title, flags, menu, the
     * activity-log entry and the perf-log labels. The access exemptions and the forward-URL test
     * compare against it, so changing it changes which branches run.
     */
    static int subMenu = 340;

    /**
     * Read without a lock first, then read again inside synchronized(this), so concurrent first
     * requests on this instance do not both run _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Init hook called from _jspService before the first request is served; it does nothing, so
     * any one-time setup added here runs under that lock.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Escapes the five HTML-special characters so a request parameter name or value can sit inside
     * a double-quoted href; for example a&b"c becomes a&amp;b&quot;c. A null value becomes the
     * text null through String.valueOf instead of throwing.
     */
    private static String escapeHtmlAttribute(String value) {
        String text = String.valueOf(value);
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Handles one request: sets up the page context and writer, then renders the page. The outer
     * catch passes any uncaught error to handlePageException, and the finally releases the page
     * context on every exit, including the early returns after a forward.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        Object page = (Object)this;
        Object config = null;
        Object application = null;
        JspWriter out = null;
        cat_parent _jspx_page = (cat_parent)page;
        // Holds tag handlers that the outer finally releases, last pushed first.
        Stack webChain = new Stack();
        try {
            // Double-checked flag: the unlocked read skips the lock once init is done, and the
            // second read inside the lock stops a request that waited on the lock from running
            // init again.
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
            // Arguments: no error page URL, a session is required, an 8192-character buffer and
            // autoflush. The buffer is what lets out.clear discard already-written markup before
            // the login forward and the final forward.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

        // Static HTML comment banner followed by blank lines; it is discarded if the user is
        // forwarded to login.
        out.write("<!---- Acme Confidential\n");
        out.write("-- OCO Source Materials\n");
        out.write("-- 5724-I68.\n");
        out.write("-- Ã¯Â¿Â½ Copyright Acme Ltd. 2000, 2007 - All Rights Reserved.\n");
        out.write("-- US Government Users Restricted Rights - Use, duplication or disclosure\n");
        out.write(" -- restricted by GSA ADP Schedule Contract with Acme Ltd.\n");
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
        out.write("\n");
        out.write("\n");

    // Replaces the content type set above, so the charset matches Const.CHARSET_VALUE, the same
    // value printed in the meta tag. This works because nothing has been flushed to the client
    // yet.
    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

        out.write("\n\n");

      out.write("\n\n");

    // Runs before ctx is read, so the context fetched next is the one bound to this request.
    HTTPUtils.setRequestCtxToCurrent(request);

    AustinContext ctx = AustinContext.getCurrentContext();

        out.write("\n\n<html ");
 // Adds dir=RTL when the user locale is in a bidirectional region, so right-to-left languages lay
 // out correctly.
 if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
        out.write(" dir=\"RTL\" ");
 } 
        out.write(">\n");
 // enables the page profile popup in the footer
 boolean LAB = true; 
    // re-initialize the context after a login refresh
    String pTrigoLoginAfterRefresh = StringUtils.checkString(request.getParameter("trigo_login"), null);
    // Any non-null value of trigo_login counts as a login refresh; it also causes the return URL
    // below to be kept for an unauthenticated user.
    if ((pTrigoLoginAfterRefresh != null)) {
        ctx.initializeContextFromRequest(request);
    }

    if (!ctx.getSecurityContext().isValid()) {    
        // not authenticated
        
        // keep the requested URL to come back to after login
        // (only for this page or a login refresh)
        String forwardUrl = null;
        // The return URL is kept only for subMenu 298 or a login refresh; in every other case null
        // is stored, which replaces any forward URL an earlier page had set. The URL is the
        // request URI plus ? plus the raw query string.
        if ((subMenu == 298) || (pTrigoLoginAfterRefresh != null)) { 
            forwardUrl = request.getRequestURI() + "?" + request.getQueryString();
        }
        ctx.getGUIContext().setJSPForwardURL(forwardUrl);
        
        
out.write("\n");
// Drops the buffered banner so the forward starts with an empty response; the return ends
// rendering, and the outer finally still releases the page context.
out.clear();
pageContext.forward(Tools.getURL(262) + "");
return;
    }

    // Everything from here to the matching finally runs with the thread registered and the perf
    // log open; the finally undoes both even when rendering throws.
    try {

    FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

        // Resetting first discards entries left on this thread's perf log by an earlier request,
        // so the dump in the finally covers only this page. Every label begun in this page is
        // ended later: Page in the finally, Header after the hidden inputs, Body after the
        // sections.
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

        int specificObjectActionId;    
        boolean pageValid = false;

        // View access is checked on the action named by the page id plus __view; for example, a
        // page id of P gives the action P__view.
        specificObjectActionId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
        pageValid = ctx.getSecurityContext().hasAccess(specificObjectActionId);
        
        // Some actions count as always viewable, whatever hasAccess returned: exactly
        // PAGE_OBJ_TRIGO_ENTERPRISE__view, or any action name ending in PANE__view or
        // SERVER__view.
        if ( (ObjectActionInfo.getObjectActionName(specificObjectActionId).equals(
                "PAGE_OBJ_TRIGO_ENTERPRISE__view")) || 
             (ObjectActionInfo.getObjectActionName(specificObjectActionId).endsWith("PANE__view")) ||
             (ObjectActionInfo.getObjectActionName(specificObjectActionId).endsWith("SERVER__view")) ){
            pageValid = true;
        }

        boolean denyAccess = false;

        // Access is denied only when the page is not viewable and subMenu is none of 87, 213, 263,
        // 278 or 323; for this page, 340, the result rests on pageValid alone.
        if ( (subMenu != 87) && (subMenu != 263) && (!pageValid) && (subMenu != 213) && (subMenu!= 323) && (subMenu!= 278) && (subMenu!= 263)) {
            denyAccess = true;
        }


        // HELP_ pages are never blocked
        boolean denyAustinOnlyPages = false;
        // Pages flagged Austin-only are denied whenever ctx.isAustin() is false, independent of
        // the access check above.
        if ( (ctx.getPageAustinOnlyFlag(subMenu)) && (!ctx.isAustin()) ) {
            denyAustinOnlyPages = true;
        }
        // indexOf == 0 exempts only page ids that begin with HELP_; an id containing HELP_ further
        // in is still blocked. Marking ctx invalid does not stop rendering here: the body checks
        // ctx.isValid() and writes a warning instead of the sections.
        if((denyAccess || denyAustinOnlyPages) && (ctx.getPageId(subMenu).indexOf("HELP_") != 0)){
            ctx.setValid(false);
        }

        ctx.getGUIContext().setCurrentSubMenu(subMenu);

        // Read once here; it is the company recorded in the activity log when ctx.isAustin() is
        // true.
        int companyId = ctx.getCompanyId();



        out.write("\n\n");
        out.write("\n");
        out.write("\n");
        out.write("<!--\n");
        out.write("-- Acme Confidential\n");
        out.write("-- OCO Source Materials\n");
        out.write("-- 5724-I68.\n");
        out.write("-- (C) Copyright Acme Ltd. 2000, 2004 - All Rights Reserved.\n");
        out.write("-- US Government Users Restricted Rights - Use, duplication or disclosure\n");
        out.write("-- restricted by GSA ADP Schedule Contract with Acme Ltd.\n");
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
 String style_gb18030 = "";
// Only the exact configuration value on switches the GB18030 font; anything else, including a
// missing key, which defaults to off, leaves the style empty. The style is injected into the table
// cell of the popup script below.
if (Configuration.getValue("GB18030_enabled","off").equals("on")) { style_gb18030 = "style=\"font-family:\u5b8b\u4f53-18030\"" ;} 
        out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
        // The emitted show function displays a select box's chosen option text in a popup. It
        // first shows the popup at zero size to measure scrollWidth, hides it, then reopens it at
        // the measured width next to the mouse position.
        out.write("\n<script language=\"JavaScript\">\n");
        out.write("var pagectx = new Object();\n");
        out.write("var oPopup = window.createPopup();\n");
        out.write("\n");
        out.write("function show(obj)\n");
        out.write("{   \n");
        out.write("    \n");
        out.write("    var display='<table><tr><td nowrap ");
        out.print( style_gb18030 );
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
        out.write("</script>\n\n");
        // initialTime is assigned again here; this later value is the one the footer script
        // measures client time from.
        out.write("<script>var initialTime = (new Date()).valueOf();</script>\n");
 // Started here and stopped in the footer; the difference is sent to the client as server
 // milliseconds and passed to AustinPerformance.update.
 AustinTimer timer = new AustinTimer(); 

 // An optional locale request parameter overrides the UI locale; a missing or empty parameter, or
 // the literal text null, leaves the locale unchanged.
 String locale_string = request.getParameter("locale"); 
 if(null != locale_string && !locale_string.equals("") && !locale_string.equals("null")) { 
 String locale_lang = "";
String locale_country = "";
String locale_variant = "";

// Splits on underscores. StringTokenizer skips empty tokens, so fr_CA gives language fr, country
// CA and an empty variant, while _CA gives language CA. Any tokens after the third are ignored.
StringTokenizer stringtoken = new StringTokenizer(locale_string, "_");

if (stringtoken.hasMoreTokens()) {
  locale_lang = stringtoken.nextToken();
  
  if (stringtoken.hasMoreTokens()) {
    locale_country = stringtoken.nextToken();
    
    if (stringtoken.hasMoreTokens()) {
      locale_variant = stringtoken.nextToken();
    }
  }
}

Locale matchingLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(locale_lang, locale_country, locale_variant);
// The context locale changes only when a closest match is found; a null result leaves the current
// locale in place.
if (matchingLocale != null) {
  ctx.getLocaleContext().setLocale(matchingLocale);
} }

 // Bit 1 of the security context's log flag turns on activity logging, and the other bits are
 // ignored here. When it is set, each request for this page inserts one row with the user, the
 // company, the page number and the current time.
 if((1 & ctx.getSecurityContext().getLogFlag()) == 1){
            int lUserId = ctx.getSecurityContext().getUserId();
            // Austin contexts log the company from ctx.getCompanyId(); all others log the company
            // of the signed-in user's security context.
            int lCompanyId = ctx.isAustin() ? companyId : ctx.getSecurityContext().getCompanyId();
            
            GenSecLogUseractivity tempUserActivity = new GenSecLogUseractivity(lUserId, lCompanyId, 
                                                                              subMenu, new Date());
            GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), tempUserActivity);
        } 
 ctx.getLocalContext().setPage(subMenu); 
 // Header timing label; it is ended once the breadcrumb script and the hidden inputs have been
 // written.
 ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu)); 
 
// Applied before the look's stylesheet is printed below, so a display_look parameter already
// changes the styles of this response.
if (null != request.getParameter("display_look")) {
    ctx.getGUIContext().buildLook(request.getParameter("display_look"));
}


        out.write("\n\n<html ");
 if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
        out.write(" dir=\"RTL\" ");
 } 
        out.write(">\n<head>\n<title>");
        out.print( Tools.displayTitle(subMenu) );
        out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
        out.print( Const.CHARSET_VALUE );
        out.write("\">\n\n");
        out.print( UtilBean.getHeadFont() );
        out.write("\n<script src=\"/js/tools.js\"></script>\n\n");

        out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\n");
        out.write("function nyi() { alert('not yet implemented');}\n");
        out.write("Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n");
        out.write("//Menu.prototype.mouseHoverDisabled = true;\n");
        out.write("Menu.prototype.showTimeout = 250;\n");
        out.write("Menu.prototype.closeTimeout = 250;\n");
        out.write(" \n");
        // Keeps the library's destroy under __original_destroy so the replacement can call it and
        // swallow any error raised while tearing a menu down.
        out.write("Menu.prototype.__original_destroy = Menu.prototype.destroy;\n");
        out.write("\n");
        out.write("Menu.prototype.destroy = function () {\n");
        out.write("     try {\n");
        out.write("      this.__original_destroy();\n");
        out.write("     } catch(e) { // ignore any exception that might bethrown\n");
        out.write("     }\n");
        out.write(" };\n");
        out.write("</script>\n");
        out.write("\n");
        out.write("\n\n");
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().getStyleSheet() );
        out.write("\n\n");
        out.print( UtilBean.getAppFont() );
        out.write("\n\n");
 // Session timeout in seconds, read from configuration with 1800 as the fallback.
 int max_inactive_interval = StringUtils.checkInt(
                          Configuration.getValue("max_inactive_interval"),1800);
    // With 1800, seconds_warning is 300 and every timer below waits (1800 - 300) * 1000 = 1500000
    // ms, so the prompt comes 25 minutes after the last post. Integer division drops remainders;
    // for example, 1000 gives 166.
    int seconds_warning = max_inactive_interval / 6; // about 5 minutes 

        out.write("\n");
        out.write("<script language=\"JavaScript\">\n");
        out.write("\n");
        out.write("\n");
        // Stamps the last post time in this window, in the top of its parent and in the top of its
        // opener, so the timers in related windows count from this page load.
        out.write("    setLastPostTime();\n");
        out.write("    \n");
        out.write("    if (parent){\n");
        out.write("\t        parent.top.lastPostTime = (new Date()).valueOf();\n");
        out.write("        }//This will take care of any child and parent frame timer issues.\n");
        out.write("    if (opener){\n");
        out.write("\t        opener.top.lastPostTime = (new Date()).valueOf();\n");
        out.write("        }// This will take care of the scenario where current window is opened as a popup \n");
        out.write("    \n");
        // When at least the threshold has passed since the last post, the IE4 variant asks for
        // confirmation, submits the hidden reset form and re-arms itself for the full threshold.
        // Otherwise it re-arms for the time that remains, which is the threshold minus the elapsed
        // time.
        out.write("    function resetTrigoSessionIE4()\n");
        out.write("    {\n");
        out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
        out.write("        if (timeSinceLastPost >= ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write(")\n");
        out.write("        {\n");
        out.write("            if (window.confirm(\"");
        // The message argument is the warning period in whole minutes: 300 / 60 = 5 with the
        // default timeout.
        out.print( ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{seconds_warning / 60 + ""}) );
        out.write("\"))\n");
        out.write("            {\n");
        out.write("                var f = document.reset_session_form;\n");
        out.write("                f.submit();\n");
        out.write("                window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write(");\n");
        out.write("            }\n");
        out.write("        }\n");
        out.write("        else\n");
        out.write("        {\n");
        out.write("            window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write("-timeSinceLastPost);\n");
        out.write("        }\n");
        out.write("    }\n\n");
        // The popup variant writes a small window whose script asks for confirmation and, if the
        // user accepts, submits a reset form and re-arms the timer on the opener. Its message is
        // escaped for JavaScript because it is embedded in a quoted writeln string.
        out.write("    function resetTrigoSessionPopup(a) {\n");
        out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
        out.write("        if (timeSinceLastPost >= ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write(")\n");
        out.write("        {\n");
        out.write("            h = 100;\n");
        out.write("            w = 100;\n");
        out.write("            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n");
        out.write("            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n");
        out.write("            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n");
        out.write("\n");
        out.write("            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n");
        out.write("            reset_session_window.document.writeln('<html><body>');\n");
        out.write("            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n");
        out.write("            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n");
        out.write("            reset_session_window.document.writeln('    if (window.confirm(\"");
        out.print( StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{seconds_warning / 60 + ""})) );
        out.write("\"))');\n");
        out.write("            reset_session_window.document.writeln('    {');\n");
        out.write("            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n");
        out.write("            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write(");');\n");
        out.write("            reset_session_window.document.writeln('    }');\n");
        out.write("            reset_session_window.document.writeln('<\\/script>');\n");
        out.write("            reset_session_window.document.writeln('</body></html>');\n");
        out.write("            reset_session_window.close();\n");
        out.write("        }\n");
        out.write("        else\n");
        out.write("        {\n");
        out.write("            window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write("-timeSinceLastPost);\n");
        out.write("        }\n");
        out.write("    }\n");
        out.write("\n");
        // IE4 browsers get a hidden iframe as the target of the reset form, so the reset request
        // does not replace the page; other browsers use the popup variant. Both first fire after
        // the full threshold.
        out.write("    if (IE4)\n");
        out.write("    {\n");
        out.write("        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n");
        out.write("        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n");
        out.write("        document.writeln(\" action='/blank.jsp'></form>\");\n");
        out.write("        window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write(");\n");
        out.write("    }\n");
        out.write("    else\n");
        out.write("    {\n");
        out.write("        window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (max_inactive_interval - seconds_warning) * 1000 );
        out.write(");\n");
        out.write("    }\n");
        out.write("</script>\n");
        out.write("\n");
        out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");
        out.write("\n");
        out.print( UtilBean.getToolbarPos() );
        out.write("\n");
        out.write("\n");
        out.write("<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n");
        out.write("\n");
        out.write("<style type=\"text/css\">\n");
        out.write(".coolButton\t{width: 20; height: 20; margin: 1px;}\n");
        out.write("</style>\n");
        out.write("\n");
        out.write("</head>\n");
        out.write("\n");
        out.write("<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
 
  // theHTML wraps the breadcrumb trail in a one-row table; crumbHTML holds its cells and is
  // rebuilt once for each ancestor menu.
  StringBuffer theHTML = new StringBuffer();
  StringBuffer crumbHTML = new StringBuffer();
  
  // The colour scheme comes from the current page's menu and supplies the separator image placed
  // between crumbs.
  TopMenu2 topmenu = ctx.getMenu(subMenu);
  IColorScheme colorScheme = ctx.getGUIContext().getColorScheme(topmenu.getColorSchemeName());
  
  theHTML.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
  // The current page's cell is bold text, not a link, and its width of 100% makes it fill the rest
  // of the row.
  crumbHTML.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
  crumbHTML.append("<b><font color='#111111'>");
  crumbHTML.append(topmenu.getMainPageName());
  crumbHTML.append("</font></b></td>");
  
  // Walks up the parent chain and puts each ancestor's link and a separator in front of the cells
  // built so far. For a chain A, B, C with C current, the trail reads A, B, C from left to right.
  // The topmost menu, which has no parent, shows its own name; the others show their main page
  // name.
  while (topmenu.getParentMenu() != null) {
    topmenu = topmenu.getParentMenu();
    
    String sPageName = null == topmenu.getParentMenu() ? topmenu.getName() : topmenu.getMainPageName();
    StringBuffer sTempHTML  = crumbHTML;
    crumbHTML = new StringBuffer();
    crumbHTML.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
    crumbHTML.append(ctx.getPageURL(topmenu.getMainPageId()));
    crumbHTML.append("'><b><font color='#111111'>");
    crumbHTML.append(sPageName);
    crumbHTML.append("</font></b></a></td>");
    crumbHTML.append("<td valign='middle'>" + colorScheme.getSeparatorImgTag() + "</td>");
    crumbHTML.append(sTempHTML);
  }
  theHTML.append(crumbHTML);
  theHTML.append("</tr></table>");
          

        out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\n");
        out.write("var page_bookmark_mylinks_title = '';\n");
        out.write("var page_bookmark_mylinks_submenu_id = '';\n");
        out.write("var page_bookmark_mylinks_groupid = '';\n");
 // The bookmark link is built only for pages flagged addable or bookmarkable; otherwise the
 // page_bookmark variables above stay empty.
 if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu)) {
    
    StringBuffer targetA = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
    targetA.append(ctx.getPageURL(subMenu));
    // Rebuilds the current request's parameters as a query string in the order the enumeration
    // returns them: the first gets ?, the rest &. getParameter returns only the first value of a
    // repeated name, so a=1&a=2&b=3 gives ?a=1&b=3.
    Enumeration paramNames = request.getParameterNames();
    if (paramNames.hasMoreElements()) {
        targetA.append("?");
        String paramName = (String) paramNames.nextElement();
        targetA.append(escapeHtmlAttribute(paramName));
        targetA.append("=");
        targetA.append(escapeHtmlAttribute(request.getParameter(paramName)));
        while (paramNames.hasMoreElements()) {
            targetA.append("&");
            paramName = (String) paramNames.nextElement();
            targetA.append(escapeHtmlAttribute(paramName));
            targetA.append("=");
            targetA.append(escapeHtmlAttribute(request.getParameter(paramName)));
        }
    }
    targetA.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
    targetA.append(ctx.getPageTitle(subMenu));
    targetA.append("</td></a>");     
    String linkA = targetA.toString(); 

        out.write("\n");
        out.write("   page_bookmark_mylinks_submenu_id = '");
        out.print( ctx.getPageId(subMenu) );
        out.write("';\n");
        // The emitted script walks top.frames[0].frames[0].frames[0] and registers the link with
        // LastVisitedModule only if every frame level and the instance exist, so pages outside
        // that frame layout skip it silently. The link is escaped for JavaScript because it
        // contains quotes and sits in a quoted string.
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
        out.print( StringUtils.escapeForJS(linkA) );
        out.write("');\n");
        out.write("           }\n");
        out.write("        }\n");
        out.write("    }\n");
 } 
        out.write("\n\n");
        // Writes the breadcrumb markup into the parent window's path_of_active_page element when
        // that element exists.
        out.write("if (window.parent)\n");
        out.write("{\n");
        out.write("    if (window.parent.document.getElementById(\"path_of_active_page\"))\n");
        out.write("    {\n");
        out.write("        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
        out.print(theHTML.toString());
        out.write("\";\n");
        out.write("    }\n");
        out.write("}\n\n");
        out.write("</script>\n\n");
 // Hidden inputs carry both the numeric page number and the page id string.
 out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>"); 
 ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu)); 
 // Body timing label; it is ended after the sections or the warning, whichever is written.
 ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu)); 
 


// Shown when the access check marked ctx invalid: a single warning paragraph replaces all the
// sections. The flag is set back to true afterwards, so the invalid state set for this page does
// not stay on ctx.
if (!ctx.isValid()) {

    out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1) );

    out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");

    out.println(ctx.getGUIContext().getLook().endParagraph());

    // invalid administration page -- set back
    ctx.setValid(true);
} else {
 


        // Exposes two localized messages to page scripts through the SMARTRENDERER object, each
        // escaped so it fits inside a double-quoted JavaScript string.
        out.write("\n\n<script>\n");
        out.write("function smartrenderer()\n");
        out.write("{\n");
        out.write("  this.SYNC_FAIL_JS = \"");
        out.print( StringUtils.escapeForJS(ctx.getMessage(1974).toString()) );
        out.write("\";\n");
        out.write("  this.ITEM_MODIFIED_JS = \"");
        out.print( StringUtils.escapeForJS(ctx.getMessage(9577).toString()) );
        out.write("\";\n");
        out.write("  return this;\n");
        out.write("}\n");
        out.write("\n");
        out.write("var  SMARTRENDERER = smartrenderer();\n");
        out.write("\n");
        out.write("//to indicate if current user is in bidi region. \n");
        out.write("var isBidiUser = ");
        out.print( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false" );
        out.write(";\n");
        out.write("\n");
        out.write("//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n");
        out.write("//input more chars and then convert them to the final string.\n");
        out.write("var ignoreLengthCheck = ");
        out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false" );
        out.write(";\n");
        out.write("\n");
        out.write("</script>\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");

// Built from the request and printed after the last section as the back-link table.
BackLink backLink = new BackLink(request);

        out.write("\n");
 // Each section below follows the same pattern: it is written only if the user can view the page
 // object named in hasAccess, and it shows that page's title and description under the page
 // number. A new section needs a new block with a matching action constant and page number.
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CTG_CONSOLE__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(115, ctx.getPageTitle(115), 115, request) );
        out.print( ctx.getPageDescription(115) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CAT_CREATE__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(88, ctx.getPageTitle(88), 88, request) );
        out.print( ctx.getPageDescription(88) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(89, ctx.getPageTitle(89), 89, request) );
        out.print( ctx.getPageDescription(89) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_RELATION_CTG_CREATE__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(90, ctx.getPageTitle(90), 90, request) );
        out.print( ctx.getPageDescription(90) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CTG_TAB_VIEW__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(68, ctx.getPageTitle(68), 68, request) );
        out.print( ctx.getPageDescription(68) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CAT_ROLLBACK__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(116, ctx.getPageTitle(116), 116, request) );
        out.print( ctx.getPageDescription(116) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 }     
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CTG_VIEW__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(65, ctx.getPageTitle(65), 65, request) );
        out.print( ctx.getPageDescription(65) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CTR_VIEW__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(66, ctx.getPageTitle(66), 66, request) );
        out.print( ctx.getPageDescription(66) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CATALOG_DETAIL__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(111, ctx.getPageTitle(111), 111, request) );
        out.print( ctx.getPageDescription(111) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CAT_DIFFERENCES__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(160, ctx.getPageTitle(160), 160, request) );
        out.print( ctx.getPageDescription(160) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CAT_DELETE__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(165, ctx.getPageTitle(165), 165, request) );
        out.print( ctx.getPageDescription(165) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CAT_USER_DEFINED_LOGS__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(161, ctx.getPageTitle(161), 161, request) );
        out.print( ctx.getPageDescription(161) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(120, ctx.getPageTitle(120), 120, request) );
        out.print( ctx.getPageDescription(120) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view)) { 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(174, ctx.getPageTitle(174), 174, request) );
        out.print( ctx.getPageDescription(174) );
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph() );
        out.write("\n");
 } 
        out.write("\n");
        out.print( backLink.displayBackTable() );
        out.write("\n\n\n\n\n<!-- start footer -->\n\n");
 } 

// Ends the body label whichever branch ran, before the footer script and bottom row are written.
ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));


        // Client time runs from initialTime to the moment this script executes; the server time is
        // appended to the same sPerformance string.
        out.write("\n\n<script>\n");
        out.write("if (null != initialTime)\n");
        out.write("{\n");
        out.write("  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n");
        out.write("}\n");
 // Any timing or reporting failure is printed and ignored, so it cannot break the footer.
 try {
    timer.stop();
    out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
    AustinPerformance.update(subMenu, timer.getDiff());
} catch (Throwable whocares){whocares.printStackTrace();}

        out.write("\n");
        out.write("// alert(sPerformance);\n");
        out.write("</script>\n\n");
        // The look's bottom row for this page closes the visible content before the closing body
        // tag.
        out.println(ctx.getGUIContext().getLook().displayBottomRow(subMenu));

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
 } catch (Throwable throwable) {
    // On any rendering error, the default response is a script that sends the top window to
    // Tools.getURL(71) with the user's locale setting, or an empty locale when none is set.
    String userLocale = StringUtils.checkString(
        ctx.getSecurityContext().getUserSettingValue(
            UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
    
    
    String msg = "<script language=\"JavaScript\">\n" +
                 "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + userLocale + "\"\n" +
                 "</script>\n"; 
    
        try {
            // AustinException is not logged here; any other throwable is logged as a generic error
            // together with its stack trace.
            if (!(throwable instanceof AustinException)) {
                    Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                                                           new Object[]{"Not an AustinException"}), throwable);
            }

    	// The stack trace replaces the redirect only when exception_visible is exactly true and
    	// ctx.isAustin() holds; calling equals on the literal also handles a missing value.
    	if ("true".equals(Configuration.getValue("exception_visible", "")) && (ctx.isAustin())) {
    			CharArrayWriter charWriter = new CharArrayWriter(1000);
    	        PrintWriter printWriter = new PrintWriter(charWriter);
    	        throwable.printStackTrace(printWriter);
    	        String exceptionScript = charWriter.toString();
    	        msg = UtilBean.showError(exceptionScript);
    	        printWriter.close();
    	} 
        } catch (Throwable whocares) { // do nothing 
            
        } finally {
            // Any failure while logging or formatting is ignored, and this finally still writes
            // msg, so the client always receives either the redirect script or the trace.
            out.println(msg);
        }
    } finally {
      try {
         // The DB context is cleaned before the perf log is closed. useTransaction is called
         // before dump and commit after it, so the dump's work is committed together, or rolled
         // back if any step fails.
         ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
         ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
         ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
         // dump returns the profile id that the optional profile link points to.
         int iProfileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
         try {
             // The profile link is written only when the session holds PERF_POPUP and LAB is set;
             // a failure here is logged and does not stop the commit.
             if (ctx.getSessionContext().getFromSession("PERF_POPUP") != null && LAB) {
                 String sProfile = Tools.getURL(218);
                 sProfile += "?profile_id=" + iProfileId;
                 String sCommand = "<b><u> Page Profile </u></b>";
                 String sLink = UtilBean.getSubmitButtonJS(sCommand, "onClick=\"openTrigoPopupWin('" + sProfile + "'); return false;\"", false, null);
                 out.println(UtilBean.showResult("Profile info for " + iProfileId + " ready at " + sLink));
             }
         } catch (Throwable whocares) {
             Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                                       new Object[]{"Could not display popup"}), whocares);
         }

         ThreadResource.getResourceForCurrentThread().getDBContext().commit();
      } catch (Throwable rollItBack) {
         // Any failure in the perf and commit steps is rolled back, printed and logged; the
         // finally then cleans the DB context again in every case.
         ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
         rollItBack.printStackTrace();
         Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                                       new Object[]{"Performance: rollback"}), rollItBack);



     } finally {
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
     }

    // Pairs with FuzaoThread.registerJSP at the start of the rendering try, and runs on every
    // outcome of that block.
    FuzaoThread.unregisterThread();
}

        // A forward URL left in the GUI context sends the request elsewhere after rendering. Its
        // parameters become a query string, the first with ? and the rest with &; for example,
        // {a=1, b=2} gives ?a=1&b=2 in HashMap iteration order.
        if (null != ctx 
        	&& null != ctx.getGUIContext() 
        	&& ctx.getGUIContext().isJSPForwardSet()) {           
    	    StringBuffer appendingQueryPair = new StringBuffer("");
        	HashMap jspForwardParams = ctx.getGUIContext().getJSPForwardParams();
            if (null!= jspForwardParams && jspForwardParams.size() > 0) {
            	int paramFlag = 0;              
            	Set<Map.Entry> set = jspForwardParams.entrySet();               
				for (Map.Entry parameters : set) {					
			         String queryName = (String) parameters.getKey();
			         String queryNameValue = (String) parameters.getValue();
				     if (paramFlag == 0) {
				    	 appendingQueryPair.append("?" + queryName + "=" + queryNameValue + "");
				     } else {
				    	 appendingQueryPair.append("&" + queryName + "=" + queryNameValue + "");
				     }
				     paramFlag++;
				}
            }            
            
        	// The query is encoded to UTF-8 bytes and each byte is read back as one ISO-8859-1
        	// character, so a non-ASCII character such as é becomes two characters. The base URL
        	// is used as it is.
        	String url = ctx.getGUIContext().getJSPForwardURL() + new String(appendingQueryPair.toString().getBytes("UTF-8"),"ISO8859-1");
        	//clear the forward url in GUIContext before forwarding
        	ctx.getGUIContext().setJSPForwardURL(null);           
            // Discards everything rendered so far; JspWriter.clear throws an IOException if part
            // of the buffer was already flushed, and the outer catch handles that.
            out.clear();            
            pageContext.forward(url);  
            return;                   
     	} 

        out.write("\n");
        out.write("\n");
        out.write("\n");
    } catch (Throwable t) {
        // Unsent buffered output is dropped so the error handling does not mix with partial
        // markup.
        if (out != null && out.getBufferSize() != 0) {
            out.clearBuffer();
        }
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Releases any tag handlers still on the stack before the page context goes back to the
        // factory.
        while (!webChain.empty()) {
            ((Tag)webChain.pop()).release();
        }
        // Returns the page context to the factory on every exit, including both early returns
        // after a forward.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
}
