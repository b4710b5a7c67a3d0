/*
 * Exercises the categorization-map console and detail pages, the catalog item picker and the
 * difference popups, mostly as the trigo admin. Tests that need their own maps insert them with
 * addMap through a DBContext closed in finally. Results are checked both in the returned HTML,
 * through ids, and in the map, rule and rule-category tables, through count. Deletion tests also
 * confirm that rows of other maps and of the other company survive.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.ibm.ccd.common.context.DBContext;

/** Categorization maps (console and detail), the catalog item picker and the difference-option popups. */
class CategorizationMapTest {
	private static final String CONSOLE = "/cynetra/ctm_console.jsp";
	private static final String DETAIL = "/cynetra/ctm_detail.jsp";

	/**
	 * Collects, in page order, the numeric values of radio inputs with the given name; non-numeric
	 * values are not matched.
	 */
	private static List<Integer> ids(String page, String radio) {
		List<Integer> ids = new ArrayList<>();
		Matcher m = Pattern.compile("name=" + radio + " value='(\\d+)'").matcher(page);
		while (m.find())
			ids.add(Integer.valueOf(m.group(1)));
		return ids;
	}

	private static long count(DBContext db, String sql, Object... args) {
		// sql is everything after from, so callers pass a table with an optional where clause, and
		// args fill its placeholders.
		return ((Number) db.select("select count(*) from " + sql, args).get(0)[0]).longValue();
	}

	/** Map id of company 1 with rules id and id + 1, each mapping to categories 101 and 102. */
	private static void addMap(DBContext db, int id) {
		db.update("insert into tctg_ctm_categorization_map values (?, 1, 'Test map', 1, 1, null, 1)", id);
		// Example: id 900 gives rules 900 and 901 of map 900 and four rule-category rows. Two
		// maps' ids must therefore differ by at least 2, as 900 and 910 do.
		for (int rule = id; rule <= id + 1; rule++) {
			db.update("insert into tctg_cmd_categmap_detail values (?, 1, ?, 'N', 'word', '12')", rule, id);
			db.update("insert into tctg_cmc_categmap_categories values (1, ?, 101), (1, ?, 102)", rule, rule);
		}
	}

	@Test
	void theConsoleListsTheCompanysMapsWithTheirSpecAndHierarchy() throws Exception {
		String page = WebServer.Browser.signedIn("admin", "trigo").get(CONSOLE);
		// Map names link to their spec view and hierarchy editor, with the ids written into the
		// script calls.
		assertTrue(page.contains("<td>Feed by keyword</td><td><a href='' onclick='specViewForm(1); return false'>Supplier feed</a></td>"), page);
		assertTrue(page.contains("submit_category_tree_edit_form(\"2\"); return false;'>Brands</a>"), page);
		// A map of another company stays out of the list.
		assertFalse(page.contains("Acme tools"), page);
		assertTrue(page.contains("showError('Select categorization map');") && !page.contains("<=%"), page);
	}

	@Test
	void aMapIsShownWithItsRulesTheirFileAttributesAndCategories() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		String page = admin.post(DETAIL, "doit", "view_ctm", "ctm_id", "1");
		assertTrue(page.contains("<td>Map Name</td><td>Feed by keyword</td>"), page);
		assertTrue(page.contains("<th>File attribute</th>"), page);
		// Each rule row shows its file attributes as a nested table, then the flag, the keyword
		// and its categories.
		assertTrue(page.contains("<tr><td>title</td></tr><tr><td>description</td></tr></table></td><td>N</td><td>phone</td><td>"
				+ "<table cellspacing=0 cellpadding=2 border=0><tr><td>Phones</td></tr></table>"), page);
		// a map with a default file attribute shows no file attributes per rule
		page = admin.post(DETAIL, "doit", "view_ctm", "ctm_id", "2");
		assertFalse(page.contains("<th>File attribute</th>"), page);
		assertTrue(page.contains("<td>acme</td><td><table cellspacing=0 cellpadding=2 border=0><tr><td>Acme</td></tr></table>"), page);
		// A rule without categories shows None selected instead of an empty table.
		assertTrue(page.contains("<td>globex</td><td>None selected</td>"), page);
	}

	@Test
	void theNewMapFormOffersOnlyTheCompanysFileSpecsAndItsHierarchies() throws Exception {
		String page = WebServer.Browser.signedIn("admin", "trigo").post(DETAIL, "doit", "inse_ctm");
		assertTrue(page.contains("<input type='text' name='ctm_map_name'"), page);
		// Narrows the page to the file-spec select, so the checks below cannot match text
		// elsewhere on the page.
		String specs = page.substring(page.indexOf("<select name=\"file_spec_id\""));
		specs = specs.substring(0, specs.indexOf("</select>"));
		// Specs are ordered by name rather than id, and only the company's file specs appear.
		assertTrue(specs.contains("<option value=\"2\">Price list</option><option value=\"1\">Supplier feed</option>"), specs);
		assertFalse(specs.contains("Product") || specs.contains("Acme feed"), specs);
		assertTrue(page.contains("<select name=\"cat_tree_id\" size=1><option value=\"2\">Brands</option><option value=\"1\">Products</option></select>"), page);
	}

	@Test
	void aNewMapGetsANewIdAndIsListed() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		// Ids listed before saving, so that removing them leaves only the new maps.
		List<Integer> before = ids(admin.get(CONSOLE), "radio_ctm_id");
		String page = admin.post(DETAIL, "doit", "submit_ctm", "ctm_map_name", "Prices", "file_spec_id", "2", "cat_tree_id", "1",
				"file_attribute", "");
		assertTrue(page.contains("The categorization map was saved."), page);
		assertTrue(page.contains("<td>File Specification</td><td>Price list</td></tr><tr><td>Hierarchy</td><td>Products</td>"), page);
		// Saving again under the same name still creates a second map.
		admin.post(DETAIL, "doit", "submit_ctm", "ctm_map_name", "Prices", "file_spec_id", "2", "cat_tree_id", "1");
		List<Integer> after = ids(admin.get(CONSOLE), "radio_ctm_id");
		after.removeAll(before);
		assertEquals(2, after.size(), after.toString());
		assertNotEquals(after.get(0), after.get(1));
		DBContext db = new DBContext();
		try {
			// an empty default file attribute is none: the rules name their own
			assertNull(db.select("select ctm_deffile_attr from tctg_ctm_categorization_map where ctm_categmap_id = ?", after.get(0)).get(0)[0]);
		} finally {
			db.close();
		}
	}

	@Test
	void aMapThatCannotBeSavedLeavesNothingBehind() throws Exception {
		DBContext db = new DBContext();
		try {
			long maps = count(db, "tctg_ctm_categorization_map");
			// A 201-character name makes the save fail. The page redirects to the main page, and
			// the unchanged map count shows that no partial row is left.
			String page = WebServer.Browser.signedIn("admin", "trigo").post(DETAIL, "doit", "submit_ctm", "ctm_map_name", "x".repeat(201),
					"file_spec_id", "2", "cat_tree_id", "1");
			assertTrue(page.contains("top.document.location.href = \"/main.jsp"), page);
			assertEquals(maps, count(db, "tctg_ctm_categorization_map"));
		} finally {
			db.close();
		}
	}

	@Test
	void deletingAMapRemovesItsRulesAndTheirCategoriesAndLeavesOtherMapsWhole() throws Exception {
		DBContext db = new DBContext();
		try {
			addMap(db, 900);
			addMap(db, 910);
			// Deleting map 900 must remove both of its rules and their four category rows.
			String page = WebServer.Browser.signedIn("admin", "trigo").post(CONSOLE, "doit", "dele_ctm", "ctm_id", "900");
			assertTrue(page.contains("The categorization map was deleted."), page);
			assertFalse(ids(page, "radio_ctm_id").contains(900), page);
			assertTrue(ids(page, "radio_ctm_id").contains(910), page);
			assertEquals(0, count(db, "tctg_cmd_categmap_detail where cmd_categmap_id = 900"));
			assertEquals(0, count(db, "tctg_cmc_categmap_categories where cmc_detail_id in (900, 901)"));
			assertEquals(2, count(db, "tctg_cmd_categmap_detail where cmd_categmap_id = 910"));
			assertEquals(4, count(db, "tctg_cmc_categmap_categories where cmc_detail_id in (910, 911)"));
			// another company's map of the same id is not touched
			page = WebServer.Browser.signedIn("admin", "trigo").post(CONSOLE, "doit", "dele_ctm", "ctm_id", "3");
			assertEquals(1, count(db, "tctg_ctm_categorization_map where ctm_categmap_id = 3"));
			assertEquals(1, count(db, "tctg_cmc_categmap_categories where cmc_detail_id = 5"));
		} finally {
			db.close();
		}
	}

	@Test
	void deletingARuleRemovesItsCategoriesAndLeavesTheMap() throws Exception {
		DBContext db = new DBContext();
		try {
			addMap(db, 920);
			// The map id comes along so that the page re-renders that map's detail after the
			// delete.
			String page = WebServer.Browser.signedIn("admin", "trigo").post(DETAIL, "doit", "dele_cmd", "cmd_id", "920", "ctm_id", "920");
			assertTrue(page.contains("<td>Map Name</td><td>Test map</td>"), page);
			// Only rule 921 is still listed, and its two category rows survive.
			assertEquals(List.of(921), ids(page, "radio_cmd_id"));
			assertEquals(0, count(db, "tctg_cmc_categmap_categories where cmc_detail_id = 920"));
			assertEquals(2, count(db, "tctg_cmc_categmap_categories where cmc_detail_id = 921"));
		} finally {
			db.close();
		}
	}

	@Test
	void theItemPickerNamesTheCatalogAndIncludesTheExplorerScripts() throws Exception {
		// %27 decodes to an apostrophe, which must come out backslash-escaped in every script
		// string that holds the name.
		String page = WebServer.Browser.signedIn("jdoe", "acme").get("/cynetra/cat_browse_select_popup.jsp?ctgName=Tom%27s+tools");
		assertTrue(page.contains("title = \"Item picker for catalog Tom\\'s tools\";"), page);
		assertTrue(page.contains("src=\"/js/uicomponents/modules/CatalogExplorer.js\"></script>"), page);
		assertTrue(page.contains("src=\"/js/uicomponents/modules/CategoryTreeExplorer.js\"></script>"), page);
		assertTrue(page.contains("setCtg('Tom\\'s tools');"), page);
	}

	@Test
	void theDifferencePopupsOfferTheirOptionsToTheOpener() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		String page = admin.get("/cynetra/select_diff_type.jsp");
		// Each checkbox value is a code and a label joined by |. res_ids holds the option codes as
		// a single string for the opener.
		assertTrue(page.contains("<input type=checkbox name=cb_diff_type value='A|Added items'>Added items<br>"), page);
		assertTrue(page.contains("value='C|Items in other categories'"), page);
		assertTrue(page.contains("res_ids = \"ADMC\";"), page);
		// The form is submitted only when its onsubmit handler does not return false.
		assertTrue(page.contains("f.onsubmit() !== false"), page);
		page = admin.get("/utils/select_diff_cat_items.jsp");
		assertTrue(page.contains("<input type=checkbox name=cb_diff_cat_items value='1|1'>Categories<br>\n"
				+ "<input type=checkbox name=cb_diff_cat_items value='0|0'>Items<br>"), page);
		// Choices go back through the opener window's postRes function.
		assertTrue(page.contains("opener.postRes(res_ids, res_names);"), page);
	}
}
