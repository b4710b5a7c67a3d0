/*
 * Serves the HTML and JavaScript for an editor of the workflow held in the session under
 * "workflow", and takes the edited diagram back when it is posted. A request first passes a
 * security check and then a per-page authorization check, either of which can forward elsewhere
 * and stop. The "doit" parameter then picks loading the stored diagram, saving posted HTML into
 * the workflow, or neither, and the page writes either an empty grid or that HTML. Errors turn
 * into a script redirect or a stack trace, and a finally block closes the performance log and the
 * database context on each path that passed the checks. A forward URL left in the GUI context is
 * followed last.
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
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.workflow.common.WorkflowGuiUtils;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.jasper.runtime.JspException;

public class edit_gui extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
	/**
	 * Page number passed to the context to look up this page's URL, page id and flags, and
	 * compared below against the numbers exempt from authorization; the shown code never assigns
	 * it again.
	 */
	static int subMenu = 272;

	public final void _jspx_init() throws JspException {
	}

	/**
	 * Static, so the empty _jspx_init runs once per class across all requests; the second test
	 * inside the synchronized block stops two threads that both saw false from both running it.
	 */
	private static boolean _jspx_inited = false;

	public void _jspService(HttpServletRequest request, HttpServletResponse response) 
		throws java.io.IOException, ServletException {
	
		// All set to null first so the outer finally can test _jspxFactory before releasing the
		// page context, even when setup fails early.
		javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;

        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        edit_gui page = this;
        Object objectInSession = null;
		java.util.Stack toReleaseAfterService = new java.util.Stack();
		
		try {
		try {
			if (!_jspx_inited ){
				synchronized (this){
					if (!_jspx_inited){
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
   		 
			// Arguments: no error page URL, a session is needed, an 8192 character output buffer,
			// and auto flush on; the buffer is what lets the out.clear calls before each forward
			// drop output already written.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						"", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
		
			out.write("\n\n\n\n\n\n\n");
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

			response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
			out.write("\n\n");
			out.write("\n\n");
			//Initialise http servlet request context for currently executing thread
			HTTPUtils.setRequestCtxToCurrent(request);

			// Read after the request context has been set for this thread on the line above, so
			// the context lookup comes after the request is registered.
			AustinContext context = AustinContext.getCurrentContext();
 			out.write("\n\n<html ");
 			// Right to left page direction for bidi locales, taken from the context's locale.
 			if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {	
 				out.write(" dir=\"RTL\" "); 			
 			}
  			out.write(">\n");
				// Never changed below, so the performance popup in the finally block depends only
				// on the PERF_POPUP session entry.
				int profile_switch=1;
				// Do some initialization in case this is an entry page from the site
				String suppliedLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
				if (null != suppliedLogin) {
					context.initializeContextFromRequest(request);
				}

				// With an invalid security context the page forwards and stops. With subMenu at
				// 272 the return URL is kept only when trigo_login was supplied; otherwise null is
				// stored as the forward URL.
				if (!context.getSecurityContext().isValid()) {
					String afterLoginUrl = null;
					if (subMenu == 298 ||
							null != suppliedLogin) {
						afterLoginUrl = request.getRequestURI() + "?" + request.getQueryString();
					}
					context.getGUIContext().setJSPForwardURL(afterLoginUrl);
					out.write("\n");
					// Buffered output is dropped so the forward starts with an empty response.
					out.clear();
					pageContext.forward(Tools.getURL(262)+"");
					if (true) {
						return;
					}
				}
			
				// HOUSEKEEPING PER PAGE
				try {				
					// Paired with FuzaoThread.unregisterThread in the finally block below; an
					// early return from the check above skips both.
					FuzaoThread.registerJSP(context.getPageURL(subMenu));
	
					// Resets the thread's performance log and opens a section named after this
					// page's URL; the finally block ends that same section and dumps the log.
					ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
					ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));
	 	
					// authorization checking: if a user attempts to access a 
					// resource on which they do not have authorization, the
					// context is marked invalid
					int pg = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
					boolean authorized = context.getSecurityContext().hasAccess(pg);
	
					// Pages whose view action is exactly PAGE_OBJ_TRIGO_ENTERPRISE__view, or ends
					// in PANE__view or SERVER__view, count as authorized whatever hasAccess
					// returned.
					if (ObjectActionInfo.getObjectActionName(pg).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || 
							ObjectActionInfo.getObjectActionName(pg).endsWith("PANE__view") || 
							ObjectActionInfo.getObjectActionName(pg).endsWith("SERVER__view")) {
						authorized = true;
					}
					
					// Denial needs both a failed authorization and a subMenu outside the listed
					// exempt numbers; with subMenu at 272 this is just !authorized.
					boolean accessDenied = subMenu != 87
							&& subMenu != 263 && !authorized
							&& subMenu != 213
							&& subMenu != 323
							&& subMenu != 278
							&& subMenu != 263;
					// A second denial: the page is flagged Austin-only and the current context is
					// not Austin.
					boolean austinOnlyDenied = context.getPageAustinOnlyFlag(subMenu)
							&& !context.isAustin();
	
					// Page ids starting with "HELP_" (indexOf returns 0) are never blocked.
					// Otherwise the context is marked invalid and the request forwards to the URL
					// Tools gives for 87; this return is inside the try, so the finally block
					// still closes the performance log and database context.
					if ((accessDenied || austinOnlyDenied)
							&& context.getPageId(subMenu).indexOf("HELP_") != 0) {
						context.setValid(false);
						out.clear();
						pageContext.forward(Tools.getURL(87));
						return;
					}
	
					// put subMenu in context for future use
					context.getGUIContext().setCurrentSubMenu(subMenu);


					context.getCompanyId();
     		         			
     		    	
 					out.write("\n\n");
 					out.write("\n");
 					out.write("\n<script language=\"JavaScript\" src=\"/js/includefiles/js/wfl_step_js_include.jsp\"></script>\n\n");
 					out.write("\n\n");


    // The "doit" value chooses the action: "edit_wfl" loads the workflow's stored diagram,
    // "save_wfl" stores the posted one, and any other value, including none, leaves wfl_html_orig
    // empty.
    String wfl_id = StringUtils.checkString(request.getParameter("doit"), "");

    // Both branches below need this session workflow; when it is null neither runs and the page
    // shows an empty editor.
    IWorkflow wfl = (IWorkflow) context.getSessionContext().getFromSession("workflow");

    boolean show_editor = false;
    String wfl_html_orig = "";

    if ("edit_wfl".equals(wfl_id) && null != wfl)
      {
        wfl.getId();

        // The stored diagram HTML becomes the content written into main_table instead of the empty
        // grid.
        wfl_html_orig = wfl.getGUIString();



      }

    else if ("save_wfl".equals(wfl_id) && null != wfl)
      {
        // wfl_html is the hidden field that the page's submit_save script fills with
        // big_table.outerHTML before posting.
        wfl_html_orig = StringUtils.checkString(request.getParameter("wfl_html"), "");

        wfl.setGUIString(wfl_html_orig.replaceAll("http://[^/:\\s\"'<>]*:[0-9]*/", "/"));

        // Tells the browser window to close after the save; the rest of the page is still written
        // after this script.
        out.println("<script>window.close()</script>\n");
      }

    // A null result here means no diagram text is available, which is what selects the empty
    // editor grid on the next line.
    String wfl_html = StringUtils.checkString(wfl_html_orig, null);

    // True when neither branch above produced diagram text, for instance on a plain request or
    // when the stored GUI string is empty.
    show_editor = (null == wfl_html ? true : false);



  
        
    
     		    	
 					// Stylesheets, editor scripts and the outer layout, ending inside the
 					// main_table div; the page's check_exit and set_initial scripts compare that
 					// div's innerHTML.
 					out.write("\n\n<link rel=stylesheet href=\"/css/wfl_step.css\" type=\"text/css\">\n<link rel=stylesheet href=\"/css/wfl_edit.css\" type=\"text/css\">\n<!-- looks like you cant have a behavior: url in an included css -->\n<style>\n  #dragHandle {\n    background: activecaption;\n    font-family: verdana, sans-serif;\n    font-size: 9px;\n    width: 182px;\n    color: captiontext;\n    padding: 1px;\n    margin: 0px;\n    behavior: url(\"/js/wfl_genmove.htc\");\n  }\n</style>\n<script src=\"/js/includefiles/js/wfl_dockbar_js_include.jsp\"></script>\n<script src=\"/js/wfl_dockbar.js\"></script>\n<script src=\"/js/wfl_transitions.js\"></script>\n<script src=\"/js/wfl_step.js\"></script>\n<script src=\"/js/includefiles/js/wfl_gui_js_include.jsp\"></script>\n<script src=\"/js/wfl_gui.js\"></script>\n\n<table border=0 cellspacing=0 cellpadding=0 width=100% height=100%>\n  <tr>\n    <td valign=top>\n      <div id='contentWflDiv' style='width=expression(document.body.scrollWidth); height:100%; top:0; left:0'>\n        <table width=100% height=100% border=0 cellspacing=0 cellpadding=0>\n          <tr>\n            <td style='padding-left:5; padding-top:5' valign=top>\n              <table border=0 width=100%>\n                <tr>\n                  <td width=100%>\n                    <div class=\"main_table\" id=\"main_table\" style=\"width:expression(top.document.body.clientWidth-30);\">\n");

          // An empty big_table is written for a new diagram; otherwise the stored or just posted
          // HTML is written in place as it is, and that HTML carries its own big_table for
          // submit_save to read.
          if (show_editor)
            {
            
     		    	
 					out.write("\n                      <table id=big_table style=\"border-style: solid; border-width:1; border-collapse: collapse; border-color:000000;\" cellspacing=0 cellpadding=0 border=0>\n                      </table>\n");

            }
          else
            { out.println(wfl_html_orig); }
          
     		    	
 					// The available steps row and the draggable transition library panel; the
 					// caption comes from the localized transition library message.
 					out.write("\n                    </div>\n                  </td>\n                </tr>\n              </table>\n\n              <table border=0 width='100%'>\n                <tr>\n                  <td>\n                    <div class=\"steps_table\" style=\"width:expression(top.document.body.clientWidth-30);\">\n                      <table style=\"border-style: solid; border-width:1; border-color:ffffff\" cellspacing=0 cellpadding=2>\n                        <tr height=100% id=available_steps_row>\n                        </tr>\n                      </table>\n                    </div>\n                  </td>\n                </tr>\n                <tr>\n                  <td height=75>\n                    <table border=0 cellspacing=0 cellpadding=0 bgcolor='#c4c4c4'>\n                      <tr>\n                        <td>\n                          <div id=\"dragDiv\">\n                            <div handlefor=\"dragDiv\" id=\"dragHandle\">\n                              <table border=0 cellspacing=0 cellpadding=0><tr><td class=\"draghandle\" nowrap>\n                              ");
                              out.print(context.getMessage(ResourceList.WORKFLOW_INFO_TRANSITION_LIBRARY).toString());
                              out.write("</td></tr></table>\n                            </div>\n                            <div id=\"dragInner\">\n                              <table border=0 cellspacing=0 cellpadding=0>\n                                <tr>\n                                  <td colspan=2>\n                                    <table id=default_transitions_table></table>\n                                  </td>\n                                </tr>\n                                <tr><td bgcolor='#646464' colspan=2></td></tr>\n                                <tr>\n                                  <td valign=top style='padding:2; padding-top:4'>\n                                    <table id=small_table style=\"border-style: solid; border-width:1; border-collapse: collapse; border-color:000000;\" cellspacing=0 cellpadding=0 border=0>\n                                    </table>\n                                  </td>\n                                  <td valign=top style='padding:2; padding-top:4'>\n                                    <table style=\"border-style: solid; border-width:1; border-color:000000\" cellspacing=0 cellpadding=1>\n                                      <tr>\n                                        <td nowrap class=action_class onclick='action_edit_transition()'>\n                                        ");
                                        // Each action cell shows an image string built from an
                                        // image number and a localized label, and its onclick
                                        // calls the matching script function in the editor
                                        // scripts.
                                        out.print(context.getImageString(10669,context.getMessage(ResourceList.WORKFLOW_INFO_EDIT_SELECTED_TRANSITION).toString()).toString());
                                        out.write("\n                                        </td>\n                                      </tr>\n                                      <tr>\n                                        <td nowrap class=action_class onclick='action_save_transition()'>\n                                        ");
                                        out.print(context.getImageString(10670,context.getMessage(ResourceList.WORKFLOW_INFO_SAVE_CUSTOM_TRANSITION).toString()).toString());
                                        out.write("\n                                        </td>\n                                      </tr>\n                                      <tr>\n                                        <td nowrap class=action_class onclick='action_flip_horizontal()'>\n                                        ");
                                        out.print(context.getImageString(10671,context.getMessage(ResourceList.WORKFLOW_INFO_REFLECT_TRANSITION_HORIZONTALLY).toString()).toString());
                                        out.write("\n                                        </td>\n                                      </tr>\n                                      <tr>\n                                        <td nowrap class=action_class onclick='action_flip_vertical()'>\n                                        ");
                                        out.print(context.getImageString(10672,context.getMessage(ResourceList.WORKFLOW_INFO_REFLECT_TRANSITION_VERTICALLY).toString()).toString());
                                        out.write("\n                                        </td>\n                                      </tr>\n                                      <tr>\n                                        <td nowrap class=action_class onclick='action_delete_transition()'>\n                                        ");
                                        out.print(context.getImageString(10673,context.getMessage(ResourceList.WORKFLOW_INFO_DELETE_SELECTED_CUSTOM_TRANSITION).toString()).toString());
                                        // Toolbar cells with select_action(this) pass their own
                                        // id, such as ins_col or del_row, to the script as the
                                        // chosen edit action.
                                        out.write("\n                                        </td>\n                                      </tr>\n                                    </table>\n                                  </td>\n                                </tr>\n                              </table>\n                            </div>\n                          </div>\n                          <div id=\"usr_trans\" class=\"usrtrans\" style=\"width:expression(top.document.body.clientWidth-30);\">\n                            <table>\n                              <tr id=user_def_transitions_row height=100%>\n                              </tr>\n                            </table>\n                          </div>\n                        </td>\n                      </tr>\n                    </table>\n                  </td>\n                </tr>\n                <tr>\n                  <td>\n                  </td>\n                </tr>\n              </table>\n\n            </td>\n          </tr>\n        </table>\n      </div>\n      <div id='toolbar' onselectstart='return false'>\n        <table border=0 cellspacing=0 cellpadding=0 width=100%>\n          <tr>\n            <td style=\"padding-top:4\" valign=\"middle\">\n              <div id='handle' title='Click to move toolbar up or down' align=\"absmiddle\" style=\"display='none'\"></div>\n            </td>\n            <td width=100% align=left>\n              <table style=\"border-style: solid; border-width:1; border-color:000000\" cellspacing=0 cellpadding=2>\n                <tr height=100%>\n                  <td nowrap id=ins_col    class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10674,context.getMessage(ResourceList.WORKFLOW_INFO_INSERT_COLUMN).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=ins_row    class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10675,context.getMessage(ResourceList.WORKFLOW_INFO_INSERT_ROW).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=del_col    class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10676,context.getMessage(ResourceList.WORKFLOW_INFO_DELETE_COLUMN).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=del_row    class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10677,context.getMessage(ResourceList.WORKFLOW_INFO_DELETE_ROW).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=move_row_up  class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10678,context.getMessage(ResourceList.WORKFLOW_INFO_MOVE_ROW_UP).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=move_row_down  class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10679,context.getMessage(ResourceList.WORKFLOW_INFO_MOVE_ROW_DOWN).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=move_col_left  class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10680,context.getMessage(ResourceList.WORKFLOW_INFO_MOVE_COL_LEFT).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=move_col_right class=action_class onclick='select_action(this)'>\n                  ");
                                  out.print(context.getImageString(10681,context.getMessage(ResourceList.WORKFLOW_INFO_MOVE_COL_RIGHT).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=custom     class=action_class onclick='action_view_final_res()'>\n                  ");
                                  out.print(context.getImageString(10682,context.getMessage(ResourceList.WORKFLOW_INFO_PREVIEW_FINAL_DIAGRAM).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=custom     class=action_class onclick='action_view_final_res_reset()'>\n                  ");
                                  out.print(context.getImageString(10683,context.getMessage(ResourceList.WORKFLOW_INFO_RESET_TO_EDIT_MODE).toString()).toString());
                                  out.write("\n                  </td>\n                  <td nowrap id=view_linked  class=action_class onclick='select_action(this)'>");
                                  out.print(context.getMessage(ResourceList.WORKFLOW_INFO_VIEW_LINKED_STEPS).toString());
                                  out.write("</td>\n                  <td nowrap id=custom     class=action_class onclick='submit_save()'>");
                                  out.print(context.getMessage(ResourceList.WORKFLOW_INFO_SAVE).toString());
                                  out.write("</td>\n                  <td nowrap class=action_class onclick='check_exit()'>");
                                  out.print(context.getMessage(ResourceList.COMMON_INFO_CLOSE).toString());
                                  out.write("</td>\n                </tr>\n              </table>\n\n            </td>\n          </tr>\n        </table>\n      </div>\n    </td>\n  </tr>\n</table>\n\n<script>\n  ");
                                  // The script text built from the workflow is placed at the start
                                  // of this inline script block, ahead of the functions defined
                                  // below.
                                  out.print(WorkflowGuiUtils.getInitStepsFunction(wfl));
                                  // set_initial takes a snapshot of main_table in preview mode and
                                  // then returns to edit mode; check_exit takes a second preview
                                  // snapshot and, when the two differ, asks for confirmation
                                  // before closing and returns to edit mode if the user declines.
                                  out.write("\n    //WPC00032317 : Fix Start: following javascript segment added to check if the graph has been changed before close button is clicked \n    var div = document.getElementById(\"main_table\");\n\tvar initial  = \"\";\n\t\n\tfunction set_initial()\n\t{\n\t\taction_view_final_res();\n\t\tinitial  = div.innerHTML;\n\t\taction_view_final_res_reset();\n\t}\n\t\n\tfunction check_exit()\n\t{\n\taction_view_final_res();\n\tvar final_ = div.innerHTML;\n\tif(final_!=initial)\n\t\t{\n\t\t\tvar reply = confirm(\"");
                                  // The confirmation text is the context message for 11056,
                                  // written inside a double-quoted script string.
                                  out.print(context.getMessage(11056));
                                  // submit_save switches to preview mode first, then copies
                                  // big_table.outerHTML into the hidden wfl_html field and posts
                                  // wfl_save_form, which is the input the save branch reads.
                                  out.write("\" );\n\t\t\tif (reply== true)\n\t \t\t\twindow.close();\n\t \t\telse\n\t\t\t\taction_view_final_res_reset();\t\t\n\t\t}\n\telse\n\t\twindow.close();\n\t}\n\n\t//WPC00032317 : Fix End \n    \n  function submit_save()\n  {\n    action_view_final_res();\n    var f = document.wfl_save_form;\n    f.wfl_html.value = big_table.outerHTML;\n    f.submit();\n  }\n\n  function init_table_and_transitions_all()\n  {\n");
                                  // A new diagram gets a freshly built big_table; existing HTML
                                  // only needs the view reset to edit mode.
                                  if (show_editor) 
           { 
    
     		    	
 					out.println("build_big_table(10,5);\n");
} else {
     		    	
 					out.println("action_view_final_res_reset();\n");
}
     		    	
 					// The calls run in order and set_initial comes last, so the comparison
 					// baseline includes the tables, transitions and steps built before it. The
 					// form posts doit=save_wfl to the URL Tools gives for 272, the same number as
 					// subMenu.
 					out.write("\n      build_small_table(7,5);\n      build_transitions();\n  }\n\n  init_table_and_transitions_all();\n  define_steps();\n  validate_steps_in_table();\n  place_steps_in_toolbar(true);\n  select_object(first_selected_object);\n  set_initial(); //WPC32317 : call added after initializtion to set 'initial' variable\n\n</script>\n<form method=post name=wfl_save_form action='");
                                  out.print(Tools.getURL(272));
                                  out.write("'>\n  <input type=hidden name=doit value=save_wfl>\n  <input type=hidden name=wfl_id value=");
                                  // The save branch above takes the workflow from the session, not
                                  // from this wfl_id field.
                                  out.print(wfl.getId());
                                  out.write(">\n  <input type=hidden name=wfl_html value=''>\n</form>\n\n");



    
     		    	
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
					String locale = StringUtils.checkString(context
							.getSecurityContext().getUserSettingValue(
									UserSettingEnum.LOCALE_ENUM.db,
									"DEFAULT_INSTANCE"), "");
					String errMsg = "<script language=\"JavaScript\">\n"
							+ "top.document.location.href = \""
							+ Tools.getURL(71)
							+ "?locale=" + locale + "\"\n"
							+ "</script>\n";
	
					try {
						// Only throwables that are not AustinException are logged here, with a
						// generic error message.
						if (!(e instanceof AustinException)) {
							Logger.getLogger("jsp.footer").error(
									context.getErrorMessage(
											ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
											new Object[]{"Not an AustinException"}), e);
						}
	
						// When the exception_visible setting is exactly "true" and the context is
						// Austin, the redirect script is replaced by the stack trace shown through
						// UtilBean.showError.
						if ("true".equals(Configuration.getValue("exception_visible", "")) &&
								context.isAustin()) {
							CharArrayWriter c = new CharArrayWriter(1000);
							PrintWriter p = new PrintWriter(c);
							e.printStackTrace(p);
							errMsg = UtilBean.showError(c.toString());
							p.close();
						}
	
					} catch (Throwable f) {
						// shouldn't happen
					} finally {
						out.println(errMsg);
					}
				} finally {
					// detect if a performance popup window is needed
					try {
						ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
						ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));
						ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
						// The dump returns the profile id that the popup link below puts into its
						// URL.
						int profile_id = ThreadResource
								.getResourceForCurrentThread().getPerfLog().dump();
						try {
							// The popup link is shown only when the session holds a PERF_POPUP
							// entry, and its failures are only logged so that the commit below
							// still runs.
							if (context.getSessionContext().getFromSession("PERF_POPUP") != null
									&& profile_switch != 0) {
								String popupUrl = Tools.getURL(218) + "?profile_id=" + profile_id;
								String popupButton = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
										"onClick=\"openTrigoPopupWin('" + popupUrl + "'); return false;\"", false,
										null);
								out.println(UtilBean.showResult("Profile info for " + profile_id + " ready at "
										+ popupButton));
							}
						} catch (Throwable t) {
							Logger.getLogger("jsp.footer").error(
									context.getErrorMessage(
											ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
											new Object[]{"Could not display popup"}), t);
						}
						ThreadResource.getResourceForCurrentThread().getDBContext().commit();
					} catch (Throwable t) {
						ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
						t.printStackTrace();
						Logger.getLogger("jsp.footer").error(
								context.getErrorMessage(
										ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
										new Object[]{"Performance: rollback"}), t);
					} finally {
						ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
					}
	
					// Undoes the registerJSP call made at the start of the housekeeping block.
					FuzaoThread.unregisterThread();
				}
				// A forward URL still set in the GUI context after the page body makes the page
				// forward there instead of finishing normally.
				if (null != context && null != context.getGUIContext()
						&& context.getGUIContext().isJSPForwardSet()) {
					StringBuffer forwardParams = new StringBuffer("");
					HashMap hm = context.getGUIContext().getJSPForwardParams();
					if (null != hm && hm.size() > 0) {
						// The first entry is prefixed with "?" and later ones with "&", so {a=1,
						// b=2} gives "?a=1&b=2"; keys and values are appended as they are, in
						// HashMap iteration order.
						int i = 0;
						for (Iterator iter = hm.entrySet().iterator(); iter
								.hasNext(); i++) {
							Map.Entry entry = (Map.Entry) iter.next();
							String key = (String) entry.getKey();
							String value = (String) entry.getValue();
							if (i == 0) {
								forwardParams.append("?" + key + "=" + value
										+ "");
							} else {
								forwardParams.append("&" + key + "=" + value
										+ "");
							}
						}
					}
	
					String toForward = context.getGUIContext().getJSPForwardURL();
					// The parameter string's UTF-8 bytes are read back as ISO8859-1 characters, so
					// each non-ASCII character becomes several; for example "é" becomes the two
					// characters "Ã©".
					toForward = toForward + new String(forwardParams.toString().getBytes("UTF-8"), "ISO8859-1");
					// The stored URL is cleared before forwarding so the same forward does not
					// fire again from this GUI context.
					context.getGUIContext().setJSPForwardURL(null);
					out.clear();
					pageContext.forward(toForward);
					if (true) {
						return;
					}
				}
	
 				out.write("\n");
 				out.write("\n");
 				out.write("\n");
			} catch (Throwable e) {
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (pageContext != null)
					pageContext.handlePageException(e);
			}
		} finally {
			while( !toReleaseAfterService.empty() ) {
				((javax.servlet.jsp.tagext.Tag)toReleaseAfterService.pop()).release();
			}
			// Releases the page context in every case where a factory was obtained, including the
			// early returns.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
    }
}
