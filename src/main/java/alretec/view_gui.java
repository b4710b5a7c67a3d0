/*
 * Renders a page that draws one workflow's graphical form, picked by workflow id or name, or
 * reached through a collaboration area. _jspService first checks the security context and forwards
 * elsewhere if it is not valid. Otherwise it checks page access, resolves the workflow, and writes
 * HTML holding the workflow's GUI string plus a script block that sets up its steps. An inner
 * finally always closes the per-thread performance log and database context. After it, any forward
 * URL stored in the GUI context is followed. The page context and its buffered writer come from
 * the default JspFactory and are released at the end.
 */
package alretec;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.workflow.common.WorkflowGuiUtils;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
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

public class view_gui
    extends HttpJspBase {

  /**
   * Menu id for this page. Every lookup of the page's URL, page id and Austin-only flag on the
   * context is keyed by it, and the access check compares it against fixed ids.
   */
  static int subMenu = 271;

  /**
   * Set by the first request under a lock on this servlet. It is checked again inside the lock so
   * that two concurrent first requests run _jspx_init only once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Whatever happens, the outer finally pops and releases any tags on the stack and returns the
   * page context to the factory. Throwables that escape the inner handling go to
   * handlePageException.
   */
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
    Stack _jspx_l_stack = new Stack();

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
      // No error page URL, session required, an 8192-char buffer and autoflush on. The buffer is
      // what lets the later out.clear() calls discard written markup before a forward.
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
      out.write("\n");
      out.write("\n");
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

  // Replaces the ISO-8859-1 content type set above with the configured charset. This still works
  // because buffering keeps the response uncommitted.
  response.setContentType("text/html; charset="+Const.CHARSET_VALUE);

      out.write("\n\n");
      out.write("\n\n");

  // Binds this request to the current thread before AustinContext.getCurrentContext is read, so ac
  // reflects this request.
  HTTPUtils.setRequestCtxToCurrent(request);
  AustinContext ac = AustinContext.getCurrentContext();

      out.write("\n\n<html ");
 if( LocaleUtils.isBidiRegion(ac.getLocaleContext().getLocale())) { 
      out.write(" dir=\"RTL\" ");
 }
      out.write(">\n");
 

  // Both flags stay true here. The login forward therefore never carries forward=do_not, and only
  // the PERF_POPUP session value decides whether the profile message is shown.
  boolean forward = true;
  boolean showPerf = true;

	String sTriLog = request.getParameter("trigo_login");
	// A missing parameter maps to null, so the context is only rebuilt from the request when
	// trigo_login was sent.
	sTriLog = StringUtils.checkString(sTriLog, null);
	if (null != sTriLog) // reinitialize the context from the login request
 		ac.initializeContextFromRequest(request); 
 		
  // A return URL with the full query string is stored only when subMenu is 298 or trigo_login was
  // present; otherwise null is stored. With subMenu 271 only the login parameter matters. This
  // branch forwards without entering the try below, so its performance-log finally does not run.
  if (!ac.getSecurityContext().isValid()) {
    String jspForwardUrl = null;
    if (subMenu == 298 || null != sTriLog)
      jspForwardUrl = request.getRequestURI() +"?"+ request.getQueryString();
    ac.getGUIContext().setJSPForwardURL(jspForwardUrl);                    
    
      out.write("\n");

    out.clear();
    pageContext.forward(Tools.getURL(262) + (forward ? "" : "?forward=do_not"));
    

  } else {
    try {
      // Registers the page URL with FuzaoThread and starts a fresh performance entry labelled
      // "Page::" plus that URL. The inner finally ends the same label and calls unregisterThread.
      FuzaoThread.registerJSP(ac.getPageURL(subMenu));
      ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ac.getPageURL(subMenu));

      // page authorization check
      int objAction = ObjectActionInfo.getObjectActionId(ac.getPageId(subMenu) + "__view");
      boolean hasAccess = ac.getSecurityContext().hasAccess(objAction);
      if (((ObjectActionInfo.getObjectActionName(objAction)).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ) || 
             (ObjectActionInfo.getObjectActionName(objAction)).endsWith("PANE__view") ||
             (ObjectActionInfo.getObjectActionName(objAction)).endsWith("SERVER__view")
         )
              hasAccess = true;
      // Denial only applies to pages outside the exempt ids 87, 263, 213, 323 and 278. With
      // subMenu 271 this reduces to !hasAccess.
      boolean accessDenied = subMenu != 87 && subMenu != 263 && !hasAccess
         && subMenu != 213 && subMenu != 323
         && subMenu != 278 && subMenu != 263;

      boolean austinOnlyDenied = ac.getPageAustinOnlyFlag(subMenu) && !ac.isAustin();

      // Pages whose id starts with "HELP_" are never denied here. A denied page marks the context
      // invalid, drops buffered output and forwards to Tools.getURL(87). The return sits inside
      // the try, so the cleanup finally still runs.
      if ((accessDenied || austinOnlyDenied) && ac.getPageId(subMenu).indexOf("HELP_") != 0) {
        ac.setValid(false);
        out.clear();
        pageContext.forward(Tools.getURL(87));
        return;
      }

      /*------------------------------------------GUI context------------------------------------------*/
      ac.getGUIContext().setCurrentSubMenu(subMenu);
      /*-----------------------------------------------------------------------------------------------*/
      ac.getCompanyId();

      String guiString = null;

      
      out.write("\n\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n\n");

    BackLink bl = new BackLink(request);
  
    
    // Read parameters
    String doit = StringUtils.checkString(request.getParameter("doit"), "");
    // -1 and "" act as the "not given" markers tested below.
    int workflowId = StringUtils.checkInt(request.getParameter("wfl_id"), -1);
    String workflowName = StringUtils.checkString(request.getParameter("wfl_name"), "");
    
    int caId = StringUtils.checkInt(request.getParameter("ca_id"), -1);
    String caName = StringUtils.checkString(request.getParameter("ca_name"), "");
    
    boolean collAreaView = false;
    
    IWorkflow wfl = null;
    ICollaborationArea ca = null;
    
    // If it is workflow that belongs to this collaboration area
    if ("view_ca".equals(doit)) {
        // An area id wins over an area name, and a name lookup fills caId back in so the script
        // variable gets the real id. When an area is found, its workflow's id replaces any wfl_id.
        // Example: ca_name given without ca_id makes caId -1, the area is found by name, caId is
        // set, and workflowId becomes that area's workflow id.
        if (-1 != caId)
            ca = ac.getWorkflowMgr().getCollaborationAreaById(caId);
        else if (!caName.equals(""))
        {
            ca = ac.getWorkflowMgr().getCollaborationAreaByName(caName);
            if (null != ca)
                caId = ca.getId();
        }
        
        if (null != ca)
        {
            workflowId = ca.getWorkflow().getId();
            collAreaView = true;
        }
    }    
       
    // Get the workflow object
    if (workflowId != -1)
        wfl = ac.getWorkflowMgr().getWorkflowById(workflowId);
    else if (!workflowName.equals(""))
        wfl = ac.getWorkflowMgr().getWorkflowByName(workflowName);
    // guiString stays null when neither id nor name finds a workflow.
    if (null != wfl)
       guiString = wfl.getGUIString();
    
    // Show a message if there is no graphical workflow representation
    boolean isWflGUI = (null != StringUtils.checkString(guiString, null));
    // A null or empty GUI string is replaced by the localized no-graph message. The flag also
    // skips the step-initialisation script further down.
    if (!isWflGUI)
        guiString = ac.getMessage(ResourceList.WORKFLOW_INFO_NO_GRAPH).toString();
    

      // Written as a bare number into a script variable; it is -1 when no area was given or found.
      out.write("\n\n<link rel=stylesheet href=\"/css/wfl_edit.css\" type=\"text/css\">\n<link rel=stylesheet href=\"/css/wfl_step.css\" type=\"text/css\">\n\n<script>\nvar ca_id = ");
      out.print( caId );
      out.write(";\n</script>\n\n<!-- i18n_begin by pdoe, 2004-07-17 -->\n\n<script src=\"/js/includefiles/js/wfl_step_js_include.jsp\"></script>\n<script src=\"/js/includefiles/js/wfl_gui_js_include.jsp\"></script>\n<!-- i18n_end -->\n\n<script src=\"/js/wfl_step.js\"></script>\n<script src=\"/js/wfl_gui.js\"></script>\n\n<table width=100% height=100% border=0 cellspacing=0 cellpadding=0>\n  <tr>\n    <td style='padding-left:5; padding-top:5' valign=top>\n      <table border=0 width=100%>\n        <tr>\n          <td width=100%>\n            <div class=\"main_table_for_view\" style=\"width:expression(document.body.clientWidth-30);\">\n");
      // Written as-is, so the GUI string is emitted as markup inside the main div.
      out.print(guiString);
      out.write("\n            </div>\n          </td>\n        </tr>\n      </table>\n      <table border=0 width='100%'>\n\t  \n        <tr>\n\t\t\n          <td>\n            <table style=\"border-style: solid; border-width:1; border-color:000000\" cellspacing=0 cellpadding=2>\n              <tr height=100% id=available_steps_row>\n              </tr>\n            </table>\n          </td>\n        </tr>\n      </table>\n\t  \n    </td>\n  </tr>\n  \n</table>\n<table style=\"position: relative; bottom: 20px\" align=\"center\"> <tr> <td nowrap class=action_class onclick='window.close()'>");
      out.print( ac.getMessage(ResourceList.COMMON_INFO_CLOSE).toString() );
      out.write("</td> </tr> </table>\r\n\r\n \r\n\n<script>\n");

// The init function is built from the collaboration area in area view and from the workflow
// otherwise. The three browser calls written next run after it, in that order.
if (isWflGUI) {
    if (collAreaView)
        out.println(WorkflowGuiUtils.getInitStepsFunction(ca));
    else
        out.println(WorkflowGuiUtils.getInitStepsFunction(wfl));

      out.write("\n\n    define_steps();\n    validate_steps_in_table();\n    place_steps_in_toolbar(false);\n");

}

      out.write("\n</script>\n\n");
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

    } catch (Throwable e) {
        
      // redirect the browser to the login page, keeping the user's locale
      String temp = StringUtils.checkString(ac.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
      // Default error output is a script that sends the top window to Tools.getURL(71) with the
      // user's locale setting. It is swapped for a rendered stack trace only when
      // exception_visible is "true" and the user isAustin.
      String errorDisplay = 
              "<script language=\"JavaScript\">\n" +
              "top.document.location.href = \""+ Tools.getURL(71) +"?locale="+ temp +"\"\n" + 
              "</script>\n";

      try {
        // AustinExceptions are not logged here; any other throwable is logged with its stack.
        if (!(e instanceof AustinException)) {
          Logger.getLogger("jsp.footer").error(ac.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), e);
        }

        // Austin users can see exception detail
        //
        if ("true".equals(Configuration.getValue("exception_visible", "")) && ac.isAustin()) {
          CharArrayWriter cw = new CharArrayWriter(1000);
          PrintWriter pw = new PrintWriter(cw);
          e.printStackTrace(pw);
          errorDisplay = UtilBean.showError(cw.toString());
          pw.close();
        }
      } catch (Throwable t) {
        // ignored, the error display is written below
      } finally {
        // Printed in finally so the browser gets error output even when logging or formatting the
        // trace fails.
        out.println(errorDisplay);
      }

    } finally {
        try {
          // Cleanup order: clean the DB context, end the performance entry, start a transaction,
          // dump the log to get a profile id, optionally show the profile link, then commit. Any
          // failure rolls back and logs. cleanUp runs last either way.
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
          ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ac.getPageURL(subMenu));
          ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
          int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
          try {
           
            if (ac.getSessionContext().getFromSession("PERF_POPUP") != null && showPerf) {
              // Example: profile id 42 gives Tools.getURL(218) + "?profile_id=42", opened in a
              // popup by the button below.
              String profileULR = Tools.getURL(218) + "?" + "profile_id" + "=" + profileId;
              String profileMessage = "<b><u> Page Profile </u></b>";
              profileMessage = UtilBean.getSubmitButtonJS(profileMessage, "onClick=\"openTrigoPopupWin('" + profileULR + "'); return false;\"", false, null);
              profileMessage = "Profile info for " + profileId + " ready at " + profileMessage;
              out.println(UtilBean.showResult(profileMessage));
            }
          } catch (Throwable t1) {
            // A failed popup is only logged, so the commit below still happens.
            Logger.getLogger("jsp.footer").error(ac.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), t1);
          }
          ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        } catch (Throwable t0) {
          ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
          t0.printStackTrace();
          Logger.getLogger("jsp.footer").error(ac.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
              new Object[] {"Performance: rollback"}), t0);
        } finally {
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }
        FuzaoThread.unregisterThread();
      }
    // Follows a forward URL that page logic left in the GUI context. Parameters are appended in
    // map iteration order, the first with "?" and the rest with "&", without encoding. Example:
    // {a=1, b=2} gives "?a=1&b=2".
    if ((null != ac)&&(null != ac.getGUIContext())&& (ac.getGUIContext().isJSPForwardSet())) {
        StringBuffer strParams = new StringBuffer("");
        String jspForwardUrl;
        HashMap jspParams = ac.getGUIContext().getJSPForwardParams();        
        if ((null != jspParams) && (jspParams.size() >0)) {
          int index = 0;
          Set paramSet = jspParams.entrySet();
          for (Iterator i = paramSet.iterator(); i.hasNext();) {
                  Map.Entry me = (Map.Entry)i.next();
                  String paramName = (String)me.getKey();
                  String paramValue = (String)me.getValue();
                  if (index ==0 )
                      strParams.append("?"+paramName+"="+paramValue+"");
                  else
                      strParams.append("&"+paramName+"="+paramValue+"");
                  index++;
            }
        }

        // The UTF-8 bytes of the parameter string are reread as ISO8859-1, so each non-ASCII
        // character becomes one char per UTF-8 byte.
        jspForwardUrl = ac.getGUIContext().getJSPForwardURL() + new String(strParams.toString().getBytes("UTF-8"),  "ISO8859-1");
        // Cleared before forwarding so a later request does not forward to the same URL again.
        ac.getGUIContext().setJSPForwardURL(null);        
        
        out.clear();  
        pageContext.forward(jspForwardUrl);
        return;
    }

      out.write("\n");
      out.write("\n");
      out.write("\n");

  }

    } catch (Throwable t) {
      // Discards whatever is still buffered before the page context handles the throwable.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_l_stack.empty()) {
        ((Tag) _jspx_l_stack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
