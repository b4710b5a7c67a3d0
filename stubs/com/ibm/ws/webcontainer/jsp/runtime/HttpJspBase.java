// Stand-in for the WebSphere web container's JSP page base class, which no registry serves:
// the pages run on Jetty's JSP support (Jasper), so this only hands on to Jasper's base class.
package com.ibm.ws.webcontainer.jsp.runtime;

public abstract class HttpJspBase extends org.apache.jasper.runtime.HttpJspBase {
}
