// Stand-in for the product's server core: the rendering manager, reduced to a plain replacement of the
// rendering engine. It knows a few stand-alone widget types, each drawing one input field in a form that
// posts back to the page, so that the value typed can be tried.
package com.ibm.ccd.rendering;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;

public class RenderingManager {
	/** The input field each widget type draws: its type attribute. */
	private static final Map<String, String> INPUTS = Map.of("StringInput", "text", "DoubleSignInput", "number step=any", "DateInput", "date",
			"BooleanInput", "checkbox");

	/**
	 * A new widget of the type; null when there is no such type.
	 *
	 * @param pkgPath the package the widget is grouped in, such as "/PHONE"; it names the widget's field with the type
	 */
	public IStandAloneWidget getNewStandAloneWidget(String type, String pkgPath, int page) {
		String input = type == null ? null : INPUTS.get(type);
		return input == null ? null : new Widget(type, pkgPath, input, page);
	}

	/** What draws a widget. */
	public static class Renderer {
		/** This renderer writes no debug output, so the flag changes nothing. */
		public void setDebug(boolean debug) {
		}
	}

	private static class Widget implements IStandAloneWidget {
		private final Renderer renderer = new Renderer();
		private final String type;
		private final String pkgPath;
		private final String input;
		private final int page;

		Widget(String type, String pkgPath, String input, int page) {
			this.type = type;
			this.pkgPath = pkgPath;
			this.input = input;
			this.page = page;
		}

		@Override
		public Renderer getRenderer() {
			return renderer;
		}

		/** A form with the widget's field, holding the value the request posted for it, that posts back to the page. */
		@Override
		public void plug(HttpServletRequest request, JspWriter out) throws IOException {
			String field = StringUtils.concatPath(pkgPath, type);
			String value = request.getParameter(field);
			String shown = input.equals("checkbox") ? (value == null ? "" : " checked") : " value=\"" + StringUtils.escapeForHTML(value) + "\"";
			out.print("<form method=post action=\"" + Tools.getURL(page) + "\">");
			out.print("<input type=hidden name=type value=\"" + StringUtils.escapeForHTML(type) + "\">");
			out.print("<input type=hidden name=name value=\"" + StringUtils.escapeForHTML(pkgPath.substring(1)) + "\">");
			out.print("<label>" + StringUtils.escapeForHTML(field) + " <input type=" + input + " name=\"" + StringUtils.escapeForHTML(field)
					+ "\"" + shown + "></label> <input type=submit value=\"OK\"></form>");
		}
	}
}
