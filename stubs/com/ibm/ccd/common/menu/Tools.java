// Stand-in for the product's server core: the page registry. pages.tsv gives each page id its URL,
// page-id string, name, title, flags, parent menu and description.
package com.ibm.ccd.common.menu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tools {
	/** One row of the registry. */
	public static final class Page {
		public final int id;
		public final String url;
		public final String pageId;
		public final String name;
		public final String title;
		/** A: only for users of the system company; D: may be added to a user's links; B: bookmarkable. */
		public final String flags;
		/** The page whose menu holds this one, or -1 at the top. */
		public final int parent;
		public final String description;

		Page(String[] f) {
			id = Integer.parseInt(f[0]);
			url = f[1];
			pageId = f[2];
			name = f[3];
			title = f[4];
			flags = f[5];
			parent = f[6].equals("-") ? -1 : Integer.parseInt(f[6]);
			description = f[7];
		}
	}

	private static final Map<Integer, Page> PAGES = load();

	public static String getURL(int page) {
		return getPage(page).url;
	}

	public static String displayTitle(int page) {
		return getPage(page).title;
	}

	/** The registry's row for the page id; an id it does not hold is an error of the caller. */
	public static Page getPage(int page) {
		Page p = PAGES.get(page);
		if (p == null)
			throw new IllegalArgumentException("no page " + page + " in the page registry");
		return p;
	}

	public static Collection<Page> getPages() {
		return Collections.unmodifiableCollection(PAGES.values());
	}

	private static Map<Integer, Page> load() {
		Map<Integer, Page> pages = new LinkedHashMap<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(Tools.class.getResourceAsStream("/pages.tsv"),
				StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;)
				if (!line.startsWith("#") && !line.isBlank()) {
					Page p = new Page(line.split("\t"));
					pages.put(p.id, p);
				}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return pages;
	}
}
