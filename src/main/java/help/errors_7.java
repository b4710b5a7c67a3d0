/*
 * Renders an HTML fragment of error-message help: a long, fixed sequence of table rows, each
 * pairing an anchored message title with its description, both looked up by a ResourceList key. A
 * request enters _jspService, which runs the one-time _jspx_init guard, obtains a page context and
 * writer, then fetches or creates a session-scoped AustinContext under the session lock. That
 * context serves every lookup, and the shared static args array goes to each getMessage call.
 * Output passes through an 8192 autoflushing buffer; any Throwable clears what is still buffered
 * and goes to the page context, and the finally block releases tag handlers and the page context.
 */
package help;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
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
 * Servlet page built on HttpJspBase: the container calls _jspService once per request, and the
 * class keeps no per-request state in fields, only the static args array and the static init flag.
 */
public class errors_7 extends HttpJspBase {

	/**
	 * Argument array handed unchanged to every getMessage call on this page, so each message
	 * receives the same nine empty strings. It is static and shared by all requests and instances,
	 * so any change to its contents would alter the output of every later request, not just the
	 * current one.
	 */
	static Object args[] = { "", "", "", "", "", "", "", "", "" };

	/**
	 * Static, so it is shared by every instance of this class in the class loader; once the first
	 * request sets it, no later request re-enters the initialisation block.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * One-time initialisation hook called from _jspService under the init flag; its body is empty,
	 * so the guarded block currently only flips the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Writes the whole help fragment for one request. Steps run in a fixed order: one-time init,
	 * page context and writer setup, session context lookup or creation, then the entries in
	 * document order; any failure after setup is routed to the page context's exception handling.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		// These start as null so the catch and finally blocks can tell how far setup got: a null
		// factory or page context means nothing needs releasing and no error page handling is
		// possible.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		// Holds tag handlers to release; the finally block pops and releases whatever is on it,
		// most recently pushed first.
		Stack _jspx_iFrmStack = new Stack();

		try {
			// Double-checked guard: the unsynchronised test skips the lock on the common path, and
			// the second test inside the lock stops two first requests that both saw false from
			// both running the init.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						// The flag is set only after _jspx_init returns, so if init throws, the
						// flag stays false and the next request tries again.
						_jspx_inited = true;
					}
				}
			}
			// The default JSP factory supplies the page context here and takes it back in the
			// finally block, so the same factory reference must be used for both.
			_jspxFactory = JspFactory.getDefaultFactory();
			// Set before the page context and writer are obtained so the writer encodes with this
			// charset. ISO-8859-1 is single-byte, so buffer sizes below count characters and bytes
			// alike; message text is written in this encoding whatever its language.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments after the empty string ask for a session (true), an 8192 output buffer and
			// autoflush (true). With autoflush the buffer is sent to the client whenever it fills
			// instead of raising an overflow error, which matters because this page writes far
			// more than 8192.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			// Exists because the page context was asked for a session; it is the lock object for
			// the context lookup below, so a null here would fail at the synchronized block and
			// land in the catch.
			session = pageContext.getSession();
			// All page output goes through this buffered writer; nothing is written to the
			// response directly.
			out = pageContext.getOut();
			// These leading newlines are the first output, so they sit at the start of the
			// fragment before any table row.
			out.write("\n");
			out.write("\n");

			// Filled from the session or newly created below; after the synchronized block it is
			// never null, because creation either succeeds or throws.
			AustinContext ctx = null;
			boolean _jspx_iBR0 = false;
			// Locking on the session makes the read-check-create-store sequence atomic for
			// concurrent requests of one session, so two requests cannot both create a context and
			// have one overwrite the other's stored attribute.
			synchronized (session) {
				// The attribute name ctx in session scope is the shared slot; any other page using
				// the same name and scope sees this same object, and a value of another type there
				// would fail this cast with ClassCastException.
				ctx = (AustinContext) pageContext.getAttribute("ctx",
						PageContext.SESSION_SCOPE);
				// Only the first request of a session, or one after the attribute was removed,
				// takes this branch; later requests reuse the stored context.
				if (ctx == null) {
					_jspx_iBR0 = true;
					try {
						// Beans.instantiate loads the named class through this page's class loader
						// and creates an instance, so the class must be visible to that loader and
						// have a public no-argument constructor or a matching serialized form.
						ctx = (AustinContext) Beans.instantiate(this
								.getClass().getClassLoader(),
								"com.ibm.ccd.common.context.AustinContext");
					} catch (ClassNotFoundException exc) {
						// A missing class becomes an InstantiationException carrying only the
						// message text, so the original exception's stack trace is not kept; the
						// catch at the end of the method still receives it as a Throwable.
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						// Any other creation failure is wrapped with its cause attached, which
						// keeps the original stack trace for the page's exception handling.
						throw new ServletException(
								" Cannot create bean of class com.ibm.ccd.common.context.AustinContext",
								exc);
					}

					// Stored inside the session lock so later requests in the same session find it
					// on their first lookup instead of creating another.
					pageContext
							.setAttribute(
									"ctx",
									ctx,
									PageContext.SESSION_SCOPE);
				}
			}
			// From here on every lookup uses ctx, so whatever state the session's context holds at
			// this moment decides the text of every entry.
			out.write("\n\n");
			out.write("\n");
			// Each entry is two table rows: a subtitle row whose paragraph holds an anchor named
			// by a fixed literal wrapping the message text, then a body row whose paragraph holds
			// the description followed by a line break. The fragment opens with this row and has
			// no enclosing table or html element of its own.
			out.write("\n\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0452E\">");
			// The same key is used for the message here and the description below; toString is
			// called on the result, so a null from getMessage throws NullPointerException, which
			// skips all remaining entries and goes to the catch.
			out.print(ctx.getMessage(
					ResourceList.COMMON_ERROR_SCRIPT_FUNCTION_GETNUMERICCELLVALUE, args)
					.toString());
			// Closes the anchor and subtitle row and opens the body paragraph; the description
			// printed next must land between this literal and the following one for the markup to
			// nest correctly.
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			// Unlike the message, the description is printed directly without toString, so a null
			// result does not throw here; JspWriter.print writes the text null in that case.
			out.print(ctx
					.getErrorMessageDescription(ResourceList.COMMON_ERROR_SCRIPT_FUNCTION_GETNUMERICCELLVALUE));
			// Each of these literals both closes the previous entry's body row and opens the next
			// entry's subtitle row with its anchor name. Removing an entry therefore means
			// deleting from one such literal to the next while keeping one joining literal, or the
			// rows and anchors shift out of step.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0453E\">");
			out.print(ctx.getMessage(
					ResourceList.COMMON_ERROR_SCRIPT_FUNCTION_GETSTRINGCELLVALUE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out.print(ctx
					.getErrorMessageDescription(ResourceList.COMMON_ERROR_SCRIPT_FUNCTION_GETSTRINGCELLVALUE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0454E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_SCRIPT_FUNCTION_GETEXCELCELLENCODING,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SCRIPT_FUNCTION_GETEXCELCELLENCODING));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0455E\">");
			// COMMON_ERROR_ERROR_MSG here and COMMON_ERROR_ERROR_MSG_0 two entries later are
			// separate keys, each rendered once under its own anchor; the anchor and the key are
			// tied only by their position in the code, not by any lookup.
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ERROR_MSG, args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ERROR_MSG));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0456E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_INVALID_TYPE_SPECIFIED,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_INVALID_TYPE_SPECIFIED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0457E\">");
			// Keys with a _0 suffix are distinct constants from their unsuffixed forms; swapping
			// them here would show the other message under this anchor with no error raised.
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ERROR_MSG_0, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out.print(ctx
					.getErrorMessageDescription(ResourceList.COMMON_ERROR_ERROR_MSG_0));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0458E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_UNKNOWN_FEED_TYPE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_UNKNOWN_FEED_TYPE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0459E\">");
			// This approver key and COMMON_ERROR_APPROVER_DOES_NOT_EXIST_0 further down produce
			// two separate entries; each needs both its getMessage and its
			// getErrorMessageDescription call to use the same constant.
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_APPROVER_DOES_NOT_EXIST,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_APPROVER_DOES_NOT_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0460E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_DATASOURCE_DOES_NOT_EXIST,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_DATASOURCE_DOES_NOT_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0461E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FILESPEC_DOES_NOT_EXIST,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FILESPEC_DOES_NOT_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0462E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_HIERARCHY_DOES_NOT_EXIST,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_HIERARCHY_DOES_NOT_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0463E\">");
			out
					.print(ctx.getMessage(ResourceList.COMMON_ERROR_DOES_NOT_EXIST, args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_DOES_NOT_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0464E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_CATALOG_DOES_NOT_EXIST,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_CATALOG_DOES_NOT_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0465E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_SPEC_MAP_DOES_NOT_EXIST,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SPEC_MAP_DOES_NOT_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0466E\">");
			// Second approver entry, kept apart from the first by its _0 key and its own anchor
			// literal in the preceding write.
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_APPROVER_DOES_NOT_EXIST_0,
									args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_APPROVER_DOES_NOT_EXIST_0));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0467E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FAILED_TO_IDENTIFY_DBUTILS_CLASS,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FAILED_TO_IDENTIFY_DBUTILS_CLASS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0468E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FAILED_TO_LOAD_DB_SPECIFIC,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FAILED_TO_LOAD_DB_SPECIFIC));
			// Calls split across several source lines behave the same as one-line calls; the
			// layout differs from entry to entry but each still prints message then description in
			// that order.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0469E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_NO_BLOB_TO_UPDATE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_NO_BLOB_TO_UPDATE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0470E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FAILED_TO_UPDATE_BLOB_0,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FAILED_TO_UPDATE_BLOB_0));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0471E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FOUND_MORE_THAN_ONE_BLOB,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FOUND_MORE_THAN_ONE_BLOB));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0472E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_UPDATE_OF_PERSISTENT_MAP_FAILED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_UPDATE_OF_PERSISTENT_MAP_FAILED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0473E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_SHARED_MAP_CONTAINS_DUPLICATE_VALUE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SHARED_MAP_CONTAINS_DUPLICATE_VALUE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0474E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_FAILED_TO_COMPRESS, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FAILED_TO_COMPRESS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0475E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_EXPECTED_URL_TO_BEGIN_WITH,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_EXPECTED_URL_TO_BEGIN_WITH));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0476E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_THE_PARAMETER_LOCATIONHIERARCHYNAME_NOT_OPT,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_THE_PARAMETER_LOCATIONHIERARCHYNAME_NOT_OPT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0477E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_DATA_SOURCE_CANNOT_BE_EMPTY,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_DATA_SOURCE_CANNOT_BE_EMPTY));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0478E\">");
			out
					.print(ctx.getMessage(
							ResourceList.COMMON_ERROR_ROW_IN_OBJ_IS_NULL, args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ROW_IN_OBJ_IS_NULL));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0479E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_OBJ_IS_NOT_TABULAR_ROW,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_OBJ_IS_NOT_TABULAR_ROW));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0480E\">");
			out
					.print(ctx.getMessage(
							ResourceList.COMMON_ERROR_ROW_IN_ILINEAR_IS_NULL, args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ROW_IN_ILINEAR_IS_NULL));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0481E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_ILINEAR_IS_NOT_TABULAR_ROW,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ILINEAR_IS_NOT_TABULAR_ROW));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0482E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_COLNAMES_HAVE_SAME_SIZE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_COLNAMES_HAVE_SAME_SIZE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0483E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_TABULAR_DATA_ACCESS, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_TABULAR_DATA_ACCESS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0484E\">");
			out.print(ctx.getMessage(
					ResourceList.COMMON_ERROR_SPECBEAN_SETTYPE_CALLED_WITH, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SPECBEAN_SETTYPE_CALLED_WITH));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0485E\">");
			out
					.print(ctx.getMessage(ResourceList.COMMON_ERROR_SPECBEAN_SETTYPE_CALLED_ON,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SPECBEAN_SETTYPE_CALLED_ON));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0486E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_OBTAINSTACKTRACEEXCEPTION,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_OBTAINSTACKTRACEEXCEPTION));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0487E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_VALIDATION_FAILED_SINCE_CONNECTION_IS,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_VALIDATION_FAILED_SINCE_CONNECTION_IS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0488E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_TOO_MANY_CONNECTION_ATTEMPTS_FROM,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_TOO_MANY_CONNECTION_ATTEMPTS_FROM));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0489E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FREED_CONNECTION_IN_NON,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FREED_CONNECTION_IN_NON));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0490E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_OPEN_ANY_LOG_FILE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_OPEN_ANY_LOG_FILE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0491E\">");
			out
					.print(ctx.getMessage(ResourceList.COMMON_ERROR_GOT_INT_AS_FUNCTION,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_INT_AS_FUNCTION));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0492E\">");
			out.print(ctx
					.getMessage(ResourceList.COMMON_ERROR_GOT_INT_AS_COLUMN, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_INT_AS_COLUMN));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0493E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GOT_EMPTY_EXPRESSION_TO_SORT,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_EMPTY_EXPRESSION_TO_SORT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0494E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_WHENEXHAUSTEDACTION_NOT_RECOGNIZED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_WHENEXHAUSTEDACTION_NOT_RECOGNIZED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0495E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_TIMEOUT_WAITING_FOR_IDLE_OBJECT,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_TIMEOUT_WAITING_FOR_IDLE_OBJECT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0496E\">");
			out
					.print(ctx.getMessage(ResourceList.COMMON_ERROR_VALIDATEOBJECT_FAILED,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_VALIDATEOBJECT_FAILED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0497E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_COULD_NOT_CREATE_A_VALIDATED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_COULD_NOT_CREATE_A_VALIDATED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0498E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_OBJECTS_ARE_ALREADY_ACTIVE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_OBJECTS_ARE_ALREADY_ACTIVE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0499E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_CTX_SEQUENCENAME, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_CTX_SEQUENCENAME));
			// The anchor literals are zero-padded to four digits, so the step here from the 0499
			// anchor to the 0500 anchor keeps the same length; anchors are never computed, so a
			// new entry needs its literal written by hand.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0500E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_CTX_TABLENAME, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_CTX_TABLENAME));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0501E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FETCH_SIZE_CANNOT_BE_LESS,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FETCH_SIZE_CANNOT_BE_LESS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0502E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GOT_NULL_EMPTY_SEARCH_CRITERIA,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_NULL_EMPTY_SEARCH_CRITERIA));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0503E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GOT_INVALID_SEARCH_FUNCTION_ID,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_INVALID_SEARCH_FUNCTION_ID));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0504E\">");
			out.print(ctx
					.getMessage(ResourceList.COMMON_ERROR_GOT_NON_POSITIVE_INT, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_NON_POSITIVE_INT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0505E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GOT_EMPTY_ORDERING_EXPRESSION_TO,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_EMPTY_ORDERING_EXPRESSION_TO));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0506E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GOT_NULL_EMPTY_SEARCH_COL,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_NULL_EMPTY_SEARCH_COL));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0507E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GOT_NULL_EMPTY_SEARCH_EXPR,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_NULL_EMPTY_SEARCH_EXPR));
			// Worked size: the two fixed literals per entry are about 60 and 85 characters,
			// roughly 145 in all, so the fixed markup alone fills the 8192 buffer by about the
			// 57th entry, which is this one; with message and description text added the first
			// flush to the client comes earlier.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0508E\">");
			out.print(ctx
					.getMessage(ResourceList.COMMON_ERROR_GOT_INVALID_RESULT_RANGE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GOT_INVALID_RESULT_RANGE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0509E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_INVALID_CURRENCY_CODE,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_INVALID_CURRENCY_CODE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0510E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GET_THE_CURRENY_INSTANCE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GET_THE_CURRENY_INSTANCE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0511E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_ERROR_CONVERTING_TO_DATE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ERROR_CONVERTING_TO_DATE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0512E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_CAN_GET_THE_DATE_FORMAT,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_CAN_GET_THE_DATE_FORMAT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0513E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ERROR_FORMAT, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ERROR_FORMAT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0514E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_INVALID_INTEGER_VALUE_REPRESENTED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_INVALID_INTEGER_VALUE_REPRESENTED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0515E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_INVALID_INTEGER_VALUE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_INVALID_INTEGER_VALUE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0516E\">");
			// COMMON_ERROR_ERROR_CONVERTING_TO, its _TO_DATE form above and its _TO_NUMBER form
			// next are three separate keys, each shown once under its own anchor.
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ERROR_CONVERTING_TO,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ERROR_CONVERTING_TO));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0517E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_ERROR_CONVERTING_TO_NUMBER,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ERROR_CONVERTING_TO_NUMBER));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0518E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ARGUMENTS_OF_TYPE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ARGUMENTS_OF_TYPE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0519E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_INVALID_PARAMETER_SET_FOR,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_INVALID_PARAMETER_SET_FOR));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0520E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_SCRIPTCACHE_GETSCRIPTFROMDOCSTOREPATH_CALLED_WITH,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SCRIPTCACHE_GETSCRIPTFROMDOCSTOREPATH_CALLED_WITH));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0521E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_CLASS_NOT_FOUND, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_CLASS_NOT_FOUND));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0522E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_COMPILATION_NOT_SUPPORTED,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_COMPILATION_NOT_SUPPORTED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0523E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_GETSCRIPT_CALLED_SCRIPT_IS,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_GETSCRIPT_CALLED_SCRIPT_IS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0524E\">");
			out
					.print(
							ctx.getMessage(
									ResourceList.COMMON_ERROR_CALLED_SETSCRIPT_WITH_NULL_SCRIPT,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_CALLED_SETSCRIPT_WITH_NULL_SCRIPT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0525E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_OBJECT_IS_NOT_VALID, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_OBJECT_IS_NOT_VALID));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0526E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_THERE_CAN_NOT_BE_DUPLICATE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_THERE_CAN_NOT_BE_DUPLICATE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0527E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_DESTINATION_FOLDER_CANNOT_BE_IN,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_DESTINATION_FOLDER_CANNOT_BE_IN));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0528E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_NULL_PARENT_MENU, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_NULL_PARENT_MENU));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0529E\">");
			out
					.print(ctx.getMessage(
							ResourceList.COMMON_ERROR_UNABLE_TO_OPEN_FILE_FOR, args)
							.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_UNABLE_TO_OPEN_FILE_FOR));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0530E\">");
			// The ASSERTTRUE and ASSERTFALSE entries sit next to each other with consecutive
			// anchors; reordering them requires moving the anchor literals with them, since
			// nothing else links an anchor to its key.
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ASSERTTRUE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ASSERTTRUE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0531E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ASSERTFALSE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ASSERTFALSE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0532E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_ASSERTNULL_EXPECTED_NULL_BUT,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ASSERTNULL_EXPECTED_NULL_BUT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0533E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ASSERTNOTNULL_OBJ_WAS,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ASSERTNOTNULL_OBJ_WAS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0534E\">");
			out.print(ctx.getMessage(
					ResourceList.COMMON_ERROR_THE_SPECIFIED_ITEM_EXIST, args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_THE_SPECIFIED_ITEM_EXIST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0535E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_THE_ATTRIBUTE_ARRAY_IS_INVALID,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_THE_ATTRIBUTE_ARRAY_IS_INVALID));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0536E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_THE_SPECIFIED_IS_NOT,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_THE_SPECIFIED_IS_NOT));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0537E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_THE_REQUIRED_ARRAY_OF_ATTRIBUTES,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_THE_REQUIRED_ARRAY_OF_ATTRIBUTES));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0538E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_THE_SPECIFIED_LOCATION_IS,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_THE_SPECIFIED_LOCATION_IS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0539E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_ITEM_CATEGORY_MAPS_IS_NOT_SUPPORTED_IN,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ITEM_CATEGORY_MAPS_IS_NOT_SUPPORTED_IN));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0540E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_IS_INVALID_TYPE_FOR,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_IS_INVALID_TYPE_FOR));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0541E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_UNEXPECTED_SYNDICATION_TYPE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_UNEXPECTED_SYNDICATION_TYPE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0542E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_SYNDICATION_NAME_NOT_SPECIFIED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SYNDICATION_NAME_NOT_SPECIFIED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0543E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_KEY_NAMES_VALUES, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_KEY_NAMES_VALUES));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0544E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_SELECTINPUCTRL_SETJS_CALLED_WITH,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_SELECTINPUCTRL_SETJS_CALLED_WITH));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0545E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_NO_MATCHING_FORWARD_FOUND,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_NO_MATCHING_FORWARD_FOUND));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0546E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_LOAD_MESSAGE_BUNDLE_FOR,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_LOAD_MESSAGE_BUNDLE_FOR));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0547E\">");
			out.print(ctx.getMessage(
					ResourceList.COMMON_ERROR_UNIQUENESS_CHECK_FAILED_FOR_VALUES, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_UNIQUENESS_CHECK_FAILED_FOR_VALUES));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0548E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_CANNOT_AD_VALUE_TO, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_CANNOT_AD_VALUE_TO));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0549E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.COMMON_ERROR_FASTINTINTHASHMAP_CANNOT_HANDLE_AS,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_FASTINTINTHASHMAP_CANNOT_HANDLE_AS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0550E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_ASSERTION_FAILED, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_ASSERTION_FAILED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0551E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_PARSE_ERROR, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_PARSE_ERROR));
			// Last entry of the first run: anchors in that run go from the 0452 literal to this
			// 0552 literal, one per entry with none skipped, 101 entries in all.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCM0552E\">");
			out.print(ctx.getMessage(ResourceList.COMMON_ERROR_INVOKING_USER_IS_REQUIRED,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.COMMON_ERROR_INVOKING_USER_IS_REQUIRED));
			// The joining literal here starts a second run: the anchor prefix changes and the
			// numbering restarts at 0001, and the keys come from the CONCURRENCY_ERROR group of
			// ResourceList instead of COMMON_ERROR.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0001E\">");
			out.print(ctx.getMessage(ResourceList.CONCURRENCY_ERROR_JVM_STILL_ACTIVE,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_JVM_STILL_ACTIVE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0002E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_COULD_NOT_ACQUIREMASTERLOCK,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_COULD_NOT_ACQUIREMASTERLOCK));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0003E\">");
			// Same two-call shape as the other entries; the message text goes inside the anchor,
			// so it is what a link to this anchor lands on.
			out.print(ctx.getMessage(
					ResourceList.CONCURRENCY_ERROR_RELEASING_NEW_CONNECTION, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_RELEASING_NEW_CONNECTION));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0004E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_COULD_NOT_ACQUIRESLAVELOCK,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_COULD_NOT_ACQUIRESLAVELOCK));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0005E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_COULD_NOT_CHECK_ISMASTERLOCKED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_COULD_NOT_CHECK_ISMASTERLOCKED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0006E\">");
			out.print(ctx
					.getMessage(ResourceList.CONCURRENCY_ERROR_UNKNOWN_LOCK_TYPE, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UNKNOWN_LOCK_TYPE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0007E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_INCORRECTLY_CALLED_ACQUIREMASTERLOCK,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_INCORRECTLY_CALLED_ACQUIREMASTERLOCK));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0008E\">");
			out.print(ctx.getMessage(ResourceList.CONCURRENCY_ERROR_JVM_NOT_ACTIVE,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_JVM_NOT_ACTIVE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0009E\">");
			out
					.print(ctx.getMessage(ResourceList.CONCURRENCY_ERROR_CLEANING_UP_JVM,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_CLEANING_UP_JVM));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0010E\">");
			out
					.print(ctx.getMessage(ResourceList.CONCURRENCY_ERROR_FOUND_INACTIVE_JVMS,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_FOUND_INACTIVE_JVMS));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0011E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_JVM_NOT_ACTIVE_NAMING_LOOKUP_FAILED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_JVM_NOT_ACTIVE_NAMING_LOOKUP_FAILED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0012E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_COULD_NOT_CHECK_ISSLAVELOCKED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_COULD_NOT_CHECK_ISSLAVELOCKED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0013E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_ACQUIREMASTERLOCK_FAILED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_ACQUIREMASTERLOCK_FAILED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0014E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_TRIED_TO_ACQUIRE_A_LOCK,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_TRIED_TO_ACQUIRE_A_LOCK));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0015E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_OPERATION_ROLLED_BACK,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_OPERATION_ROLLED_BACK));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0016E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_ACQUIRESLAVELOCK_FAILED,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_ACQUIRESLAVELOCK_FAILED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0017E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_CATEGORY_MASTER_LOCKS_FOR_CURRENT_THREAD,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_CATEGORY_MASTER_LOCKS_FOR_CURRENT_THREAD));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0018E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_ITEM_MASTER_LOCKS_FOR_CURRENT_THREAD,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_ITEM_MASTER_LOCKS_FOR_CURRENT_THREAD));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0019E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_MASTER_LOCK_FOR_THREAD,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_MASTER_LOCK_FOR_THREAD));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0020E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_LOCKS_FOR_THREAD,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_LOCKS_FOR_THREAD));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0021E\">");
			// The _JVM key here and the _JVM_0 key in the next entry are separate constants; each
			// pair of calls must use the same one for the message and the description to match.
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_LOCKS_FOR_JVM,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_LOCKS_FOR_JVM));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0022E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_LOCKS_FOR_JVM_0,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASE_LOCKS_FOR_JVM_0));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0023E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_CLEANUPFORENTITY,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_CLEANUPFORENTITY));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0024E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_DELETE_FAILED_CLEANUPFORENTITIES,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_DELETE_FAILED_CLEANUPFORENTITIES));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0025E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_INVALID_VALUE_FOR_LOCK_TYPE,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_INVALID_VALUE_FOR_LOCK_TYPE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0026E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_SETTXIDFORLOCK,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_SETTXIDFORLOCK));
			// Last of the second run, whose anchors go from 0001 to 0027 with none skipped, 27
			// entries in all.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCO0027E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASELOCKSFORTHREADANDTXID,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONCURRENCY_ERROR_UPDATE_FAILED_RELEASELOCKSFORTHREADANDTXID));
			// Third run: again a new anchor prefix with numbering from 0001, and keys from the
			// CONNECTIVITY_ERROR group; it runs to 0008, giving 136 entries across the three runs.
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0001E\">");
			out
					.print(ctx
							.getMessage(
									ResourceList.CONNECTIVITY_ERROR_APPROVAL_REQUEST,
									args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_APPROVAL_REQUEST));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0002E\">");
			out.print(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_NO_MAPPING, args)
					.toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_NO_MAPPING));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0003E\">");
			out
					.print(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_NONEXISTANT_FEED,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_NONEXISTANT_FEED));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0004E\">");
			out
					.print(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_RETRIEVAL_FAILURE,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_RETRIEVAL_FAILURE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0005E\">");
			out
					.print(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_UPDATE_FAILURE,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_UPDATE_FAILURE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0006E\">");
			out
					.print(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_DELETE_FAILURE,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_DELETE_FAILURE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0007E\">");
			out
					.print(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_ADD_FAILURE,
							args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_ADD_FAILURE));
			out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPCN0008E\">");
			// Final entry; the literal after its description is the only one that closes a body
			// row without opening another.
			out.print(ctx.getMessage(ResourceList.CONNECTIVITY_ERROR_DUPLICATE_NAME,
					args).toString());
			out.write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
			out
					.print(ctx
							.getErrorMessageDescription(ResourceList.CONNECTIVITY_ERROR_DUPLICATE_NAME));
			// Ends the last body row and the fragment with a newline. Worked total: 136 entries at
			// about 145 fixed characters each is roughly 19,700, more than twice the 8192 buffer,
			// so at least two autoflushes happen on every successful render.
			out.write("</p><br>\n  </td>\n</tr>\n");
		} catch (Throwable t) {
			// clearBuffer discards only what has not yet been sent and, unlike clear, does not
			// throw when the buffer was already flushed. A failure late in the page therefore
			// leaves the entries already flushed with the client while dropping the unsent
			// remainder; an unbuffered writer has nothing to clear, hence the size check.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// The page context handles the Throwable. If it was never obtained, because the
			// factory or getPageContext failed, the Throwable is not passed on from here and the
			// method returns normally.
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Runs whether the page succeeded or failed; handlers come off in reverse order of
			// pushing, and each is released before the page context itself goes back.
			while (!_jspx_iFrmStack.empty()) {
				((Tag) _jspx_iFrmStack.pop()).release();
			}
			// Checks the factory rather than the page context because a non-null factory is the
			// precondition for the call; the page context goes back to the factory that created it
			// so it is not kept past this request.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
