/*
 * Renders a help fragment of HTML table rows that documents a fixed list of workflow error
 * messages, two rows per message. Each request runs _jspService, which runs the _jspx_init hook
 * behind a static flag and gets a page context and buffered writer from the default JspFactory. It
 * then finds or creates an AustinContext stored in the session under "ctx". That context turns
 * each ResourceList key into a heading, formatted with the shared static args array, and a longer
 * description, written in a fixed order under anchors named by message id. A failure clears
 * unflushed output and goes to the page context's error handling, and the finally block returns
 * the page context to the factory.
 */
package help;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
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

/**
 * The container calls _jspService once per request. The class holds no per-request fields, so
 * everything one request needs lives in locals, and only the two static fields below are shared
 * between concurrent requests.
 */
public class errors_20 extends HttpJspBase {


    /**
     * Nine empty strings passed as the argument array to every getMessage call below, so each
     * heading is formatted with the same values whichever message it is. Being static, this one
     * array instance is shared by all requests and threads rather than copied for each.
     */
    static java.lang.Object [] args = { "" , "" , "" , "" , "" , "" , "" , "" , "" } ;
  /**
   * Becomes true after a request has run _jspx_init; once it is set, later requests skip the hook
   * and its lock entirely. Being static, it is shared by every instance of the class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Initialization hook with an empty body. _jspService calls it only while the static flag is
   * false and before it creates the page context, so setup placed here cannot rely on a request,
   * session or writer.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page for one request: get the page context and writer, resolve the session's
   * AustinContext, then print 44 heading-and-description pairs. Checked exceptions raised inside
   * the try are all caught by the Throwable handler, so what leaves this method comes from
   * handlePageException or the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    Stack _jspx_tagStack = new Stack ();


    try {
      // Double-checked test: the unlocked check lets requests after the first skip the lock, and
      // the second check inside the lock stops a thread that waited on the same monitor from
      // running the hook again after another thread has set the flag.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // The factory obtained here is the one that must receive releasePageContext in the finally
      // block, which is why it is kept in a local declared outside the try.
      factory = JspFactory.getDefaultFactory();
      // The content type and ISO-8859-1 charset are set before the page context hands out a
      // writer, because under the servlet rules a charset set after the response writer has been
      // obtained no longer changes the encoding.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: this servlet, the request and response, an empty error-page URL, true to
      // require a session, a buffer of 8192, and true for auto-flush. Requiring a session is what
      // gives getSession below a session to lock on; with auto-flush, a full buffer is sent to the
      // client instead of raising an overflow error.
      pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      // All page text goes through this buffered writer rather than straight to the response,
      // which is what lets the error handler discard output that has not been flushed yet.
      out = pageContext.getOut();

      out.write("\n");
      out.write("\n");


	// Declared outside the synchronized block so the reference found or created inside it stays
	// usable for all the printing that follows.
	AustinContext ctx = null;
	boolean ctx_Created = false;

      // Locking the session makes lookup and creation one step: two simultaneous requests that get
      // the same session object cannot both see no "ctx" and each store a different context, one
      // overwriting the other. Requests from different sessions lock different objects and do not
      // wait on each other.
      synchronized (session){
		// If the attribute holds an object of another type, the cast throws ClassCastException,
		// which is not caught here and reaches the outer Throwable handler like any other failure.
		ctx = (AustinContext)pageContext.getAttribute("ctx", PageContext.SESSION_SCOPE );
		if ( ctx == null) {
			ctx_Created = true;
			try {
				// Creates the context through the JavaBeans mechanism with this class's loader:
				// Beans.instantiate first looks for a serialized resource named after the class
				// and, failing that, loads the class and calls its public no-argument constructor.
				ctx = (AustinContext) Beans.instantiate (this.getClass().getClassLoader(), "com.ibm.ccd.common.context.AustinContext");
			} catch (ClassNotFoundException exc) {
				// A missing class is rethrown as InstantiationException, not ServletException; it
				// still lands in the outer Throwable handler and is passed to handlePageException.
				throw new java.lang.InstantiationException(exc.getMessage());
			}catch (Exception exc) {
				// Any other creation failure, including a constructor that throws, is wrapped with
				// the class name so the page error shows which bean could not be made.
				throw new ServletException (" Cannot create bean of class "+"com.ibm.ccd.common.context.AustinContext", exc);
			}
			// The attribute is stored only after creation succeeds, so a failed attempt leaves the
			// session without "ctx" and the next request from that session tries again, while a
			// success is reused by every later request in the session that reaches this code.
			pageContext.setAttribute( "ctx", ctx, PageContext.SESSION_SCOPE );

		}
	}

 // Holds each description in turn; every pair below overwrites it, and it only carries text from
 // one lookup to the print right after it.
 String shortDesc = null;


      out.write("\n\n");
      out.write("\n");
      // Each message takes two rows: a subtitle row whose anchor is named with the message id, so
      // a link with that id as its fragment, for example #CWRFL0125E, scrolls to it, and a body
      // row holding the description. Every write below closes the previous pair's markup and opens
      // the next, so the literal strings must stay in step with the lookups in this order.
      out.write("\n\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0125E\">");
      // The heading is the message for the key, formatted with the shared args. toString is called
      // on the result, so a null from getMessage raises NullPointerException, which clears
      // unflushed output and goes to handlePageException.
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_DELETE_THE_COLLABORATION_AREA, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      // The description is fetched by a separate call with the same key. JspWriter.print writes
      // the text "null" when given a null string, so a key without a description shows that word
      // instead of failing the page.
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_DELETE_THE_COLLABORATION_AREA ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0126E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CATEGORYTREE_OR_COL_AREA, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CATEGORYTREE_OR_COL_AREA ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0127E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_DATABASE_LOOKUP_FAILED, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_DATABASE_LOOKUP_FAILED ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0128E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_A_COLLABORATION_AREA, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_A_COLLABORATION_AREA ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0129E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_UNEXPECTED_NULL_STEP_OR_STEPATPATH, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_UNEXPECTED_NULL_STEP_OR_STEPATPATH ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0130E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_DESTINATION_STEP_TYPE, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_DESTINATION_STEP_TYPE ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0131E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_DESTINATION_STEP_INSTANCE, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_DESTINATION_STEP_INSTANCE ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0132E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_NO_NEXT_STEPS_FOUND, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_NO_NEXT_STEPS_FOUND ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0133E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_NULL_DESTINATION_STEPATPATH_OR_STEP, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_NULL_DESTINATION_STEPATPATH_OR_STEP ); out.print(shortDesc);
      // The numbered keys ending in _0, _1 and _2 are separate messages, each with its own pair
      // and its own id, here CWRFL0134E to CWRFL0136E, rather than variants shown under one
      // heading.
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0134E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_INCORRECT_USE_OF_PROCESS_0, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_INCORRECT_USE_OF_PROCESS_0 ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0135E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_INCORRECT_USE_OF_PROCESS_1, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_INCORRECT_USE_OF_PROCESS_1 ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0136E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_INCORRECT_USE_OF_PROCESS_2, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_INCORRECT_USE_OF_PROCESS_2 ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0137E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_0, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_0 ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0138E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_1, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_1 ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0139E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_CONTAINING, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_CONTAINING ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0140E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_NESTED, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_DELETE_WORKFLOW_NESTED ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0141E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_ILLEGAL_ATTEMPT_TO_NEST_WORKFLOW, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_ILLEGAL_ATTEMPT_TO_NEST_WORKFLOW ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0142E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_ADDSTEP_WORKFLOW_INTEGRITY, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_ADDSTEP_WORKFLOW_INTEGRITY ); out.print(shortDesc);
      // Every pair uses the same two calls, getMessage with args for the heading and
      // getErrorMessageDescription for the body, so a key renamed in ResourceList must be changed
      // in both calls of its pair.
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0143E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_STEP_WITH_NAME_ALREADY, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_STEP_WITH_NAME_ALREADY ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0144E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_ILLEGAL_ATTEMPT_TO_REPLACE, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_ILLEGAL_ATTEMPT_TO_REPLACE ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0145E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_REPLACEMENT_FAILS_STEP, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_REPLACEMENT_FAILS_STEP ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0146E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_NO_STEP_WITH_NAME_FOUND, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_NO_STEP_WITH_NAME_FOUND ); out.print(shortDesc);
      // Anchor ids run one apart from CWRFL0125E to CWRFL0168E across the 44 pairs. They are
      // written as literals, not counted, so a message inserted here needs its id typed into the
      // string that opens its pair, and no other id shifts.
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0147E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_UNEXPECTED_NULL_OR_SPT, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_UNEXPECTED_NULL_OR_SPT ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0148E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_A_WORKFLOW_WITH_THE_SAME, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_A_WORKFLOW_WITH_THE_SAME ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0149E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_WORKFLOW, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_WORKFLOW ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0150E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_WORKFLOW_ADDSTEP_SWITCH, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_WORKFLOW_ADDSTEP_SWITCH ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0151E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_NO_NEXT_STEPS_FOR_EXIT, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_NO_NEXT_STEPS_FOR_EXIT ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0152E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_SETNEXTSTEPSFOREXITVALUE_STEP_CALLED, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_SETNEXTSTEPSFOREXITVALUE_STEP_CALLED ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0153E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_SETNEXTSTEPSFOREXITVALUE_STEP_DOES, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_SETNEXTSTEPSFOREXITVALUE_STEP_DOES ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0154E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_STEP_DISPLAY_VALUE, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_STEP_DISPLAY_VALUE ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0155E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_STEP_WITH_NAME_NOT, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_STEP_WITH_NAME_NOT ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0156E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_INVALID_ISTEPID, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_INVALID_ISTEPID ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0157E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_TODB_FINDS_INVALID_NESTED_WORKFLOW, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_TODB_FINDS_INVALID_NESTED_WORKFLOW ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0158E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_UNRECOGNIZED_PERFORMER_GETTYPE, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_UNRECOGNIZED_PERFORMER_GETTYPE ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0159E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_WORKFLOW_STEP_TO, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_WORKFLOW_STEP_TO ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0160E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_WORKFLOW_NEXT_STEPS, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_CANNOT_SAVE_WORKFLOW_NEXT_STEPS ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0161E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_STEPNAME_IS_NULL_FOR_STEPID, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_STEPNAME_IS_NULL_FOR_STEPID ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0162E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_STEPDB_IS_WORKFLOW, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_STEPDB_IS_WORKFLOW ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0163E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_DATABASE_LOOKUP_FAILED_FOR_ISTEPID, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_DATABASE_LOOKUP_FAILED_FOR_ISTEPID ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0164E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_NULL_CA_OR_STEPATPATH, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_NULL_CA_OR_STEPATPATH ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0165E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_NO_STEPS_DEFINED_FOR_WORKFLOW, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_NO_STEPS_DEFINED_FOR_WORKFLOW ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0166E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_WORKFLOW_FAILS_ERROR, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_WORKFLOW_FAILS_ERROR ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0167E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_ITEM_NOT_FOUND_REFRESH_COLLABORATION_AREA, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_ITEM_NOT_FOUND_REFRESH_COLLABORATION_AREA ); out.print(shortDesc);
      out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWRFL0168E\">");
      out.print(ctx.getMessage( ResourceList.WORKFLOW_ERROR_EVENT_PERSISTENT_ERROR_INVALID_USER_FOR_GIVEN_COMPANY, args).toString());
      out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
      shortDesc=ctx.getErrorMessageDescription(  ResourceList.WORKFLOW_ERROR_EVENT_PERSISTENT_ERROR_INVALID_USER_FOR_GIVEN_COMPANY ); out.print(shortDesc);
      // Closes the body row of the last pair, CWRFL0168E. The output holds row markup only; no
      // table element is opened or closed anywhere in it.
      out.write("</p><br>\n  </td>\n</tr>\n");
    } catch (Throwable t) {
      // Skipped when the writer was never obtained or is unbuffered. clearBuffer discards only
      // text not yet flushed and, unlike clear, does not throw if the buffer was flushed before;
      // with auto-flush on, rows already sent stay with the client and any error output follows
      // them.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // When the failure came before the page context existed, this line does nothing and the
      // Throwable is not passed on from here, so the method returns without output.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tagStack.empty()) {
        ((Tag) _jspx_tagStack.pop()).release();
      }
      // Runs after success and failure alike, so the page context and its writer go back to the
      // factory even after an error. The null check covers a failure before getDefaultFactory
      // returned.
      if (factory != null) factory.releasePageContext(pageContext);
    }

  }
}
