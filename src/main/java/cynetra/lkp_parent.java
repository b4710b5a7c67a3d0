/*
 * Renders a menu page, numbered 344 in subMenu, that lists four related pages with their
 * descriptions, each shown only when the user holds that page's view permission. _jspService first
 * makes sure the request carries a valid security context and forwards elsewhere when it does not.
 * It then checks page access, applies a locale parameter, logs the visit, and writes the head with
 * session-timeout scripts and a breadcrumb path. Timers on the thread's perf log bracket the page,
 * header and body, and a finally block ends them, commits or rolls back the thread's database
 * context and unregisters the thread. A forward queued on the GUI context during rendering
 * replaces the output at the end.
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

/**
 * Page servlet whose whole behaviour lives in _jspService; every page lookup in it goes through
 * the single subMenu number.
 */
public class lkp_parent extends HttpJspBase {
    /**
     * Page number passed to every ctx lookup (page id, URL, title, menu, flags) and written into
     * the activity log and the performance stats; it is static, so all requests share it.
     */
    static int subMenu = 344;
  
        /**
         * Guards _jspx_init so it runs once; the flag is tested before and again inside a lock on
         * the instance, so only the first requests pay for the lock.
         */
        private static boolean _jspx_inited = false;
        /**
         * Empty init hook, called only from the guarded block in _jspService.
         */
        public final void _jspx_init() throws JspException {

        }
      public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // Declared null before the try so the outer catch and finally can test whether each was
        // set before a failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        // Tags held here are popped and released in the outer finally.
        Stack _jspx_seenTags = new Stack();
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
            // Provisional content type; it is replaced below with the configured charset while the
            // response is still buffered.
            response.setContentType("text/html;charset=ISO-8859-1");

    // No error page URL, session enabled, an 8 KB buffer with autoflush; the buffer is what lets
    // out.clear() discard text before each forward.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);

    pageContext.getServletContext();
    pageContext.getServletConfig();
    pageContext.getSession();
    out = pageContext.getOut();


      out.write("<!"+"-"+"-"+"-"+"- IBM Confidential\n"+"-"+"- OCO Source Materials\n"+"-"+"- 5724-I68.\n"+"-"+"- "+"\u00c3\u00af"+"\u00c2\u00bf"+"\u00c2\u00bd Copyright IBM Corp. 2000, 2007 - All Rights Reserved.\n"+"-"+"- "+"US Government Users Restricted Rights - Use, duplication or disclosure\n -"+"- restricted by GSA ADP Schedule Contract with IBM Corp.\n-"+"-"+">\n\n");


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

    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
    
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");

    // set the requests's context to real one.
    HTTPUtils.setRequestCtxToCurrent(request);
    // Current context for this thread, read after the request is bound to it; it serves security,
    // locale, GUI and messages everywhere below, including the catch and finally blocks.
    AustinContext ctx = AustinContext.getCurrentContext();
    
      out.write("\n");
      out.write("\n"); out.write("<html ");
 // Right-to-left locales get dir=RTL on the html tag; the same test is repeated for the second
 // html tag and for the isBidiUser script variable.
 if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())){
   out.write(" dir=\"RTL\" ");
 }
 out.write(">\n");

    // Set to 1 and never changed, so the profile link in the finally block depends only on the
    // PERF_POPUP session entry.
    int profileFlag = 1;
    boolean preLoginFlag = false;

    // A trigo_login parameter marks a pre-login request and makes the context initialise itself
    // from the request before the validity check below.
    String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"),
                                                null);
    if (null != trigo_login) {
        preLoginFlag = true;
        ctx.initializeContextFromRequest(request);
    }

        // Without a valid security context nothing of the page is rendered: the return address is
        // stored and the request is forwarded.
        if (!ctx.getSecurityContext().isValid()) {

		String next = null;
		// Come back to this page after login
		if (subMenu==298 || null!=trigo_login || preLoginFlag) {
			// With subMenu at 344 this runs only when trigo_login was present, since preLoginFlag
			// is set exactly then; the return address is the request URI plus the raw query
			// string.
			next =  request.getRequestURI()+"?"+request.getQueryString();
		}

		// Stores null when no return address applies, which clears any earlier forward URL.
		ctx.getGUIContext().setJSPForwardURL(next);

      out.write("\n");

                 // Discards buffered output so the forward starts with an empty response; the
                 // return then skips the rest, while the outer finally still releases the page
                 // context.
                 out.clear(); 		
                pageContext.forward(Tools.getURL(262)+""); 		

    return;
    }
    else {

		try {
			// Registers the page on the thread and starts the overall Page:: timer, which the
			// finally block below ends before the perf log is dumped.
			FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
			ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
			ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+ctx.getPageURL(subMenu));

			// The permission id is looked up from the page id with __view appended.
			int permId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu)+"__view");
			boolean check = ctx.getSecurityContext().hasAccess(permId);
			
			// A view permission named PAGE_OBJ_TRIGO_ENTERPRISE__view, or one ending in PANE__view
			// or SERVER__view, counts as granted whatever hasAccess returned.
			if (ObjectActionInfo.getObjectActionName(permId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || ObjectActionInfo.getObjectActionName(permId).endsWith("PANE__view") || ObjectActionInfo.getObjectActionName(permId).endsWith("SERVER__view")) {
				check = true;
			}

			// A few page numbers are exempt from the access check; 344 is not among them, so for
			// this page notPermitted equals !check.
			boolean notPermitted = !check && (subMenu!=87) && (subMenu!=263) &&(subMenu!=213) && (subMenu!=323) && (subMenu!=278) && (subMenu!=263);
			
			// Pages flagged Austin-only are refused when the context is not Austin.
			boolean austinFalse = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin();

			if (notPermitted || austinFalse) {
				// Pages whose id starts with HELP_ stay valid; otherwise the context is marked
				// invalid, and the body section then shows a privilege warning instead of the page
				// content.
				if (ctx.getPageId(subMenu).indexOf("HELP_")!=0 )
					ctx.setValid(false);
			}

		

		ctx.getGUIContext().setCurrentSubMenu(subMenu);

		// Saved for the activity log, which records this company id instead of the security
		// context's when ctx.isAustin() is true.
		int raCompanyId = ctx.getCompanyId();


		  
      out.write("\n\n");
      out.write("\n"); out.write("\n"); out.write(""+ "<!" + "-"+"-"+"\n" + "-"+"- IBM Confidential\n" + "-"+"- OCO Source Materials\n" + "-"+"- 5724-I68.\n" + "-"+"- (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved.\n" + "-"+"- US Government Users Restricted Rights - Use, duplication or disclosure\n" + "-"+"- restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "-"+"-"+">\n"+ "");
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
      // cs stays empty unless GB18030_enabled is on; then it holds a font-family style that is
      // printed into the popup cell markup below.
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>"+"\n"+"\n"); out.write("\n"); out.write("\n"); String cs = "";

   if (Configuration.getValue("GB18030_enabled","off").equals("on")) {
		cs = "style=\"font-family:\u5b8b\u4f53-18030\"";
    }
	 
	 
	 
      // Client script: show(obj) fills a popup with the selected option's text, opens it once at
      // 25 pixels high to read scrollWidth, hides it, and reopens it with that width at the event
      // offset.
      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n"); out.write("\n"+
"<script language=\"JavaScript\">\n"+
"var pagectx = new Object();\n"+
"var oPopup = window.createPopup();\n"+
"\n"+
"function show(obj)\n"+
"{   \n"+
"    \n"+
"    var display='<table><tr><td nowrap ");
      out.print(cs);
      out.write(""+
" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n"+
"\n"+
"    var selectedIndex = obj.selectedIndex;\n"+
"\n"+
"    // If nothing is selected the index will be -1\n"+
"    // which we don't want to attempt to retrieve the text for...\n"+
"    if (selectedIndex >= 0)\n"+
"    {\n"+
"        display+=obj.options[obj.selectedIndex].text;\n"+
"    }\n"+
"\n"+
"    display+='</td></tr></table>';\n"+
"    oPopup.document.body.innerHTML =display; \n"+
"    var popupBody = oPopup.document.body; \n"+
"    // The following popup object is used only to detect what height the\n"+
"    // displayed popup object should be using the scrollHeight property.\n"+
"    // This is important because the size of the popup object varies\n"+
"    // depending on the length of the definition text. This first\n"+
"    // popup object is not seen by the user.\n"+
"    oPopup.show(0, 0, 0, 25); \n"+
"    var realWidth= popupBody.scrollWidth;\n"+
"    // Hides the dimension detector popup object.\n"+
"    oPopup.hide(); \n"+
"    \n"+
"    var lefter2 = event.offsetY+0;\n"+
"    var topper2 = event.offsetX+0; \n"+
"    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n"+
"}\n"+
"</script>\n"+
"\n"+
"<script>var initialTime = (new Date()).valueOf();</script>\n"+
"");

        /* *******************************************************************************
        * handles locale parameter
        * *******************************************************************************/
        AustinTimer at = new AustinTimer();
        // Optional locale parameter, split on underscores into at most three parts; for example
        // en_US gives main_lang en, sub_lang US and an empty geo, and any further parts are
        // ignored.
        String locale_setting = request.getParameter("locale");
        if (null != locale_setting && !locale_setting.equals("") && !locale_setting.equals("null")) {
            String main_lang = "";
            String sub_lang = "";
            String geo = "";
            StringTokenizer tok = new StringTokenizer(locale_setting, "_");
            if (tok.hasMoreTokens()) {
                main_lang = tok.nextToken();
                if (tok.hasMoreTokens()) {
                    sub_lang = tok.nextToken();
                    if (tok.hasMoreTokens()) {
                        geo = tok.nextToken();
                    }
                }
            }
            // Closest supported UI locale; when none matches, the context keeps its current
            // locale.
            Locale l = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(main_lang, sub_lang, geo);
            if (l != null) {
                ctx.getLocaleContext().setLocale(l);
            }
        }


        /* *****************************************************************
         * logs the activity
         * ***************************************************************/

        if ( (1 & ctx.getSecurityContext().getLogFlag()) == 1) {
            // Runs only when bit 0 of the log flag is set (a flag of 3 logs, 2 does not); each
            // visit inserts one row with the user, the company, the page number and the current
            // time.
            int authUserId = ctx.getSecurityContext().getUserId();
            int auth = (ctx.isAustin()?raCompanyId:ctx.getSecurityContext().getCompanyId());
            GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity(authUserId, auth, subMenu, new Date()));
        }

        ctx.getLocalContext().setPage(subMenu);

        // Header timer, ended once the hidden inputs are written.
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::"+ctx.getPageURL(subMenu));

        // display_look rebuilds the GUI look before its style sheet is printed below.
        String defaultLook = request.getParameter("display_look");
        if (null != defaultLook)
            ctx.getGUIContext().buildLook(defaultLook);

      out.write("\n"); out.write("\n"); out.write("<html ");
 if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())){
   out.write(" dir=\"RTL\" ");
 }
 out.write(">\n"); out.write("<head>\n");
      out.write("<title>");
      out.print(Tools.displayTitle(subMenu));
      out.write("</title>\n");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n");
      out.write("<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
      // The meta charset matches the content type set earlier from Const.CHARSET_VALUE.
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print(Const.CHARSET_VALUE);
      out.write("\">\n");
      out.write("\n");
      out.print(UtilBean.getHeadFont());
      out.write("\n");
      out.write("<script src=\"/js/tools.js\"></script>\n"); out.write(  "\n");
      out.write("\n");
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n");
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n");
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n");
      out.write("<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n");
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n");
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n");
      out.write("\n");
      out.write("<script>\n");
      // Menu scripts use 250 ms show and close timeouts, and destroy is wrapped so any exception
      // from the saved original is swallowed.
      out.write("function nyi() { alert('not yet implemented');}\n"+
"Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n"+
"//Menu.prototype.mouseHoverDisabled = true;\n"+
"Menu.prototype.showTimeout = 250;\n"+
"Menu.prototype.closeTimeout = 250;\n"+
" \n"+
"Menu.prototype.__original_destroy = Menu.prototype.destroy;\n"+
"\n"+
"Menu.prototype.destroy = function () {\n"+
"     try {\n"+
"      this.__original_destroy();\n"+
"     } catch(e) { // ignore any exception that might bethrown\n"+
"     }\n"+
" };\n"+
"</script>\n"+
"\n"+
"\n"+
""); out.write("\n"); out.write("\n"); out.print(ctx.getGUIContext().getLook().getStyleSheet());
                out.write("\n"); out.write("\n"); out.print(UtilBean.getAppFont());
                // Session length in seconds, 1800 when the setting is absent or not a number; the
                // warning fires one sixth of it before expiry.
                out.write("\n"); out.write("\n"); int time = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"),1800);
      // With time 1800, warn_time is 300, so the scripts below wait (1800-300)*1000 = 1,500,000 ms
      // and the message names 300/60 = 5 minutes.
      int warn_time = time/6;
	
      // Client timer: it records the last post time in this window, its top parent and its opener.
      // Once the wait has passed since the last post, it asks the user and submits a hidden form
      // to /blank.jsp to keep the session; otherwise it reschedules itself for the remaining time.
      out.write("\n"+
"<script language=\"JavaScript\">\n"+
"\n"+
"\n"+
"    setLastPostTime();\n"+
"    \n"+
"    if (parent){\n"+
"\t        parent.top.lastPostTime = (new Date()).valueOf();\n"+
"        }//This will take care of any child and parent frame timer issues.\n"+
"    if (opener){\n"+
"\t        opener.top.lastPostTime = (new Date()).valueOf();\n"+
"        }// This will take care of the scenario where current window is opened as a popup \n"+
"    \n"+
"    function resetTrigoSessionIE4()\n"+
"    {\n"+
"        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n"+
"        if (timeSinceLastPost >= ");
      out.print((time-warn_time)*1000);
      out.write(")\n"+
"        {\n"+
"            if (window.confirm(\"");
      out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[] {(warn_time/60)+""}) );
      out.write("\"))\n"+
"            {\n"+
"                var f = document.reset_session_form;\n"+
"                f.submit();\n"+
"                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((time-warn_time)*1000);
      out.write(");\n"+
"            }\n"+
"        }\n"+
"        else\n"+
"        {\n"+
"            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((time-warn_time)*1000);
      out.write("-timeSinceLastPost);\n"+
"        }\n"+
"    }\n"+
"\n"+
"    function resetTrigoSessionPopup(a) {\n"+
"        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n"+
"        if (timeSinceLastPost >= ");
      out.print((time-warn_time)*1000);
      out.write(")\n"+
"        {\n"+
"            h = 100;\n"+
"            w = 100;\n"+
"            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n"+
"            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n"+
"            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n"+
"\n"+
"            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n"+
"            reset_session_window.document.writeln('<html><body>');\n"+
"            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n"+
"            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n"+
"            reset_session_window.document.writeln('    if (window.confirm(\"");
      // Escaped for JS because the message sits inside a single-quoted writeln string in the
      // popup's document.
      out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[] {(warn_time/60)+""})) );
      out.write("\"))');\n"+
"            reset_session_window.document.writeln('    {');\n"+
"            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n"+
"            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((time-warn_time)*1000);
      out.write(");');\n"+
"            reset_session_window.document.writeln('    }');\n"+
"            reset_session_window.document.writeln('<\\/script>');\n"+
"            reset_session_window.document.writeln('</body></html>');\n"+
"            reset_session_window.close();\n"+
"        }\n"+
"        else\n"+
"        {\n"+
"            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((time-warn_time)*1000);
      out.write("-timeSinceLastPost);\n"+
"        }\n"+
"    }\n"+
"\n"+
"    if (IE4)\n"+
"    {\n"+
"        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n"+
"        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n"+
"        document.writeln(\" action='/blank.jsp'></form>\");\n"+
"        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((time-warn_time)*1000);
      out.write(");\n"+
"    }\n"+
"    else\n"+
"    {\n"+
"        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((time-warn_time)*1000);
      out.write(");\n"+
"    }\n"+
"</script>\n"+
"\n"+
"<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n"+
"\n"); out.print(UtilBean.getToolbarPos());
                out.write("\n"+
"\n"+
"<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n"+
"\n"+
"<style type=\"text/css\">\n"+
".coolButton\t{width: 20; height: 20; margin: 1px;}\n"+
"</style>\n"+
"\n"+
"</head>\n"+
"\n"+
"<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n"+
"");
       // Path is to be displayed in navigation bar, not under the tab.


        StringBuffer pathMenu = new StringBuffer();
        // temp holds the breadcrumb cells built so far, starting with the current page's name,
        // bold and without a link.
        StringBuffer temp = new StringBuffer();
        // Menu of this page; its parent chain supplies the breadcrumb and its colour scheme
        // supplies the separator image.
        TopMenu2 menu = ctx.getMenu(subMenu);
		  
        IColorScheme cm = ctx.getGUIContext().getColorScheme(menu.getColorSchemeName());
		  
        pathMenu.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

        temp.append("<td valign='middle' nowrap style='font-size:7pt'");
		  
        temp.append(" width='100%'>");
        temp.append("<b><font color='#111111'>");		  
        temp.append(menu.getMainPageName());		  
        temp.append("</font></b></td>");		  

        // Prepend a linked cell for each parent menu
        while (menu.getParentMenu() != null) {
            // Each step starts a new buffer with the parent's link and a separator and then
            // appends the previous cells, so parents end up on the left; for the chain Root > Mid
            // > Page the row reads Root, Mid, Page.
            menu = menu.getParentMenu();
            // The top menu, which has no parent, shows its name; intermediate menus show their
            // main page name.
            String menuname = null == menu.getParentMenu()?menu.getName():menu.getMainPageName();
            StringBuffer temp1 = temp;
            temp = new StringBuffer();
            temp.append("<td valign='middle' nowrap style='font-size:7pt'");
            temp.append("><a target=rightframe href='");
				
            // Each link opens the parent's main page in rightframe.
            temp.append(ctx.getPageURL(menu.getMainPageId()));
			
            temp.append("'>");
            temp.append("<b><font color='#111111'>");
            temp.append(menuname);
            temp.append("</font></b></a></td>");
                 
            temp.append("<td valign='middle'>" + cm.getSeparatorImgTag() + "</td>");
            temp.append(temp1);		
        }		  	
		 
        // Wraps all cells in a one-row table, which the script below writes into the parent
        // document.
        pathMenu.append(temp);		  
        pathMenu.append("</tr></table>");

      out.write("\n");
      out.write("\n");
      out.write("<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n"); out.write("\n");
      out.write("<script language='JavaScript'>\n"+
"\n"+
"var page_bookmark_mylinks_extra = '';\n"+
"var page_bookmark_mylinks_title = '';\n"+
"var page_bookmark_mylinks_submenu_id = '';\n"+
"var page_bookmark_mylinks_groupid = '';\n"+
"");
 // Pages with the add or bookmarkable flag register a link to this page, with its current
 // parameters, in the left frame's last-visited list.
 if(ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu) ) {
                    StringBuffer direct = new StringBuffer();
                    direct.append("<a class=popupMenu target=rightframe href=\"");
				direct.append(ctx.getPageURL(subMenu));
				// Rebuilds the query string: the first name gets ? and later ones &, and names and
				// values are URL-encoded as UTF-8; for a repeated name only the first value is
				// kept, as getParameter returns it.
				Enumeration enumeration = request.getParameterNames();
				if(enumeration.hasMoreElements())
				{
					direct.append("?");
					String sTem = (String)enumeration.nextElement();
					direct.append(URLEncoder.encode(sTem, "UTF-8"));
					direct.append("=");
					direct.append(URLEncoder.encode(request.getParameter(sTem), "UTF-8"));
					
					while(enumeration.hasMoreElements())
					{
						direct.append("&");
						sTem = (String)enumeration.nextElement();
						direct.append(URLEncoder.encode(sTem, "UTF-8"));
						direct.append("=");
						direct.append(URLEncoder.encode(request.getParameter(sTem), "UTF-8"));
					}
				}
				direct.append("\"");
				direct.append(">");
                    direct.append("<td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
				direct.append(ctx.getPageTitle(subMenu));
				direct.append("</td>");
                    direct.append("</a>");

                    String directStr = direct.toString();
      out.write("\n"+
"   page_bookmark_mylinks_submenu_id = '");
      out.print(ctx.getPageId(subMenu));
      // The client walks top.frames[0], then its frames[0], then that frame's frames[0], checking
      // each for null before calling addLink.
      out.write("';\n"+
"   var trigoframe = top.frames[0];\n"+
"    if (trigoframe != null)\n"+
"    {\n"+
"        var contentframe = trigoframe.frames[0];\n"+
"        if (contentframe != null)\n"+
"        {\n"+
"           var leftfrm = contentframe.frames[0];\n"+
"           if (leftfrm != null\n"+
"               && leftfrm.LastVisitedModule != null\n"+
"               && leftfrm.LastVisitedModule.instance != null)\n"+
"           {\n"+
"               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      // Escaped for JS because the anchor markup goes into a single-quoted argument.
      out.print(StringUtils.escapeForJS(directStr));
      out.write("');\n"+
"           }\n"+
"        }\n"+
"    }\n"+
"");
 }
 

      out.write("\n"+
"\n"+
"if (window.parent)\n"+
"{\n"+
"    if (window.parent.document.getElementById(\"path_of_active_page\"))\n"+
"    {\n"+
"        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      // The breadcrumb table replaces the content of path_of_active_page in the parent window when
      // that element exists.
      out.print(pathMenu.toString());
      out.write("\";\n"+
"    }\n"+
"}\n"+
"\n"+
"</script>\n"+
"\n");
 // Hidden inputs carry the page number and the page id for client scripts.
 out.println("<input type=hidden name=pageId value='"+subMenu+"'>");
       out.println("<input type=hidden name=pageStr value='"+ctx.getPageId(subMenu)+"'>");
 


        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::"+ctx.getPageURL(subMenu));
        
        // Body timer, ended after either the body or the warning is written.
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::"+ctx.getPageURL(subMenu));

        // A context marked invalid by the access checks above gets a warning paragraph in place of
        // the body.
        if (!ctx.isValid()) {
            out.println(ctx.getGUIContext().getLook().startParagraph(subMenu,ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
            
                    out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()+"<br>");
            out.println(ctx.getGUIContext().getLook().endParagraph()); 
            // Resets the flag once the warning is written, so the context is valid again for later
            // use.
            ctx.setValid(true);
        }
        else {
          
      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
      // Message numbers 1974 and 9577 are escaped for JS because they sit in double-quoted
      // strings.
      out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())?"true":"false");
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      out.print(Const.DEFAULT_LOCALE.equals("ja_JP")?"true":"false");
      out.write(";\n\n</script>\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");

// BackLink is built from this request and renders the back table after the paragraphs.
BackLink back_link = new BackLink(request);

      // Four paragraphs follow, for pages 306, 307, 311 and 309, each with its title and
      // description and each written only when the user holds that page's view permission; with
      // none granted, only the back table appears.
      out.write("\n"); if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_LKP_MAIN__view)) {
      out.write("\n"); out.print(ctx.getGUIContext().getLook().startParagraph(306, ctx.getPageTitle(306), 306, request));
      out.print(ctx.getPageDescription(306));
      out.write("\n"); out.print(ctx.getGUIContext().getLook().endParagraph());
      out.write("\n"); }
      out.write("\n"); if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_LKP_ADD__view)) {
      out.write("\n"); out.print(ctx.getGUIContext().getLook().startParagraph(307, ctx.getPageTitle(307), 307, request));
      out.print(ctx.getPageDescription(307));
      out.write("\n"); out.print(ctx.getGUIContext().getLook().endParagraph());
      out.write("\n"); }
      out.write("\n"); if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_LKP_TABLE_POPUP__view)) {
      out.write("\n"); out.print(ctx.getGUIContext().getLook().startParagraph(311, ctx.getPageTitle(311), 311, request));
      out.print(ctx.getPageDescription(311));
      out.write("\n"); out.print(ctx.getGUIContext().getLook().endParagraph());
      out.write("\n"); }
      out.write("\n"); if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_LKP_IMPORT_RES__view)) {
      out.write("\n"); out.print(ctx.getGUIContext().getLook().startParagraph(309, ctx.getPageTitle(309), 309, request));
      out.print(ctx.getPageDescription(309));
      out.write("\n"); out.print(ctx.getGUIContext().getLook().endParagraph());
      out.write("\n"); }
      out.write("\n"); out.print(back_link.displayBackTable());
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!" + "--" + " start footer " + "--" + ">\n\n");

        }

        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::"+ctx.getPageURL(subMenu));

        
      // Footer script: client time is the number of ms since initialTime was set at the start of
      // the page output; server time is appended below.
      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

       try {
	// Stops the timer started before the locale handling and passes its difference both to the
	// page script and to AustinPerformance under this page number; a failure here only prints a
	// stack trace, so the footer is still written.
	at.stop();
	out.println("sPerformance += \"[Server (ms): "+at.getDiff()+"]\";");
	AustinPerformance.update(subMenu, at.getDiff());
} catch (Throwable th) {
	th.printStackTrace();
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


    } catch (Throwable th) {

// Bad exception
String loc = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"");
// Default error output: a script that sends the top window to Tools.getURL(71) with the user's
// locale setting appended.
String s = "<script language=\"JavaScript\">\n"+
"top.document.location.href = \""+Tools.getURL(71)+"?locale="+loc+"\"\n"+
"</script>\n";

try {
	// Only exceptions other than AustinException are logged here.
	if (!(th instanceof AustinException)){
              Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] {"Not an AustinException"}),th);
	}

	// The stack trace replaces the redirect script only when exception_visible is exactly true and
	// the context is Austin.
	boolean exception_visible = "true".equals(Configuration.getValue("exception_visible",""));
	if (exception_visible && ctx.isAustin()) {
	    CharArrayWriter ow = new CharArrayWriter(1000);
	    PrintWriter pw = new PrintWriter(ow);
	    th.printStackTrace(pw);
            s =  UtilBean.showError(ow.toString());
		pw.close();
	}
}catch (Throwable t) {
} finally {
	// Printed in finally, so the error output is written even if logging or stack formatting
	// fails.
	out.println(s);
}
    } finally {
        try {

        // Runs after normal rendering and after the catch alike: it cleans the DB context, ends
        // the Page:: timer, switches to a transaction for the perf dump, and commits at the end.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+ctx.getPageURL(subMenu));
	ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

        // Id of the dumped perf log, passed as profile_id in the optional profile link.
        int perfId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

try {
	// The profile link is shown only when the session holds PERF_POPUP; a failure here is logged
	// and does not stop the commit.
	if (ctx.getSessionContext().getFromSession("PERF_POPUP") != null) {
		if (profileFlag != 0) {
			String popupUrl = Tools.getURL(218)+"?profile_id="+perfId;
			String button = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+popupUrl+"'); return false;\"", false, null);
			out.println(UtilBean.showResult("Profile info for "+perfId+" ready at "+button));
		}
	}
} catch (Throwable t) {
	Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] {"Could not display popup"}),t);
}

        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        } catch (Throwable e) {
            // Any failure in this block rolls back and is logged; cleanUp runs either way, and the
            // thread is unregistered afterwards.
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
            e.printStackTrace();
            Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] {"Performance: rollback"}),e);
        } finally {
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }
        FuzaoThread.unregisterThread();
    }

    StringBuffer sb = new StringBuffer("");

    // A forward queued on the GUI context during rendering replaces the page: its parameters are
    // appended to the URL and the request is forwarded.
    if(null != ctx && null != ctx.getGUIContext()){
        if(ctx.getGUIContext().isJSPForwardSet()){
            HashMap hm = ctx.getGUIContext().getJSPForwardParams();
            if(null != hm && hm.size()>0){
                Set s = hm.entrySet();
                Map.Entry me;
                String key, val;
                int count = 0;
                // The first entry gets ? and the rest &, each appended as key=val as stored, in
                // HashMap iteration order, which is unspecified.
                for(Iterator it = s.iterator() ; it.hasNext() ; ){
                    me =  (Map.Entry) it.next();
                    key = (String) me.getKey();
                    val = (String) me.getValue();
                    if(count==0){
                        sb.append("?" + key + "=" + val + "");
                    }
                    else{
                        sb.append("&" + key + "=" + val + "");
                    }
                    count++;
                }
            }

            // For example, a value é becomes its two UTF-8 bytes, read back as two ISO-8859-1
            // characters.
            String nextPage = ctx.getGUIContext().getJSPForwardURL()+new String(sb.toString().getBytes("UTF-8"),"ISO8859-1");//re-encodes the params before forwarding
            // Cleared before forwarding so the queued forward does not fire again on later use of
            // the context.
            ctx.getGUIContext().setJSPForwardURL(null);
              // Drops the page already buffered so the forwarded page starts with an empty
              // response.
              out.clear(); 	
                pageContext.forward(nextPage);
            return;
        }
    }

      out.write("\n");
      out.write("\n");
      out.write("\n");

    }

      } catch (Throwable t) {
        // Any error that escapes the page, including one from a forward, drops buffered output and
        // goes to the page context's error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        while (!_jspx_seenTags.empty()) ((Tag) _jspx_seenTags.pop()).release();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
