// Stand-in for the product's server core: a rendering widget that draws itself into a page on its own.
package com.ibm.ccd.rendering.interfaces;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import com.ibm.ccd.rendering.RenderingManager;

public interface IStandAloneWidget {
	RenderingManager.Renderer getRenderer();

	/** Writes the widget's HTML into the page. */
	void plug(HttpServletRequest request, JspWriter out) throws IOException;
}
