package pages;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Report definition wizard, spell-check popups, navigation scripts and the site map. */
class ReportsSpellSiteMapTest {
	@Test
	void theSiteMapShowsThePagesTheUserMayViewInTheirMenus() throws Exception {
		String jdoe = WebServer.Browser.signedIn("jdoe", "acme").get("/site_map.jsp");
		assertTrue(jdoe.contains("var n15_1 = new PageNode(n15, \"<a href='/cynetra/cat_parent.jsp'>Catalogs</a>\")"), jdoe);
		assertTrue(jdoe.contains("new PageNode(n15_1, \"<a href='/product/cat_create.jsp'>Catalog create</a>\")"), jdoe);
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
			int french = html.indexOf("<option name=\"French (France)\" value=\"fr_FR\">");
			int english = html.indexOf("value=\"en_US\">English (United States)</option>");
			int german = html.indexOf("value=\"de_DE\">German (Germany)</option>");
			assertTrue(0 < french && french < english && english < german, html);
			assertFalse(html.contains("es_ES") || html.contains("it_IT"), html);
		}
	}

	@Test
	void theMenuScriptNamesThePagesByTheirRegistryUrls() throws Exception {
		String script = WebServer.get("/js/menu.jsp");
		assertTrue(script.contains("\"/product/adm_user_view.jsp?\" +\n        \"doit=new_user&organization_id=\""), script);
		assertTrue(script.contains("/cynetra/ctm_detail.jsp") || script.contains("/product/cat_delete.jsp"), script);
	}
}
