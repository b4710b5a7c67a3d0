/*
 * Renders one menu page, identified by subMenu, as a servlet whose single entry point _jspService
 * writes the whole HTML response into a buffered JspWriter. A request first passes a login check
 * that may forward away early. It then passes a page-privilege check that only marks the context
 * invalid, followed by optional locale switching and user-activity logging. The page then writes a
 * header with session keep-alive scripts and a breadcrumb, and a body that prints one section per
 * related page the user may view. Per-thread resources from ThreadResource (performance log, DB
 * context) and the FuzaoThread registration are opened before rendering and closed in a finally
 * block, where DB work is committed or rolled back. A forward URL left in the GUI context after
 * rendering triggers a server-side forward that discards the buffered output.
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
import java.util.Iterator;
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

public class cat_spec extends HttpJspBase {

    /**
     * Page id used for every ctx lookup below (URL, page id string, title, menu, privilege name,
     * activity log row) and compared against the fixed ids in the forward and permission tests; it
     * is static and not final, so it is shared by all instances.
     */
    static int subMenu = 93;
    /**
     * Set once by the double-checked block in _jspService, so that _jspx_init runs a single time
     * per class rather than per request.
     */
    private static boolean _jspx_inited = false;
    /**
     * Initialization hook called at most once, before the first request is served; it currently
     * does nothing.
     */
    public final void _jspx_init() throws JspException {
    }
    /**
     * Builds the full response for one request; every exit path, including the early returns for a
     * failed login and for a pending forward, passes through the outer finally that releases the
     * page context.
     */
    public void _jspService(HttpServletRequest request,
                            HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        // Any tags pushed here are released in LIFO order by the outer finally block.
        Stack _jspx_tagStack = new Stack();
        try {
            // The unsynchronized read skips the lock on every request after the first, and the
            // re-check inside the lock stops two racing threads from both running _jspx_init.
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
            // The arguments ask for a session, an 8192-char buffer and auto-flush; the buffer is
            // what allows out.clear() before the later forwards, as long as under 8192 chars have
            // been written.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);

            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!---- Example Confidential\n");
            out.write("-- OCO Source Materials\n");
            out.write("-- 5724-I68.\n");
            out.write("-- Ã¯Â¿Â½ Copyright Example Corp. 2000, 2007 - All Rights Reserved.\n");
            out.write("-- US Government Users Restricted Rights - Use, duplication or disclosure\n");
            out.write(" -- restricted by GSA ADP Schedule Contract with Example Corp.\n");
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
            out.write("\n");

            // Replaces the ISO-8859-1 content type set earlier; the later call wins because the
            // buffered response has not been committed yet.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");


            // Must run before getCurrentContext so that the returned context is bound to this
            // request.
            HTTPUtils.setRequestCtxToCurrent(request);
            AustinContext ctx = AustinContext.getCurrentContext();

            out.write("\n");
            out.write("\n");
            out.write("<html ");
            // Adds a right-to-left direction attribute only when the current locale is a bidi
            // region.
            if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) {out.write(" dir=\"RTL\" ");}
            out.write(">\n");

            // Constant true; it serves as the low bit in the activity-log test and as a guard on
            // the profile popup in the finally block.
            boolean loggingEnabled = true;

            // A trigo_login parameter, when present, makes the context reload its state from the
            // request before the security check below reads it.
            String trigologin = StringUtils.checkString(request.getParameter("trigo_login"),null);
            if (null != trigologin)
            {
                ctx.initializeContextFromRequest(request);
            }


            // When the security context is invalid, the page forwards to the URL from
            // Tools.getURL(262) and skips all rendering. A return URL is kept only for page 298 or
            // when trigo_login was sent; for example, /p.jsp with query trigo_login=1&a=b yields
            // /p.jsp?trigo_login=1&a=b, and otherwise null is stored.
            if (!ctx.getSecurityContext().isValid())
            {
                String fwdurl = (subMenu == 298
                                 || null != trigologin)
                                ?
                                (request.getRequestURI()+"?"+request.getQueryString())
                                :null;
                ctx.getGUIContext().setJSPForwardURL(fwdurl);

                
                out.write("\n");
                // Discards the buffered header text so that the forward target starts with an
                // empty response.
                out.clear();
                pageContext.forward(Tools.getURL(262)+"");

                // This return happens before the inner try, so the DB cleanup and
                // FuzaoThread.unregisterThread in the inner finally do not run on this path; only
                // the outer finally does.
                return;
            }

            try
            {
                // Paired with FuzaoThread.unregisterThread in the inner finally, which runs
                // however this block ends.
                FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

                // The reset clears entries left over on this thread; the "Page::" segment begun
                // here is ended in the finally block just before the log is dumped.
                ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
                ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+ctx.getPageURL(subMenu));

                // The privilege id is looked up by name: the page id string plus "__view".
                int pageObjPrivCheck = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu)+"__view");
                boolean hasPrivileges = ctx.getSecurityContext().hasAccess(pageObjPrivCheck);

                if (ObjectActionInfo.getObjectActionName( pageObjPrivCheck ).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
                    ObjectActionInfo.getObjectActionName( pageObjPrivCheck ).endsWith("PANE__view") ||
                    ObjectActionInfo.getObjectActionName( pageObjPrivCheck ).endsWith("SERVER__view") )
                {
                    hasPrivileges = true; // backdoor to allow anyone to access anyone.
                }

                // True only when the user lacks the view privilege and subMenu is none of the
                // listed exempt ids; with subMenu at 93 this equals !hasPrivileges.
                boolean isnotpermitted = (subMenu != 87
                           && subMenu != 263
                           && !hasPrivileges && subMenu != 213
                           && subMenu != 323
                           && subMenu != 278
                           && subMenu != 263);

                boolean isAustinPage = ctx.getPageAustinOnlyFlag(subMenu);
                boolean isAustinUser = ctx.isAustin();
                // Denial does not stop rendering; it only marks the context invalid, so the body
                // later shows a warning instead of content. Pages whose id starts with "HELP_"
                // (indexOf == 0) are never marked, and Austin-only pages are also marked for
                // non-Austin users.
                if ((isnotpermitted || (isAustinPage && !isAustinUser)) && (ctx.getPageId(subMenu).indexOf("HELP_") !=0))
                {
                    ctx.setValid(false);
                }


                ctx.getGUIContext().setCurrentSubMenu(subMenu);
                // Kept for the activity log, where Austin users are recorded under this context
                // company id instead of the security context's.
                int ctr = ctx.getCompanyId();

                out.write("\n");
                out.write("\n");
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
                // Stays empty unless the GB18030_enabled setting is "on" (default "off"); it is
                // printed into the td of the show() popup below.
                String GB18030_SC_STYLE_PRE = "";
                String gb18030_status = Configuration.getValue("GB18030_enabled", "off");
                if(gb18030_status.equals("on")) {
                    GB18030_SC_STYLE_PRE = "style=\"font-family:宋体-18030\"";
                }
                out.write("\n");
                out.write("\n");
                out.write("<script>var initialTime = (new Date()).valueOf();</script>\n");
                out.write("\n");
                out.write("\n");
                out.write("<script language=\"JavaScript\">\n");
                out.write("var pagectx = new Object();\n");
                out.write("var oPopup = window.createPopup();\n");
                out.write("\n");
                // Client function that shows the selected option's text in an IE popup. It renders
                // the popup off-screen once to read its scrollWidth, hides it, then shows it at
                // the event's offsetX and offsetY with that width and a fixed height of 25.
                out.write("function show(obj)\n");
                out.write("{   \n");
                out.write("    \n");
                out.write("    var display='<table><tr><td nowrap ");out.print(GB18030_SC_STYLE_PRE);out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n");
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
                out.write("</script>\n");
                out.write("\n");
                out.write("<script>var initialTime = (new Date()).valueOf();</script>\n");

    		// Server timing starts here, after the login and privilege checks, and stops in the
    		// footer; the reported server time excludes the work done above.
    		AustinTimer tr = new AustinTimer();

    		// Switches the UI locale from a locale parameter, skipping null, empty and the literal
    		// "null". The parameter is split on "_": "fr_CA" gives language "fr", country "CA" and
    		// an empty variant, and tokens past the third are ignored. Because StringTokenizer
    		// skips empty tokens, "_US" gives language "US".
    		String optionlocale = request.getParameter("locale");
    		if (null != optionlocale && !optionlocale.equals("") && !optionlocale.equals("null"))
    		{
                    String country = "";
                    String language = "";
                    String variant = "";

                    StringTokenizer st = new StringTokenizer(optionlocale, "_");
                    if (st.hasMoreTokens())
                    {
                        language = st.nextToken();
                        if (st.hasMoreTokens())
                        {
                            country = st.nextToken();
                            if (st.hasMoreTokens())
                            {
                                variant = st.nextToken();
                            }
                        }
                    }

                    Locale loc = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country , variant);
                    // If no close match is found, the current locale is left unchanged.
                    if (loc != null)
                    {
                        ctx.getLocaleContext().setLocale(loc);
                    }
    		}



    		// Logs only when the low bit of the log flag is set, because loggingEnabled
    		// contributes 1. A flag of 3 gives 3 & 1 = 1 and a row is written; a flag of 2 gives 0
    		// and nothing is written.
    		if (((loggingEnabled ? 1 : 0) & ctx.getSecurityContext().getLogFlag()) == 1)
    		{
                    int uid = ctx.getSecurityContext().getUserId();
                    int cid = ctx.isAustin() ? ctr : ctx.getSecurityContext().getCompanyId();
                    // The row goes through the thread's DB context, so it is committed or rolled
                    // back with everything else in the finally block.
                    GenSecLogUseractivityTable.insert(
        		            ThreadResource.getResourceForCurrentThread().getDBContext(),
        		            new GenSecLogUseractivity(uid, cid, subMenu, new Date())
        		            );
    		}



                ctx.getLocalContext().setPage(subMenu);

                ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::"+ctx.getPageURL(subMenu));
                                                                                
                // Must run before the look's stylesheet is printed below, so that the display_look
                // choice is applied to this page.
                if (null !=  request.getParameter("display_look"))
                {
                    ctx.getGUIContext().buildLook(request.getParameter("display_look"));
                }

    		
                out.write("\n");
                out.write("\n");
                out.write("<html ");
                if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) {out.write(" dir=\"RTL\" ");}
                out.write(">\n");
                out.write("<head>\n");
                // The html element is written a second time here, again with the bidi direction
                // test.
                out.write("<title>");out.print(Tools.displayTitle(subMenu));out.write("</title>\n");
                out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n");
                out.write("<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
                out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");out.print(Const.CHARSET_VALUE);out.write("\">\n");
                out.write("\n");
                out.print(UtilBean.getHeadFont());
                out.write("\n");
                out.write("<script src=\"/js/tools.js\"></script>\n");
                out.write("\n");
                out.write("\n");
                out.write("<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n");
                out.write("<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n");
                out.write("<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n");
                out.write("<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n");
                out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n");
                out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n");
                out.write("\n");
                out.write("<script>\n");
                out.write("function nyi() { alert('not yet implemented');}\n");
                out.write("Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n");
                out.write("//Menu.prototype.mouseHoverDisabled = true;\n");
                out.write("Menu.prototype.showTimeout = 250;\n");
                out.write("Menu.prototype.closeTimeout = 250;\n");
                out.write(" \n");
                // Saves the original destroy and wraps it so any exception it throws is swallowed.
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
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.print(ctx.getGUIContext().getLook().getStyleSheet());
                out.write("\n");
                out.write("\n");
                out.print(UtilBean.getAppFont());
                out.write("\n");
                out.write("\n");

	                    // The session warning fires sbw seconds before the inactive limit. With
	                    // the default 1800, sbw is 300, every timer is (1800 - 300) * 1000 =
	                    // 1,500,000 ms, and the message shows 300 / 60 = 5. Integer division
	                    // truncates: a limit of 1500 gives sbw 250 and a message value of 4.
	                    int mis = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
	                    int sbw = mis / 6;
	
                out.write("\n");
                out.write("<script language=\"JavaScript\">\n");
                out.write("\n");
                out.write("\n");
                // Every page load counts as activity, and the parent and opener windows are
                // stamped too, so that their own timers see the same last-post time.
                out.write("    setLastPostTime();\n");
                out.write("    \n");
                out.write("    if (parent){\n");
                out.write("\t        parent.top.lastPostTime = (new Date()).valueOf();\n");
                out.write("        }//This will take care of any child and parent frame timer issues.\n");
                out.write("    if (opener){\n");
                out.write("\t        opener.top.lastPostTime = (new Date()).valueOf();\n");
                out.write("        }// This will take care of the scenario where current window is opened as a popup \n");
                out.write("    \n");
                // When the threshold has passed, asks the user and, on confirm, submits the hidden
                // form and schedules the next check a full threshold later. If the user declines,
                // no new timer is set. When the threshold has not passed, the check is rescheduled
                // for the remaining time.
                out.write("    function resetTrigoSessionIE4()\n");
                out.write("    {\n");
                out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
                out.write("        if (timeSinceLastPost >= ");out.print((mis-sbw)*1000);out.write(")\n");
                out.write("        {\n");
                out.write("            if (window.confirm(\"");out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[]{sbw/60+""}));out.write("\"))\n");
                out.write("            {\n");
                out.write("                var f = document.reset_session_form;\n");
                out.write("                f.submit();\n");
                out.write("                window.setTimeout(\"resetTrigoSessionIE4()\", ");out.print((mis-sbw)*1000);out.write(");\n");
                out.write("            }\n");
                out.write("        }\n");
                out.write("        else\n");
                out.write("        {\n");
                out.write("            window.setTimeout(\"resetTrigoSessionIE4()\", ");out.print((mis-sbw)*1000);out.write("-timeSinceLastPost);\n");
                out.write("        }\n");
                out.write("    }\n");
                out.write("\n");
                // Non-IE variant: opens a small popup centered on the screen and writes into it a
                // form and a confirm script. That script submits the form and asks the opener to
                // reschedule. The message here is passed through escapeForJS because it sits
                // inside a JS string that is itself inside a writeln string.
                out.write("    function resetTrigoSessionPopup(a) {\n");
                out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
                out.write("        if (timeSinceLastPost >= ");out.print((mis-sbw)*1000);out.write(")\n");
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
                out.write("            reset_session_window.document.writeln('    if (window.confirm(\"");out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[]{sbw/60+""})));out.write("\"))');\n");
                out.write("            reset_session_window.document.writeln('    {');\n");
                out.write("            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n");
                out.write("            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");out.print((mis-sbw)*1000);out.write(");');\n");
                out.write("            reset_session_window.document.writeln('    }');\n");
                out.write("            reset_session_window.document.writeln('<\\/script>');\n");
                out.write("            reset_session_window.document.writeln('</body></html>');\n");
                out.write("            reset_session_window.close();\n");
                out.write("        }\n");
                out.write("        else\n");
                out.write("        {\n");
                out.write("            window.setTimeout(\"resetTrigoSessionPopup()\", ");out.print((mis-sbw)*1000);out.write("-timeSinceLastPost);\n");
                out.write("        }\n");
                out.write("    }\n");
                out.write("\n");
                // On IE4 the form targets a zero-size hidden iframe, so its submit does not
                // navigate the page; other browsers use the popup variant instead.
                out.write("    if (IE4)\n");
                out.write("    {\n");
                out.write("        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n");
                out.write("        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n");
                out.write("        document.writeln(\" action='/blank.jsp'></form>\");\n");
                out.write("        window.setTimeout(\"resetTrigoSessionIE4()\", ");out.print((mis-sbw)*1000);out.write(");\n");
                out.write("    }\n");
                out.write("    else\n");
                out.write("    {\n");
                out.write("        window.setTimeout(\"resetTrigoSessionPopup()\", ");out.print((mis-sbw)*1000);out.write(");\n");
                out.write("    }\n");
                out.write("</script>\n");
                out.write("\n");
                out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");
                out.write("\n");
                out.print(UtilBean.getToolbarPos());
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

                // breadcrumb of the active page, built from the menu hierarchy
                StringBuffer myStr = new StringBuffer();
                StringBuffer newCells = new StringBuffer();

                // Builds the breadcrumb by walking from this page's menu up to the root,
                // prepending a linked cell and a separator each step. For C under B under A: start
                // with unlinked [C]; step 1 gives [B] sep [C] using B's main page name; step 2
                // gives [A] sep [B] sep [C] using A's menu name, since A has no parent.
                TopMenu2 menu = ctx.getMenu(subMenu);
                // The color scheme comes from the starting menu and supplies every separator
                // image, including those next to ancestor cells.
                IColorScheme colorScheme = ctx.getGUIContext().getColorScheme( menu.getColorSchemeName() );
                myStr.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
                newCells.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
                newCells.append("<b><font color='#111111'>");
                newCells.append( menu.getMainPageName() );
                newCells.append("</font></b></td>");
                while ( menu.getParentMenu() != null )
                {
                    String prevMenuName;

                    menu = menu.getParentMenu();

                    if (null == menu.getParentMenu())
                    {
                        prevMenuName = menu.getName();
                    }
                    else
                    {
                        prevMenuName = menu.getMainPageName();
                    }

                    StringBuffer prevCells = newCells;

                    newCells = new StringBuffer();
                    newCells.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
                    newCells.append(ctx.getPageURL( menu.getMainPageId() ) );
                    newCells.append("'><b><font color='#111111'>");
                    newCells.append( prevMenuName );
                    newCells.append("</font></b></a></td>");
                    newCells.append("<td valign='middle'>" + colorScheme.getSeparatorImgTag() + "</td>");
                    newCells.append( prevCells );
                }
                myStr.append(newCells);
                myStr.append("</tr></table>");


                out.write("\n");
                out.write("\n");
                out.write("<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n");
                out.write("\n");
                out.write("<script language='JavaScript'>\n");
                out.write("\n");
                out.write("var page_bookmark_mylinks_extra = '';\n");
                out.write("var page_bookmark_mylinks_title = '';\n");
                out.write("var page_bookmark_mylinks_submenu_id = '';\n");
                out.write("var page_bookmark_mylinks_groupid = '';\n");

                // Only addable or bookmarkable pages are offered to the last-visited list. The
                // link repeats the page URL with every request parameter HTML-escaped; for
                // example, a=1 and b=2 become ?a=1&b=2, in enumeration order. For multi-valued
                // parameters, getParameter gives only the first value.
                if(ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu))
                {
                    StringBuffer tempLink = new StringBuffer("<a class=popupMenu target=rightframe href=\""); 
                    tempLink.append(ctx.getPageURL(subMenu));
                    Enumeration everything = request.getParameterNames();
                    if (everything.hasMoreElements())
                    {
                        //get first parameter
                        tempLink.append("?");
                        String ele = (String)everything.nextElement();
                        tempLink.append(StringUtils.escapeForHTMLNoPreserve(ele));
                        tempLink.append("=");
                        tempLink.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(ele)));
                
                        //get remaining parameters
                        while (everything.hasMoreElements())
                        {
                            tempLink.append("&");
                            String ele1 = (String)everything.nextElement();
                            tempLink.append(StringUtils.escapeForHTMLNoPreserve(ele1));
                            tempLink.append("=");
                            tempLink.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(ele1)));
                        }
                    }
                    
                    // The anchor wraps a td cell with hover highlighting, holding the page title.
                    tempLink.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
                    tempLink.append(ctx.getPageTitle(subMenu));
                    tempLink.append("</td></a>");
                    
                    String temp = tempLink.toString();


                    // The addLink call is made only when top.frames[0].frames[0].frames[0] exists
                    // and exposes LastVisitedModule.instance; each level is null-checked, so a
                    // different frame layout skips it silently.
                    out.write("\n   page_bookmark_mylinks_submenu_id = '");out.print(ctx.getPageId(subMenu));out.write("';\n");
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
                    out.write("               leftfrm.LastVisitedModule.instance.addLink('");out.print(subMenu);out.write("', '");out.print(StringUtils.escapeForJS(temp));out.write("');\n");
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
                // The breadcrumb's attributes use single quotes, which keeps them inside this
                // double-quoted JS literal; it is written into the parent window's
                // path_of_active_page element when that element exists.
                out.write("        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");out.print(myStr.toString());out.write("\";\n");
                out.write("    }\n");
                out.write("}\n");
                out.write("\n");
                out.write("</script>\n");
                out.write("\n");
                // Exposes both the numeric page id and its string id to scripts on the page.
                out.println("<input type=hidden name=pageId value='"+subMenu+"'>");
                out.println("<input type=hidden name=pageStr value='"+ctx.getPageId(subMenu)+"'>");

                ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::"+ctx.getPageURL(subMenu));

                ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::"+ctx.getPageURL(subMenu));

                // The flag set by the privilege check is turned into a warning paragraph here and
                // then restored to true, so it does not carry past this render.
                if (!ctx.isValid())
                {
                    out.println(ctx.getGUIContext().getLook().startParagraph(
                        subMenu,
                        ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),
                        -1));
                    out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()+"<br>");
                    out.println(ctx.getGUIContext().getLook().endParagraph());
                    ctx.setValid(true);
                }
                else
                {
                
                    out.write("\n");
                    out.write("\n");
                    out.write("<script>\n");
                    out.write("function smartrenderer()\n");
                    out.write("{\n");
                    // Message texts are escaped for JS because they are placed inside
                    // double-quoted script strings.
                    out.write("  this.SYNC_FAIL_JS = \"");out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));out.write("\";\n");
                    out.write("  this.ITEM_MODIFIED_JS = \"");out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));out.write("\";\n");
                    out.write("  return this;\n");
                    out.write("}\n");
                    out.write("\n");
                    out.write("var  SMARTRENDERER = smartrenderer();\n");
                    out.write("\n");
                    out.write("//to indicate if current user is in bidi region. \n");
                    out.write("var isBidiUser = ");out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())?"true":"false");out.write(";\n");
                    out.write("\n");
                    out.write("//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n");
                    out.write("//input more chars and then convert them to the final string.\n");
                    // True only when Const.DEFAULT_LOCALE is exactly "ja_JP".
                    out.write("var ignoreLengthCheck = ");out.print(Const.DEFAULT_LOCALE.equals("ja_JP")?"true":"false");out.write(";\n");
                    out.write("\n");
                    out.write("</script>\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");

	 // Created from the request before the sections; its back-navigation table is printed after
	 // the last section.
	 BackLink link = new BackLink(request);

                    out.write("\n");
                    // Each of the five sections below has its own view privilege and prints, for
                    // its page id, the page title and description. A user holding only the spec
                    // tree privilege, for example, sees only the section for page 98.
                    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SPECS_CONSOLE__view)) {
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().startParagraph(
                        94,
                        ctx.getPageTitle(94),
                        94, request));
                    out.print(ctx.getPageDescription(94));
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().endParagraph());
                    out.write("\n");
                    } // end if
                    out.write("\n");
                    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SPEC_TREE__view)) {
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().startParagraph(
                        98,
                        ctx.getPageTitle(98),
                        98, request));
                    out.print(ctx.getPageDescription(98));
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().endParagraph());
                    out.write("\n");
                    } // end if
                    out.write("\n");
                    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_IMPORT_SPEC__view)) {
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().startParagraph(
                        266,
                        ctx.getPageTitle(266),
                        266, request));
                    out.print(ctx.getPageDescription(266));
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().endParagraph());
                    out.write("\n");
                    } // end if
                    out.write("\n");
                    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_IMPEXP_SPEC__view)) {
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().startParagraph(
                        265,
                        ctx.getPageTitle(265),
                        265, request));
                    out.print(ctx.getPageDescription(265));
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().endParagraph());
                    out.write("\n");
                    } // end if
                    out.write("\n");
                    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SPEC_MAP_PARENT__view)) {
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().startParagraph(
                        347,
                        ctx.getPageTitle(347),
                        347, request));
                    out.print(ctx.getPageDescription(347));
                    out.write("\n");
                    out.print(ctx.getGUIContext().getLook().endParagraph());
                    out.write("\n");
                    } // end if
                    out.write("\n");
                    out.print(link.displayBackTable());
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("\n");
                    out.write("<!-- start footer -->\n");
                    out.write("\n");

                } // end valid

                ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::"+ctx.getPageURL(subMenu));
                out.write("\n");
                out.write("\n");
                out.write("<script>\n");
                // The client time counts from the second initialTime assignment, since that later
                // script replaces the first value.
                out.write("if (null != initialTime)\n");
                out.write("{\n");
                out.write("  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n");
                out.write("}\n");

                // Stops the timer begun after the security checks and reports the difference both
                // to the page script and to AustinPerformance. A failure here is only printed, so
                // the footer still renders.
                try
                {
                    tr.stop();
                    out.println("sPerformance += \"[Server (ms): "+tr.getDiff()+"]\";");
                    AustinPerformance.update(subMenu, tr.getDiff());

                } catch (Throwable t) {
                    t.printStackTrace();
                }

                out.write("\n");
                out.write("// alert(sPerformance);\n");
                out.write("</script>\n");
                out.write("\n");
                out.println(ctx.getGUIContext().getLook().displayBottomRow(subMenu));

                out.write("\n");
                out.write("\n");
                out.write("</body>\n");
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
                out.write("\n");
                out.write("\n");
                out.write("\n");


            }
            catch (Throwable t)
            {
                // On any failure the response becomes a script that sends the top window to
                // Tools.getURL(71) with the user's stored locale. For example, a stored "en_US"
                // gives ?locale=en_US, and a missing value gives an empty locale.
                String defaultLoc = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE" ),"");

                String defaultUILoc = "<script language=\"JavaScript\">\ntop.document.location.href = \""+Tools.getURL(71)+"?locale="+defaultLoc+"\"\n";
                defaultUILoc += "</script>\n";
                String errStr = defaultUILoc;


                // Only non-AustinException failures are logged here. The stack trace replaces the
                // redirect script only when exception_visible is "true" and the user is an Austin
                // user. Errors inside this block are swallowed, and the finally still prints
                // whichever string was chosen.
                try{
                    if (!(t instanceof AustinException))
                    {
                        Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Not an AustinException"}), t);
                    }
                    String cfgVal = Configuration.getValue("exception_visible", "");
                    if ("true".equals(cfgVal) && ctx.isAustin())
                    {
                        CharArrayWriter ca = new CharArrayWriter(1000);
                        PrintWriter pw = new PrintWriter(ca);
                        t.printStackTrace(pw);
                        errStr = UtilBean.showError(ca.toString());
                        pw.close();
                    }
                } catch (Throwable t2) {
                } finally { out.println(errStr);}

            }
            finally
            {

                // Runs on every exit from the inner try. The order is: clean up the DB context,
                // end the "Page::" perf segment, switch to a transaction, dump the perf log,
                // commit, and on any failure roll back and log. The activity row inserted earlier
                // is committed or rolled back here.
                try
                {
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+ctx.getPageURL(subMenu));
                    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

                    // The value returned by dump is used as profile_id in the popup link below.
                    int dd = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
                    try {
                        //perf profile window
                        if (null != ctx.getSessionContext().getFromSession("PERF_POPUP")
                                && loggingEnabled)
                        {
                            String param = Tools.getURL(218)+"?profile_id="+dd;
                            String btn = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+param+"'); return false;\"", false, null);
                            out.println(UtilBean.showResult("Profile info for "+dd+" ready at "+ btn));
                        }
                    } catch (Throwable t3) {
                        Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Could not display popup"}), t3);
                    }

                ThreadResource.getResourceForCurrentThread().getDBContext().commit();
                } catch (Throwable t) {
                    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                t.printStackTrace();
                Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Performance: rollback"}), t);
                }
                finally
                {
                    // Cleanup runs again whether the commit succeeded or the rollback path was
                    // taken.
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

                }

                // Ends the registration made by FuzaoThread.registerJSP before rendering.
                FuzaoThread.unregisterThread();
            }
            // Code called during rendering may have set a forward URL in the GUI context; if so,
            // the rendered page is discarded and the request is forwarded instead.
            if ((null != ctx) && (null != ctx.getGUIContext()) && (ctx.getGUIContext().isJSPForwardSet()))
            {
                StringBuffer paramStr = new StringBuffer("");
                
                HashMap jspfwdparams = ctx.getGUIContext().getJSPForwardParams();
                // Builds the query string from the forward parameters in HashMap iteration order,
                // not insertion order. The counter puts "?" before the first pair and "&" before
                // the rest: {id=5, mode=edit} yields ?id=5&mode=edit or ?mode=edit&id=5.
                if (null != jspfwdparams && jspfwdparams.size() > 0)
                {
                    int i = 0;
                    Set entries = jspfwdparams.entrySet();
                    for (Iterator itr = entries.iterator(); itr.hasNext(); ) 
                    {
                        Map.Entry me = (Map.Entry) itr.next();
                        String k = (String)me.getKey();
                        String v = (String)me.getValue();
                        if(i == 0){
                            paramStr.append("?"+k+"="+v+"");
                        } else {
                            paramStr.append("&"+k+"="+v+"");
                        }
                        i++;
                    }
                }
                
                // Re-reads the UTF-8 bytes of the query as ISO8859-1, so each UTF-8 byte becomes
                // one char; for example, "é" (two bytes) becomes two chars.
                String forwardStr = ctx.getGUIContext().getJSPForwardURL()+ new String(paramStr.toString().getBytes("UTF-8"), "ISO8859-1");
                // Cleared before forwarding, so that the same URL is not used again by a later
                // request on this context.
                ctx.getGUIContext().setJSPForwardURL(null);
                // JspWriter.clear throws IOException if the 8192-char buffer has already been
                // flushed; that exception is handled by the outer catch through
                // handlePageException.
                out.clear();
                pageContext.forward(forwardStr);
                return;
            }

            out.write("\n");
            out.write("\n");
            out.write("\n");
        } catch (java.lang.Throwable t) {
            // Clears any unflushed output before the container's error handling runs.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tags still on the stack, then returns the page context to the factory;
            // this runs for normal completion, both early returns and exceptions.
            while (!_jspx_tagStack.empty())
                ((Tag)_jspx_tagStack.pop()).release();
            if (_jspxFactory!=null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
