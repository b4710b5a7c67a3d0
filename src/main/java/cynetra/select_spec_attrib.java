/*
 * Renders a popup page for picking an attribute linked to a catalog's category tree and passing
 * the pick back to the window that opened it. A request goes through login and access checks, then
 * gets catalog and spec beans (reused from the session where stored), wraps them in four selection
 * beans under a SelectBeanManager, and renders them. A chosen attribute arrives in the
 * sel_attr_csa parameter, is normalised, and is embedded with escaping in a script that calls the
 * opener. A footer times the page, commits or rolls back the thread's database context, and runs
 * any forward left pending on the GUI context.
 */
package cynetra;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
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
import com.ibm.ccd.common.selectBeans.ISelectBean;
import com.ibm.ccd.common.selectBeans.SelectBeanManager;
import com.ibm.ccd.common.selectBeans.SelectCategoryTree;
import com.ibm.ccd.common.selectBeans.SelectCtgRelatedAttr;
import com.ibm.ccd.common.selectBeans.SelectCtgRelatedAttributeGroup;
import com.ibm.ccd.common.selectBeans.SelectRelatedCtg;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class select_spec_attrib extends HttpJspBase
{

  /**
   * Page identity passed to getPageURL, getPageId, the access checks, setCurrentSubMenu and the
   * manager's render call.
   */
  static int subMenu = 108;

  static final String cvsHeader  = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/cynetra/select_spec_attrib.jsp#1 $";
  
  static final String cvsTagName = "$Name:  $";

    /**
     * Set once, under a lock on this servlet instance, after _jspx_init runs at the start of the
     * first request.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException
    {
    }

    private static String escapeJsString(String s)
    {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                || c == '&' || c == '/' || c == '\u2028' || c == '\u2029')
            {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) sb.append('0');
                sb.append(hex);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the five characters that can end or inject into a quoted HTML attribute with entity
     * references. Each input character is handled once, so an existing entity is escaped again
     * rather than kept: a"b&c becomes a&quot;b&amp;c.
     */
    private static String escapeHtmlAttr(String s)
    {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Handles one request: login and page checks, bean setup, rendering, then the shared footer.
     * Every exit, including the early forwards, passes through the final block that releases the
     * page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        Stack _jspx_tags = new Stack();

        try {
            // Checked again inside the lock so two first requests cannot both run the init step.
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
            // Output is buffered in 8192 characters with a session, so the later out.clear() calls
            // can drop markup already written before a forward.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("\n\n\n\n\n\n\n");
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
            out.write("\n\n\n");
            out.write("\n\n");
            out.write("\n");
            out.write("\n\n\n");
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
            // Replaces the content type set above. This is possible because nothing has been
            // flushed from the buffer yet.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
            out.write("\n\n");
            out.write("\n\n");

    ///////////////////////////////////////////
    // Establish access to the session context
    // and initialize the localization.
    ///////////////////////////////////////////
    HTTPUtils.setRequestCtxToCurrent(request);
    AustinContext austinContext = AustinContext.getCurrentContext();

            out.write("\n\n<html ");
// Locales in a bidirectional region get a right-to-left document.
if(LocaleUtils.isBidiRegion( austinContext.getLocaleContext().getLocale())){
            out.write(" dir=\"RTL\" ");
}
            out.write(">\n");

        // Never changed on this page; it only gates the performance popup in the footer.
        boolean  onInitPage  = true;

        String trigo_login = StringUtils.checkString( request.getParameter( "trigo_login" ), null );

        if ( null != trigo_login )
        {
            // A login parameter makes the context initialise from the request before validity is
            // tested.
            austinContext.initializeContextFromRequest( request );
        }

        if ( !austinContext.getSecurityContext().isValid() )
        {
           // Remember where to come back to after logging on
           String tmp = null;
           // The return URL is kept only for submenu 298 or when the login parameter came with the
           // request. Otherwise null is stored, which clears any earlier return URL.
           if ( subMenu == 298 || null != trigo_login )
           {
             tmp = request.getRequestURI() + "?" + request.getQueryString();
           }

            austinContext.getGUIContext().setJSPForwardURL( tmp );
            out.write("\n");
            out.clear(); 
            // Returns before the timed block, so this path skips the performance log and database
            // cleanup in the footer.
            pageContext.forward( Tools.getURL( 262 ) + "" );
            return;
        }

        try  //This try wraps the 'Finally' below so perf logging and error can be handled.
        {

          // Paired with unregisterThread in the footer. The perf log is reset and then begun with
          // the same "Page::" label that end() uses later.
          FuzaoThread.registerJSP ( austinContext.getPageURL(subMenu) );
          ThreadResource.getResourceForCurrentThread().getPerfLog().reset();

          ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::" + austinContext.getPageURL( subMenu ));

            // The permission looked up is the page id plus "__view".
            int pageObjectActionId = ObjectActionInfo.getObjectActionId( austinContext.getPageId( subMenu ) + "__view" );

            boolean hasAccessToPage  = austinContext.getSecurityContext().hasAccess( pageObjectActionId );

            if( ObjectActionInfo.getObjectActionName( pageObjectActionId ).equals( "PAGE_OBJ_TRIGO_ENTERPRISE__view" ) ||
                ObjectActionInfo.getObjectActionName( pageObjectActionId ).endsWith( "PANE__view" ) ||
              ObjectActionInfo.getObjectActionName( pageObjectActionId ).endsWith( "SERVER__view" ) )
            {
                // Do not check security on enterprise, pane and server pages.
                hasAccessToPage = true;
            }

            // The listed submenus are exempt. Submenu 108 is not among them, so for this page a
            // denial depends on hasAccessToPage alone.
            boolean accessDenied = subMenu != 87 && subMenu != 263 && !hasAccessToPage && subMenu != 213
                    && subMenu != 323 && subMenu != 278 && subMenu != 263;

            boolean austinOnlyDenied = austinContext.getPageAustinOnlyFlag(subMenu) && !austinContext.isAustin();

            // Pages whose id starts with HELP_ are never redirected. A denied page marks the
            // context invalid, drops buffered output and forwards. The return still runs the
            // footer's finally block but skips the pending-forward handling.
            if( ( accessDenied || austinOnlyDenied ) && austinContext.getPageId( subMenu ).indexOf("HELP_") != 0)
            { austinContext.setValid( false ); out.clear(); pageContext.forward( Tools.getURL( 87 ) ); return; }

            austinContext.getGUIContext().setCurrentSubMenu( subMenu );

            austinContext.getCompanyId();

                  out.write("\n\n");
                  out.write("\n");
                  out.write("\n");
                  out.write("\n");
                  out.write("\n<script src=\"/js/includefiles/cynetra/select_spec_attrib_jsp_include.jsp\"></script>\n");
                  out.write("\n<!--i18n_begin by jmarlow, 2004-07-17 -->\n");
                  out.write("\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n<!--i18n_end                            -->\n<html>\n<head>\n<title>Trigo</title>\n");
                  out.print( UtilBean.getHeadFont() );
                  out.write("\n<script src=\"/js/tools.js\"></script>\n");
                  out.print( austinContext.getGUIContext().getLook().getStyleSheet() );
                  out.write("\n");
                  out.print( UtilBean.getAppFont() );
                  out.write("\n</head>\n<body bgcolor=\"");
                  out.print( austinContext.getGUIContext().getLook().getMainCellBackGround() );
                  out.write("\">\n\n");
   CatalogBean ctg_bean = null;

                        // Becomes -1 when the parameter is missing or not a number, which selects
                        // the session path below.
                        int source_ctg_id = StringUtils.checkInt( request.getParameter( "source_ctg_id" ), -1 );

                        CatalogBean cBasket =  SessionBeanBasket.getCtg();
                        ICatalog catalog;
                        if( -1 != source_ctg_id )
                        {
                          // With an explicit catalog id the session bean is not read, so ctg_bean
                          // stays null and a new CatalogBean replaces the stored one. For example,
                          // source_ctg_id=42 saves a bean over catalog 42 in place of any earlier
                          // bean.
                          catalog = austinContext.getCatalogMgr().getCatalogById( source_ctg_id );
                          //SelectBeanManager usually handles this but in this case we need the bean beforehand.
                          cBasket.setBean(catalog);
                        }
                        else
                        {
                          // Get the ctg bean for attribute selection
                          ctg_bean = (CatalogBean) austinContext.getSessionContext().getFromSession( "ctg_bean_for_attrib_selection" );
                          // Without an id the stored bean is reused, and the catalog comes from
                          // the basket. If nothing is stored, a bean is built from that basket
                          // catalog below.
                          catalog = cBasket.getBean();
                        }

                        // If not found, create an active one from the ICatalog
                        if(null == ctg_bean)
                        {
                         ctg_bean = new CatalogBean(catalog);
                         austinContext.getSessionContext().saveIntoSession( "ctg_bean_for_attrib_selection", ctg_bean);
                        }

                  CategoryTreeBean catTree = SessionBeanBasket.getCatTree();

                  ISpec specBean = SessionBeanBasket.getSpec( "" ).getBean();

                        // Get the spec bean for attribute selection
                        SpecBean sBasket = (SpecBean) austinContext.getSessionContext().getFromSession( "spc_bean_for_attrib_selection" );

                        // If not found, create an active one from the ISpec
                        if(null == sBasket)
                        {
                         // Unlike the catalog bean, the spec bean is only created when absent. No
                         // request parameter refreshes it, so later requests reuse the stored one.
                         sBasket  = new SpecBean(specBean);
                         austinContext.getSessionContext().saveIntoSession( "spc_bean_for_attrib_selection", sBasket);
                        }

    // One catalog view-items security object is shared by three of the selection beans.
    Object ctgSecurityObject = austinContext.getSecurityContext().getSelectBeanSecurityObject( ObjectActionInfo.Catalog__view_items );

    // A supplied type is stored in the session, so later requests without it keep the last choice.
    // A missing or non-numeric value gives 0. For example, type=2 stores "2", and the next bare
    // request reads 2 back.
    String tmp_attr_type =  request.getParameter( "select_attribute_group_type" );
    int attr_type;
    if (tmp_attr_type != null)
    {
      austinContext.getSessionContext().saveIntoSession( "select_attribute_group_type", tmp_attr_type + "" );
      attr_type = StringUtils.checkInt( tmp_attr_type, 0 );
    }
    else 
    {
      // Get existing attr type
      attr_type =
        StringUtils.checkInt( (String) austinContext.getSessionContext().getFromSession( "select_attribute_group_type" ), 0 );
    }

    SelectRelatedCtg selectRelatedCtg = new SelectRelatedCtg(catalog, ctg_bean, ctgSecurityObject);

    Object hierarchySecurityObject = austinContext.getSecurityContext().getSelectBeanSecurityObject( ObjectActionInfo.Hierarchy__view_hierarchy_nodes );

    // The manager receives the beans in this order. Only the attribute-group bean receives
    // attr_type, and only the category-tree bean uses the hierarchy security object.
    ISelectBean[] SEL_BEANS = { 
                    selectRelatedCtg,

                    new SelectCategoryTree(catTree, ctg_bean, hierarchySecurityObject),
      
                    new SelectCtgRelatedAttributeGroup(ctg_bean, catTree, sBasket, ctgSecurityObject, attr_type),

                    new SelectCtgRelatedAttr(ctg_bean, catTree, sBasket, ctgSecurityObject) };

    String browserTitle = austinContext.getMessage( ResourceList.CONTENT_INFO_ATTRIBUTE_COLLECTION_SELECTION ).toString();

    // Built from the request before anything is rendered; its output is written further down with
    // the associated-to-catalog message.
    SelectBeanManager SBmgr = new SelectBeanManager( request, subMenu, browserTitle,
       "", false, SEL_BEANS );     

   // The parameter carries "@@" where the flattened form uses "||". The unflatten and flatten
   // round trip normalises it, and the display name is read from the same object. A missing or
   // empty selection leaves csa_name empty.
   String flattened_csa = StringUtils.replaceString( request.getParameter( "sel_attr_csa" ), "@@", "||" );
   String csa_name = "";
   if ( flattened_csa != null && !flattened_csa.equals("") )
   {
       CategorySpecAttrib csa = CategorySpecAttrib.unflatten( flattened_csa );
       flattened_csa = csa.flatten();
       csa_name = csa.getDisplayAttributeName();
   }

   new BackLink(request);
   new ButtonList();

                  out.write("\n\n");
                  out.print(SBmgr.render( subMenu, austinContext.getMessage( ResourceList.CONTENT_INFO_ATTRIBUTE_ASSOCIATED_TO_CATALOG ).toString(), "" ));
                  out.write("\n\n\n");
                  // returnToParent alerts if the opener window is gone or closed. Otherwise it
                  // hands the flattened attribute and its name to opener.attrSelectPostRes.
                  out.write("\n\n<script language='JavaScript'>\n\nfunction isHere()\n{\n    return !(opener == null || opener.closed);\n}\n\nfunction returnToParent()\n{\n    if (!isHere())\n    {\n        //alert(CATEGORY_INFO_SOURCE_WINDOW_CLOSED_JS);\n        //i18n_begin\n        alert(SELECT_SPEC_ATTRIB.SOURCE_WINDOW_CLOSED_JS);\n        //i18n_end\n    }\n    else\n    {\n        var f = document.select_attrib_form;\n        var flat_csa = '");
                  // Both values go through escapeJsString because they are placed between single
                  // quotes in the inline script.
                  out.print( escapeJsString( flattened_csa )  );
                  out.write("';\n        var csa_name = '");
                  out.print( escapeJsString( csa_name ) );
                  out.write("';\n        opener.attrSelectPostRes(flat_csa, csa_name);\n    }\n}\n</script>\n\n<form name=\"select_attrib_form\">\n    <input type=\"hidden\" name=\"flattened_csa\" value=\"");
// The same value in an HTML attribute needs entity escaping instead of JavaScript escaping.
out.print(escapeHtmlAttr(flattened_csa));
                  out.write("\">\n</form>\n\n<table cellspacing=0 cellpadding=0 border=0>\n<tr valign='top'><td>\n");
                 
                  // The first button returns the selection through returnToParent; the second asks
                  // the opener to close this popup through attrSelectCloseWin.
                  out.print(UtilBean.getSubmitButtonJS(austinContext.getImage( 1591 ),
                                      "onclick='returnToParent(); return false;'", true, null));
                  
                  out.write("\n</td><td>");
                  
out.print(UtilBean.getSubmitButtonJS(austinContext.getMap( 2123 ),
                                                 "onclick='opener.attrSelectCloseWin(); return false;'",  true ));
                  
                  out.write("\n</td></tr>\n</table>\n\n</body>\n</html>\n");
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
        catch ( Throwable jspException )
        {

            // By default the error output is a script that sends the top window to URL 71 with the
            // user's locale setting appended.
            String user_language = StringUtils.checkString(austinContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
            String errorMessage = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + user_language + "\"\n" + "</script>\n";

            try
            {

            // Only non-AustinException throwables are logged here.
            if ( !( jspException instanceof AustinException ) )
            {
                Logger.getLogger("jsp.footer").error( austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                                      new Object[] { "Not an AustinException" } ),
                                                      jspException );
            }

                String Exception_visible = Configuration.getValue("exception_visible", "");
                // A stack trace replaces the redirect script only when the exception_visible
                // setting is exactly "true" and the context reports isAustin.
                if ("true".equals(Exception_visible) && austinContext.isAustin())
                {
                  CharArrayWriter caw = new CharArrayWriter(1000);
                  PrintWriter out6 = new PrintWriter(caw);
                  jspException.printStackTrace(out6);
                  errorMessage = UtilBean.showError( caw.toString() );
                  out6.close();
                }
              }
              catch( Throwable t )
              {
                // Errors while reporting the error are ignored.
              }
              finally
              {
                  // Runs even if building the report failed, so some error output is always
                  // written.
                  out.println( errorMessage );
              }
            }
              finally
          {
              try
              {
                // Cleanup and the perf end both come before dump(), whose returned id names the
                // profile for the popup link.
                ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

            //++  Performance monitoring.
            ThreadResource.getResourceForCurrentThread().getPerfLog().end(  "Page::" + austinContext.getPageURL( subMenu ) );
            ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
            int profId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
            //--  Performance Monitoring
            try
              {
               // The profile link appears only when PERF_POPUP is present in the session.
               if( null != austinContext.getSessionContext().getFromSession( "PERF_POPUP" ) && onInitPage )
               {
                   String profileUrl = Tools.getURL( 218 ) + "?profile_id=" + profId;
                   String link = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + profileUrl + "'); return false;\"", false, null);

                   out.println( UtilBean.showResult( "Profile info for " + profId + " ready at " + link ) );
               }
              }
              catch(Throwable t)
              {
                  Logger.getLogger("jsp.footer").error( austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                                      new Object[] { "Could not display popup" } ),
                                                      t );
              }
            // Commits only if everything above succeeded. Any failure rolls back and is logged,
            // and the inner finally cleans the database context up either way.
            ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        }
        catch(Throwable t)
        {
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
        t.printStackTrace();
        Logger.getLogger("jsp.footer").error( austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                                      new Object[] { "Performance: rollback" } ),
                                                      t );

    }
        finally
        {
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }
        // Ends the registration made by registerJSP at the start of the timed block.
        FuzaoThread.unregisterThread();
    }

      // Code to handle the 'generic' jsp forwards
      //
      // Note: since the forward has to take place after the jsp code is executed
      //    some data might already be in the buffer
      //    and the call to forward clears the buffer.

          if ( null != austinContext &&
               null != austinContext.getGUIContext() &&
               austinContext.getGUIContext().isJSPForwardSet() )
          {
        // Builds a query string from the pending forward parameters in HashMap order, with "?"
        // before the first pair and "&" before the rest, so {a=1, b=2} can give ?a=1&b=2. Its
        // UTF-8 bytes are then reread as ISO8859-1, one character per byte, so é (bytes C3 A9)
        // becomes the two characters Ã©.
        StringBuffer sbd = new StringBuffer("");
        HashMap params = austinContext.getGUIContext().getJSPForwardParams();
        if ( null != params && params.size() > 0 )
        {
          int i = 0;
          Set params_set = params.entrySet();
          for (Iterator params_itr = params_set.iterator(); params_itr.hasNext();)
          {
            Map.Entry pairs = (Map.Entry)params_itr.next();
            String stext = (String) pairs.getKey(); 
            String scond = (String) pairs.getValue();
            if ( i == 0 )
                { sbd.append("?" + stext + "="+scond+""); }
            else
                { sbd.append("&" + stext + "="+scond+""); }
            ++i;
          }
        }
              // convert forward URL in UTF-8 to latin1
              String url = austinContext.getGUIContext().getJSPForwardURL() + new String(sbd.toString().getBytes("UTF-8"), "ISO8859-1");
              // Cleared so the next page does not forward again, and the buffer is emptied so only
              // the forward target's output is sent.
              austinContext.getGUIContext().setJSPForwardURL(null);
              out.clear();  // Clear buffer before we forward
          pageContext.forward(url);
          return;
            }

            out.write("\n");
            out.write("\n");
            out.write("\n");

      /////////////////////////////////////////////
      // Do not change anything below
      /////////////////////////////////////////////
      } catch( Throwable t ) {
        // Buffered page output is dropped before the container's error handling takes over.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        while( !_jspx_tags.isEmpty() ) { ( (Tag) _jspx_tags.pop() ).release(); }
        // Returns the page context to the factory on every path, including the early returns.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
      /////////////////////////////////////////////
      // Do not change anything above
      /////////////////////////////////////////////
    } 

}
