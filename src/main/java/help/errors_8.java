/*
 * Serves an HTML fragment of connectivity error entries: for each of 150 resource keys it writes
 * one table row whose subtitle cell holds the key's localized message inside a named anchor, then
 * a row whose body cell holds that key's description. A request first passes a one-time init
 * check, then gets a page context and writer from the default JSP factory. It then looks up an
 * AustinContext in session scope, creating and storing one under a lock on the session if none
 * exists, and every row is rendered through that object using the shared static args array. A
 * failure while rendering clears the unflushed buffer and goes to the page context's exception
 * handling, and both the normal and the failing exits pop any tags on the stack and release the
 * page context back to the factory.
 */
package help;

import static com.ibm.ccd.common.locale.ResourceList.*;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet class whose whole output comes from _jspService; the only state it keeps in fields is
 * the static args array and the static init flag, both shared by every instance and every request
 * thread.
 */
public class errors_8 extends HttpJspBase{
    
    /**
     * Nine empty strings passed as the argument array to every getMessage call below, so all 150
     * entries receive the same values. Because the field is static, one array serves all requests
     * at once, and any change to its elements would show up in every entry of every later page.
     */
    static Object[] args = {"","","","","","","","",""};     
    
    /**
     * Reached at most once per flag reset, through the guarded check at the top of _jspService;
     * its body is empty, so running that one-time path has no effect beyond setting the flag.
     */
    public final void _jspx_init()
        throws JspException
    {   
    }
        
      /**
       * Becomes true after the first call to _jspx_init and is never set back to false here; being
       * static, one value covers every instance of the class.
       */
      private static boolean _jspx_inited = false;

	/**
	 * Renders the page for one request in a fixed order: init check, page context, session context
	 * bean, the 150 entries, then release. The nested try blocks keep page-level error handling
	 * apart from cleanup, so the page context is released whether rendering succeeds, fails and is
	 * handled, or fails inside the handling itself.
	 */
	public void _jspService( HttpServletRequest request, HttpServletResponse response )
		throws IOException, ServletException
	{
	    // These start as null so the catch blocks can tell how far setup got before a failure; for
	    // example, if getDefaultFactory has not yet run, _jspxFactory is still null and
	    // releasePageContext is skipped at both exits.
	    JspFactory _jspxFactory = null;
	    PageContext pageContext = null;
	    HttpSession session = null;
	    JspWriter out = null;
    	    // Holds tag handlers awaiting release; both exit paths pop it until empty and call
    	    // release on each, so the last one pushed is released first.
    	    Stack bodyTagStack = new Stack();
	  	    
	    try
	    {
		try
		{
    	    
    	    // Double-checked test: the unlocked read lets every request after the first skip the
    	    // lock, and the second read inside the lock stops two threads that both saw false from
    	    // both running _jspx_init.
    	    if (!_jspx_inited) {
          synchronized (this) {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        
        // The factory both hands out the page context and later reclaims it; the same factory
        // reference is used for releasePageContext at either exit.
        _jspxFactory = JspFactory.getDefaultFactory();
		// Set before the page context and its writer exist, so the ISO-8859-1 charset is in place
		// for the writer that encodes every piece of markup and message text below.
		response.setContentType("text/html;charset=ISO-8859-1");
		// Arguments are this servlet, the request and response, an empty error page URL, true so a
		// session is created when missing, an 8192-character buffer, and auto-flush on. With
		// auto-flush, once output passes 8192 characters the buffer is sent and the response is
		// committed; 150 entries of roughly a hundred characters of markup each plus message text
		// exceed that, so the page reaches the client in several flushes rather than all at the
		// end.
		pageContext = _jspxFactory.getPageContext(this, request, response,
                "", true, 8192, true);
								
            pageContext.getServletContext();
		pageContext.getServletConfig();
		    // The session is non-null here because the page context was asked to create one; the
		    // synchronized block below depends on that, since locking on null would throw
		    // NullPointerException.
		    session = pageContext.getSession();
		    // All markup and messages go through this buffered writer, and clearBuffer in the
		    // catch below can only discard what this writer still holds, not what it has already
		    // flushed.
		    out = pageContext.getOut();

            // Two newlines written before the context lookup; they sit in the buffer ahead of the
            // first row and are discarded along with it if rendering fails before a flush.
            out.write("\n");
            out.write("\n");

  // Declared outside the lock so every row below can use it after the block ends; past the block
  // it is never null, because the block either finds a context, creates one, or throws.
  AustinContext ctx = null;
  // Locking the session makes lookup and creation one step per session: two concurrent requests of
  // the same session cannot both find no context and each store a different one, so all later
  // requests in that session see the same object.
  synchronized(session){  
    // Reads attribute "ctx" from session scope; if some other code stored a different type under
    // that name, the cast throws ClassCastException, which reaches the inner catch and ends the
    // page there.
    ctx = (AustinContext) pageContext.getAttribute("ctx", PageContext.SESSION_SCOPE); 

    // Only a missing context triggers creation; an existing one is reused as it is, so whatever it
    // holds from earlier requests in the session carries into this page.
    if (ctx == null){
      {
      // Holds the raw result of Beans.instantiate until the cast below narrows it to
      // AustinContext.
      java.lang.Object __obj__ = (java.lang.Object)null;
      
        try{
            // Beans.instantiate loads the class by name through this class's own loader; it first
            // looks for a serialized instance under that name and, if none is found, builds one
            // with the public no-argument constructor.
            __obj__ = (java.lang.Object) Beans.instantiate(getClass().getClassLoader(),
                                							  "com.ibm.ccd.common.context.AustinContext");
            // A ClassCastException here, if the loaded object were of another type, is caught by
            // the general catch just below rather than escaping directly.
            ctx = (com.ibm.ccd.common.context.AustinContext)__obj__;
            
        }catch(ClassNotFoundException __e){
            // A missing class becomes java.lang.InstantiationException carrying the original
            // message text only, not the original exception; as a Throwable it is caught by the
            // inner catch and ends in handlePageException like any other page failure.
            throw new InstantiationException(__e.getMessage());
        }catch(Exception __e) {
            // Every other failure in the creation step, including a failed cast just above, is
            // wrapped with its cause in a ServletException whose message names the class that
            // could not be created.
            throw new ServletException(" Cannot create bean of class com.ibm.ccd.common.context.AustinContext",__e);
        }									  
    }
    // Runs only on the creation path and while the session lock is still held, storing the new
    // context under "ctx" in session scope so the next request of the session finds it at the
    // lookup above instead of creating another.
    pageContext.setAttribute("ctx", ctx, PageContext.SESSION_SCOPE);
    }
  }
    



            // Whitespace between the setup and the first row; it still counts toward the
            // 8192-character buffer like all other output.
            out.write("\n\n");
            out.write("\n");
            // First of 150 entries. Each entry follows one pattern: a write opens a subtitle row
            // and an anchor named for the entry, a print fills it with the key's message, a second
            // write closes the anchor and opens the body row, and a final print fills in the
            // description. Only this first opening write starts with no closing tags; each later
            // one first closes the previous body row.
            out.write("\n\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0009E\">");
            		// getMessage resolves the key with the shared args, and toString is called on
            		// its result, so a null result throws NullPointerException here; the inner
            		// catch then clears the buffer and hands the failure on, and rows already
            		// flushed stay with the client.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ERROR_UPDATING_DATA_SOURCE,
						  args ).toString());
            // Closes the anchor and subtitle row and opens the body row, so the description
            // printed next lands inside this paragraph; the same closing string recurs after every
            // title.
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // getErrorMessageDescription takes the key alone, without args. JspWriter.print writes
            // the text "null" for a null string or object instead of throwing, so unlike the title
            // call a missing description shows as that word rather than ending the page.
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ERROR_UPDATING_DATA_SOURCE ) );
            // Every later opening write has this shape: close the previous body row, then open the
            // next subtitle row and anchor. The anchor name is a literal independent of the key,
            // so moving an entry means editing the anchor number and both key references together,
            // or fragment links will land on the wrong message.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0010E\">");
            		// The key constants come from the static import of ResourceList; naming a key
            		// that does not exist there stops this class from compiling rather than
            		// failing at request time.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ERROR_ADDING_DATA_SOURCE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ERROR_ADDING_DATA_SOURCE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0011E\">");
            		// The title call and the description call of one entry must use the same
            		// constant, as both do here with CONNECTIVITY_ERROR_INVALID_SERVER_ADDRESS; a
            		// mismatch would pair one key's title with another key's description under a
            		// single anchor.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_SERVER_ADDRESS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_SERVER_ADDRESS ) );
            // Anchor numbers rise by one per entry starting at 9: this is the fourth entry, so 9 +
            // 3 gives 0012.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0012E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_PORT_NO_FOR_FTP_SERVER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_PORT_NO_FOR_FTP_SERVER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0013E\">");
            		// CONNECTIVITY_ERROR_ENTER_USERNAME_FOR_FTP_SERVER here and
            		// CONNECTIVITY_ERROR_ENTER_USERNAME_FOR_DB_SERVER at anchor 0023 differ only
            		// at the end of the name; each entry's pair of calls must keep its own
            		// constant when edited.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_USERNAME_FOR_FTP_SERVER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_USERNAME_FOR_FTP_SERVER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0014E\">");
            		// CONNECTIVITY_ERROR_ENTER_PASSWORD is a separate key from
            		// CONNECTIVITY_ERROR_PASSWORD_EMPTY at anchor 0035, so the two entries can
            		// show different text even though both names mention a password.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_PASSWORD,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_PASSWORD ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0015E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_FILENAME,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_FILENAME ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0016E\">");
            		// The constant is spelled CONNECTIVITY_ERROR_ERROR_OCCURED, and the identifier
            		// must match the ResourceList constant exactly, character for character, for
            		// this line to compile.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ERROR_OCCURED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ERROR_OCCURED ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0017E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SQL_OR_TABLE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SQL_OR_TABLE ) );
            // Tenth entry: 9 + 9 gives anchor 0018, the same running count that every later anchor
            // follows.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0018E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_TABLE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_TABLE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0019E\">");
            		// Three neighbouring entries use related keys, CONNECTIVITY_ERROR_SQL_OR_TABLE
            		// at 0017, CONNECTIVITY_ERROR_ENTER_TABLE at 0018 and this one at 0019; each
            		// is looked up separately, so reordering them requires renumbering their
            		// anchors as well.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_SQL,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_SQL ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0020E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INDICATE_DB,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INDICATE_DB ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0021E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INDICATE_DOCSTORE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INDICATE_DOCSTORE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0022E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_PORT_NO_FOR_DB_SERVER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_PORT_NO_FOR_DB_SERVER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0023E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ENTER_USERNAME_FOR_DB_SERVER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ENTER_USERNAME_FOR_DB_SERVER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0024E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_GROUP_NO_LONGER_VALID,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_GROUP_NO_LONGER_VALID ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0025E\">");
            		// Seventeenth entry: anchor 0025 equals 9 + 16, so the count holds through the
            		// first sixth of the list.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DUPLICATE_RECORD,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DUPLICATE_RECORD ) );
            // CONNECTIVITY_ERROR_MULTIPLE_FEEDS_WITH_NAME here and
            // CONNECTIVITY_ERROR_EXISTING_FEED_NAME_ERROR at anchor 0049 are distinct keys, each
            // rendered with its own message and description.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0026E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_MULTIPLE_FEEDS_WITH_NAME,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_MULTIPLE_FEEDS_WITH_NAME ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0027E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_MISSING_SOURCE_TYPE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_MISSING_SOURCE_TYPE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0028E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PO_NOT_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PO_NOT_FOUND ) );
            // CONNECTIVITY_ERROR_DUPLICATE_PO here, CONNECTIVITY_ERROR_DUPLICATE_ORDER_NUMBER at
            // 0067 and CONNECTIVITY_ERROR_DUPLICATE_PO_DATA at 0073 are three separate keys;
            // confusing them when editing would show one entry's text twice and drop another's.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0029E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DUPLICATE_PO,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DUPLICATE_PO ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0030E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NONEXISTANT_DISTRIBUTION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NONEXISTANT_DISTRIBUTION ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0031E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PLEASE_ENTER_GROUP_NAME,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PLEASE_ENTER_GROUP_NAME ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0032E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_FAILED_ADD_DISTRIBUTION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_FAILED_ADD_DISTRIBUTION ) );
            // Twenty-fifth entry: 33 minus 8 gives its position, so one sixth of the 150 entries
            // has been written by the time this row opens.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0033E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_HOSTNAME_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_HOSTNAME_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0034E\">");
            		// Every getMessage call passes the same args reference; an entry needing
            		// different argument values would need its own array, since changing args
            		// would alter this and every later entry on all concurrent requests.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_USERID_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_USERID_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0035E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PASSWORD_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PASSWORD_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0036E\">");
            		// Keys differ in how they are named, here
            		// CONNECTIVITY_ERROR_PLEASE_ENTER_EMPTY_FIELDS beside the _EMPTY keys around
            		// it, but each is looked up the same way, with the same args and the same row
            		// layout.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PLEASE_ENTER_EMPTY_FIELDS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PLEASE_ENTER_EMPTY_FIELDS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0037E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PLEASE_ENTER_EMAIL,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PLEASE_ENTER_EMAIL ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0038E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PLEASE_ENTER_PARTNER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PLEASE_ENTER_PARTNER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0039E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CATALOG_NAME_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CATALOG_NAME_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0040E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CATALOG_DESCRIPTION_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CATALOG_DESCRIPTION_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0041E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_IDENTITY_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_IDENTITY_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0042E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SHAREDSECRET_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SHAREDSECRET_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0043E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_URL_EMPTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_URL_EMPTY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0044E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PROBLEM_CREATING_STAGING_AREA,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PROBLEM_CREATING_STAGING_AREA ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0045E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_UPLOAD_PATH,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_UPLOAD_PATH ) );
            // CONNECTIVITY_ERROR_TYPE_NOT_DEFINED here and CONNECTIVITY_ERROR_NOT_FOUND at 0047
            // are both short, general keys; each has its own anchor, so a link to either number
            // reaches only that entry.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0046E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_TYPE_NOT_DEFINED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_TYPE_NOT_DEFINED ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0047E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NOT_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NOT_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0048E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_EXCEL_ERROR,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_EXCEL_ERROR ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0049E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_EXISTING_FEED_NAME_ERROR,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_EXISTING_FEED_NAME_ERROR ) );
            // CONNECTIVITY_ERROR_IMPORT_ALREADY_EXISTS_ERROR here and
            // CONNECTIVITY_ERROR_IMPORT_WITH_GIVEN_NAME_ALREADY at anchor 0121 are separate keys
            // spaced 71 entries apart.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0050E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_IMPORT_ALREADY_EXISTS_ERROR,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_IMPORT_ALREADY_EXISTS_ERROR ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0051E\">");
            		// Fiftieth-plus entry count check: anchor 0051 is entry 43, since 51 minus 8
            		// gives 43.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_EXISTING_EXPORT_NAME_ERROR,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_EXISTING_EXPORT_NAME_ERROR ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0052E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PROBLEM_WITH_FILE_UPLOAD,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PROBLEM_WITH_FILE_UPLOAD ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0053E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ERROR_UPLOADING_THE_SPEC,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ERROR_UPLOADING_THE_SPEC ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0054E\">");
            		// Long key names are split over three lines inside the getMessage call; the
            		// split is only layout and does not change the call.
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_SCHEDULE_JOB_FOR_RUNNING_IMMEDIATELY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_SCHEDULE_JOB_FOR_RUNNING_IMMEDIATELY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0055E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CURRENTLY_THIS_FEED_IS_NOT_SUPPORTED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CURRENTLY_THIS_FEED_IS_NOT_SUPPORTED ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0056E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ADDING_DETAIL,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ADDING_DETAIL ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0057E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UPDATING_STATUS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UPDATING_STATUS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0058E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DELETING_STATUS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DELETING_STATUS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0059E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_TO,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_TO ) );
            // Entry 52: 9 + 51 gives anchor 0060, about a third of the way through the list.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0060E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_SUPPLIER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_SUPPLIER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0061E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UNABLE_TO_GET_SUPPLIER_CREDENTIALS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UNABLE_TO_GET_SUPPLIER_CREDENTIALS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0062E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UNABLE_TO_GET_BUYER_CREDENTIALS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UNABLE_TO_GET_BUYER_CREDENTIALS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0063E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UNABLE_TO_DETERMINE_PO_MARKETPLACE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UNABLE_TO_DETERMINE_PO_MARKETPLACE ) );
            // CONNECTIVITY_ERROR_NO_PO_FOUND here and CONNECTIVITY_ERROR_NO_PO_FOUND_WITH_PAYLOAD
            // in the next entry are adjacent, distinct keys; swapping one for the other would
            // repeat a message under two anchors.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0064E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_PO_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_PO_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0065E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_PO_FOUND_WITH_PAYLOAD,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_PO_FOUND_WITH_PAYLOAD ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0066E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DUPLICATE_PAYLOADID,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DUPLICATE_PAYLOADID ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0067E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DUPLICATE_ORDER_NUMBER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DUPLICATE_ORDER_NUMBER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0068E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UNABLE_TO_GET_ORIGINAL_CATALOG,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UNABLE_TO_GET_ORIGINAL_CATALOG ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0069E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_MAPPING_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_MAPPING_FOUND ) );
            // CONNECTIVITY_ERROR_NO_SCRIPT_FOUND here and
            // CONNECTIVITY_ERROR_TOO_MANY_SCRIPTS_FOUND next are looked up independently, so each
            // keeps its own title and description.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0070E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_SCRIPT_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_SCRIPT_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0071E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_TOO_MANY_SCRIPTS_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_TOO_MANY_SCRIPTS_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0072E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_GENERATOR_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_GENERATOR_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0073E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DUPLICATE_PO_DATA,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DUPLICATE_PO_DATA ) );
            // Entry 66: 74 minus 8 gives its position in the run of 150.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0074E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ILLEGAL_ORDER_REQUEST_HEADER_TYPE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ILLEGAL_ORDER_REQUEST_HEADER_TYPE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0075E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_PUNCHOUT_SETUP_REQUEST_TYPE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_PUNCHOUT_SETUP_REQUEST_TYPE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0076E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_FAILED_SAVE_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_FAILED_SAVE_QUEUE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0077E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_QUEUE_NOT_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_QUEUE_NOT_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0078E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UNABLE_TO_SAVE_WEB_SERVICE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UNABLE_TO_SAVE_WEB_SERVICE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0079E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_WEB_SERVICE_NOT_FOUND_IN_DATABASE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_WEB_SERVICE_NOT_FOUND_IN_DATABASE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0080E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_RETRIEVING_JOB_PARAMETERS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_RETRIEVING_JOB_PARAMETERS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0081E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SAVING_MULTIPART_DATA,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SAVING_MULTIPART_DATA ) );
            // CONNECTIVITY_ERROR_EXCEPTION is rendered like every other key; its general name
            // gives it no special handling in this page.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0082E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_EXCEPTION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_EXCEPTION ) );
            // Entry 75 and the midpoint of the list. Its key,
            // CONNECTIVITY_ERROR_IO_ERROR_IN_PARSING_WSDL_FOR_SERVICE, is distinct from
            // CONNECTIVITY_ERROR_PARSING_WSDL_FOR_SERVICE at anchor 0095.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0083E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_IO_ERROR_IN_PARSING_WSDL_FOR_SERVICE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_IO_ERROR_IN_PARSING_WSDL_FOR_SERVICE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0084E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_OBTAINING_CONTEXT_FOR_WEB_SERVICES_USING_SOAP_USER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_OBTAINING_CONTEXT_FOR_WEB_SERVICES_USING_SOAP_USER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0085E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_WITH_TRANSACTION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_WITH_TRANSACTION ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0086E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_GENERATING_DEFAULT_SCRIPTS_FOR_CATALOG_IMPORT,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_GENERATING_DEFAULT_SCRIPTS_FOR_CATALOG_IMPORT ) );
            // CONNECTIVITY_ERROR_MSG has the shortest key name in the list, yet it is still a
            // separate constant with its own anchor, 0087.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0087E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_MSG,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_MSG ) );
            // CONNECTIVITY_ERROR_INCORRECT_SOAP_COMPANY here and
            // CONNECTIVITY_ERROR_INCORRECT_SOAP_USER at anchor 0097 are separate keys, nine
            // entries apart.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0088E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INCORRECT_SOAP_COMPANY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INCORRECT_SOAP_COMPANY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0089E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UNSUPPORTED_ENCODING_EXCEPTION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UNSUPPORTED_ENCODING_EXCEPTION ) );
            // CONNECTIVITY_ERROR_DELETING_FILE here and
            // CONNECTIVITY_ERROR_DELETING_DOWNLOADED_FILE at 0100 are separate keys; editing one
            // leaves the other's entry unchanged.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0090E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DELETING_FILE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DELETING_FILE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0091E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SENDING_FILE_TO_OUTSTREAM,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SENDING_FILE_TO_OUTSTREAM ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0092E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_GETTING_FILE_LIST,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_GETTING_FILE_LIST ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0093E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_POSTING_STRING,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_POSTING_STRING ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0094E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_POSTING_FILE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_POSTING_FILE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0095E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_PARSING_WSDL_FOR_SERVICE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_PARSING_WSDL_FOR_SERVICE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0096E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ADDING_NEW_SYNDICATION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ADDING_NEW_SYNDICATION ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0097E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INCORRECT_SOAP_USER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INCORRECT_SOAP_USER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0098E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SAVING_WEB_SERVICES,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SAVING_WEB_SERVICES ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0099E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INCORRECT_PROPERTY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INCORRECT_PROPERTY ) );
            // Entry 92: 9 + 91 gives 100. Anchors stay four digits wide across this step from 0099
            // to 0100, so a fragment link to any entry must keep the leading zeros.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0100E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DELETING_DOWNLOADED_FILE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DELETING_DOWNLOADED_FILE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0101E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_GROUP_SHOULD_CONTAIN_DISTRIBUTIONS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_GROUP_SHOULD_CONTAIN_DISTRIBUTIONS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0102E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_RUNNING_CUSTOM_DISTRIBUTION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_RUNNING_CUSTOM_DISTRIBUTION ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0103E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INITIALIZING,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INITIALIZING ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0104E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UPLOADING_CATALOG_FILE_TO_ARIBA,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UPLOADING_CATALOG_FILE_TO_ARIBA ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0105E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_WAIT_DISTURBED_FOR_DISTRIBUTOR_THREAD,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_WAIT_DISTURBED_FOR_DISTRIBUTOR_THREAD ) );
            // CONNECTIVITY_ERROR_CLOSING_QUEUE_RECEIVER here,
            // CONNECTIVITY_ERROR_CLOSING_QUEUE_SENDER next and CONNECTIVITY_ERROR_CLOSING_QUEUE at
            // 0113 are three distinct keys with their own anchors.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0106E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CLOSING_QUEUE_RECEIVER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CLOSING_QUEUE_RECEIVER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0107E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CLOSING_QUEUE_SENDER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CLOSING_QUEUE_SENDER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0108E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_RECEIVING_MESSAGE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_RECEIVING_MESSAGE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0109E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SENDING_MESSAGE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SENDING_MESSAGE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0110E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ACCESSING_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ACCESSING_QUEUE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0111E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DISCONNECTING_FROM_MQ_QUEUE_MANAGER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DISCONNECTING_FROM_MQ_QUEUE_MANAGER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0112E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_GET_MQ_QUEUE_MANAGER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_GET_MQ_QUEUE_MANAGER ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0113E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CLOSING_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CLOSING_QUEUE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0114E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_READING_TEXT_FROM_MESSAGE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_READING_TEXT_FROM_MESSAGE ) );
            // CONNECTIVITY_ERROR_NOT_ENOUGH_PARAMETERS here and
            // CONNECTIVITY_ERROR_NOT_ENOUGH_HMPARAMETERS at anchor 0122 differ by two letters in
            // the name; both identifiers must match their ResourceList constants exactly.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0115E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NOT_ENOUGH_PARAMETERS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NOT_ENOUGH_PARAMETERS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0116E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_GET_FEED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_GET_FEED ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0117E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_GET_CATALOG,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_GET_CATALOG ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0118E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_GET_HIERARCHY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_GET_HIERARCHY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0119E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_STEP_AT,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_STEP_AT ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0120E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_RECORD_BY_THE_NAME,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_RECORD_BY_THE_NAME ) );
            // Entry 113: 121 minus 8. From here 37 entries remain before the closing write.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0121E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_IMPORT_WITH_GIVEN_NAME_ALREADY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_IMPORT_WITH_GIVEN_NAME_ALREADY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0122E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NOT_ENOUGH_HMPARAMETERS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NOT_ENOUGH_HMPARAMETERS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0123E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_UNKNOWN_DATABASE_SERVER_M_DBTYPE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_UNKNOWN_DATABASE_SERVER_M_DBTYPE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0124E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_DRIVER_COULD_NOT_BE_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_DRIVER_COULD_NOT_BE_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0125E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CONNECTION_COULD_NOT_BE_MADE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CONNECTION_COULD_NOT_BE_MADE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0126E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ERROR_SELECTING_DATA_USING_THE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ERROR_SELECTING_DATA_USING_THE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0127E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ERROR_WRITING_TO_FILE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ERROR_WRITING_TO_FILE ) );
            // CONNECTIVITY_ERROR_WRONG_NUMBER_OF_PARAMS is passed the same nine-element args as
            // every other key; nothing here varies the count per entry.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0128E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_WRONG_NUMBER_OF_PARAMS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_WRONG_NUMBER_OF_PARAMS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0129E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_QUEUE_NAME,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_QUEUE_NAME ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0130E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_SET_THE_EFFECTIVE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_SET_THE_EFFECTIVE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0131E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_HANDLE_MULTIPART,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_HANDLE_MULTIPART ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0132E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_CANNOT_READ_FILE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_CANNOT_READ_FILE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0133E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_A_QUEUE_WITH_THE_NAME,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_A_QUEUE_WITH_THE_NAME ) );
            // Entry 126: 134 minus 8, with 24 entries still to come after this one.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0134E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_SPECMAP_TYPE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_SPECMAP_TYPE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0135E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_INVALID_ATTRIBUTE_TYPE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_INVALID_ATTRIBUTE_TYPE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0136E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_ARGUMENT_IS_OF_WRONG,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_ARGUMENT_IS_OF_WRONG ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0137E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_IN_GETMQCONNECTIONFACTORY,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_IN_GETMQCONNECTIONFACTORY ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0138E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_JMS_MESSAGE_TYPE_NOT_SUPPORTED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_JMS_MESSAGE_TYPE_NOT_SUPPORTED ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0139E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_CREATE_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_CREATE_QUEUE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0140E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_DESTINATION_QUEUE_SPECIFIED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_DESTINATION_QUEUE_SPECIFIED ) );
            // CONNECTIVITY_ERROR_COULD_NOT_GET_REPLY_QUEUE here and
            // CONNECTIVITY_ERROR_COULD_NOT_GET_REPLY_TO_QUEUE at anchor 0144 are separate keys
            // whose names differ only by TO.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0141E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_GET_REPLY_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_GET_REPLY_QUEUE ) );
            // CONNECTIVITY_ERROR_COULD_NOT_BUILD_QUEUE here and
            // CONNECTIVITY_ERROR_COULD_NOT_BUILD_QUEUE_RECEIVER at 0145 are distinct; the longer
            // name is not a variant that this page derives from the shorter one.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0142E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_BUILD_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_BUILD_QUEUE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0143E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_QUEUE_SPECIFIED_IN_RECEIVEJMSMSG,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_QUEUE_SPECIFIED_IN_RECEIVEJMSMSG ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0144E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_GET_REPLY_TO_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_GET_REPLY_TO_QUEUE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0145E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_BUILD_QUEUE_RECEIVER,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_BUILD_QUEUE_RECEIVER ) );
            // CONNECTIVITY_ERROR_QUEUE_COULD_NOT_BE_ACCESSED here and
            // CONNECTIVITY_ERROR_QUEUE_COULD_NOT_BE_ACCESSED_0 at anchor 0149 are two constants;
            // the _0 suffix makes them different keys, so each entry shows its own text.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0146E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_QUEUE_COULD_NOT_BE_ACCESSED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_QUEUE_COULD_NOT_BE_ACCESSED ) );
            // CONNECTIVITY_ERROR_SENDTEXTMSG_EXCEPTION_CLOSING_QUEUE here and
            // CONNECTIVITY_ERROR_SENDTEXTMSG_EXCEPTION next are adjacent and easy to swap; keep
            // each entry's pair of calls on one constant.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0147E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SENDTEXTMSG_EXCEPTION_CLOSING_QUEUE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SENDTEXTMSG_EXCEPTION_CLOSING_QUEUE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0148E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_SENDTEXTMSG_EXCEPTION,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_SENDTEXTMSG_EXCEPTION ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0149E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_QUEUE_COULD_NOT_BE_ACCESSED_0,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_QUEUE_COULD_NOT_BE_ACCESSED_0 ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0150E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_IOEXCEPTION_IN_PARSE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_IOEXCEPTION_IN_PARSE ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0151E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_NO_FEEDBACK_CODE_FOUND,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_NO_FEEDBACK_CODE_FOUND ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0152E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_COULD_NOT_GET_COLLABORATION_AREA,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_COULD_NOT_GET_COLLABORATION_AREA ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0153E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_READ_RETURNED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_READ_RETURNED ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0154E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_QUEUESERVICE_ALERTONQUEUE_IS_NOT_IMPLEMENTED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_QUEUESERVICE_ALERTONQUEUE_IS_NOT_IMPLEMENTED ) );
            // The last four entries, 0155 to 0158, use the WEB_SERVICE keys; each follows the same
            // row pattern as all earlier entries.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0155E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_WEB_SERVICE_CREATED,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_WEB_SERVICE_CREATED ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0156E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_WEB_SERVICE_EXISTS,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_WEB_SERVICE_EXISTS ) );
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0157E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_TRIED_TO_CREATE_WEB_SERVICE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_TRIED_TO_CREATE_WEB_SERVICE ) );
            // Last entry: 150th, so 9 + 149 gives anchor 0158. Adding an entry after it means a
            // new opening write here with anchor 0159, the two key calls, and leaving the final
            // closing write at the end.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0158E\">");
            		out.print(ctx.getMessage(
						  CONNECTIVITY_ERROR_TRIED_TO_GET_WEB_SERVICE,
						  args ).toString());
            out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print( ctx.getErrorMessageDescription( CONNECTIVITY_ERROR_TRIED_TO_GET_WEB_SERVICE ) );
            // Closes the last body row and opens nothing, so every row is balanced; a new entry
            // placed after the last one must go before this write, and its own opening write must
            // close the previous body row.
            out.write("</p><br>\n  </td>\n</tr>\n");
        }
        catch (Throwable t)
        {
            // Discards output still in the buffer so handling starts without a half-written row;
            // anything already flushed by auto-flush stays with the client. The null check covers
            // failures before getOut, and the size check skips an unbuffered writer, which has
            // nothing to clear.
            if ((out != null) && (out.getBufferSize() != 0))
                out.clearBuffer();
            // With an empty error page URL, the page context handles the throwable by its default
            // for pages with no error page. If pageContext is null, as after a failure inside
            // _jspx_init, the throwable goes no further here and the method continues to the
            // cleanup below.
            if (pageContext != null) pageContext.handlePageException(t);
        }
    } catch(Throwable t){
        // Reached only when the inner catch itself throws, for example from clearBuffer or
        // handlePageException; tags are released before the page context so none refer to it
        // afterwards, and the original throwable is rethrown once cleanup is done.
        while(!bodyTagStack.empty()) {
        	Tag tag = (Tag)bodyTagStack.pop();
        	tag.release();
        }
        // Returns the page context to the factory; skipped only when getDefaultFactory never ran.
        // After release, neither the page context nor its writer may be used again.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);        
        // Rethrown unchanged, so the caller receives the same throwable the inner catch failed
        // with, not a wrapper.
        throw t;
    }
    // The normal exit and the handled-failure exit share this cleanup, which repeats the outer
    // catch's steps since there is no finally block; any new exit path has to perform the same two
    // steps, tag release first and then page context release.
    while(!bodyTagStack.empty()) {
    	Tag tag = (Tag)bodyTagStack.pop();
    	tag.release();
    }
    // Last use of the factory and page context for this request; the next request gets a fresh
    // page context from getPageContext.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}

		
 }
