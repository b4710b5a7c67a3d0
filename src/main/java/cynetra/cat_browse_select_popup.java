/*
 * Renders a popup page that lets a signed-in user browse a catalog and pick an item or category,
 * then returns the choice to the window that opened it. One service method handles each request.
 * It checks the session and the page's view permission, and sends users without a valid session to
 * a forwarded page. Otherwise it writes HTML and JavaScript that either hand control to a
 * caller-supplied widget or build a catalog explorer for the requested catalog name. A shared
 * footer ends the performance log, commits or rolls back the thread's database context, and may
 * then forward to a URL stored in the GUI context.
 */
package cynetra;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.LeftPaneModuleTypeEnum;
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
import com.ibm.ccd.modules.common.LeftPane;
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

public class cat_browse_select_popup extends HttpJspBase 
{

    /**
     * Page number used for every context lookup here (page id, URL, access flags); at 145 it
     * matches none of the special values tested below.
     */
    static int subMenu = 145;
    /**
     * Static flag paired with a lock on this instance, so that the first request runs _jspx_init
     * once before any page work.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

	Stack _jspx_tagstack = new Stack();

        try {
            if (! _jspx_inited) {
                synchronized (this) {
                    if (! _jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page context is created with no error page, with a session, with an
            // 8192-character buffer and with autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

					out.write("\n\n\n\n\n\n");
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
					out.write("\n\n");
 response.setContentType("text/html; charset=" + Const.CHARSET_VALUE); 
					out.write("\n\n");
					out.write("\n\n");
  // Runs before the context is fetched on the next line, so that the context is read after this
  // request has been set as current.
  HTTPUtils.setRequestCtxToCurrent(request); 

	AustinContext ctx = AustinContext.getCurrentContext();

					out.write("\n\n<html ");
 /* check if in BIDI JVM mode (important for BIDI locales) */ 
            if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
                out.write(" dir=\"RTL\" ");
 } 
					out.write(">\n");
        boolean debugMode = true; 
	// Falls back to null when the trigo_login parameter is not given, which is what the null
	// checks below test for.
	String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null); 
	
	if (null != trigoLogin) {
			// and also set security context
	    ctx.initializeContextFromRequest(request); 	
	}

	// Users without a valid security context get no page content and are forwarded instead.
	if (!ctx.getSecurityContext().isValid())
	{
	    // remember the requested page so it can be reopened after login
	    String jspForward = (subMenu == 298 
	        || null != trigoLogin) ? "" : null;

		if (jspForward != null)
		{
    	    jspForward = request.getRequestURI() + "?" + request.getQueryString();
		}

		ctx.getGUIContext().setJSPForwardURL(jspForward);
					out.write("\n");
 // Buffered output is discarded so that the forward starts from an uncommitted response.
 out.clear();
	    pageContext.forward(Tools.getURL(262)+ "");
	}
	else
	{
		try 
		{
            FuzaoThread.registerJSP( ctx.getPageURL(subMenu) );

    		ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
    		// The label "Page::" plus the page URL must match the one passed to end() in the
    		// finally block below, so that the two calls pair up.
    		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+ctx.getPageURL(subMenu));

			// The view action name is the page id with "__view" appended; for a page id X the
			// lookup is on "X__view".
			int action = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu)+"__view" );
			boolean allowAccess = ctx.getSecurityContext().hasAccess(action);

            // page, pane and server actions are always accessible
             if ( ObjectActionInfo.getObjectActionName(action).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || 
                  ObjectActionInfo.getObjectActionName(action).endsWith("PANE__view") || 
                  ObjectActionInfo.getObjectActionName(action).endsWith("SERVER__view") )
             {
                 allowAccess = true;	            
	        }

    		// Because subMenu is 145 and matches none of the excluded numbers, this reduces to
    		// !allowAccess.
    		boolean accessDenied = subMenu != 87
    						    && subMenu != 263
    						    && !allowAccess
    						    && subMenu != 213
    						    && subMenu != 323
    						    && subMenu != 278
    						    && subMenu != 263;

    		// Pages flagged as Austin-only are allowed only when ctx.isAustin() is true; all other
    		// pages pass this check.
    		boolean allowPage = !ctx.getPageAustinOnlyFlag(subMenu) || ctx.isAustin(); // austin only page
                                     
			if (accessDenied || !allowPage )
			{
			    // Page ids that start with "HELP_" (indexOf returns 0) keep the context valid even
			    // when access is denied.
			    if ( ctx.getPageId(subMenu).indexOf("HELP_") != 0 )
			    {
    	    		ctx.setValid(false);
			    }
			}

			ctx.getGUIContext().setCurrentSubMenu(subMenu);
		
			ctx.getCompanyId();
					out.write("\n\n");
					out.write("\n");
					out.write("\n");
					// The inline script wraps Menu.destroy so that an exception thrown by the
					// original destroy is caught and ignored.
					out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
					out.write("\n\n<script language=\"JavaScript\" src=\"/js/tools.js\"></script>\n<script language=\"JavaScript\" src=\"/js/util/Utils.js\"></script>\n<script language=\"JavaScript\" src=\"/js/gen/rpc/default.js\"></script>\n\n<script src=\"/js/includefiles/js/ccdTree_js_include.jsp\"></script>\n<script src=\"/js/includefiles/js/utils_js_include.jsp\" ></script>\n<script src=\"/js/includefiles/js/tools_js_include.jsp\" ></script>\n<script src=\"/js/includefiles/js/catalogExplorer_jsp_include.jsp\"></script>\n<script src=\"/js/includefiles/js/catalogExplorerNode_jsp_include.jsp\"></script>\n<script src=\"/js/includefiles/js/HierarchyListView_js_include.jsp\"></script>\n\n<!--i18n_end -->\n\n");
 /* CATALOG BROWSE with selection capabilities */ 
            String ctgName = StringUtils.checkString(request.getParameter("ctgName"), "");
					out.write("\n<html ");
 /* check if in BIDI JVM mode (important for BIDI locales) */ 
            if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
                out.write(" dir=\"RTL\" ");
 } 
					// The title comes from widget.title if set; otherwise a widget whose toolName
					// is CategorySelectionTool gets the localized selection-tool text and any
					// other widget gets "Custom Tool"; without a widget the localized item-picker
					// text with the catalog name is used.
					out.write(">\n<head>\n   <script>\n    var widget = window.dialogArguments.widget;\n    var title;\n\n    if (widget)\n    {\n        if (widget.title)\n        {\n            title = widget.title;\n        }\n        else\n        {\n            if (widget.toolName == \"CategorySelectionTool\")\n            {\n                title = \"");
					// The message is escaped for JavaScript because it lands inside a
					// double-quoted script string.
					out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORY_SELECTION_TOOL)));
					out.write("\";\n            }\n            else\n            {\n                title = \"Custom Tool\";\n            }\n        }\n    }\n    else\n    {\n        title = \"");
					out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.CONTENT_INFO_ITEM_PICKER, new Object[]{ctgName})));
					out.write("\";\n    }\n    document.writeln(\"<title>\" + escapeForHtml(title) + \"</title>\");\n   </script>\n\n    ");
					out.print(ctx.getGUIContext().getLook().getStyleSheet());
					out.write("\n    <style>\n      #explorer\n      {\n          background-color: #ffffff;\n      }\n\n      body\n      {\n          margin: 5px;\n      }\n    </style>\n\n  </head>\n  <body>\n    <script language=\"JavaScript\" src=\"/js/tools.js\"></script>\n    <script language=\"JavaScript\" src=\"/js/util/Runtime.js\"></script>\n    <script src=\"/js/includefiles/js/XmlHttpExecutor_js_include.jsp\"></script>\n    <script language=\"JavaScript\" src=\"/js/util/XmlHttpExecutor.js\"></script>\n    <script language=\"JavaScript\" src=\"/js/modules/utils.js\"></script>\n    <script language=\"JavaScript\" src=\"/js/uicomponents/base.jsp\"></script>\n    <script language=\"JavaScript\" src=\"/js/ccdTree.js\"></script>\n    <script language=\"JavaScript\" src=\"/js/uicomponents/modules/Module.js\"></script>\n    <script language=\"JavaScript\" src=\"/js/uicomponents/modules/ColAreaExplorer.js\"></script>\n\n    ");
					// Adds the script includes that the catalog-explorer and category-tree
					// left-pane modules need before the explorer script runs.
					StringUtils.writeScriptTags(out, LeftPane.getScriptIncludesFor(LeftPaneModuleTypeEnum.CATALOGEXPLORER_ENUM));
					out.write("\n    ");
					StringUtils.writeScriptTags(out, LeftPane.getScriptIncludesFor(LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER_ENUM));
					// When a widget is passed it configures the popup itself; otherwise setCtg
					// builds a CatalogExplorer only if none exists or its catalog name differs,
					// and picking an item calls onItemSelected(pk, display) on the opener's
					// arguments and closes the popup.
					out.write("\n\n    <script language=\"JavaScript\" src=\"/js/catalogExplorerNode.jsp\"></script>\n\n\n    <div id=\"explorer\">\n    </div>\n\n\n\n<script>\n    if (window.dialogArguments.widget)\n    {\n        var widget = window.dialogArguments.widget;\n        widget._configure(this);\n    }\n    else\n    {\n        var ctgExplorer;\n        var interface = window.dialogArguments;\n\n        function setCtg(ctgName)\n        {\n            if (!ctgExplorer || (ctgExplorer.ctgName != ctgName))\n            {\n                ctgExplorer = new CatalogExplorer(ctgName);\n                \n                var h =  function (explorer, ctgId, itmId, ctrId, verId, catId, pk,display) {interface.onItemSelected(pk,display); this.close();};\n                var handlers = new Object();\n                handlers[CatalogExplorer.ACTION_SELECT_ITEM.name] = h;\n                handlers[CatalogExplorer.ACTION_DESTROY.name] =  function () {window.close();};\n                handlers[CatalogExplorer.ACTION_SHOW_CTX_MENU.name] = function (ctgExplorer) {\n                    var menuItems = [new ToggleTreeViewMenuItem(ctgExplorer)];\n                    showMenu(menuItems);\n                };\n\n                ctgExplorer.setHandlers(handlers);\n                document.getElementById(\"explorer\").innerHTML = ctgExplorer.render();\n                ctgExplorer.refresh();\n            }\n        }\n        setCtg('");
					// The catalog name is escaped for JavaScript because it is written inside a
					// single-quoted script literal.
					out.print(StringUtils.escapeForJS(ctgName));
					out.write("');\n    }\n</script>\n</body>\n</html>\n\n");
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
	
		} // end try 
		catch (Throwable e)
		{
            // Any Throwable from the page body ends here; by default the output becomes a script
            // that sends the top window to the URL from Tools.getURL(71) with the user's locale
            // setting.
            String errorPage = "";
            // exception footer
            
            String trigoLocale = StringUtils.checkString( ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.LOCALE_ENUM.db ,"DEFAULT_INSTANCE" ),"");
			
            errorPage="<script language=\"JavaScript\">\n"+
              "top.document.location.href = \""+ Tools.getURL(71) +"?locale="+trigoLocale+"\"\n"+
              "</script>\n";
            try 
            {
    			// AustinExceptions are not logged here
    			
    			if ( !(e instanceof AustinException ))
    			{
                    Logger.getLogger("jsp.footer") 
                        .error( ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1 ,
                                new Object [] { "Not an AustinException" }  ) , e );
                }
                    
                // The stack trace is shown instead of the redirect only when the exception_visible
                // setting is exactly "true" and the context is an Austin one.
                if ( "true".equals(Configuration.getValue("exception_visible", "")) &&
                	 ctx.isAustin() )
                {   
                    CharArrayWriter caw = new CharArrayWriter(1000);
                    PrintWriter pw = new PrintWriter(caw);       
                    e.printStackTrace(pw);        
                    errorPage = UtilBean.showError(caw.toString());
                    pw.close();
				}
			}
			catch (Throwable e2)
			{
			}
			finally
			{
				out.println(errorPage);
			}

		}
		finally
		{
			try 
			{
        		// Runs on success and on failure alike: cleans up the thread's database context,
        		// closes the performance log entry, switches to transaction use, then dumps the
        		// log to get the profile id.
        		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
    
        		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+ctx.getPageURL(subMenu));
        		
        		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        		
	            int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
    
    			// have button to see profiling
    			try 
    			{
    			    // The profile button appears only while the session holds a PERF_POPUP entry;
    			    // it links to the URL from Tools.getURL(218) with profile_id set to the id
    			    // just dumped.
    			    if ( ctx.getSessionContext().getFromSession("PERF_POPUP")!= null )
			    	{	    							
		                if ( debugMode )
		                {   
                            String link = Tools.getURL(218)+"?profile_id="+profileId;
                    
                            String button = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
                              "onClick=\"openTrigoPopupWin('"+link+"'); return false;\"", false, null );
                              
    						out.println(UtilBean.showResult("Profile info for "+ profileId + " ready at " + button ));
                        }
					}
				}
				catch ( Throwable t )
				{
                    // A failure while building the profile button is logged but does not stop the
                    // commit that follows.
                    Logger.getLogger("jsp.footer") 
                        .error( ctx.getErrorMessage(
                              ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                              new Object [] { "Could not display popup" } ) , t );
				}

				// Commits only after the profile steps finish; any Throwable before this point
				// leads to the rollback below.
				ThreadResource.getResourceForCurrentThread().getDBContext().commit();
			}
            catch ( Throwable t )
			{
				ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
	            t.printStackTrace();
                Logger.getLogger("jsp.footer") 
                        .error( ctx.getErrorMessage(
                              ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                              new Object [] { "Performance: rollback" } ) , t );
			}
			finally
			{
				// Cleanup runs again here whether the commit or the rollback path was taken.
				ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
			}

			// Undoes the registerJSP call made before the page body ran.
			FuzaoThread.unregisterThread();
		}
		
		// A forward URL stored in the GUI context while the page ran replaces the rendered output
		// with a server-side forward.
		if ( null!= ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet() )
		{
		    StringBuffer parameter = new StringBuffer("");	    
		    HashMap  formParameters = ctx.getGUIContext().getJSPForwardParams();
		    
		    if ( null != formParameters && formParameters.size() > 0 )
            {
                // set parameters for forwarding page from GUIContext
    			    		    		
                Iterator it = formParameters.entrySet().iterator();
                // The first entry is prefixed with "?" and each later one with "&"; for a map
                // holding a=1 and b=2 the result is "?a=1&b=2" or "?b=2&a=1", following the
                // HashMap's iteration order.
                int index=0;
                while (it.hasNext())
                {
                    Map.Entry pairs = (Map.Entry) it.next();       
                    String key = (String) pairs.getKey();
                    String value = (String) pairs.getValue();
                    
                    if (index == 0 )
                    {
                        parameter.append("?"+key+"="+value+"");
                    }
                    else
                    {
                        parameter.append("&"+key+"="+value+"");
                    }
                    
                    index++;     
                }            
            }
                
            String parameters = parameter.toString();
            
            // The query string is encoded as UTF-8 and each byte is read back as one ISO-8859-1
            // character, so an "é" in a value becomes two characters.
            String forward = ctx.getGUIContext().getJSPForwardURL()+new String(parameters.getBytes("UTF-8"),"ISO8859-1");
     		// The stored URL is cleared before forwarding, so it is used for this one forward
     		// only.
     		ctx.getGUIContext().setJSPForwardURL( null );
    				
			// The response buffer is cleared so that the forwarded page starts with an empty
			// response.
			out.clear(); 
			pageContext.forward( forward );
		}
		else
		{
					out.write("\n");
					out.write("\n");
					out.write("\n\n\n");

		}
	} // ok authcheck

        } catch (Throwable t) {
            // Anything already buffered is dropped before the page context handles the Throwable.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers left on the stack, then returns the page context to the
            // factory; both steps run on success and on failure.
            while (!_jspx_tagstack.empty()) {
	        ((Tag)_jspx_tagstack.pop()).release();
	    }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
