/*
 * Serves the user-profile administration page. It first checks that the request has a valid
 * security context and is allowed to view page 239. It then runs the UserView and UsersTable
 * request handlers and chooses a follow-up page to forward to from the doit and doit2 values.
 * State is passed through the current AustinContext: the security context decides access, and the
 * GUI context collects the forward URL and its parameters. ThreadResource holds the per-thread
 * performance log and database context. On an error the page prints a script that sends the
 * browser to a locale-aware page. Cleanup then commits the database work, or rolls it back if
 * cleanup fails, before the final forward is built from the collected parameters.
 */
package administration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.gui.UserView;
import com.ibm.ccd.common.security.gui.UsersTable;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.jasper.runtime.JspException;

public class usr_profile extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
  /**
   * Static, so one-time initialisation is shared by every instance; it is checked again inside the
   * lock so that _jspx_init runs at most once when several requests arrive together.
   */
  private static boolean _jspx_inited;

  static
  {
    _jspx_inited = false;
  }

  static final String cvsHeader= "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/administration/usr_profile.jsp#1 $";
  static final String cvsTagName = "$Name$";

       com.ibm.ccd.common.selectBeans.BackLink bl = null;
       com.ibm.ccd.common.util.ButtonList buttonList = null;
	   /**
	    * These instance fields are shared by all concurrent requests to this servlet instance,
	    * which is why they are only written and read inside synchronized (this).
	    */
	   java.lang.String doit = null;
	   java.lang.String doit2 = null;
   /**
    * Page key passed to getPageURL, getPageId, getPageAustinOnlyFlag and setCurrentSubMenu; being
    * 239, the checks against 298, 87, 263 and the other special page numbers below never match.
    */
   static int subMenu = 239;
   javax.servlet.http.HttpServletRequest request = null;
   
   /**
    * Resolves doit and doit2 from the request parameter first and falls back to the request
    * attribute, with "-1" meaning absent. Example: with no doit parameter but the attribute
    * doit="usr_profile" set earlier in _jspService, the field ends up as "usr_profile".
    */
   private void getInitialParameters(AustinContext context, javax.servlet.http.HttpServletRequest pRequest)
	   throws Exception
   {
	   request = pRequest;
	   doit=StringUtils.checkString(request.getParameter("doit"), "-1");
	   doit2=StringUtils.checkString(request.getParameter("doit2"), "-1");
	   if(doit.equals("-1"))doit = StringUtils.checkString((String) request.getAttribute("doit"), "-1");
	   if(doit2.equals("-1"))doit2 = StringUtils.checkString((String) request.getAttribute("doit2"), "-1");	
   }   

  public final void _jspx_init() throws JspException{
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
	throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;
    java.util.Stack _jspx_iterStack = new java.util.Stack();



    try {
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
      // Requests a session, an 8192-character output buffer and autoflush. Nothing written before
      // a forward reaches the client as long as the buffer is cleared first.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\n\n\n\n\n\n\n");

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

// Set response content-type with the correct character set
response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

out.write("\n\n");

out.write("\n\n");

// Update the FuzaoRequestContext representing this request to point to the current FuzaoContext
HTTPUtils.setRequestCtxToCurrent(request);

// Get the web resource context and store it for future reference
AustinContext gPageAccessContext = AustinContext.getCurrentContext();

out.write("\n\n<html ");
 // Right-to-left locales get dir="RTL" on the html element.
 if (LocaleUtils.isBidiRegion(gPageAccessContext.getLocaleContext().getLocale())){ 
out.write(" dir=\"RTL\" ");
 } 
out.write(">\n");

//
// Watchdog validation and perf popup
//
boolean perfPopupFlag = true;

	String triagoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
		
	// A trigo_login parameter rebuilds the context from this request before the security check, so
	// that such a request can pass validation.
	if(triagoLogin != null)
	{
		// Triago login
		gPageAccessContext.initializeContextFromRequest(request);
	}

	// Validate page security
	if(gPageAccessContext.getSecurityContext().isValid() == false)
	{
		// Store the original client request URI as forward URL
		String originalClientRequestURI = null;
		// Only a trigo_login request keeps its URI for return after login here; otherwise null is
		// stored as the forward URL.
		if(subMenu == 298 || triagoLogin != null)
			originalClientRequestURI = request.getRequestURI() + "?" + request.getQueryString();
		
		gPageAccessContext.getGUIContext().setJSPForwardURL(originalClientRequestURI);

		// Forward to login
		out.write("\n");
		// Clearing the buffer is required because forward fails once output has been committed.
		out.clear();

		pageContext.forward(Tools.getURL(262) + "");

		// No reason to continue
		return;
	}

		try
		{
			// Registration is matched by FuzaoThread.unregisterThread in the finally block below.
			FuzaoThread.registerJSP(gPageAccessContext.getPageURL(subMenu));
	
			// Reset before begin so the log covers only this page, and it is closed by the
			// matching end call in the finally block.
			ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
			ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + gPageAccessContext.getPageURL(subMenu));

			//
			// Make sure the user is allowed to see this page
			//			
		
			// hardcoded special pages
			int objectActionId = ObjectActionInfo.getObjectActionId(gPageAccessContext.getPageId(subMenu) + "__view");
			boolean validAccess = false;
			validAccess = gPageAccessContext.getSecurityContext().hasAccess(objectActionId);
			// Reset valid access for pages part of trigo_enterprise profile
			if((ObjectActionInfo.getObjectActionName(objectActionId)).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") 
				|| (ObjectActionInfo.getObjectActionName(objectActionId)).endsWith("PANE__view") 
				|| (ObjectActionInfo.getObjectActionName(objectActionId)).endsWith("SERVER__view"))
			{
				validAccess = true;
			}
		
			// With subMenu fixed at 239, this reduces to !validAccess.
			boolean notValid = (subMenu != 87) &&
				(subMenu != 263) &&
				!validAccess &&					// validation through security
				(subMenu != 213) &&
				(subMenu != 323) &&
				(subMenu != 278) &&
				(subMenu != 263);
		
// True when the page is flagged Austin-only and the current context is not Austin.
boolean austinOnly = (gPageAccessContext.getPageAustinOnlyFlag(subMenu) && !gPageAccessContext.isAustin());	


			// indexOf("HELP_") != 0 exempts page ids that start with HELP_, so help pages are
			// never marked invalid here.
			if((notValid || austinOnly) && gPageAccessContext.getPageId(subMenu).indexOf("HELP_") != 0)
				{
				gPageAccessContext.setValid(false);
				}

			//
			//initialize the gTableSelection
	
			gPageAccessContext.getGUIContext().setCurrentSubMenu(subMenu);
			gPageAccessContext.getCompanyId();
			
			
			
			
	
out.write("\n\n");
out.write("\n");
out.write("\n\n");
out.write("\n\n");
out.write("\n");

out.write("\n\n\n");


AustinContext context = gPageAccessContext;

int requestor = context.getSecurityContext().getUserId();
String userName = context.getSecurityContext().getUsername();

// This local doit shadows the field of the same name for the rest of the method, so every later
// doit test reads this value.
String doit = "usr_profile";
request.setAttribute("doit",doit);
// Stored on the request before the bean doAction calls below, which receive the same request
// object.
request.setAttribute("userIDField",Integer.toString(requestor));
request.setAttribute("userNameField",userName);

out.write("\n\n");

/* initial parameters*/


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


out.write("\n");
out.write("\n\n\n");


/* Execute the members to process the request */

out.write("\n\n");
request.setAttribute("showMessage","");



AustinContext gContext = AustinContext.getCurrentContext();
String doit2;
// The field write and the copy into the local happen under one lock, so another request cannot
// change doit2 between them.
synchronized (this) {
	getInitialParameters(gContext, request);
	doit2 = this.doit2;
}

// Creating user view bean
UserView userView = new UserView();
userView.doAction(request);

out.println(" after user view do action ");

// Sets the forward URL to the user view page (Tools.getURL(198)) with doit, doit2 and the two
// organization parameters. A later matching branch overwrites the URL, and setJSPForwardParam
// keeps adding to the same parameter map.
if (
	doit2.equals("add_new_user") || 
	doit.equals("add_new_user") || 
	doit.equals("modify_user_roles") || 
	doit.equals("save_usr_info") || 
	doit.equals("modify_usr_profile") ||
	doit.equals("reset_password") ||
	doit.equals("view_user") ||
	doit.equals("new_user") || 
	doit.equals("usr_profile")
	)
	{
	out.println("forwarding to jsp user view");
	gContext.getGUIContext().setJSPForwardParam("doit", doit);
	gContext.getGUIContext().setJSPForwardParam("doit2", doit2);
	gContext.getGUIContext().setJSPForwardParam("organization_tree_id", request.getParameter("organization_tree_id"));
	gContext.getGUIContext().setJSPForwardParam("organization_id", request.getParameter("organization_id"));
	gContext.getGUIContext().setJSPForwardURL(Tools.getURL(198));
	}

// Creating Users table bean
UsersTable usersTable = new UsersTable();
usersTable.doAction(request);

out.println(" after users table do action ");


// Redirects to the users table page (Tools.getURL(200)) for list and enable/disable actions.
if (
   doit.equals("ok_delete_user") ||
   doit.equals("display_users") ||
   doit.equals("delete_users") ||
   doit.equals("enable_user") || 
   doit.equals("disable_user") ||
   doit.equals("enable_users") ||
   doit.equals("disable_users") 
   )
{
	out.println("forwarding to jsp users table");
	gContext.getGUIContext().setJSPForwardParam("doit", doit);
	gContext.getGUIContext().setJSPForwardParam("doit2", doit2);
	gContext.getGUIContext().setJSPForwardURL(Tools.getURL(200));
}

// Redirects to the role user list (Tools.getURL(201)) only when doit2 asks for it and doit is none
// of the single-user actions listed.
if (doit2.equals("display_users_for_role") && (
   !doit.equals("view_user") &&
   !doit.equals("modify_user_roles") &&
   !doit.equals("modify_usr_profile") &&
   !doit.equals("save_usr_info") &&
   !doit.equals("reset_password") &&
   !doit.equals("usr_profile")&&
   !doit.equals("add_user")
	))
{
   gContext.getGUIContext().setJSPForwardParam("doit", doit);
   gContext.getGUIContext().setJSPForwardParam("doit2", doit2);
   gContext.getGUIContext().setJSPForwardURL(Tools.getURL(201));
}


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
catch(Throwable th)
{						
	// Reads the user's locale setting, defaulting to "DEFAULT_INSTANCE", and builds a script that
	// reloads the top window at Tools.getURL(71) with that locale.
	String redirectURL = StringUtils.checkString(
										gPageAccessContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), 
										"");
	redirectURL = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + redirectURL + "\"\n" + "</script>\n";
	try
	{
		// Exceptions that are not AustinException are logged with their stack trace.
		if(!(th instanceof AustinException))
				Logger.getLogger("jsp.footer").error(gPageAccessContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" } ), th);
			
		// Show exception info
		String bla = Configuration.getValue("exception_visible", "");
		boolean exceptionVisible = "true".equals(bla);
		
		// Show exception info
		if(exceptionVisible && gPageAccessContext.isAustin())	
		{
			CharArrayWriter writer = new CharArrayWriter(1000);
			PrintWriter pw = new PrintWriter(writer);
			th.printStackTrace(pw);
			redirectURL = UtilBean.showError(writer.toString());
			pw.close();
		}									
	}
	catch(Throwable th1)
	{
		// do nothing
	}
	finally
	{
		// Runs even if logging or formatting above fails, so the client always receives either the
		// redirect script or the error text.
		out.println(redirectURL);
	}
}
finally
{
	try 
	{
		// The order is fixed: the first cleanUp ends page work, a fresh transaction is opened for
		// the profiling writes, dump returns the profile id, and commit closes that transaction.
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	
		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + gPageAccessContext.getPageURL(subMenu));	
		
		// reopen new transaction for profiling
		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		
		// Dump performance log here
		int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		
		try
		{
			// The profile popup link appears only when the session holds PERF_POPUP.
			if( gPageAccessContext.getSessionContext().getFromSession("PERF_POPUP") != null && perfPopupFlag == true)
			{
				String urlStr = com.ibm.ccd.common.menu.Tools.getURL(218) + "?profile_id=" + profileId;
				String message = com.ibm.ccd.common.jspTools.UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + urlStr + "'); return false;\"", false, null);
				message = com.ibm.ccd.common.jspTools.UtilBean.showResult("Profile info for " + profileId + " ready at " + message);
				out.println(message);
			}
		}
		catch(Throwable th)
		{
			Logger.getLogger("jsp.footer").error( gPageAccessContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" } ), th);
		}
		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	}
	catch(Throwable th)
	{
		// Any failure in the profiling block rolls back the profiling transaction; cleanUp in the
		// finally block runs either way.
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		th.printStackTrace();
		Logger.getLogger("jsp.footer").error( gPageAccessContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" } ), th);
	}
	finally
	{
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}
	
	// Runs after all database cleanup and is paired with registerJSP.
	FuzaoThread.unregisterThread();
}

	// Setup forward paramaters and forward the request
	if( null!=gPageAccessContext  && null!=gPageAccessContext.getGUIContext() && gPageAccessContext.getGUIContext().isJSPForwardSet() )
		{
				// Builds a query string from the collected parameters, using "?" before the first
				// and "&" before the rest. Example: {doit=usr_profile, doit2=-1} gives
				// "?doit=usr_profile&doit2=-1" or the reverse order, since HashMap iteration order
				// is not fixed.
				StringBuffer forwardParam = new StringBuffer("");
				HashMap forwardParams = gPageAccessContext.getGUIContext().getJSPForwardParams();
				if(null != forwardParams	&& forwardParams.size() > 0)
				{
					Set set = forwardParams.entrySet();
					int pId = 0;
					for (Iterator i = set.iterator(); i.hasNext();)
					{
						Map.Entry param = (Map.Entry) i.next();
						String key = (String) param.getKey();
						String value = (String) param.getValue();
						if(pId==0)
							forwardParam.append("?"+key+"="+value+"");
						else 
							forwardParam.append("&"+key+"="+value+"");
						pId++;
					}
				}
			
				// Takes the UTF-8 bytes of the query string and reads each byte as one ISO-8859-1
				// character. For example, "é" becomes two characters, one per byte.
				String forwardURL = gPageAccessContext.getGUIContext().getJSPForwardURL()+ new String(forwardParam.toString().getBytes("UTF-8"),"ISO8859-1");
				// Set the forward URL to null
				gPageAccessContext.getGUIContext().setJSPForwardURL(null);
				// Clear all pending buffers
				out.clear();
				// Do the forward here
				pageContext.forward(forwardURL);
				return;
		} 

out.write("\n");
out.write("\n");
out.write("\n");

	}
	catch (Throwable exception) {
      // Discards partial output so that handlePageException can write a clean error response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(exception);
    } finally {
      // Releases any tag handlers still on the stack, then returns the page context to the
      // factory.
      while (!_jspx_iterStack.empty())
        ((javax.servlet.jsp.tagext.Tag) _jspx_iterStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
     }
  }
}
