/*
 * Renders an HTML fragment made only of table rows, listing error messages and their descriptions
 * for a fixed sequence of ResourceList keys. Each request runs a one-time initialisation check,
 * gets a page context from the default JspFactory and finds the AustinContext bean stored in the
 * session as "ctx", creating one under a session lock if it is absent. That bean supplies each
 * key's message as a row heading and its description below it. Failures clear the remaining buffer
 * and go to the page context when one exists, and the finally block hands the page context back to
 * the factory.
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
 * Servlet whose single request method builds the whole page. Its only fields are the static
 * argument array and the static initialisation flag, so every instance of the class in the same
 * class loader shares them, while all per-request state lives in locals of _jspService.
 */
public class errors_18
        extends HttpJspBase {

    /**
     * Argument array passed to every getMessage call below. It holds nine empty strings, so every
     * key is looked up with these same values and never with data taken from the request. Being
     * static, it is one array shared by all requests and threads, and whatever getMessage does
     * with it, it sees the same array on every call.
     */
    static Object[] args = new java.lang.Object[] { "", "", "", "", "", "", "", "", "" };

    /**
     * Becomes true once _jspx_init has returned, and after that requests skip the initialisation
     * block entirely. Because it is static, the flag belongs to the class rather than to one
     * request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Initialisation hook that _jspService calls before any page output. Its body is empty, so the
     * first request does no work here beyond setting the flag. Any setup added to it would run
     * before the page context is created and before the session bean is looked up.
     */
    public final void _jspx_init() throws JspException {}

    /**
     * Handles every request for the page, in this order: one-time initialisation, page context
     * from the default JspFactory, lookup or creation of the session's context bean, then the
     * rows. The try block covers all of it, so an exception or error from the bean, from a cast or
     * from the writer lands in the catch block, and the finally block runs however the try block
     * ends.
     */
    public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
            throws IOException,
                ServletException {

        // Declared outside the try and set to null so the finally block can tell whether the
        // factory was ever obtained. A failure before the factory is fetched leaves it null, and
        // releasePageContext is then skipped.
        JspFactory factory = null;
        // Stays null if getPageContext is never reached or throws. The catch block tests it before
        // calling handlePageException, and the finally block passes whatever it holds to the
        // factory.
        PageContext pageContext = null;
        // Filled from the page context. Because getPageContext is asked to take part in a session,
        // this object serves as both the lock and the store for the context bean.
        HttpSession session = null;
        // Holds each tag as it is popped in the finally block, where release is called on it.
        Tag t = null;

        // Null until the page context supplies its writer. The catch block checks it before
        // touching the buffer, since setup can fail before any writer exists.
        JspWriter out = null;

        // Whatever tags sit on this stack are popped and released in the finally block in last-in,
        // first-out order, however the try block ends.
        final Stack stack = new Stack();

        try {
            // Checked first without a lock, so that once initialisation is done, requests pay no
            // synchronisation cost.
            if (!_jspx_inited) {
                // The lock is taken only while the flag still reads false, so concurrent first
                // requests on the same servlet instance wait here one at a time.
                synchronized (this) {
                    // Checked again inside the lock because another thread may have finished
                    // initialisation while this one waited. Without this second check, each queued
                    // request would run _jspx_init again.
                    if (!_jspx_inited) {
                        _jspx_init();
                        // Set only after _jspx_init returns normally. If it throws, the flag stays
                        // false, the throwable goes to the catch block, and the next request tries
                        // initialisation again.
                        _jspx_inited = true;
                    }

                }

            }

            // Kept in a local so the finally block releases the page context through the same
            // factory that created it.
            factory = JspFactory.getDefaultFactory();
            // Set before getPageContext so that the content type, and with it the ISO-8859-1
            // character set, is fixed before the page writer is created. Message or description
            // characters that ISO-8859-1 lacks cannot be sent as themselves.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments in order are this servlet, the request, the response, an empty error page
            // URL, true to take part in an HTTP session, a buffer size of 8192 and auto-flush on.
            // With auto-flush, output beyond the buffer's capacity is sent to the client as the
            // buffer fills, so output already sent can no longer be taken back by the catch block.
            pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // Session of the current request. Because the context bean is stored here, every
            // request in one session shares a single bean.
            session = pageContext.getSession();
            // Buffered writer for all page output. Every write and print below goes through it,
            // and the catch block clears it on failure.
            out = pageContext.getOut();

            // These two newlines are written before the bean lookup. If creating the bean fails,
            // they are still in the buffer and get cleared by the catch block.
            out.write("\n");
            out.write("\n");
            boolean newBean = false;

            // Bean that supplies every message and description on the page. It is found again on
            // each request but lives in the session, and as a local it cannot be switched by
            // another thread partway through this request.
            AustinContext ctx = null;
            // Locking the session makes the lookup, the creation and the store act as one step.
            // Two concurrent requests from the same session therefore cannot each create a bean
            // and overwrite the other's. The lock is released before any rows are written, so the
            // message lookups themselves run without holding it.
            synchronized (session) {
                // Looks only in session scope, under the name "ctx". If other code stored a value
                // of a different type under that name, the cast throws ClassCastException, which
                // ends in the catch block.
                ctx = (AustinContext) pageContext
                        .getAttribute("ctx", PageContext.SESSION_SCOPE);
                // Null on the first request of a session, or after the attribute has been removed.
                // A new bean is then built and stored.
                if (ctx == null) {
                    newBean = true;
                    try {
                        // Beans.instantiate first looks, through this servlet's class loader, for
                        // a serialized form stored as a resource under the class name and
                        // deserializes it if found. Otherwise it loads the class and creates an
                        // instance with its no-argument constructor.
                        ctx = (AustinContext) Beans.instantiate(getClass()
                                .getClassLoader(), "com.ibm.ccd.common.context.AustinContext");
                    } catch (final ClassNotFoundException exc) {
                        // A missing class becomes an InstantiationException that carries the
                        // original message. The sibling catch does not cover exceptions thrown
                        // from this handler, so it leaves this try and reaches the outer catch
                        // block.
                        throw new InstantiationException(exc.getMessage());
                    } catch (final Exception exc) {
                        // Any other failure, such as an I/O error while reading a serialized form,
                        // is wrapped in a ServletException whose text names the class and whose
                        // cause is the original exception.
                        throw new ServletException(" Cannot create bean of class " + "com.ibm.ccd.common.context.AustinContext",
                                exc);
                    } // end of catch

                    // Stored only when newly created, and still inside the session lock, so the
                    // next request of this session finds the bean and skips creation.
                    pageContext.setAttribute("ctx", ctx, PageContext.SESSION_SCOPE);
                } // end of if
            } // end of synchronized

            // These blank lines sit between the setup and the rows. They add nothing to the
            // layout, since browsers collapse whitespace between table rows.
            out.write("\n\n");
            out.write("\n");

            // Starts the first entry. Every entry has the same shape: a subtitle row whose
            // paragraph holds an anchor with a fixed name, then the message inside that anchor,
            // then a body row holding the description and a line break. The write that closes one
            // entry's body row also opens the next entry's subtitle row and anchor, so entries
            // have to be added or removed as whole write-print groups to keep the tags balanced.
            out
                    .write("\n\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0009E\">");
            // The message is fetched with the shared argument array and turned into text with
            // toString. A null result from getMessage would throw NullPointerException here and
            // send the request to the catch block.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_OCCURRENCE_NUMBER_IN_PATH, args)
                    .toString());
            // Closes the anchor and the subtitle row, then opens the body row where the
            // description goes.
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // Description for the same key as the message above. The two calls must name the same
            // constant, or a heading ends up above another key's text. print writes the text as
            // given, without HTML escaping, so any markup inside a description reaches the browser
            // as markup.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_OCCURRENCE_NUMBER_IN_PATH));
            // Ends the first body row and opens the second entry's anchor. Anchor names are
            // literal strings, not computed from the ResourceList constant, so a link ending in
            // the fragment #CWSER0010E reaches this row only while the literal and the key stay
            // paired by hand.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0010E\">");
            // Each lookup is a separate call on the session's bean with no caching on this page,
            // so one request makes one message lookup and one description lookup per key.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETPOSPATH_CALLED_ASKING_FOR_MULTI_OCCUR, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // A null description is written by print as the text "null" rather than raising an
            // error. A null message behaves differently, because its toString call throws.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETPOSPATH_CALLED_ASKING_FOR_MULTI_OCCUR));
            // To insert an entry between two existing ones, change the anchor in the write after
            // the earlier description to the new name, add the new message and description prints
            // with the middle write between them, and then add a write that closes the new body
            // row and reopens the anchor that used to follow.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0011E\">");
            // Printed straight after the anchor opens, so the message text is the anchor's
            // content, with no whitespace between the tag and the text.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_TRIED_TO_SET_NEGATIVE_POSITION, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // Each description paragraph ends with a line break inside the same cell. The spacing
            // between entries comes from that break, not from separate spacer rows.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_TRIED_TO_SET_NEGATIVE_POSITION));
            // Across the CWSER entries the anchor numbers rise by one from each entry to the next,
            // so the page order matches the numeric order of the names. Keeping that order when
            // adding an entry keeps the page readable in sequence.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0012E\">");
            // Every message on the page uses the same argument array, so nothing in the request
            // changes the text. The output varies only with what the session's bean returns.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ILLEGAL_ARGUMENTS_TO_START, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ILLEGAL_ARGUMENTS_TO_START));
            // The order of these calls is the order in the HTML. Moving a print without its
            // surrounding writes would put a description under the wrong heading or leave an
            // anchor unclosed.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0013E\">");
            // A key's message is fetched before its description. If fetching the message fails,
            // its description is never requested and no later entry is written.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_WRONG_LOGIC, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // The class attributes subtitle and body are the only styling hooks. The rows carry no
            // inline styles, so any change in look comes from outside this markup.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_WRONG_LOGIC));
            // Attribute values in these literals use the escaped quote form so they stay inside
            // the Java string. Edits to the markup must keep those escapes, or the literal no
            // longer compiles.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0014E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_FOUND_DIFFERENT_PREFIXES_FOR_NODES, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // Every print lands in the buffer first. Once the page outgrows it, auto-flush sends
            // earlier rows to the client while later keys are still being looked up.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_FOUND_DIFFERENT_PREFIXES_FOR_NODES));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0015E\">");
            // The key constant is the only input to each entry. Nothing in the request selects
            // which entries appear, so every request renders all of them.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DUPLICATE_IDENTIFIER_FOUND_IN_DIR, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // The newline characters inside the literals only shape the HTML source. Browsers
            // treat them as whitespace, so they do not affect the rendered rows.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DUPLICATE_IDENTIFIER_FOUND_IN_DIR));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0016E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_OPERATION_NOT_SUPPORTED, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_OPERATION_NOT_SUPPORTED));
            // A failure in a later entry does not remove earlier entries that auto-flush has
            // already sent. The catch block can clear only what is still in the buffer.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0017E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_INITCONTEXT_ON_SIMPLESEQUENCEGENERATOR, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // Long constant names change nothing about the call. The same description lookup
            // applies, keyed by the constant.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_INITCONTEXT_ON_SIMPLESEQUENCEGENERATOR));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0018E\">");
            // The key printed under CWSER0018E shares its base name with the suffixed key further
            // down under CWSER0100E. They are separate constants with separate rows.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_TYPE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_TYPE));
            // An empty message still produces an anchor, which remains a valid fragment target but
            // shows no heading text.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0019E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CAN_NOT_USE_THIS_METHOD, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CAN_NOT_USE_THIS_METHOD));
            // Each entry's anchor is written before its message is fetched. If the lookup throws,
            // the half-open anchor stays in the buffer only until the catch block clears it.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0020E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INCOMPATIBLE_TYPES_FOR_PREDICATE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // Descriptions are placed inside a paragraph and not inside the anchor. A fragment
            // link therefore lands on the heading row, with the description following in the next
            // row.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INCOMPATIBLE_TYPES_FOR_PREDICATE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0021E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INCOMPATIBLE_OPERATOR_FOR_PREDICATE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INCOMPATIBLE_OPERATOR_FOR_PREDICATE));
            // No state carries from one entry to the next, apart from the writer's buffer and the
            // shared argument array, so entries can be reordered as whole groups without other
            // changes.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0022E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DATABASE_QUERY_NOT_SUPPORTED_BY, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // This description call takes no argument array, unlike the message call. Only the
            // message lookups receive the shared array.
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DATABASE_QUERY_NOT_SUPPORTED_BY));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0023E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_TYPE_FOR_PREDICATE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_TYPE_FOR_PREDICATE));
            // Same pattern as before. The anchor literal and the two key references must all
            // change together if this entry is renamed.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0024E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CATEGORY_TREE_NOT_FOUND, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CATEGORY_TREE_NOT_FOUND));
            // Every entry opens its rows with the tr and td pair in the same write. A new entry
            // copied from this one keeps the row structure intact.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0025E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_EMPTY_QUERY_STRING, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_EMPTY_QUERY_STRING));
            // The opening paragraph and anchor tags stay on the same line of HTML as the td tag.
            // Whitespace inserted there would only affect the HTML source, not the heading text.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0026E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ERROR_PARSING_QUERY, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ERROR_PARSING_QUERY));
            // Entries are independent, so removing this one means deleting its two prints, its
            // middle write, and the write that opens its anchor, after moving the closing markup
            // into the preceding write.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0027E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_NO_MATCHING_RELATION_CONTAINER_FOUND, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_NO_MATCHING_RELATION_CONTAINER_FOUND));
            // Each call reads the bean held in the local ctx, so all entries of one request come
            // from the same bean instance even if the session attribute is replaced meanwhile.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0028E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CAN_NOT_USE_OVERRIDE_WITH, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CAN_NOT_USE_OVERRIDE_WITH));
            // Output for this entry lies between two fixed markup strings. Any text the bean
            // returns, including an empty string, is inserted unchanged.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0029E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_OPERATOR, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_OPERATOR));
            // toString is called on whatever object getMessage returns, so the object's own
            // toString decides the heading text.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0030E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_NODE_TYPE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_NODE_TYPE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0031E\">");
            // Line wrapping of the argument list does not affect the call. The message is still
            // fetched with the shared array.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CANNOT_USE_UNASSIGNED_OR_NOUNASSIGNED, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CANNOT_USE_UNASSIGNED_OR_NOUNASSIGNED));
            // The anchor name is the only per-entry literal in the markup. All other markup
            // strings repeat exactly from entry to entry.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0032E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_OCCURENCE_NUMBER_SHOULD_NOT_SPECIFIED, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_OCCURENCE_NUMBER_SHOULD_NOT_SPECIFIED));
            // A key lookup that throws an unchecked exception ends all rendering for this request,
            // so no row after this point is written either.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0033E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_SPEC_NOT_FOUND, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_SPEC_NOT_FOUND));
            // Heading and body sit in separate rows. A table with more than one column would need
            // a colspan or a matching extra cell in each pair.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0034E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_NEED_AT_LEAST_ONE_ATTRIB, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_NEED_AT_LEAST_ONE_ATTRIB));
            // This write closes the previous entry completely before opening the next. At this
            // point the output is a whole number of entries, plus one open anchor.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0035E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_USE_WITH_INDEXED_ATTRIBUTE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_USE_WITH_INDEXED_ATTRIBUTE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0036E\">");
            // This key carries the same name as the one printed under CWSER0024E plus a _0 suffix.
            // They are different constants, each with its own anchor and row, so both stay.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CATEGORY_TREE_NOT_FOUND_0, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CATEGORY_TREE_NOT_FOUND_0));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0037E\">");
            // The message is fetched after its anchor is opened. The anchor's content is whatever
            // the bean returns for this key.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_THIS_METHOD_CANNOT_BE_CALLED, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_THIS_METHOD_CANNOT_BE_CALLED));
            // The description for the previous key is complete, and this write both closes it and
            // starts a new subtitle row.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0038E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CATEGORY_NOT_FOUND, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CATEGORY_NOT_FOUND));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0039E\">");
            // Long key names are printed the same way as short ones. Only the constant passed
            // differs.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ADDNEEDOCCURRENCESONELEVEL_CALLED_WITH_WHERE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ADDNEEDOCCURRENCESONELEVEL_CALLED_WITH_WHERE));
            // The description row that ends here belongs to the entry under CWSER0039E. The anchor
            // opened in the same write belongs to the next key.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0040E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETLOCATIONROOTENTRYNODE_CALLED_WITH_AN_UNAVAILABLE,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETLOCATIONROOTENTRYNODE_CALLED_WITH_AN_UNAVAILABLE));
            // The entry pattern continues unchanged. A check that each anchor number appears once
            // is enough to confirm no entry was duplicated by an edit.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0041E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_EXPECTED_TO_FIND_CHILDREN, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_EXPECTED_TO_FIND_CHILDREN));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0042E\">");
            // Wrapped calls end their argument list on a separate line. The parenthesis placement
            // does not change the arguments.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETENTRYNODEFORDIRINDEX_CALLED_WITH_AN_INVALID,
                                     args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETENTRYNODEFORDIRINDEX_CALLED_WITH_AN_INVALID));
            // Any change to the literal anchor text must keep the closing quote and the angle
            // bracket that follows, or the anchor tag swallows the message text.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0043E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_COMPAREPOSPATHS_FOUND_ONE_MULTI_ID, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_COMPAREPOSPATHS_FOUND_ONE_MULTI_ID));
            // The heading is printed between the anchor tags. A heading longer than the cell
            // simply wraps inside it.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0044E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_NO_LOCATION_INFORMATION_FOR_CATEGORY, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_NO_LOCATION_INFORMATION_FOR_CATEGORY));
            // This entry, like every other, issues exactly two bean calls, so adding entries grows
            // the work per request in a straight line.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0045E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETENTRYPATHFROMLOCATIONATTRPATH_CALLED_WITH_INVALID_SPEC,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETENTRYPATHFROMLOCATIONATTRPATH_CALLED_WITH_INVALID_SPEC));
            // The same opening markup as all other entries. Only the anchor number differs.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0046E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GOT_ILLEGAL_WHEN, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GOT_ILLEGAL_WHEN));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0047E\">");
            // The message is fetched here with the same array reference as every other call, not
            // with a fresh copy.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNEXPECTED_PARENTPREFIX_AT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNEXPECTED_PARENTPREFIX_AT));
            // Each body write and each subtitle write is a single string, so the HTML between two
            // prints never depends on the data.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0048E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_SETVALUE_ON_A_INVALID, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_SETVALUE_ON_A_INVALID));
            // A row pair for the key named CALLED_GETPARENT_ON_A_INVALID starts here, under its
            // own anchor.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0049E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_GETPARENT_ON_A_INVALID, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_GETPARENT_ON_A_INVALID));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0050E\">");
            // The key printed here is used both for the heading and, two statements later, for the
            // description.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETOWNVALUE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETOWNVALUE));
            // The write that opens this entry is also the one that ends the previous description
            // row. An edit that drops it breaks both entries.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0051E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_USEINHERITANCE_WITH_NO_NODE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_USEINHERITANCE_WITH_NO_NODE));
            // Row pairs follow one another with no wrapping element, so the whole list is one flat
            // run of tr elements.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0052E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_ON_A_DIRECTORY, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_ON_A_DIRECTORY));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0053E\">");
            // Same heading-then-body structure. The description for this key is printed after the
            // middle write.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_GETCHILDREN_ON_A_INVALID, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_GETCHILDREN_ON_A_INVALID));
            // Anchor numbering continues in step. This anchor follows the one opened for the
            // previous key.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0054E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_GETVALUE_ON_A_INVALID, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_GETVALUE_ON_A_INVALID));
            // Two keys with closely related names sit in neighbouring entries here. Each has its
            // own constant, anchor and pair of lookups.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0055E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_GETVALUE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_GETVALUE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0056E\">");
            // The message is printed through the writer's buffer, like all earlier output.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ATTEMPTED_TO_ADD_AN_OCCURENCE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ATTEMPTED_TO_ADD_AN_OCCURENCE));
            // As before, this write finishes one entry and begins the next. The entries are
            // chained, not separate blocks.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0057E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_GETCHILDRENIDS_ON_PATH, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_GETCHILDRENIDS_ON_PATH));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0058E\">");
            // The bean is asked for this key's message with the nine-element array.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNEXPECTED_INDEX_AT_POS, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNEXPECTED_INDEX_AT_POS));
            // The description of the previous entry has been printed. This write closes its
            // paragraph, cell and row.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0059E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNEXPECTED_INDEX, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNEXPECTED_INDEX));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0060E\">");
            // The argument list wraps across lines, but the call has the same two arguments as the
            // others.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETINDEXFORPOSPATH_CALLED_WITH_ILLEGAL_BASEINDEX,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETINDEXFORPOSPATH_CALLED_WITH_ILLEGAL_BASEINDEX));
            // Entry order here follows the anchor numbers, not any ordering of the key names.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0061E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_INDEX_FOR_POSITION_PATH, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_INDEX_FOR_POSITION_PATH));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0062E\">");
            // Printing through out.print means the text goes into the same buffer as the literal
            // markup, keeping the order in which the calls run.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNRECOGNIZED_CHAR_AT_INDEX, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNRECOGNIZED_CHAR_AT_INDEX));
            // The anchor opened here precedes the longest key constant on the page. The anchor
            // literal stays short regardless of the key's length.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0063E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETINDEXPATHFORTRUNCATEDPOSPATH_CALLED_WITH_ILLEGAL_STARTINGBASEINDEX,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETINDEXPATHFORTRUNCATEDPOSPATH_CALLED_WITH_ILLEGAL_STARTINGBASEINDEX));
            // The same pattern applies. The previous body row closes and this key's heading row
            // opens.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0064E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_METHOD_CALLED_FOR_A, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_METHOD_CALLED_FOR_A));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0065E\">");
            // The message is looked up with the shared array, and toString gives the heading text.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_INDEX_TRAILING_CURSOR, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_INDEX_TRAILING_CURSOR));
            // Each entry's markup is fixed text, so the HTML stays well formed whatever the bean
            // returns, unless the returned text itself contains markup.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0066E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_RESOLVEJUMPS_CALLED_WITH_INDEX, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_RESOLVEJUMPS_CALLED_WITH_INDEX));
            // From the first entry to this one, every anchor literal matches the pattern of prefix
            // plus four digits plus E. A new anchor that follows it keeps the sequence uniform.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0067E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETDIRECTORYSIZE_CALLED_ON, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETDIRECTORYSIZE_CALLED_ON));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0068E\">");
            // The message call is the only one in the entry that receives the argument array.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ITERATOR_CALLED_WITH_ILLEGAL_BASEINDEX, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ITERATOR_CALLED_WITH_ILLEGAL_BASEINDEX));
            // Anchor numbers continue to increase by one, so a gap after an edit would show an
            // entry was lost.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0069E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_COMPUTEPOSITIONFORPOINTERTOFINALINDEX_RETURNED_NEGATIVE_VALUE_WITH,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_COMPUTEPOSITIONFORPOINTERTOFINALINDEX_RETURNED_NEGATIVE_VALUE_WITH));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0070E\">");
            // This call fetches the heading for this key. Its description follows after the middle
            // write.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_REMOVE_BEFORE_CALLING_NEXT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_REMOVE_BEFORE_CALLING_NEXT));
            // Closing tags come before the next opening tags in the same literal, so the output
            // never nests one entry inside another.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0071E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_FELL_THROUGH_SWITCH_IN_SYNCTOMODEL, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_FELL_THROUGH_SWITCH_IN_SYNCTOMODEL));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0072E\">");
            // The call is wrapped over three lines. The result is still converted with toString
            // before printing.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNEXPECTED_VALUE_FOR_ACTUALTYPEPOSSIBLYNULLORUNSET,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNEXPECTED_VALUE_FOR_ACTUALTYPEPOSSIBLYNULLORUNSET));
            // Same chained pattern. This write ends one entry and opens the heading for the next
            // key.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0073E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ADDCHILDOCCURRENCE_CALLED_WITH_AN_INVALID, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ADDCHILDOCCURRENCE_CALLED_WITH_AN_INVALID));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0074E\">");
            // This key shares its base name with the suffixed key printed under CWSER0093E. The
            // two are separate constants, each with its own row.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ATTEMPT_TO_ADD_CHILD_AT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ATTEMPT_TO_ADD_CHILD_AT));
            // Every subtitle row and every body row uses the same single cell, so all entries line
            // up in one column.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0075E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_TREE_ID_PASSED, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_TREE_ID_PASSED));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0076E\">");
            // The message for this key comes from the session's bean, like every other.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_ID_PASSED_TO, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_ID_PASSED_TO));
            // Another entry in the CWSER run. Its anchor number follows directly from the previous
            // one.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0077E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_TREE_ID, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_TREE_ID));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0078E\">");
            // Long key names wrap onto a second line, but the lookup is the same single call.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ADDRELATIONSHIPENTITY_CALLED_WITH_INVALID, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ADDRELATIONSHIPENTITY_CALLED_WITH_INVALID));
            // Output written so far remains in the buffer or has already been flushed, depending
            // on how far the page has grown past the buffer size.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0079E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNKNOWN_CATEGORY_TREE_ID, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNKNOWN_CATEGORY_TREE_ID));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0080E\">");
            // The bean returns the heading text, and the anchor is closed by the next write.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_COULD_NOT_FIND_CATEGORY_TREE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_COULD_NOT_FIND_CATEGORY_TREE));
            // The write after each description always ends with an open anchor, so the statement
            // after it must be the message print for the next key.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0081E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_MODELBASEDSERIALIZEDTREE_GETVALUE_CALL, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_MODELBASEDSERIALIZEDTREE_GETVALUE_CALL));
            // Same structure again. The anchor here leads this key's pair of rows.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0082E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_SUPPORTSINHERITANCE_CALLED_WITH_INVALID, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_SUPPORTSINHERITANCE_CALLED_WITH_INVALID));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0083E\">");
            // Even with the longest wrapped argument lists, each message call still passes only
            // the key and the shared array.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETINHERITEDRELATIONSHIPVALUEBYATTRIBUTEPATH_CALLED_WITH_INVALID,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETINHERITEDRELATIONSHIPVALUEBYATTRIBUTEPATH_CALLED_WITH_INVALID));
            // The closing markup for the previous description and the opening markup for this key
            // share one string.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0084E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_GETRELATIONSHIPVALUEBYATTRIBUTEPATHWITHINHERITANCE_WITH_CATEGORY,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_GETRELATIONSHIPVALUEBYATTRIBUTEPATHWITHINHERITANCE_WITH_CATEGORY));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0085E\">");
            // The message for this key is printed inside the anchor opened just before.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DELETE_CALLED_WITH_A, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DELETE_CALLED_WITH_A));
            // The anchor sequence continues. The numbering has not skipped between the previous
            // entry and this one.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0086E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_TREE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_CATEGORY_TREE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0087E\">");
            // The wrapped call prints this key's message as the anchor text.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DELETEDATAFORLOCATION_CALLED_WITH_INVALID_CATEGORY,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DELETEDATAFORLOCATION_CALLED_WITH_INVALID_CATEGORY));
            // Each body row ends with a line break inside its paragraph cell, a pattern every
            // entry repeats.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0088E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_NO_GLOBAL_SPEC_FOUND_AT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_NO_GLOBAL_SPEC_FOUND_AT));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0089E\">");
            // The key passed here is also used for the description two statements later.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_POS_PATH_DOES_NOT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_POS_PATH_DOES_NOT));
            // Same chained write. The body row ends and a fresh subtitle row opens.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0090E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_SETVALUE_CALLED_WITH_ILLEGAL_BASEINDEX, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_SETVALUE_CALLED_WITH_ILLEGAL_BASEINDEX));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0091E\">");
            // The heading for this key is looked up with the same array as all others.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ADD_VALUE_OR_DIRECTORY, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ADD_VALUE_OR_DIRECTORY));
            // This anchor opens the entry for the next key in numeric order.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0092E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_ADDVALUEORDIRECTORYORMULTI_WITH, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_ADDVALUEORDIRECTORYORMULTI_WITH));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0093E\">");
            // This key carries a _0 suffix and is a different constant from the similarly named
            // one printed under CWSER0074E, so it gets its own anchor and row.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ATTEMPT_TO_ADD_CHILD_AT_0, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ATTEMPT_TO_ADD_CHILD_AT_0));
            // Again a single write ends the previous entry and starts the next.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0094E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_COULD_NOT_FIND_ID_FOR, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_COULD_NOT_FIND_ID_FOR));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0095E\">");
            // Each message print relies on the bean held in ctx. Nothing between entries re-reads
            // the session.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_CALL_TO_PARENTPOSPATHDES, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_CALL_TO_PARENTPOSPATHDES));
            // Another link in the chain of write calls. Its anchor is the only part that changes.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0096E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CTRS_AND_LOCS_IDS_HAVE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CTRS_AND_LOCS_IDS_HAVE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0097E\">");
            // The heading text comes from getMessage with the shared array.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_IDS_AND_LOCS_ARRAYS_SHOULD, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_IDS_AND_LOCS_ARRAYS_SHOULD));
            // The anchor numbering stays unbroken at this point in the list.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0098E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_SIZE_INDEX, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_SIZE_INDEX));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0099E\">");
            // The message is converted with toString, so a null return here, as in every entry,
            // would end the page in the catch block.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ENTRYSEARCHRESULT_CANNOT_BE_NULL, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ENTRYSEARCHRESULT_CANNOT_BE_NULL));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0100E\">");
            // This key carries a _1 suffix and is distinct from the similarly named key printed
            // under CWSER0018E, with its own row.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_TYPE_1, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_TYPE_1));
            // Same pattern: close the body row, then open the next heading row and anchor.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0101E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_DATA_TYPE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_DATA_TYPE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0102E\">");
            // Every heading is fetched for its key in turn, and nothing here reorders or filters
            // them.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_EXPECTED_A_PREFIX_OF, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_EXPECTED_A_PREFIX_OF));
            // The anchor opened here follows the previous one in numeric sequence.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0103E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_AT_POSITION, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_AT_POSITION));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0104E\">");
            // The message for this key becomes the anchor's content.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_DATA_TYPE_AT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_DATA_TYPE_AT));
            // The chained write continues. It ends the previous description and starts this entry.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0105E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_VALUE_PASSED_TO_WRITEVALUEAT_IS, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_VALUE_PASSED_TO_WRITEVALUEAT_IS));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0106E\">");
            // Heading text for this key, fetched from the session's bean.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNEXPECTED_DATA_AT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNEXPECTED_DATA_AT));
            // Another anchor in the rising sequence. A gap at this point would suggest an entry
            // had been dropped.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0107E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_REMOVE_IS_NOT_SUPPORTED_ON, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_REMOVE_IS_NOT_SUPPORTED_ON));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0108E\">");
            // A wrapped call. Only its formatting differs from the single-line calls around it.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_SCANDIRFORIDPOSITION_WITH_INVALID_DIRECTORYBASEINDEX,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_SCANDIRFORIDPOSITION_WITH_INVALID_DIRECTORYBASEINDEX));
            // The write closes the preceding description and opens the next key's anchor, in the
            // same way as every other entry.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0109E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INVALID_NEGATIVE_LEVEL, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INVALID_NEGATIVE_LEVEL));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0110E\">");
            // The message for this key is printed into the buffer.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_UNEXPECTED_BASE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_UNEXPECTED_BASE));
            // The heading row for the next key opens here.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0111E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_TRYING_TO_SET_A_VALUE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_TRYING_TO_SET_A_VALUE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0112E\">");
            // Another wrapped call. It passes the same two arguments as the rest.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_ADDVALUEORDIRECTORYWORKER_WITH_INVALID_POS,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_ADDVALUEORDIRECTORYWORKER_WITH_INVALID_POS));
            // The chained pattern holds. Closing and opening markup share this single literal.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0113E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_ORIGINALPARENTINDEX, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_ORIGINALPARENTINDEX));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0114E\">");
            // The message for this key is fetched with the shared argument array.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_POPULATE_CHILD_NODES_WITH_UNSET, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_POPULATE_CHILD_NODES_WITH_UNSET));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0115E\">");
            // The constant is passed unchanged. The bean alone decides the heading text.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_PIM_ENTRYNODE_GETPIPEDELIMITEDCSVREPRESENTATION,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_PIM_ENTRYNODE_GETPIPEDELIMITEDCSVREPRESENTATION));
            // The anchor number increases by one from the previous entry.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0116E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_LAST_INDEX_IS_NOT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_LAST_INDEX_IS_NOT));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0117E\">");
            // Wrapped call. The result still goes through toString before printing.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_INDEXPATH_WITH_POINTERTOFINALINDEX_BEFORE_PARENT,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_INDEXPATH_WITH_POINTERTOFINALINDEX_BEFORE_PARENT));
            // The write ends one entry and opens the anchor for the next key.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0118E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_CALLED_GETLASTVALIDPARENTINDEX_WITH_VALID_INDEXPATH,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_CALLED_GETLASTVALIDPARENTINDEX_WITH_VALID_INDEXPATH));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0119E\">");
            // The heading for this key is printed inside its anchor.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GETLASTVALIDPARENTINDEXPATH_COULD_NOT_FIND, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GETLASTVALIDPARENTINDEXPATH_COULD_NOT_FIND));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0120E\">");
            // Another wrapped call with the same argument pair.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_READINTAT_POINTERTOFINALBASEINDEX_BASEINDEX_THIS,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_READINTAT_POINTERTOFINALBASEINDEX_BASEINDEX_THIS));
            // The anchor opened here continues the sequence toward the end of the CWSER run.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0121E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_NUMBER_VALUE_IS, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_NUMBER_VALUE_IS));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0122E\">");
            // This key's message is fetched and printed like the others.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_FRACTION_DIGITS_OF_IS, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_FRACTION_DIGITS_OF_IS));
            // Same chained write as every earlier entry.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0123E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_FRACTION_DIGITS_OF_TOO, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_FRACTION_DIGITS_OF_TOO));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0124E\">");
            // Heading text for this key, printed inside the open anchor.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_TOTAL_NUMBER_OF_DIGITS_ILLEGAL, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_TOTAL_NUMBER_OF_DIGITS_ILLEGAL));
            // The next anchor in order, opening this key's heading row.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0125E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_TOTAL_NUMBER_OF_DIGITS_GREAT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_TOTAL_NUMBER_OF_DIGITS_GREAT));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0126E\">");
            // The message for this key goes into the buffer behind the earlier rows.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_TOTAL_DIGITS_OF_TOO, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_TOTAL_DIGITS_OF_TOO));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0127E\">");
            // The wrapped call returns an object whose toString supplies the heading.
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MIN_VALUE_EXCLUSIVE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MIN_VALUE_EXCLUSIVE));
            // The pattern continues. This write closes one body row and opens the next subtitle
            // row.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0128E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MIN_VALUE_INCLUSIVE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MIN_VALUE_INCLUSIVE));
            // The anchor sequence goes on. This entry follows directly from the one before.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0129E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MAX_VALUE_EXCLUSIVE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MAX_VALUE_EXCLUSIVE));
            // Chained markup again, ending the previous entry and opening this anchor.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0130E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MAX_VALUE_INCLUSIVE, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_DOES_NOT_SATISFY_MAX_VALUE_INCLUSIVE));
            // The numbering continues. Entries from here on still belong to the CWSER group.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0131E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_PRECISION_OF_IS_ILLEGAL, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_PRECISION_OF_IS_ILLEGAL));
            // Same structure. The previous description row closes here.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0132E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_PRECISION_OF_TOO_GREAT, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_PRECISION_OF_TOO_GREAT));
            // One of the last CWSER anchors. The pattern is unchanged.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0133E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_SET_CALLED_WITH_INVALID_ENTRY, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_SET_CALLED_WITH_INVALID_ENTRY));
            // Last entry of the CWSER group. After its description, the next write switches to a
            // new anchor prefix.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSER0134E\">");
            out.print(ctx.getMessage(ResourceList.SERIALIZED_ERROR_GET_CALLED_WITH_INVALID_ENTRY, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERIALIZED_ERROR_GET_CALLED_WITH_INVALID_ENTRY));
            // From here the anchor prefix changes and numbering starts again at 0001, and the keys
            // come from the SERVICES family. The markup is unchanged, so the groups form one
            // continuous run of rows with no divider between them.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSVC0001E\">");
            // The message for the first key of the new group uses the same shared argument array
            // as the earlier group.
            out.print(ctx.getMessage(ResourceList.SERVICES_ERROR_COULD_NOT_GET_PLUGIN, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERVICES_ERROR_COULD_NOT_GET_PLUGIN));
            // Second and last entry of this group. Its anchor number continues from the one
            // before.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWSVC0002E\">");
            out.print(ctx.getMessage(ResourceList.SERVICES_ERROR_FAILED_TO_LOAD_SPELLCHEKER_PROPERTIES, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SERVICES_ERROR_FAILED_TO_LOAD_SPELLCHEKER_PROPERTIES));
            // Another change of anchor prefix, again numbered from 0001, for the SOAP keys. As
            // before, only the anchor literal and the constants differ from earlier entries.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0001E\">");
            // The lookup pattern is the same as for every earlier key. The heading comes from
            // getMessage with the shared array.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_ILLEGAL_VALUE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_ILLEGAL_VALUE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0002E\">");
            // This key's heading is printed inside the anchor opened just before.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_SAVING_WEBSERVICE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_SAVING_WEBSERVICE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0003E\">");
            // Same pair of lookups for this key, heading first.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_MIGRATING_WEBSERVICES, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_MIGRATING_WEBSERVICES));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0004E\">");
            // Heading text for the next SOAP key.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_ERROR_IN_ADDING_WEBSERVICE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_ERROR_IN_ADDING_WEBSERVICE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0005E\">");
            // The message for this key goes into the buffer like all earlier output.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_ERROR_IN_REMOVING_WEBSERVICE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_ERROR_IN_REMOVING_WEBSERVICE));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0006E\">");
            // A wrapped call with the same two arguments as every other message lookup.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_ENCOUNTERED_SOAP_EXCEPTION_WHILE_GETTING, args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_ENCOUNTERED_SOAP_EXCEPTION_WHILE_GETTING));
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0007E\">");
            // Another wrapped call, printing this key's heading inside its anchor.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_ENCOUNTERED_FILENOTFOUNDEXCEPTION_WHILE_GETTING_INPUTSTREAM,
                                     args)
                    .toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_ENCOUNTERED_FILENOTFOUNDEXCEPTION_WHILE_GETTING_INPUTSTREAM));
            // Opens the anchor for the last entry on the page, the final step in the numbered
            // sequence.
            out.write("</p><br>\n  </td>\n</tr>\n<tr>\n  <td span class=\"subtitle\">\n    <p><a name=\"CWPSO0008E\">");
            // Last message lookup of the request. If it throws, the catch block clears only what
            // the buffer still holds.
            out.print(ctx.getMessage(ResourceList.SOAP_ERROR_NO_DOCUMENT_WAS_FOUND_DOCSTORE, args).toString());
            out
                    .write("</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>");
            // Last description lookup. After it, only closing markup remains.
            out.print(ctx.getErrorMessageDescription(ResourceList.SOAP_ERROR_NO_DOCUMENT_WAS_FOUND_DOCSTORE));
            // Closes the last body row without opening another, so the tags balance. No table
            // element surrounds the rows here, so browsers lay them out as table rows only when
            // the text ends up inside one.
            out.write("</p><br>\n  </td>\n</tr>\n");
        } catch (final Throwable e) {
            // Clears only when the writer is buffered, which is always the case with the requested
            // size of 8192. Text that auto-flush has already sent is not affected.
            if (out != null && out.getBufferSize() != 0) {
                // clearBuffer drops what has not yet been sent and does not throw if part of the
                // page was already flushed, so the error handling that follows is not replaced by
                // an IOException.
                out.clearBuffer();
            }

            // The throwable can be passed on only if the page context was created.
            if (pageContext != null) {
                // Hands the throwable to the page context. Because the page context was created
                // with an empty error page URL, what happens next is decided by the page context's
                // own handling.
                pageContext.handlePageException(e);
            }
        } finally {
            // Pops tags until the stack is empty, releasing each one. It runs in the finally
            // block, so it happens after success and after failure alike.
            while (!stack.empty()) {
                t = (Tag) stack.pop();
                t.release();
            }
            // Releases the page context only when a factory was obtained. If the failure came
            // before that, there is nothing to hand back.
            if (factory != null) {
                // Returns the page context to the factory that created it. This runs even when
                // pageContext is still null, as long as the factory was obtained.
                factory.releasePageContext(pageContext);
            }
        }
    }

}
