// Stand-in for the product's server core: an HTML table with a title, column headings and rows,
// sorted by a default column and shown a page of rows at a time when the page asks for it. It
// copies the heading array and every row, because pages reuse one array for both.
package com.ibm.ccd.common.jspTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.util.StringUtils;

public class TableBean {
	/** The request parameter that holds the number of the page of rows shown, from 0. */
	static final String PAGE_PARAMETER = "tablePage";

	private final HttpServletRequest request;
	private final String title;
	private final int columns;
	private final String[] headings;
	private final String[] columnAttributes;
	private final List<String[]> rows = new ArrayList<>();
	private final List<String[]> cellAttributes = new ArrayList<>();
	private String messageIfEmpty;
	private int sortColumn = -1;
	private int pageSize;
	private int type;

	/**
	 * @param request the request, for the page of rows to show; may be null
	 * @param columnAttributes the attributes of each column's cells, such as a width; may be null
	 */
	public TableBean(HttpServletRequest request, int page, String title, int columns, String[] headings,
			String[] columnAttributes, String extra) {
		this.request = request;
		this.title = title;
		this.columns = columns;
		this.headings = headings == null ? null : headings.clone();
		this.columnAttributes = columnAttributes == null ? null : columnAttributes.clone();
	}

	public TableBean(HttpServletRequest request, int page, String title, int columns, String[] headings,
			String[] columnAttributes) {
		this(request, page, title, columns, headings, columnAttributes, "");
	}

	public void addRow(String[] cells) {
		addRow(cells, (String[]) null);
	}

	/** A row whose cells have their own attributes, such as colspan=2. */
	public void addRow(String[] cells, String[] attributes) {
		rows.add(cells.clone());
		cellAttributes.add(attributes == null ? null : attributes.clone());
	}

	public void addRow(String[] cells, int[] colSpans) {
		String[] attributes = new String[colSpans.length];
		for (int i = 0; i < colSpans.length; i++)
			attributes[i] = "colspan=" + colSpans[i];
		addRow(cells, attributes);
	}

	/** The text shown instead of the rows when there are none. */
	public void setMsgIfEmpty(String message) {
		messageIfEmpty = message;
	}

	/** The column the rows are sorted by, on their text. */
	public void setDefaultSortColumn(int column) {
		sortColumn = column;
	}

	public void setSortColumns(boolean[] sortable) {
	}

	public void setConfigurable(boolean configurable) {
	}

	/** The number of rows shown at a time; 0 shows all. */
	public void setPageSize(int size) {
		pageSize = size;
	}

	/** 1 draws the table plainly, without title, headings and frame, to be nested in another table's cell. */
	public void setType(int type) {
		this.type = type;
	}

	public String displayTable() {
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < rows.size(); i++)
			order.add(i);
		if (sortColumn >= 0)
			order.sort(Comparator.comparing(i -> text(rows.get(i), sortColumn)));
		int first = 0;
		int last = rows.size();
		if (pageSize > 0) {
			first = Math.min(StringUtils.checkInt(request == null ? null : request.getParameter(PAGE_PARAMETER), 0) * pageSize, last);
			last = Math.min(first + pageSize, last);
		}
		StringBuilder b = new StringBuilder(type == 1 ? "<table cellspacing=0 cellpadding=2 border=0>"
				: "<table class=\"tableBean\" cellspacing=0 cellpadding=3 border=1 width=\"100%\">");
		if (type != 1 && title != null && !title.isEmpty())
			b.append("<tr><th class=\"tableTitle\" colspan=").append(columns).append(" align=left>").append(title).append("</th></tr>");
		if (type != 1 && headings != null) {
			b.append("<tr>");
			for (int i = 0; i < Math.min(columns, headings.length); i++)
				b.append("<th>").append(headings[i] == null ? "" : headings[i]).append("</th>");
			b.append("</tr>");
		}
		if (rows.isEmpty() && messageIfEmpty != null)
			b.append("<tr><td colspan=").append(columns).append(">").append(messageIfEmpty).append("</td></tr>");
		for (int r = first; r < last; r++) {
			int row = order.get(r);
			String[] cells = rows.get(row);
			String[] attributes = cellAttributes.get(row);
			b.append("<tr>");
			for (int i = 0; i < cells.length; i++) {
				String attribute = attributes != null && i < attributes.length ? attributes[i]
						: columnAttributes != null && i < columnAttributes.length ? columnAttributes[i] : null;
				b.append(attribute == null ? "<td>" : "<td " + attribute + ">").append(cells[i] == null ? "&nbsp;" : cells[i]).append("</td>");
			}
			b.append("</tr>");
		}
		b.append("</table>");
		if (pageSize > 0 && rows.size() > pageSize)
			b.append(pageLinks(first / pageSize, (rows.size() - 1) / pageSize));
		return b.toString();
	}

	/** The form the page's table posts its page of rows with. */
	public static String displayForm(HttpServletRequest request, int page) {
		return "<form name=\"tableBeanForm\" method=\"post\" action=\"" + request.getRequestURI() + "\"><input type=hidden name="
				+ PAGE_PARAMETER + " value=\"0\"></form>";
	}

	public static String displayForm(HttpServletRequest request, int page, boolean keepParameters) {
		if (!keepParameters)
			return displayForm(request, page);
		StringBuilder b = new StringBuilder(displayForm(request, page).replace("</form>", ""));
		for (String name : request.getParameterMap().keySet())
			if (!name.equals(PAGE_PARAMETER))
				b.append("<input type=hidden name=\"").append(StringUtils.escapeForHTML(name)).append("\" value=\"")
						.append(StringUtils.escapeForHTML(request.getParameter(name))).append("\">");
		return b.append("</form>").toString();
	}

	private static String pageLinks(int current, int lastPage) {
		StringBuilder b = new StringBuilder("<div class=\"tablePages\">");
		for (int p = 0; p <= lastPage; p++)
			b.append(p == current ? " <b>" + (p + 1) + "</b>"
					: " <a href=\"javascript:document.tableBeanForm." + PAGE_PARAMETER + ".value=" + p + ";document.tableBeanForm.submit()\">"
							+ (p + 1) + "</a>");
		return b.append("</div>").toString();
	}

	private static String text(String[] cells, int column) {
		return column < cells.length && cells[column] != null ? cells[column].replaceAll("<[^>]*>", "").toLowerCase() : "";
	}
}
