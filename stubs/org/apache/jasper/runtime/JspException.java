// Stand-in for the old Jasper runtime exception the compiled pages declare; today's Jasper
// (Jetty's apache-jsp) no longer has it, so it is the servlet API's JspException under this name.
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
}
