/*
 * Handles one user-administration request. It checks that the session is valid and marks the
 * context invalid when the user lacks view rights for the page keyed by subMenu. It then reads the
 * doit and doit2 action codes, lets UserView and then UsersTable act on the request, and queues a
 * forward URL and parameters on the GUI context according to those codes. The outer finally closes
 * the performance log, commits or rolls back the database context and unregisters the thread. Only
 * after that are the queued parameters appended to the forward URL and the request forwarded. An
 * error in the page body becomes a script that redirects the top window, or a stack-trace view
 * when configured.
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
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.ButtonList;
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class sec_users extends HttpJspBase  {
    /**
     * Page key passed to getPageURL, getPageId, getPageAustinOnlyFlag and setCurrentSubMenu; its
     * value 194 reduces the login and permission tests below to simpler forms.
     */
    static int subMenu=194;
    

    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/administration/sec_users.jsp#1 $";
    static final String cvsTagName="$Name$";

    BackLink bl = null;

    	ButtonList buttonList = null;
	
	/**
	 * Action codes and the request are held per servlet instance, so concurrent requests share
	 * them; they are written and read under the same lock in the page body.
	 */
	String doit= null;
	String doit2=null;
	HttpServletRequest request=null;

    
	/**
	 * Resolves each code from the request parameter first, then from the request attribute of the
	 * same name, and falls back to "-1" when both are absent. The page body sets the "doit"
	 * attribute to "display_users" before calling this, so a request with no doit parameter ends
	 * with doit as "display_users".
	 */
	private void getInitialParameters(AustinContext currentContext,HttpServletRequest request) throws Exception{
		
		 this.request=request;
		doit = StringUtils.checkString(request.getParameter("doit"), "-1");
		doit2 = StringUtils.checkString(request.getParameter("doit2"), "-1"); 
		
		if(doit.equals("-1"))
		  doit = StringUtils.checkString((String)(request.getAttribute("doit")) ,"-1"); 
		if(doit2.equals("-1"))
		  doit2 = StringUtils.checkString((String)request.getAttribute("doit2") ,"-1"); 
		
	}
	





    private static boolean _jspx_inited = false; 

    public final void _jspx_init() throws JspException { 
    } 

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException { 
        // factory variables used to manage this page request 
        JspFactory factory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        sec_users that = this;
        Stack tags = new Stack();

        try { 
            // _jspx_init runs only while the static flag is false; the second test inside the lock
            // keeps two simultaneous first requests from both running it.
            if (_jspx_inited == false) { 
                synchronized(this) { 
                    if (_jspx_inited == false) { 
                        _jspx_init(); 
                        _jspx_inited = true; 
                    } 
                } 
            } 

            factory = JspFactory.getDefaultFactory(); 

            response.setContentType("text/html;charset=ISO-8859-1");
            // Requests a session and an 8192-character autoflush buffer, so the blank lines
            // written below stay buffered and out.clear() can discard them before a forward.
            pageContext = factory.getPageContext(that, request, response, "", true, 8192, true); 
            pageContext.getServletContext(); 
            pageContext.getServletConfig(); 
            pageContext.getSession(); 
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
// Replaces the ISO-8859-1 content type set above with the configured charset.
response.setContentType("text/html; charset="+Const.CHARSET_VALUE);
out.write("\n\n");
out.write("\n\n");

	HTTPUtils.setRequestCtxToCurrent(request);
	AustinContext currentContext = AustinContext.getCurrentContext();

            out.write("\n\n<html ");
if (LocaleUtils.isBidiRegion(currentContext.getLocaleContext().getLocale())) {
out.write(" dir=\"RTL\" ");
}
out.write(">\n");


        int perfPopupFlag=1;
		// A trigo_login parameter re-initializes the context from this request and also causes the
		// requested URL to be kept if login is needed.
		String trigoLoginParmVal = StringUtils.checkString(request.getParameter( "trigo_login" ),null);
		if(null != trigoLoginParmVal) {
			currentContext.initializeContextFromRequest( request );
		}

		// check if the user has a valid context and if not forward to login
		if (!currentContext.getSecurityContext().isValid()) {
			// if the trigo_login param exists then invalidate the existing request context and get the new one and redirect to requested page
			// else send the user to the login page. After successful login transfer the application to requested page;
			String urlPage = 298 != subMenu && null == trigoLoginParmVal ? null :
								request.getRequestURI()+"?"+request.getQueryString();
			currentContext.getGUIContext().setJSPForwardURL(urlPage);
			out.write("\n");
			// Discards buffered output so the forward happens on an uncommitted response.
			out.clear();
			pageContext.forward(Tools.getURL(262) + "");
			return;
			
		}
		
        try{	

		FuzaoThread.registerJSP(currentContext.getPageURL(subMenu));

		//get a performance log to reset any existing data
		ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + currentContext.getPageURL(subMenu));

// check permission
		int objectActionId = ObjectActionInfo.getObjectActionId( currentContext.getPageId( subMenu ) + "__view" );
		boolean hasPageLevel = currentContext.getSecurityContext().hasAccess( objectActionId );
		
		// Pages whose view action is named PAGE_OBJ_TRIGO_ENTERPRISE__view, or ends in PANE__view
		// or SERVER__view, count as viewable whatever hasAccess returned.
		if( ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || 
		    ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view") ||
 		    ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view") ) {
		    hasPageLevel = true;
		}

		// With subMenu at 194 none of the excluded values match, so reason1 equals !hasPageLevel;
		// reason2 holds when the page is flagged Austin-only and the context is not Austin.
		boolean reason1=(( subMenu!=87 && subMenu!= 263 && !hasPageLevel && subMenu!= 213 && subMenu!= 323 && subMenu!= 278 && subMenu!= 263 ));
		boolean reason2=(currentContext.getPageAustinOnlyFlag(subMenu)&&!currentContext.isAustin());
		if(		reason1 ||
				reason2)
		{
                   	// The context is marked invalid only when the page id does not start with
                   	// HELP_; an id such as HELP_X keeps it valid without access. Processing
                   	// continues in both cases.
                   	if( currentContext.getPageId(subMenu).indexOf("HELP_")!=0){
                   		currentContext.setValid(false);
                           }
		}
		currentContext.getGUIContext().setCurrentSubMenu(subMenu);
		currentContext.getCompanyId();

        out.write("\n\n");
out.write("\n");
out.write("\n\n");
out.write("\n\n");
out.write("\n");
out.write("\n\n\n");

	// this local value shadows the doit field for the checks below
	String doit = "display_users";
	// Feeds the attribute fallback in getInitialParameters when no doit parameter was sent.
	request.setAttribute("doit",doit) ;			
    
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
out.write("\n");
out.write("\n");
out.write("\n\n");
out.write("\n");
out.write("\n\n\n");
out.write("\n\n");

	request.setAttribute("showMessage", "");
	AustinContext currentCtx = AustinContext.getCurrentContext();
	// Copied under the lock so the checks below use this request's value even if another request
	// rewrites the field afterwards.
	String doit2;
	synchronized (this) {
		getInitialParameters(currentCtx,request);
		doit2 = this.doit2;
	}
	new UserView().doAction(request);
	out.println(" after user view do action ");
	// The local doit is always "display_users", so only a doit2 of "add_new_user" makes this block
	// run; it queues the codes, both organization ids and forward URL 198.
	if(doit2.equals("add_new_user")||  doit.equals("add_new_user") ||  doit.equals("modify_user_roles") ||  doit.equals("save_usr_info")
	|| doit.equals("modify_usr_profile") || doit.equals("reset_password") || doit.equals("view_user") || doit.equals("new_user")
	|| doit.equals("usr_profile") )
    {
		out.println("forwarding to jsp user view");
		currentCtx.getGUIContext().setJSPForwardParam("doit",doit);
		currentCtx.getGUIContext().setJSPForwardParam("doit2",doit2);
		currentCtx.getGUIContext().setJSPForwardParam("organization_tree_id",request.getParameter("organization_tree_id"));
		currentCtx.getGUIContext().setJSPForwardParam("organization_id",request.getParameter("organization_id"));
		currentCtx.getGUIContext().setJSPForwardURL(Tools.getURL(198));
	}
	
	new UsersTable().doAction(request);
	out.println(" after users table do action ");
		
	// "display_users" is in this list, so this block always runs, requeues doit and doit2 and sets
	// forward URL 200 after the user-view block has set its own.
	if(doit.equals("ok_delete_user") 
	|| doit.equals("display_users") || doit.equals("delete_users") || doit.equals("enable_user") || doit.equals("disable_user")
			|| doit.equals("enable_users") || doit.equals("disable_users"))
	{
		out.println("forwarding to jsp users table");
		currentCtx.getGUIContext().setJSPForwardParam("doit",doit);
		currentCtx.getGUIContext().setJSPForwardParam("doit2",doit2);
		currentCtx.getGUIContext().setJSPForwardURL(Tools.getURL(200));
	}
	
	// Only doit2 decides here, because none of the excluded values is "display_users"; a doit2 of
	// "display_users_for_role" makes URL 201 the last forward URL set.
	if(doit2.equals("display_users_for_role") && !doit.equals("view_user") && !doit.equals("modify_user_roles") && !doit.equals("modify_usr_profile") && !doit.equals("save_usr_info") 
	&& !doit.equals("reset_password") && !doit.equals("usr_profile") && !doit.equals("add_user") )
	{
		currentCtx.getGUIContext().setJSPForwardParam("doit",doit);
		currentCtx.getGUIContext().setJSPForwardParam("doit2",doit2);
		currentCtx.getGUIContext().setJSPForwardURL(Tools.getURL(201));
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
} catch (Throwable ex) { 
// The locale setting, or an empty string when absent, is appended as ?locale= to URL 71 in a
// script that sets top.document.location.
String locale = StringUtils.checkString(currentContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"");
	String forwardStartHTML = "<script language=\"JavaScript\">\n";
	forwardStartHTML += "top.document.location.href = \"";
	String forwardEndHTML = "\"\n";
	forwardEndHTML += "</script>\n";
	String forwardHTML = forwardStartHTML+Tools.getURL(71)+"?locale="+locale+forwardEndHTML;
try{
	// Only errors that are not AustinException are logged here, with their stack trace.
	if(!(ex instanceof AustinException)) {
			Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Not an AustinException"}),ex);
	}
	
	
	// The stack-trace view replaces the redirect script only when exception_visible is configured
	// as "true" and the context is Austin.
	if( "true".equals(Configuration.getValue("exception_visible","")) &&
		currentContext.isAustin() ) {
		CharArrayWriter writer = new CharArrayWriter(1000);
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		forwardHTML = UtilBean.showError(writer.toString());
		printWriter.close();
	}
	
}catch(Throwable th){
	// ignore
}finally{
	// Runs even when logging or formatting failed above, since those errors are swallowed; it
	// prints the redirect script unless the stack-trace view replaced it.
	out.println(forwardHTML);
}
} finally {
	try{
	        // The order is cleanup, end of the performance log, useTransaction, dump (whose
	        // profile id feeds the popup link), then commit. Any failure rolls back, and cleanUp
	        // runs again in the inner finally.
	        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	        
		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + currentContext.getPageURL(subMenu));
		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

		//making sure that performance popup never throws any exceptions
		try{
			// perfPopupFlag is always 1 here, so the PERF_POPUP session entry alone decides;
			// errors are logged and not rethrown, so the commit below still runs.
			if(currentContext.getSessionContext().getFromSession("PERF_POPUP")!=null && perfPopupFlag==1){
								
				
				String urlToShowProfile = Tools.getURL(218);
				urlToShowProfile = urlToShowProfile + "?profile_id=" + profileId;
				String str = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+urlToShowProfile+"'); return false;\"",false,null);
				out.println(UtilBean.showResult("Profile info for "+profileId+ " ready at " + str));
			}
		}catch(Throwable th){
			Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Could not display popup"}),th);
		}
		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	}catch(Throwable th) {
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		th.printStackTrace();
		Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Performance: rollback"}),th);
	}finally{
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}
	//getting rid of the thread object associated with this thread from FuzaoThread
	FuzaoThread.unregisterThread();
}

					
// Forwarding happens after the finally, so the database work is already committed or rolled back.
// If a forward was queued before an error, out.clear() discards the printed redirect script and
// the forward still happens.
if ((null != currentContext) && (null != currentContext.getGUIContext()) && (currentContext.getGUIContext().isJSPForwardSet())) {
	StringBuffer forwardParams = new StringBuffer("");
	HashMap jspForwardParams = currentContext.getGUIContext().getJSPForwardParams();
	if (null != jspForwardParams && jspForwardParams.size() > 0) {
		int index =0;
		Iterator keyValuePairs = jspForwardParams.entrySet().iterator();
		// for all parameters
		while( keyValuePairs.hasNext()) {
			Map.Entry entry = (Map.Entry)keyValuePairs.next();
			// get key and value
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();

			// add them to buffer
			if (index == 0) {
				// The first pair gets "?" and the rest "&"; their order follows HashMap iteration,
				// so {doit=display_users, doit2=-1} may give ?doit=display_users&doit2=-1 or the
				// reverse. Values are appended as they stand.
				forwardParams.append("?" + key + "=" + value + "");
			} else {
				forwardParams.append("&" + key + "=" + value + "");
			}
			index++;
		}
	}
	// Each UTF-8 byte of the query becomes one ISO-8859-1 character, so ASCII text is unchanged
	// while é becomes two characters.
	String forwardURL = currentContext.getGUIContext().getJSPForwardURL() +
							new String(forwardParams.toString().getBytes("UTF-8"),"ISO8859-1");
	currentContext.getGUIContext().setJSPForwardURL(null);
	out.clear();
	pageContext.forward( forwardURL);
	return;
}


            out.write("\n");
out.write("\n");
out.write("\n");
        } 
        catch (Throwable _jspx_t) { 
            // Buffered output is dropped before handlePageException so a partly written page is
            // not sent along with the error handling.
            if (out != null && out.getBufferSize() != 0) 
                out.clearBuffer(); 
            if (pageContext != null) pageContext.handlePageException(_jspx_t); 
        } 
        finally { 
            // release the tags back to the pool 
            while (! tags.empty()) ((Tag)tags.pop()).release(); 
            // Pairs with getPageContext and runs on every exit, including the early returns after
            // a forward.
            if (factory != null) factory.releasePageContext(pageContext); 
        } 
     } 
}
