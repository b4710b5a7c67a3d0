/*
 * Renders a popup page that lists every user of the current company as checkboxes and hands the
 * checked users' ids and names back to the window that opened it, using client-side JavaScript.
 * The request first binds the context to the thread and sends users with an invalid security
 * context to a login page. It then works out page access from the page's view action, a set of
 * public page numbers and the Austin-only flag. Rows come from GenSecScuUserTable in username
 * order and are drawn by TableBean. Past the login check, a finally block cleans up the thread's
 * DB context and perf log, and a forward URL set on the GUI context can replace the page.
 */
package utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class select_user_ids extends HttpJspBase {

    public select_user_ids() {
    }

    /**
     * Menu number that ctx uses to look up this page's URL, id and Austin-only flag; it is also
     * passed to TableBean and compared below. With 261, none of the public-page checks match, so
     * publicPage stays false.
     */
    static int subMenu = 261;
    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/utils/select_user_ids.jsp#1 $";
    static final String cvsTagName = "$Name$";

    /**
     * Double-checked flag around _jspx_init; because that method is empty, the first request only
     * flips the flag.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JspException {
    }

    // Escapes text for use in HTML content and attribute values.
    private static String escapeHtml(Object value) {
        // The ampersand is replaced first so the entities made by later replacements are not
        // escaped twice, e.g. <a&b> becomes &lt;a&amp;b&gt;. Escaping the single quote matters
        // because the checkbox value attribute below is single-quoted. String.valueOf turns null
        // into "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        Stack _jspx_tagstack = new Stack();

        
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\n\n\n\n\n\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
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
      out.write("\n\n");
  
	response.setContentType("text/html; charset="+Const.CHARSET_VALUE);
  
      out.write("\n\n");
      out.write("\n\n");

    // Must run before getCurrentContext so that the context returned reflects this request.
    HTTPUtils.setRequestCtxToCurrent(request);
    AustinContext ctx = AustinContext.getCurrentContext();

      out.write("\n\n<html ");

// Bidi locales get a right-to-left html element.
if(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())){
    
      out.write(" dir=\"RTL\" ");

}
    
      out.write(">\n");

    boolean showProfile = true;
    
    String trigoLoginStr = request.getParameter("trigo_login");
    // Only a value that passes StringUtils.checkString (with null as the default) makes the
    // context reinitialize from this request.
    trigoLoginStr = StringUtils.checkString(trigoLoginStr, null);
    if (null != trigoLoginStr) {
        // login parameter present: initialize the context from the request
        ctx.initializeContextFromRequest(request);
    }

    if (!ctx.getSecurityContext().isValid()) {
                String jspForwardURL = null;
                // The current URI and query are kept as the return target only for page 298 or
                // when a login parameter came in; otherwise null is stored, replacing any earlier
                // target.
                if (subMenu == 298 || null != trigoLoginStr) {
                    jspForwardURL = request.getRequestURI()+"?"+request.getQueryString();
                }
                ctx.getGUIContext().setJSPForwardURL(jspForwardURL);
      out.write("\n");
 // Clears the newlines written so far so the forward to page 262 can proceed, then returns before
 // the perf log or thread registration is touched.
 out.clear(); pageContext.forward(Tools.getURL(262)+""); 
      return;
    }
    try {
      // Paired with FuzaoThread.unregisterThread in the finally block; the perf log label begun
      // here is ended there with the same text.
      FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
      ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+ctx.getPageURL(subMenu));
      boolean valid = true;
      // Access is tested on the action named by the page id plus "__view"; enterprise, pane and
      // server view actions count as valid whatever hasAccess says.
      int pageid = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
      valid = ctx.getSecurityContext().hasAccess(pageid);
      // the enterprise page and all pane/server pages are always viewable
        if (ObjectActionInfo.getObjectActionName(pageid).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || ObjectActionInfo.getObjectActionName(pageid).endsWith("PANE__view")
            || ObjectActionInfo.getObjectActionName(pageid).endsWith("SERVER__view")) valid = true;

      boolean publicPage = false;

      if (subMenu == 87 || subMenu == 263) publicPage = true;

      if (subMenu == 213) publicPage = true;

      //Public Help Pages
      if (subMenu == 323 || subMenu == 278) publicPage = true;
      
      //public pop up pages
      if (subMenu == 263) publicPage = true;

      boolean austinOnlyDenied = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin();
      
      // A denied page marks the context invalid unless its page id starts with "HELP_" (indexOf
      // returns 0 only for that prefix).
      if ((!valid && !publicPage) || austinOnlyDenied) {
        if (ctx.getPageId(subMenu).indexOf("HELP_")!=0)
          ctx.setValid(false);
      }


    ctx.getGUIContext().setCurrentSubMenu(subMenu);
    ctx.getCompanyId();

      out.write("\n\n");
      out.write("\n");
      out.write("\n<!--i18n_begin by asmith, 2004-07-17 -->\n");
      out.write("\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n<!--i18n_end                            -->\n<html>\n<head>\n<title>Trigo</title>\n");
      out.print(UtilBean.getHeadFont());
      out.write("\n<script src=\"/js/tools.js\"></script>\n");
      out.print(ctx.getGUIContext().getLook().getStyleSheet());
      out.write("\n");
      out.print(UtilBean.getAppFont());
      out.write("\n</head>\n<body bgcolor=\"");
      out.print(ctx.getGUIContext().getLook().getMainCellBackGround());
      // check_user_list_form splits each checked value at its first pipe. It joins the ids with
      // pipes and the quoted names with commas, so checked values 12|Ann Lee and 15|Bo Wu give ids
      // 12|15 and names 'Ann Lee','Bo Wu'. It passes these to opener.setupNames, closes the popup
      // and returns false so the form is never posted.
      out.write("\">\n<script language='JavaScript'>\n\nfunction isHere() {\n    if (opener == null || opener.closed)\n        return false;\n    return true;\n}\n\nfunction check_user_list_form() {\n    var f = document.user_list_form;\n    var first = true;\n    var userids = \"\";\n    var usernames = \"\";\n    var u_lst = f.elements;\n    for (var i=0; i<u_lst.length; i++) {\n        if ((u_lst[i].name =='user_list') && (u_lst[i].checked)) {\n            var both = u_lst[i].value;\n            var posPipe = both.indexOf('|');\n            var id = both.substring(0, posPipe);\n            var name = both.substring(posPipe+1, both.length);\n            if (!first) {\n                userids += \"|\";\n                usernames += \",\";\n                    }\n            userids += \"\" + id + \"\";\n            usernames += \"'\" + name + \"'\";\n            first = false;\n        }\n    }\n    returnToParent(userids, usernames);\n    self.close();\n    return false;\n}\n\nfunction returnToParent(ids, names) {\n    if (!isHere())\n        alert(\"");
      out.print(ctx.getMessage(ResourceList.SEARCH_ERROR_SOURCE_WINDOW_CLOSED).toString());
      out.write("\");\n    else\n        opener.setupNames(ids, names);\n}\n\nfunction checkAll() {\n    var f = document.user_list_form;\n    var u = f.elements;\n    for (var i=0; i<u.length; i++) {\n        if (u[i].name == 'user_list') {\n\t  if (f.user_list_master.checked == 1)\n\t    u[i].checked = 1;\n            //u[i].checked = f.user_list_master.checked;\n\t}\n    }\n\n}\n\n</script>\n");

    out.println("<form method=post name=user_list_form onsubmit='return check_user_list_form()'>");

    // Users of the context's company, read through the thread's DB context, already sorted by
    // username.
    GenSecScuUser[] users = GenSecScuUserTable.getByCompanyOrderedUsername(ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId());

    // The first heading holds the master checkbox wired to checkAll; the length of this array sets
    // the table's column count.
    String headings[] = new String[] {
                      "<input type=checkbox name=user_list_master onclick='checkAll()'><font color=#000000> " + ctx.getMessage(ResourceList.SEARCH_INFO_ALL).toString() + "</font>",
                      ctx.getMessage(ResourceList.COMMON_INFO_USER_NAME).toString()
                      };

    TableBean tb = new TableBean(request, subMenu, ctx.getMessage(ResourceList.WORKFLOW_INFO_SELECT_USERS).toString(), headings.length, headings, null, "");
    // A single row array is refilled for each user before addRow.
    String aline [] = new String [headings.length];

    for (int i=0; i<users.length; i++) {
        // The value packs id, pipe and full name; escaping stops quotes or angle brackets in a
        // name from ending the attribute, and the browser decodes the entities before the script
        // reads the value.
        aline[0] = "<input type=checkbox name=user_list value='"
                   + escapeHtml(users[i].getUserId() + "|" + users[i].getFirstName() + " "
                   + users[i].getLastName()) + "'>";
        aline[1] = escapeHtml(users[i].getFirstName() + " " + users[i].getLastName());
        tb.addRow(aline);
    }


    out.println(tb.displayTable());

    out.println("<br>");
    out.println(UtilBean.getSubmitButton(ctx.getImage(1591), "user_list_form", true, null));

    out.println("</form>");


      out.write("\n\n");
      out.print(TableBean.displayForm(request, subMenu));
      out.write("\n</body>\n");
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
 } catch (Throwable e) {
      // The default error output is a script that sends the top window to page 71 with the user's
      // locale setting, or with an empty locale when none is set.
      String nonLoggedInURL = "<script language=\"JavaScript\">\ntop.document.location.href = \""+Tools.getURL(71)+"?locale="+StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "")+"\"\n</script>\n"; 
      try {
        if (!(e instanceof AustinException)) {
          Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] { "Not an AustinException" }), e);
        }
        // Only when the exception_visible setting is exactly "true" and ctx.isAustin() holds is
        // the full stack trace shown in place of the redirect.
        if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin()) {
          CharArrayWriter logwriter = new CharArrayWriter(1000);
          PrintWriter pw = new PrintWriter(logwriter);
          e.printStackTrace(pw);
          nonLoggedInURL = UtilBean.showError(logwriter.toString());
          pw.close();
        }
      } catch (Throwable ee) { /* Do not throw exception */
      } finally {
        out.println(nonLoggedInURL);
      }
    } finally {
      try  {
        // Order matters: clean up, end the perf log, switch to a transaction, then dump the log to
        // get the profile id used in the link below.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+ctx.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
        try {
          // A profile link to page 218 appears only when PERF_POPUP is in the session, since
          // showProfile is always true here.
          if (ctx.getSessionContext().getFromSession("PERF_POPUP") != null && showProfile) {
        String url = Tools.getURL(218) + "?profile_id="+ profileId;
        String button = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+url+"'); return false;\"", false, null);
            out.println( UtilBean.showResult("Profile info for "+profileId+" ready at "+button));
          }
        } catch (Throwable t)  {
          Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] { "Could not display popup"}), t);
        }
        // Commits the perf dump; any failure in this block rolls back and is logged, and cleanUp
        // runs again either way.
        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
      } catch (Throwable t2) {
        ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
        t2.printStackTrace();
        Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[] { "Performance: rollback"}), t2);
      } finally {
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
      }
      FuzaoThread.unregisterThread();
    }

    // A forward target set during the page replaces its output. Parameters are appended in HashMap
    // iteration order, e.g. a=1 and b=2 give ?a=1&b=2 or ?b=2&a=1.
    if (null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet()) {
        String jspForwardURL = "";
        StringBuffer sb = new StringBuffer("");
        int i = 0;
        HashMap jspForwardParams = ctx.getGUIContext().getJSPForwardParams();
        if (null != jspForwardParams && jspForwardParams.size()>0) {
            for (Iterator it = jspForwardParams.entrySet().iterator(); it.hasNext(); i++) {
                Map.Entry entry = (Map.Entry)it.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                if (i==0) sb.append("?"+key+"="+value+"");
                else sb.append("&"+key+"="+value+"");
            }
        }
        // The query's UTF-8 bytes are reread as ISO8859-1, so each non-ASCII character becomes one
        // character per byte. The target is then cleared so later requests do not forward again.
        jspForwardURL = ctx.getGUIContext().getJSPForwardURL() + new String(sb.toString().getBytes("UTF-8"), "ISO8859-1");
        ctx.getGUIContext().setJSPForwardURL(null);
 out.clear(); pageContext.forward(jspForwardURL); 
      return;
    }

      out.write("\n");
      out.write("\n");
      out.write("\n</html>\n");
 } catch (Throwable t) {
      // Drops any buffered page output before handing the error to the page context.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
 } finally { 
      // Releases any tags still on the stack and returns the page context to the factory on every
      // path.
      while (!_jspx_tagstack.empty())
        ((Tag)_jspx_tagstack.pop()).release();
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);

    } 

  }
}
