/*
 * Requests the alert, workflow diagram and performer pages as signed-in users and checks their
 * HTML fragments and scripts. Alerts and workflows are looked up within the signed-in user's
 * company, so the same id gives different pages for the two companies. The editor test depends on
 * order: workflow_setup.jsp must be requested first, because the editor then opens without a
 * workflow id of its own. selected collects the preselected option values that the performer test
 * compares.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The alert detail, the workflow diagram viewer and editor, and the performer picker. */
class AlertsWorkflowTest {
	@Test
	void alertDetailShowsTheCompanysAlert() throws Exception {
		// Alert 1 belongs to acme, and its parameter text is shown HTML-escaped, as the &lt;EU&gt;
		// check shows.
		String page = WebServer.Browser.signedIn("jdoe", "acme").get("/alerts/alert_detail.jsp?alert_id=1");
		assertTrue(page.contains("colspan=2 align=left>Failed price imports</th>"), page);
		assertTrue(page.contains("<b><font size=3>Import</font></b></td><td>2026-03-02 08:15:00</td>"), page);
		assertTrue(page.contains("alt='Error'"), page);
		assertTrue(page.contains("<b><font>An import failed</font></b>"), page);
		assertTrue(page.contains("<td>feed = Daily prices and catalog = Master &lt;EU&gt;</td>"), page);
		assertTrue(page.contains("<td>The import of feed Daily prices failed at line 12.</td>"), page);
	}

	@Test
	void alertsOfOtherCompaniesUnknownEventsAndBadIds() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		// Alert 3 belongs to another company, so it is reported as missing and its title never
		// appears.
		String page = jdoe.get("/alerts/alert_detail.jsp?alert_id=3");
		assertTrue(page.contains("The alert could not be retrieved: There is no alert 3."), page);
		assertFalse(page.contains("Nightly export"), page);
		// Alert 4 has an event type the page does not know, so it falls back to the Legacy label,
		// the information icon and no description.
		page = jdoe.get("/alerts/alert_detail.jsp?alert_id=4");
		assertTrue(page.contains("<b><font size=3>Legacy</font></b>"), page);
		assertTrue(page.contains("alt='Information'"), page);
		assertTrue(page.contains("<b><font>None available</font></b>"), page);
		// A non-numeric id makes the page redirect to the main page.
		assertTrue(jdoe.get("/alerts/alert_detail.jsp?alert_id=x").contains("top.document.location.href = \"/main.jsp"));
	}

	@Test
	void viewerShowsTheDiagramOfAWorkflowOrCollaborationArea() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		// The same workflow is reached by id, by name (with + as a space) and through its
		// collaboration area's name; each must render the step cell and the script's step array.
		for (String query : new String[] { "wfl_id=1", "wfl_name=Item+approval", "doit=view_ca&ca_name=New+items" }) {
			String page = jdoe.get("/alretec/view_gui.jsp?" + query);
			assertTrue(page.contains("<td id=step_2>Approve</td>"), query);
			assertTrue(page.contains("{ id: \"step_2\", name: \"Approve\" };\n  wfl_steps[wfl_steps.length] = { id: \"step_3\""), page);
			assertTrue(page.contains("define_steps();"), page);
		}
		// Looking up the area by name resolves its id for the page's script.
		assertTrue(jdoe.get("/alretec/view_gui.jsp?doit=view_ca&ca_name=New+items").contains("var ca_id = 1;"));
		String page = jdoe.get("/alretec/view_gui.jsp?doit=view_ca&ca_id=2");
		assertTrue(page.contains("This workflow has no diagram."), page);
		assertFalse(page.contains("define_steps"), page);
		// Workflow 1 as seen from trigo has no diagram, so workflow ids resolve per company.
		assertTrue(WebServer.Browser.signedIn("admin", "trigo").get("/alretec/view_gui.jsp?wfl_id=1").contains("This workflow has no diagram."));
		// a user without the viewer's right gets the no-privilege page, not the diagram
		page = WebServer.Browser.signedIn("mbrown", "acme").get("/alretec/view_gui.jsp?wfl_id=1");
		// The check on step_2 makes sure no part of the diagram leaks into the refusal.
		assertTrue(page.contains("You do not have the privilege to access this page.") && !page.contains("step_2"), page);
	}

	@Test
	void editorEditsAndSavesTheWorkflowTheSetupPageOpened() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		// The setup page for workflow 1 links to the editor without a workflow id; the editor
		// requests below rely on this visit.
		assertTrue(jdoe.get("/product/workflow_setup.jsp?wfl_id=1").contains("<a href=\"/alretec/edit_gui.jsp?doit=edit_wfl\""));
		String page = jdoe.get("/alretec/edit_gui.jsp?doit=edit_wfl");
		assertTrue(page.contains("<td id=step_2>Approve</td>"), page);
		assertTrue(page.contains("action_view_final_res_reset();\n"), page);
		assertTrue(page.contains("name: \"Approve\""), page);
		assertTrue(page.contains("name=wfl_id value=1>"), page);

		// Saving strips the absolute server address from image sources and answers with a script
		// that closes the window.
		page = jdoe.post("/alretec/edit_gui.jsp", "doit", "save_wfl", "wfl_id", "1", "wfl_html",
				"<table id=big_table><tr><td id=step_1><img src=\"http://pim.example:9080/images/s.gif\">Initial</td></tr></table>");
		assertTrue(page.contains("<script>window.close()</script>"), page);
		String saved = "<table id=big_table><tr><td id=step_1><img src=\"/images/s.gif\">Initial</td></tr></table>";
		assertTrue(jdoe.get("/alretec/edit_gui.jsp?doit=edit_wfl").contains(saved));
		// each server address of a line goes, and nothing between them
		jdoe.post("/alretec/edit_gui.jsp", "doit", "save_wfl", "wfl_id", "1", "wfl_html",
				"<td id=step_1><img src=\"http://pim.example:9080/a.gif\">Initial</td><td id=step_2><img src=\"http://pim.example:9080/b.gif\">");
		assertTrue(jdoe.get("/alretec/edit_gui.jsp?doit=edit_wfl")
				.contains("<td id=step_1><img src=\"/a.gif\">Initial</td><td id=step_2><img src=\"/b.gif\">"));
		// the opener stores the workflow, not the editor
		assertTrue(jdoe.get("/alretec/view_gui.jsp?wfl_id=1").contains("<td id=step_2>Approve</td>"));

		// Another setup visit switches the editor to workflow 2, which has no saved diagram. The
		// editor builds an empty 10 by 5 table and escapes the apostrophe of the step name inside
		// its script.
		jdoe.get("/product/workflow_setup.jsp?wfl_id=2");
		page = jdoe.get("/alretec/edit_gui.jsp?doit=edit_wfl");
		assertTrue(page.contains("build_big_table(10,5);"), page);
		assertTrue(page.contains("name: \"Buyer\\'s review\""), page);
	}

	/** The values of the options a page preselects. */
	private static Set<String> selected(String page) {
		// A TreeSet keeps each value once, so an option preselected twice counts once.
		Set<String> values = new TreeSet<>();
		// Matches only options written with a double-quoted value followed directly by selected.
		Matcher m = Pattern.compile("<option value=\"([^\"]*)\" selected>").matcher(page);
		while (m.find())
			values.add(m.group(1));
		return values;
	}

	@Test
	void performerPickerPreselectsExactlyTheChosenUsersAndRoles() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		// Ids are separated by *, and a trailing * is accepted. user_1 is not among the listed
		// users, so it is neither shown nor selected.
		String page = jdoe.get("/alretec/select_performers.jsp?step=Approve&ids=user_3*role_2*user_1*");
		assertTrue(page.contains("<select name=\"user_performers\" size=10 multiple style=\"width: 300px\"><option value=\"user_2\">jdoe (John, Doe)</option>"
				+ "<option value=\"user_3\" selected>mbrown (Mary, Brown)</option></select>"), page);
		assertTrue(page.contains("<select name=\"role_performers\" size=10 multiple style=\"width: 300px\">"
				+ "<option value=\"role_2\" selected>Catalog Manager (1 user)</option></select>"), page);
		assertTrue(page.contains("name=step value='Approve'"), page);
		assertEquals(Set.of("user_3", "role_2"), selected(page));
		// role_22 must not preselect role_2, because ids match whole and not by prefix.
		assertEquals(Set.of("user_2"), selected(jdoe.get("/alretec/select_performers.jsp?ids=user_2*role_22")));
		// Without ids, nothing is preselected.
		assertEquals(Set.of(), selected(jdoe.get("/alretec/select_performers.jsp")));
	}
}
