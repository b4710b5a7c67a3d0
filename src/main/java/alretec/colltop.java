package alretec;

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
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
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

public class colltop extends HttpJspBase
{
  static int subMenu = 279;
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException
  {
  }

  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    /*ServletContext*/
    Object application = null;
    /*ServletConfig*/
    Object config = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = (Object)this;
    /*Throwable*/
    Object exception = null;

    java.util.Stack _jspx_resourceInjectionStack = new java.util.Stack();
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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      
      out.write("<!---- Example Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- Ã¯Â¿Â½ Copyright Example Corp. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Example Corp.\n-->\n\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n\n");
;

	response.setContentType("text/html; charset=" + com.ibm.ccd.common.util.Const.CHARSET_VALUE);

      out.write("\n\n");
;
      out.write("\n\n");
;

	/***
	* This will make sure the current user has a valid 
	* session and security context
	*/
	com.ibm.ccd.connectivity.common.HTTPUtils.setRequestCtxToCurrent(request);
	AustinContext context_5f0 = AustinContext.getCurrentContext();
	
      out.write("\n\n<html ");
;
if (LocaleUtils.isBidiRegion(context_5f0.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
      out.write(">\n");

	boolean showProfile = true;
	String str_5f1 = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"), null);
	
	//Initialize the AustinContext object from the request when a login parameter is present.
	if(null != str_5f1)
	{
	    context_5f0.initializeContextFromRequest(request);
	}
	if(!context_5f0.getSecurityContext().isValid()) {

		// remember the requested page so it can be reached again after login
		String fwdUrl_5f2 = null;
		if (subMenu == 298 || null != str_5f1)
	        	fwdUrl_5f2 = request.getRequestURI() + "?" + request.getQueryString();

		context_5f0.getGUIContext().setJSPForwardURL(fwdUrl_5f2);
		out.write("\n");
;
		out.clear();
		pageContext.forward(Tools.getURL(262) + ""); 
      return;}

	try {
	FuzaoThread.registerJSP(context_5f0.getPageURL(subMenu));

	ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
	// start the performance log for this page
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context_5f0.getPageURL(subMenu));

	// Checks the user's privilege to execute the action
	int viewid_5f4 = com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionId(context_5f0.getPageId(subMenu) + "__view");
	boolean hasPrivToView_5f5 = context_5f0.getSecurityContext().hasAccess(viewid_5f4);
	
	// we will ignore the view pane action(xxx_PANE__view) and server action
	// Trigo enterprise may not require view obj 
	if( com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(viewid_5f4).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || 
	    com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(viewid_5f4).endsWith("PANE__view") ||
	    com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(viewid_5f4).endsWith("SERVER__view") )
	    hasPrivToView_5f5 = true;

	boolean invalidPage_5f6 = ( (  subMenu != 87
					&& subMenu != 263
					&& !hasPrivToView_5f5
					&& subMenu != 213
					&& subMenu != 323
					&& subMenu != 278 
					&& subMenu != 263)
									);

	boolean ausOnly_5f7 = context_5f0.getPageAustinOnlyFlag(subMenu);

	if( (invalidPage_5f6 || (ausOnly_5f7 && !context_5f0.isAustin())) && !context_5f0.getPageId(subMenu).startsWith("HELP_")){
		context_5f0.setValid(false);
	}

	// remember the current sub menu
	context_5f0.getGUIContext().setCurrentSubMenu(subMenu);

	int companyId_5f8 = context_5f0.getCompanyId();

      out.write("\n\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<!--\n");
;
      out.write("-- Example Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Example Corp.\n");
;
      out.write("-->\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
      out.write('\n');
;
      out.write('\n');
;

	String s_5f10 = "";
	if (Configuration.getValue("GB18030_enabled", "off").equals("on")) s_5f10 = "style=\"font-family:\u5b8b\u4f53-18030\"";
      out.write('\n');
;
      out.write("\n");
;
      out.write("<script>var initialTime = (new Date()).valueOf();</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<script language=\"JavaScript\">");
;
      out.write('\n');
;
      out.write("var pagectx = new Object();");
;
      out.write('\n');
;
      out.write("var oPopup = window.createPopup();");
;
      out.write("\n\n");
;
      out.write("function show(obj)");
;
      out.write("\n");
;
      out.write("{   \n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    var display='<table><tr><td nowrap ");
;

	  out.print(s_5f10);

      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n");
;
      out.write("\n");
;
      out.write("    var selectedIndex = obj.selectedIndex;");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("    // If nothing is selected the index will be -1");
;
      out.write("\n");
;
      out.write("    // which we don't want to attempt to retrieve the text for...");
;
      out.write("\n");
;
      out.write("    if (selectedIndex >= 0)");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        display+=obj.options[obj.selectedIndex].text;");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("    display+='</td></tr></table>';");
;
      out.write("\n");
;
      out.write("    oPopup.document.body.innerHTML =display; ");
;
      out.write("\n");
;
      out.write("    var popupBody = oPopup.document.body; ");
;
      out.write("\n");
;
      out.write("    // The following popup object is used only to detect what height the");
;
      out.write("\n");
;
      out.write("    // displayed popup object should be using the scrollHeight property.");
;
      out.write("\n");
;
      out.write("    // This is important because the size of the popup object varies");
;
      out.write("\n");
;
      out.write("    // depending on the length of the definition text. This first");
;
      out.write("\n");
;
      out.write("    // popup object is not seen by the user.");
;
      out.write("\n");
;
      out.write("    oPopup.show(0, 0, 0, 25); ");
;
      out.write("\n");
;
      out.write("    var realWidth= popupBody.scrollWidth;");
;
      out.write("\n");
;
      out.write("    // Hides the dimension detector popup object.");
;
      out.write("\n");
;
      out.write("    oPopup.hide(); ");
;
      out.write("\n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    var lefter2 = event.offsetY+0;");
;
      out.write("\n");
;
      out.write("    var topper2 = event.offsetX+0; ");
;
      out.write("\n");
;
      out.write("    oPopup.show(topper2, lefter2,realWidth, 25, obj);");
;
      out.write("\n");
;
      out.write("}");
;
      out.write('\n');
;
      out.write("</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<script>var initialTime = (new Date()).valueOf();</script>");
;
      out.write('\n');

	AustinTimer timer_5f11 = new AustinTimer();
	String locale_5f12 = request.getParameter("locale");
	String language_5f13 = "";
        String country_5f14 = "";
        String variant_5f15 = "";
	Locale tempLocale_5f16 = null;
	StringTokenizer tok_5f17 = null;
	if (null != locale_5f12 && !locale_5f12.equals("") && !locale_5f12.equals("null"))
	{
	    tok_5f17 = new StringTokenizer(locale_5f12, "_");
	    if (tok_5f17.hasMoreTokens())
	    {
		language_5f13 = tok_5f17.nextToken();
		if (tok_5f17.hasMoreTokens())
		{
		    country_5f14 = tok_5f17.nextToken();
		    if (tok_5f17.hasMoreTokens())
		    {
			variant_5f15 = tok_5f17.nextToken();
		    }
		}
	    }
	    tempLocale_5f16 = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay( language_5f13, country_5f14, variant_5f15);
            if (tempLocale_5f16 != null)
		context_5f0.getLocaleContext().setLocale(tempLocale_5f16);
	}

	// bit 1 of the log flag enables user activity logging
	if( (1 &
		context_5f0.getSecurityContext().getLogFlag()) 
	    ==
		1)
	{
	    int uid_5f18 = context_5f0.getSecurityContext().getUserId();
	    int cpid_5f19 = context_5f0.isAustin() ? 
			    companyId_5f8 : 
			    context_5f0.getSecurityContext().getCompanyId();
	    GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), 
						new GenSecLogUseractivity(uid_5f18, cpid_5f19, subMenu, new java.util.Date()) 
						);
	}
	
	context_5f0.getLocalContext().setPage(subMenu);	

	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + context_5f0.getPageURL(subMenu));
	// Rebuild GUI Context from New Style Setup
	if(null!=request.getParameter("display_look"))
	{
	    context_5f0.getGUIContext().buildLook(request.getParameter("display_look"));
	}

      out.write("\n\n");
;
      out.write("<html ");
;
if (LocaleUtils.isBidiRegion(context_5f0.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
      out.write(">\n");
;
      out.write("<head>\n");
;
      out.write("<title>");
;
      out.print( Tools.displayTitle(subMenu));
      out.write("</title>\n");
;
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n");
;
      out.write("<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
;
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
;
      out.print( Const.CHARSET_VALUE );
      out.write("\">\n");
;
      out.write("\n");
;
      out.print(UtilBean.getHeadFont());
      out.write('\n');
;
      out.write("<script src=\"/js/tools.js\"></script>\n");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n");
;
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n");
;
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n");
;
      out.write("<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n");
;
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n");
;
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n");
;
      out.write("\n");
;
      out.write("<script>\n");
;
      out.write("function nyi() { alert('not yet implemented');}\n");
;
      out.write("Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n");
;
      out.write("//Menu.prototype.mouseHoverDisabled = true;\n");
;
      out.write("Menu.prototype.showTimeout = 250;\n");
;
      out.write("Menu.prototype.closeTimeout = 250;\n");
;
      out.write(" \n");
;
      out.write("Menu.prototype.__original_destroy = Menu.prototype.destroy;\n");
;
      out.write("\n");
;
      out.write("Menu.prototype.destroy = function () {\n");
;
      out.write("     try {\n");
;
      out.write("      this.__original_destroy();\n");
;
      out.write("     } catch(e) { // ignore any exception that might bethrown\n");
;
      out.write("     }\n");
;
      out.write(" };\n");
;
      out.write("</script>\n");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("\n\n");
;
      out.print(context_5f0.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
;
      out.print(UtilBean.getAppFont());
      out.write("\n\n");
;
int valid_time_5f30 = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
	int reminder_time_5f31 = valid_time_5f30/6;
      out.write("\n");
;
      out.write("<script language=\"JavaScript\">");
;
      out.write("\n\n");
;
      out.write("\n");
;
      out.write("    setLastPostTime();");
;
      out.write("\n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    if (parent){");
;
      out.write("\n");
;
      out.write("\t        parent.top.lastPostTime = (new Date()).valueOf();");
;
      out.write("\n");
;
      out.write("        }//This will take care of any child and parent frame timer issues.");
;
      out.write("\n");
;
      out.write("    if (opener){");
;
      out.write("\n");
;
      out.write("\t        opener.top.lastPostTime = (new Date()).valueOf();");
;
      out.write("\n");
;
      out.write("        }// This will take care of the scenario where current window is opened as a popup ");
;
      out.write("\n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    function resetTrigoSessionIE4()");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();");
;
      out.write("\n");
;
      out.write("        if (timeSinceLastPost >= ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write(")");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            if (window.confirm(\"");
;
      out.print(context_5f0.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { reminder_time_5f31/60 + "" }));
      out.write("\"))");
;
      out.write("\n");
;
      out.write("            {");
;
      out.write("\n");
;
      out.write("                var f = document.reset_session_form;");
;
      out.write("\n");
;
      out.write("                f.submit();");
;
      out.write("\n");
;
      out.write("                window.setTimeout(\"resetTrigoSessionIE4()\", ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write(");");
;
      out.write("\n");
;
      out.write("            }");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("        else");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            window.setTimeout(\"resetTrigoSessionIE4()\", ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write("-timeSinceLastPost);");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n\n");
;
      out.write("    function resetTrigoSessionPopup(a) {");
;
      out.write("\n");
;
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();");
;
      out.write("\n");
;
      out.write("        if (timeSinceLastPost >= ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write(")");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            h = 100;");
;
      out.write("\n");
;
      out.write("            w = 100;");
;
      out.write("\n");
;
      out.write("            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;");
;
      out.write("\n");
;
      out.write("            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;");
;
      out.write("\n");
;
      out.write("            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'");
;
      out.write("\n\n");
;
      out.write("            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<html><body>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<script language=\"JavaScript\">');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('    if (window.confirm(\"");
;
      out.print(StringUtils.escapeForJS(context_5f0.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { reminder_time_5f31/60 + "" })));
      out.write("\"))');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('    {');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('        document.reset_session_form.submit();');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write(");');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('    }');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<\\/script>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('</body></html>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.close();");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("        else");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            window.setTimeout(\"resetTrigoSessionPopup()\", ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write("-timeSinceLastPost);");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n\n");
;
      out.write("    if (IE4)");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");");
;
      out.write("\n");
;
      out.write("        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");");
;
      out.write("\n");
;
      out.write("        document.writeln(\" action='/blank.jsp'></form>\");");
;
      out.write("\n");
;
      out.write("        window.setTimeout(\"resetTrigoSessionIE4()\", ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write(");");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("    else");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        window.setTimeout(\"resetTrigoSessionPopup()\", ");
;
      out.print( (valid_time_5f30-reminder_time_5f31)*1000 );
      out.write(");");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");
;
      out.write("\n");
;
      out.print(UtilBean.getToolbarPos());
      out.write("\n\n");
;
      out.write("<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n");
;
      out.write("\n");
;
      out.write("<style type=\"text/css\">\n");
;
      out.write(".coolButton\t{width: 20; height: 20; margin: 1px;}\n");
;
      out.write("</style>\n");
;
      out.write("\n");
;
      out.write("</head>\n");
;
      out.write("\n");
;
      out.write("<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
;

StringBuffer topBar = new StringBuffer();

TopMenu2 tmpMenu = context_5f0.getMenu(subMenu);
IColorScheme cs = context_5f0.getGUIContext().getColorScheme(tmpMenu.getColorSchemeName());

// collecting page's path
topBar.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

StringBuffer tmpbuff = new StringBuffer();

// adding current page to tmpbuff
tmpbuff.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
tmpbuff.append("<b><font color='#111111'>").append(tmpMenu.getMainPageName())
.append("</font></b></td>");

while(tmpMenu.getParentMenu()!= null)
{
	tmpMenu = tmpMenu.getParentMenu();
	
	// this supports assigning title for each module (tab)
	String prntPage = (null == tmpMenu.getParentMenu()) ? tmpMenu.getName() : tmpMenu.getMainPageName();
	StringBuffer tmp_1 = tmpbuff;
	tmpbuff = new StringBuffer();
	
	tmpbuff.append("<td valign='middle' nowrap style='font-size:7pt'>");
	tmpbuff.append("<a target=rightframe href='");
	tmpbuff.append(context_5f0.getPageURL(tmpMenu.getMainPageId())).append("'>");
	tmpbuff.append("<b><font color='#111111'>").append(prntPage).append("</font></b>");
	tmpbuff.append("</a></td>");
	tmpbuff.append("<td valign='middle'>" + cs.getSeparatorImgTag()+"</td>");

	tmpbuff.append(tmp_1);
}
topBar.append(tmpbuff);
topBar.append("</tr></table>");

      out.write("\n\n");
;
      out.write("<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>");
;
      out.write("\n\n");
;
      out.write("<script language='JavaScript'>");
;
      out.write("\n\n");
;
      out.write("var page_bookmark_mylinks_extra = '';\n");
;
      out.write("var page_bookmark_mylinks_title = '';\n");
;
      out.write("var page_bookmark_mylinks_submenu_id = '';\n");
;
      out.write("var page_bookmark_mylinks_groupid = '';");
;
      out.write("\n");

if ( context_5f0.getPageAddFlag(subMenu) || 
     context_5f0.getPageBookmarkableFlag(subMenu) )
{	// computes bookmarked page and generates html for it.
	StringBuffer displayInfo_5f32 = new StringBuffer();
	displayInfo_5f32.append("<a class=popupMenu target=rightframe ");
	displayInfo_5f32.append("href=\"");
	displayInfo_5f32.append(context_5f0.getPageURL(subMenu));

	// let's get parameters if there any
	Enumeration parNames_5f33 = request.getParameterNames();
	
	if(parNames_5f33.hasMoreElements())
	{
		displayInfo_5f32.append("?");
		String nextPar_5f34 =(String) parNames_5f33.nextElement();
		displayInfo_5f32.append(java.net.URLEncoder.encode(nextPar_5f34, "UTF-8"));
		displayInfo_5f32.append("=");
		displayInfo_5f32.append(java.net.URLEncoder.encode(String.valueOf(request.getParameter(nextPar_5f34)), "UTF-8"));

		while(parNames_5f33.hasMoreElements())
		{
			displayInfo_5f32.append("&");
			nextPar_5f34 =(String) parNames_5f33.nextElement();
			displayInfo_5f32.append(java.net.URLEncoder.encode(nextPar_5f34, "UTF-8"));
			displayInfo_5f32.append("=");
			displayInfo_5f32.append(java.net.URLEncoder.encode(String.valueOf(request.getParameter(nextPar_5f34)), "UTF-8"));
		}
	}
	displayInfo_5f32.append("\"");

	// generates mouse over features
	displayInfo_5f32.append("><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" ");
	displayInfo_5f32.append("onMouseOut=this.style.backgroundColor=\"\">");
	displayInfo_5f32.append(context_5f0.getPageTitle(subMenu));
	displayInfo_5f32.append("</td>");
	displayInfo_5f32.append("</a>");

	String linkbar_5f35 = displayInfo_5f32.toString();
      out.write("\n");
;
      out.write("   page_bookmark_mylinks_submenu_id = '");
;
      out.print( context_5f0.getPageId(subMenu) );
      out.write("';");
;
      out.write("\n");
;
      out.write("   var trigoframe = top.frames[0];");
;
      out.write("\n");
;
      out.write("    if (trigoframe != null)");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        var contentframe = trigoframe.frames[0];");
;
      out.write("\n");
;
      out.write("        if (contentframe != null)");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("           var leftfrm = contentframe.frames[0];");
;
      out.write("\n");
;
      out.write("           if (leftfrm != null");
;
      out.write("\n");
;
      out.write("               && leftfrm.LastVisitedModule != null");
;
      out.write("\n");
;
      out.write("               && leftfrm.LastVisitedModule.instance != null)");
;
      out.write("\n");
;
      out.write("           {");
;
      out.write("\n");
;
      out.write("               leftfrm.LastVisitedModule.instance.addLink('");
;
      out.print( subMenu );
      out.write("', '");
;
      out.print( StringUtils.escapeForJS(linkbar_5f35) );
      out.write("');");
;
      out.write("\n");
;
      out.write("           }");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");

}
      out.write("\n");
;
      out.write("\n");
;
      out.write("if (window.parent)");
;
      out.write("\n");
;
      out.write("{");
;
      out.write("\n");
;
      out.write("    if (window.parent.document.getElementById(\"path_of_active_page\"))");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
;
      out.print( topBar.toString() );
      out.write("\";");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("}");
;
      out.write("\n\n");
;
      out.write("</script>");
;
      out.write("\n\n");

    out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
    out.println("<input type=hidden name=pageStr value='" + context_5f0.getPageId(subMenu) + "'>");

	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + context_5f0.getPageURL(subMenu));

	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + context_5f0.getPageURL(subMenu));

if(!context_5f0.isValid()) {

      out.println(context_5f0.getGUIContext().getLook().startParagraph(subMenu, context_5f0.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),-1));
	
      out.println(context_5f0.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS)
                              .toString() + "<br>");

      out.println(context_5f0.getGUIContext().getLook().endParagraph());
	context_5f0.setValid(true);
} else {
      out.write("\n\n");
;
      out.write("<script>");
;
      out.write("\n");
;
      out.write("function smartrenderer()");
;
      out.write("\n");
;
      out.write("{");
;
      out.write("\n");
;
      out.write("  this.SYNC_FAIL_JS = \"");
;
      out.print( StringUtils.escapeForJS(context_5f0.getMessage(1974).toString()) );
      out.write("\";");
;
      out.write("\n");
;
      out.write("  this.ITEM_MODIFIED_JS = \"");
;
      out.print( StringUtils.escapeForJS(context_5f0.getMessage(9577).toString()) );
      out.write("\";");
;
      out.write("\n");
;
      out.write("  return this;");
;
      out.write("\n");
;
      out.write("}");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("var  SMARTRENDERER = smartrenderer();");
;
      out.write("\n\n");
;
      out.write("//to indicate if current user is in bidi region. ");
;
      out.write("\n");
;
      out.write("var isBidiUser = ");
;
      out.print( LocaleUtils.isBidiRegion(context_5f0.getLocaleContext().getLocale()) ? "true" : "false");
      out.write(";");
;
      out.write("\n\n");
;
      out.write("//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to");
;
      out.write("\n");
;
      out.write("//input more chars and then convert them to the final string.");
;
      out.write("\n");
;
      out.write("var ignoreLengthCheck = ");
;
      out.print( ( Const.DEFAULT_LOCALE.equals("ja_JP") ) ? "true" : "false" );
      out.write(";");
;
      out.write("\n\n");
;
      out.write("</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n");
;
  	BackLink back_5f37 = new BackLink(request);
      out.write('\n');
;
if( context_5f0.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_COLLABORATION_CONSOLE__view)) {
      out.write("\n");
;
      out.print(context_5f0.getGUIContext().getLook().startParagraph(280,context_5f0.getPageTitle(280),280, request));
      out.print(context_5f0.getPageDescription(280)); 
      out.write("\n");
;
      out.print(context_5f0.getGUIContext().getLook().endParagraph());
      out.write("\n");
;
}
      out.write('\n');
;
if( context_5f0.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view) ) {
      out.write("\n");
;
      out.print(context_5f0.getGUIContext().getLook().startParagraph(281,context_5f0.getPageTitle(281),281, request));
      out.print(context_5f0.getPageDescription(281)); 
      out.write("\n");
;
      out.print(context_5f0.getGUIContext().getLook().endParagraph());
      out.write("\n");
;
}
      out.write('\n');
;
if( context_5f0.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view) ) {
      out.write("\n");
;
      out.print(context_5f0.getGUIContext().getLook().startParagraph(135,context_5f0.getPageTitle(135),135, request));
      out.print(context_5f0.getPageDescription(135)); 
      out.write("\n");
;
      out.print(context_5f0.getGUIContext().getLook().endParagraph());
      out.write("\n");
;
 }
      out.write('\n');
;
      out.print(back_5f37.displayBackTable());
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<!-- start footer -->");
;
      out.write("\n\n");
;
}
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + context_5f0.getPageURL(subMenu));
      out.write("\n\n");
;
      out.write("<script>\n");
;
      out.write("if (null != initialTime)");
;
      out.write("\n");
;
      out.write("{");
;
      out.write("\n");
;
      out.write("  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";");
;
      out.write("\n");
;
      out.write("}");
;
      out.write("\n");

try
{
	timer_5f11.stop();
	out.println("sPerformance += \"[Server (ms): " + timer_5f11.getDiff() + "]\";");
	AustinPerformance.update(subMenu, timer_5f11.getDiff());
} catch(Throwable tmp_5f38){tmp_5f38.printStackTrace();}	

      out.write("\n");
;
      out.write("// alert(sPerformance);");
;
      out.write("\n");
;
      out.write("</script>");
;
      out.write("\n\n");
;
	out.println(context_5f0.getGUIContext().getLook().displayBottomRow(subMenu));
      out.write("\n\n");
;
      out.write("</body>\n");
;
      out.write("</html>\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n\n");
;
      out.write('\n');
;
 } catch(Throwable t_5f0) {


	String DEFU_LOCALE_5f1 = StringUtils.checkString(context_5f0.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");

	StringBuffer scri = new StringBuffer();
	scri.append("<script language=\"JavaScript\">").append("\n");
	scri.append("top.document.location.href = \"").append(Tools.getURL(71)).append("?locale=").append(DEFU_LOCALE_5f1).append("\"").append("\n");
	scri.append("</script>").append("\n");
	String qwe = scri.toString();

	try
	{
		if(!(t_5f0 instanceof AustinException)) {
			Logger locLogger_5f2 = com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer");
			locLogger_5f2.error(context_5f0.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), t_5f0);
		}

		String sPr_5f3 = Configuration.getValue("exception_visible","");
		if("true".equals(sPr_5f3) && context_5f0.isAustin()) {
			java.io.CharArrayWriter wwww_5f4 = new java.io.CharArrayWriter(1000);
			java.io.PrintWriter pw_5f5 = new java.io.PrintWriter(wwww_5f4);
			t_5f0.printStackTrace(pw_5f5);
			qwe = UtilBean.showError(wwww_5f4.toString());
			
			pw_5f5.close();
		}
	}
	catch(Throwable t_5f6)
	{
	}
	finally
	{
		out.println(qwe);
	}

} finally {

	try
	{
	 	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context_5f0.getPageURL(subMenu));

		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		int profile_id_5f1 = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

		if(showProfile)
		{
			try
			{
				if(null != context_5f0.getSessionContext().getFromSession("PERF_POPUP"))
				{
					String URL_5f2 = Tools.getURL(218) + "?profile_id=" + profile_id_5f1; 
					String pageLink_5f3 = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",  "onClick=\"openTrigoPopupWin('"+URL_5f2+"'); return false;\"", false, null);
					out.println(UtilBean.showResult("Profile info for " + profile_id_5f1 + " ready at " + pageLink_5f3));
				}
			}
			catch(Throwable t_5f4)
			{
				Logger locLogger_5f5 = com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer");
				locLogger_5f5.error(context_5f0.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), t_5f4);
			}
		}

		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	} 
	catch(Throwable t_5f6)
	{
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		t_5f6.printStackTrace();
		Logger locLogger_5f7 = com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer");
		locLogger_5f7.error(context_5f0.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t_5f6);
	}
	finally
	{
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}


	FuzaoThread.unregisterThread();
} // try - catch - finally block

	if(null != context_5f0 && null != context_5f0.getGUIContext() && context_5f0.getGUIContext().isJSPForwardSet())
	{
		StringBuffer queryString_5f0 = new StringBuffer("");
		HashMap params_5f1 = context_5f0.getGUIContext().getJSPForwardParams();
		
		if(null != params_5f1 && params_5f1.size() > 0)
		{
			Iterator keySet_5f2 = params_5f1.entrySet().iterator();
			Map.Entry entry_5f3 = null;
			String k_5f4 = null;
			String v_5f5 = null;
			int count_5f6 = 0;
			while(keySet_5f2.hasNext())
			{
				entry_5f3 = (Map.Entry)keySet_5f2.next();
				k_5f4 = (String)entry_5f3.getKey();
				v_5f5 = (String)entry_5f3.getValue();

				if(count_5f6 == 0)
				    queryString_5f0.append("?" + k_5f4 + "=" + v_5f5 + "");
				else
				    queryString_5f0.append("&" + k_5f4 + "=" + v_5f5 + "");

				count_5f6++;
			}
		}

		// encode the parameter string for globalization support
		String pageToForward_5f7 = context_5f0.getGUIContext().getJSPForwardURL() + new String(queryString_5f0.toString().getBytes("UTF-8"), "ISO8859-1");

		// reset values
		context_5f0.getGUIContext().setJSPForwardURL(null);

		out.clear();
		pageContext.forward(pageToForward_5f7);
		return;
	}

      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
 } catch (Throwable t) { 
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_resourceInjectionStack.empty()) ((Tag)_jspx_resourceInjectionStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
