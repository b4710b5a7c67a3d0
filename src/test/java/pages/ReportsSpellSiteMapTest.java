/*
 * Drives the report wizard, the site map, the spell-check popups and the menu script through
 * signed-in sessions. It reads trpt_rpi_report_instance through DBContext to confirm what the
 * wizard stored. The wizard saves only when script, name and distribution all arrive in one
 * request. Earlier steps only redisplay the form with the values chosen so far.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.ccd.common.context.DBContext;

/** Report definition wizard, spell-check popups, navigation scripts and the site map. */
class ReportsSpellSiteMapTest {
	private static final String WIZARD = "/garvitix/report_def.jsp";

	@Test
	void theReportWizardSavesTheReportWhenScriptNameAndDistributionAreChosen() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		// The new-report list links script 1 but leaves another script out, so only some scripts
		// are offered to this user.
		String page = jdoe.get(WIZARD + "?doit=new_report");
		assertTrue(page.contains("<a href=\"/garvitix/report_def.jsp?sel_script_id=1\">Sales by catalog</a>"), page);
		assertFalse(page.contains("Nightly import"), page);
		page = jdoe.get(WIZARD + "?sel_script_id=2");
		assertTrue(page.contains("<input type=hidden name=\"sel_script_id\" value=\"2\"><input type=text name=\"sel_params_doc_name\""), page);
		// A POST with a script and a name but no distribution must not save.
		page = jdoe.post(WIZARD, "sel_script_id", "2", "sel_params_doc_name", "Price watch");
		assertFalse(page.contains("The report has been created."), page);
		// All three parameters together save the report, and the wizard takes them from the query
		// string of a GET as well.
		page = jdoe.get(WIZARD + "?sel_script_id=2&sel_params_doc_name=Price+watch&sel_distribution_id=2");
		assertTrue(page.contains("The report has been created."), page);
		DBContext db = new DBContext();
		try {
			// Script 2 is stored by its name, and the distribution by its id, under company 2.
			assertArrayEquals(new Object[] { "Price changes", 2 }, db.select("select rpi_script_name, rpi_distribution_id"
					+ " from trpt_rpi_report_instance where rpi_company_id = 2 and rpi_name = 'Price watch'").get(0));
		} finally {
			db.close();
		}
	}

	@Test
	void aReportNameInUseIsRefusedAndNothingIsSaved() throws Exception {
		DBContext db = new DBContext();
		try {
			// The count taken before the attempt is compared afterwards, so only this request's
			// effect is measured.
			Object before = db.select("select count(*) from trpt_rpi_report_instance").get(0)[0];
			String page = WebServer.Browser.signedIn("jdoe", "acme").get(WIZARD
					+ "?sel_script_id=2&sel_params_doc_name=Weekly+sales&sel_distribution_id=2");
			assertTrue(page.contains("A report of that name exists already."), page);
			assertFalse(page.contains("The report has been created."), page);
			// The refused name is written back into the name field for correction.
			assertTrue(page.contains("<input type=text name=\"sel_params_doc_name\" value=\"Weekly sales\">"), page);
			assertEquals(before, db.select("select count(*) from trpt_rpi_report_instance").get(0)[0]);
		} finally {
			db.close();
		}
	}
	@Test
	void theSiteMapShowsThePagesTheUserMayViewInTheirMenus() throws Exception {
		String jdoe = WebServer.Browser.signedIn("jdoe", "acme").get("/site_map.jsp");
		// The page writes a PageNode tree: the Catalogs link hangs under node n15 as n15_1, and
		// its child link under n15_1.
		assertTrue(jdoe.contains("var n15_1 = new PageNode(n15, \"<a href='/cynetra/cat_parent.jsp'>Catalogs</a>\")"), jdoe);
		assertTrue(jdoe.contains("new PageNode(n15_1, \"<a href='/product/cat_create.jsp'>Catalog create</a>\")"), jdoe);
		// Pages the user has no right to are left out of the tree entirely.
		assertFalse(jdoe.contains("Catalog delete"), jdoe);
		assertFalse(jdoe.contains("System Administrator"), jdoe);
		String admin = WebServer.Browser.signedIn("admin", "trigo").get("/site_map.jsp");
		assertTrue(admin.contains("Catalog delete") && admin.contains(">System Administrator</a>"), admin);
	}

	@Test
	void theSpellCheckersListTheDefaultLanguageFirstThenThoseWithADictionary() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		for (String page : new String[] { "/spell/spell_checker.jsp", "/spell/all_spell_checker.jsp" }) {
			String html = jdoe.get(page);
			// The first option, French, is written with a name attribute before value, unlike the
			// two dictionary options, so each is matched by its own layout.
			int french = html.indexOf("<option name=\"French (France)\" value=\"fr_FR\">");
			int english = html.indexOf("value=\"en_US\">English (United States)</option>");
			int german = html.indexOf("value=\"de_DE\">German (Germany)</option>");
			// 0 < french also requires the default option to be present.
			assertTrue(0 < french && french < english && english < german, html);
			assertFalse(html.contains("es_ES") || html.contains("it_IT"), html);
		}
	}

	@Test
	void theMenuScriptNamesThePagesByTheirRegistryUrls() throws Exception {
		String script = WebServer.get("/js/menu.jsp");
		// The registry URL is split across two concatenated string literals with a newline and
		// eight spaces between them, and the match needs that exact layout.
		assertTrue(script.contains("\"/product/adm_user_view.jsp?\" +\n        \"doit=new_user&organization_id=\""), script);
		assertTrue(script.contains("/cynetra/ctm_detail.jsp") || script.contains("/product/cat_delete.jsp"), script);
	}
}
