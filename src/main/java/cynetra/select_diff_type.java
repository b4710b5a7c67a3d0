/*
 * Renders a popup page where the user ticks one or more diff types and sends the chosen ids and
 * display names back to the opener window through its postRes function. _jspService binds the
 * request to the current AustinContext and forwards to the login page when the security context is
 * invalid. It then checks view access for subMenu 163 and writes the head, the inline JavaScript
 * and a form whose checkboxes come from createCb. A finally block ends the performance log,
 * commits or rolls back the thread's DB context and unregisters the thread. A forward URL left on
 * the GUI context then replaces all buffered output with a forward.
 */
package cynetra;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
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

public class select_diff_type extends HttpJspBase  {


  /**
   * Page number passed to every getPageURL, getPageId and access call; at 163 it matches none of
   * the exempt numbers in the denied test, so access alone decides.
   */
  static int subMenu = 163;

  static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/cynetra/select_diff_type.jsp#1 $";
  static final String cvsTagName = "$Name$";

  /**
   * Static flag shared by all instances; the check and set at 73 to 77 make _jspx_init run once,
   * before the first request is served.
   */
  private static boolean _jspx_inited = false;
  /**
   * Builds one checkbox whose value is the enum's db value, a pipe, then its toString text,
   * followed by that text as the label; the page script splits the value at the first pipe, so a
   * value "X|Y" yields id "X" and name "Y".
   */
  public String createCb(AustinContext ctx, int diffTypeId){
    return "<input type=checkbox name=cb_diff_type value='"+DiffTypeEnum.getEnumFromIntValue(diffTypeId).db+"|"+DiffTypeEnum.getEnumFromIntValue(diffTypeId).toString()+"'>"+DiffTypeEnum.getEnumFromIntValue(diffTypeId).toString();
  }

  /**
   * Empty one-time hook; the double-checked block in _jspService calls it before any output.
   */
  public final void _jspx_init() throws JspException {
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

    // Tags left on this stack are popped and released in the outer finally.
    Stack _jspx_iaStack = new Stack();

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
    // An 8192-character buffer lets the out.clear() calls before each forward drop everything
    // written so far, provided the buffer has not flushed yet.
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
      out.write("\n");
      out.write("\n\n");
  // Replaces the ISO-8859-1 content type set above with the configured charset.
  response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
      out.write("\n\n");
      out.write("\n\n");
  // Must precede getCurrentContext so the context read next reflects this request.
  HTTPUtils.setRequestCtxToCurrent(request);
  AustinContext ctx = AustinContext.getCurrentContext();
      out.write("\n\n<html ");
if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" ");} 
      out.write(">\n");
						// Stays true on every path, so only the PERF_POPUP session entry decides
						// whether the profile button is shown.
						boolean doPopup=true;
						String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);
						// With a trigo_login parameter the context is rebuilt from the request
						// before validity is tested.
						if (null!=trigo_login) {
        		ctx.initializeContextFromRequest(request);
      			}
      			if (!ctx.getSecurityContext().isValid()) {
      				// The current URL is kept as the post-login target only when trigo_login was
      				// given, because subMenu is not 298; otherwise the target is null.
      				String forward_url = (((subMenu==298)||(null!=trigo_login))? request.getRequestURI()+"?"+request.getQueryString() : null );
  							ctx.getGUIContext().setJSPForwardURL(forward_url);
      			  out.write("\n");
      			  out.clear();
      			  pageContext.forward(Tools.getURL(262)+"");
      			  // This return comes before the try at 132, so the perf, DB and thread cleanup
      			  // below is skipped; only the outer finally releasing the page context runs.
      			  return;
      			}
      			try {
      			   FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
      			   ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      			   ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+ctx.getPageURL(subMenu));
      			   // Object action id is the page id with "__view" appended.
      			   int this_oa_id=ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu)+"__view");
							 boolean access = ctx.getSecurityContext().hasAccess(this_oa_id);
							 // Access is granted regardless of rights when the action is the
							 // enterprise page or its name ends in PANE__view or SERVER__view.
							 if (ObjectActionInfo.getObjectActionName(this_oa_id).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
							     ||ObjectActionInfo.getObjectActionName(this_oa_id).endsWith("PANE__view")
							     ||ObjectActionInfo.getObjectActionName(this_oa_id).endsWith("SERVER__view")
							     ) {
							     access=true;
							 }
							 // For subMenu 163 this reduces to !access.
							 boolean denied = ((subMenu!=87)&&(subMenu!=263)&&(!access)&&subMenu!=213&&subMenu!=323
							 &&subMenu!=278&&subMenu!=263);
							 // Pages flagged as austin-only are refused when the context is not
							 // austin.
							 boolean is_austin = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin();
							 // indexOf equal to 0 means the page id starts with HELP_, and such
							 // pages are never refused here.
							 if ((denied || is_austin) && (ctx.getPageId(subMenu).indexOf("HELP_")!=0)) {
              // Invalidates the context before forwarding to page 87; because this return is
              // inside the try, the finally at 230 still ends the perf log and commits.
              ctx.setValid(false);
      			  out.clear();
      			  pageContext.forward(Tools.getURL(87));
      			  return;
      			   }
      			   ctx.getGUIContext().setCurrentSubMenu(subMenu);
        		ctx.getCompanyId();
      			  out.write("\n\n");
      			  out.write("\n");
      			  out.write("\n <!--i18n_begin by devuser, 2004-07-17 -->\n ");
      			  out.write("\n <script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n <!--i18n_end                            -->\n");
      			  out.write("\n\n<html>\n<head>\n<title>Trigo</title>\n");
      			  out.print( UtilBean.getHeadFont() );
      			  out.write("\n");
      			  out.write("\n<script src=\"/js/tools.js\"></script>\n");
      			  out.print( ctx.getGUIContext().getLook().getStyleSheet() );
      			  out.write('\n');
      			  out.print( UtilBean.getAppFont() );
      			  out.write("\n</head>\n<body bgcolor=\"");
      			  out.print( ctx.getGUIContext().getLook().getMainCellBackGround() );
      			  // The script gathers checked boxes: ids are appended one after another, names
      			  // are joined with ", ", an empty selection shows the localized error, and when
      			  // every cb_diff_type box is checked the ids become ALL_ENUM.db and the name
      			  // becomes the localized "All".
      			  out.write("\">\n\n<script language='JavaScript'>\n\nfunction isHere() {\n    if (opener == null || opener.closed)\n        return false;\n    return true;\n}\n\nfunction check_list_diff_type_form() {\n    var f = document.list_diff_type_form;\n    var cb = f.cb_diff_type;\n    var res_ids = \"\";\n    var res_names = \"\";\n    var first = true;\n    var all = true;\n    for (var i=0; i<cb.length; i++) {\n        if (cb[i].checked) {\n            var both = cb[i].value;\n            var diff_typesPipe = both.indexOf('|');\n            var id = both.substring(0, diff_typesPipe);\n            var name = both.substring(diff_typesPipe+1, both.length);\n            if (!first) {\n                res_names += \", \";\n            }\n            res_ids += id;\n            res_names += \"\" + name + \"\";\n            first = false;\n        }\n        else\n            all = false;\n    }\n    if (res_ids == \"\")\n        showError(\"");
      			  out.print( ctx.getMessage(ResourceList.SEARCH_ERROR_SELECT_ONE_DISPLAY_OPTION).toString() );
      			  out.write("\");\n    else {\n        if (all) {\n            res_ids = \"");
      			  out.print( DiffTypeEnum.ALL_ENUM.db );
      			  out.write("\";\n            res_names = \"");
      			  out.print( ctx.getMessage(ResourceList.SEARCH_INFO_ALL).toString() );
      			  out.write("\";\n        }\n        returnToParent(res_ids, res_names);\n    }\n    return false;\n}\nfunction returnToParent(res_ids, res_names) {\n    if (!isHere())\n        alert(\"");
      			  out.print( ctx.getMessage(ResourceList.SEARCH_ERROR_SOURCE_WINDOW_CLOSED).toString() );
      			  // checkAll copies the master box state onto every diff type box; onsubmit always
      			  // returns false, so the form never posts and results reach only the opener.
      			  out.write("\");\n    else\n        opener.postRes(res_ids, res_names);\n}\n\nfunction checkAll() {\n    var f = document.list_diff_type_form;\n    var cb = f.cb_diff_type;\n    for (var i=0; i<cb.length; i++) {\n        cb[i].checked = f.cb_diff_type_master.checked;\n    }\n}\n</script>\n\n<form method=post name=list_diff_type_form onsubmit='return check_list_diff_type_form()'>\n");
      			  out.print( ctx.getGUIContext().getLook().startParagraph(subMenu,
						     ctx.getMessage(ResourceList.SEARCH_INFO_SELECT_DISPLAY_OPTION).toString() , -1) );
      			  out.write("\n<input type=checkbox name=cb_diff_type_master onclick='checkAll()'>");
      			  out.print( ctx.getMessage(ResourceList.SEARCH_INFO_ALL).toString() );
      			  out.write("<br><br>\n");
      			  // Four choices, for enum int values 0 through 3.
      			  out.print( createCb(ctx,0) );
      			  out.write("<br>\n");
      			  out.print( createCb(ctx,1) );
      			  out.write("<br>\n");
      			  out.print( createCb(ctx,2) );
      			  out.write("<br>\n");
      			  out.print( createCb(ctx,3) );
      			  out.write("<br>\n<br>\n");
      			  out.print( UtilBean.getSubmitButton(ctx.getImage(1591), "list_diff_type_form", true, null) );
      			  out.write('\n');
      			  out.print( ctx.getGUIContext().getLook().endParagraph() );
      			  out.write("\n</form>\n</body>\n");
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
      			  out.write('\n');
      			}
      			catch (Throwable e) {
      			  // On failure, send the top window to the logged-out page (or show the stack trace when enabled)
  						String user_locale = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE"), "");
      			  String show_error = "<script language=\"JavaScript\">\n" +
      			    "top.document.location.href = \""+Tools.getURL(71)+"?locale="+user_locale+"\"\n" +
                                "</script>\n";
      			  // Errors while logging or formatting are swallowed, but the finally still prints
      			  // show_error, so the browser always gets either the redirect or the trace.
      			  try  {
      			    // AustinException instances are not logged in this handler.
      			    if (!(e instanceof AustinException)) {
    			      	Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), e);
      			    }
      			    // The stack trace replaces the redirect script only when the exception_visible
      			    // setting is exactly "true" and the context is austin.
      			    if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin()){
              	CharArrayWriter strWriter = new CharArrayWriter(1000);
        				PrintWriter wr = new PrintWriter(strWriter);
        				e.printStackTrace (wr);
        				show_error = UtilBean.showError(strWriter.toString());
        				wr.close();
              }
      			  } catch (Throwable e1) {
      			  }
      			  finally {
      			    out.println(show_error);
      			  }
      			}
      			finally {
      			  try {
    				  // The page's DB state is cleaned up before the perf log is closed and
    				  // dumped, and the commit or rollback below covers those perf writes.
    				  ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
              ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
              // dump returns the profile id used in the popup link to page 218.
              int profile_id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
              try {
                // Any non-null PERF_POPUP session value turns the profile button on; failures here
                // are logged and do not stop the commit.
                Object popup = ctx.getSessionContext().getFromSession("PERF_POPUP");
								if ((null!=popup) && doPopup) {
          		    String display = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
                                "onClick=\"openTrigoPopupWin('"+Tools.getURL(218)+"?profile_id="+profile_id+"'); return false;\"",
                                false, null);
                  out.println(UtilBean.showResult("Profile info for "+profile_id+" ready at "+display));
								}
		      	  }
		      	  catch (Throwable evPopup) {
        		    Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), evPopup);
		      	  }
    				  ThreadResource.getResourceForCurrentThread().getDBContext().commit();
            }
            catch (Throwable e) {
              // Any failure in the perf or commit steps rolls back; cleanUp then runs in every
              // case.
              ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
              e.printStackTrace();
              Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), e);
            }
            finally {
              ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            }
            // Pairs with registerJSP at 133 and runs after the DB work whether it committed or
            // rolled back.
            FuzaoThread.unregisterThread();
          }
          // Code run during the page can request a forward; its parameters are appended as a query
          // string, the first with "?" and the rest with "&", so {a=1, b=2} yields "?a=1&b=2" in
          // the map's iteration order.
          if (null!=ctx && null!= ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet()){
        			StringBuffer full_url = new StringBuffer();
        			HashMap fwdParams = (HashMap)ctx.getGUIContext().getJSPForwardParams();
        			if (null!=fwdParams && fwdParams.size()>0){
        					int ii=0;
        					Iterator iter = fwdParams.entrySet().iterator();
        					while(iter.hasNext()) {
                    Map.Entry oneParam = (Map.Entry)iter.next();
                    String oneParamName = (String)oneParam.getKey();
                    String oneParamValue = (String)oneParam.getValue();
        						String connector="?";
        						if (ii==0){
        						  full_url.append(connector+oneParamName+"="+oneParamValue+"");
        						  ii++;
        						}
        						else{
        						  connector="&";
        						  full_url.append(connector+oneParamName+"="+oneParamValue+"");
        						}
      					}
      			}
        		// The query string's UTF-8 bytes are reread as ISO8859-1, one char per byte, so a
        		// two-byte UTF-8 character becomes two chars in the URL.
        		String forward_url = (String)ctx.getGUIContext().getJSPForwardURL() + (new String(full_url.toString().getBytes("UTF-8"), "ISO8859-1"));
        		// Cleared so the same forward is not repeated on a later request sharing this GUI
        		// context.
        		ctx.getGUIContext().setJSPForwardURL(null);
      			out.clear(); // discard all the output generated thus far
        		pageContext.forward(forward_url);
        		return;
          }
      			  out.write("\n");
      			  out.write("\n");
      			  out.write("\n</html>\n");
    } catch (Throwable t) {
    		if (out != null && out.getBufferSize() != 0)
    			out.clearBuffer();
    		if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Release any tags still on the stack
      while (!_jspx_iaStack.empty())
         ((Tag)_jspx_iaStack.pop()).release();
      // Runs on every path, including the early returns after forwards.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
