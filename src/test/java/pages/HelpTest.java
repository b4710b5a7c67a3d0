/*
 * Checks the help pages through anonymous and signed-in requests. The error reference must render
 * an anchor, a title and a description for each message in a single table. The module help must
 * open for a signed-in user without page rights, but not for an anonymous one.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The error-message reference and the module help pages. */
class HelpTest {
	/**
	 * Builds the exact markup from the anchor to the description, whitespace included, so any
	 * change to the reference's table layout breaks these matches.
	 */
	private static String entry(String anchor, String title, String description) {
		return "<a name=\"" + anchor + "\">" + title + "</a></p>\n  </td>\n</tr>\n<tr>\n  <td span class=\"body\">\n    <p>" + description
				+ "</p>";
	}

	@Test
	void theErrorReferenceShowsEachMessageWithItsAnchorTitleAndDescription() throws Exception {
		String page = WebServer.get("/help/errors_13.jsp");
		// the message's title and description by constant, from the messages file
		assertTrue(page.contains(entry("CWPEL0031E", "The record could not be removed.",
				"The server could not remove the record. Check that no other user is editing it, then try again.")), page);
		// by the constant's index: the same file, the same texts
		assertTrue(page.contains(entry("CWXIM0001E", "The import failed.",
				"The environment import stopped on an error. Read the import log, correct the archive and import it again.")), page);
		// without a text in the file, both are made from the constant's name
		assertTrue(page.contains(entry("CWPEL0032E", "Clearing record", "Clearing record.")), page);
		assertTrue(page.contains(entry("CWXIM0002E", "Exporting abs", "Exporting abs.")), page);
	}

	@Test
	void theErrorReferencePageHoldsEveryMessageInOneTable() throws Exception {
		String page = WebServer.get("/help/error_messages.jsp");
		// Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
		// number of anchors, 2714. Two parts from splitting on "<table" means exactly one table
		// tag.
		assertEquals(2714, page.split("<a name=\"", -1).length - 1);
		assertEquals(2, page.split("<table", -1).length);
		assertTrue(page.contains(entry("CWPEL0031E", "The record could not be removed.",
				"The server could not remove the record. Check that no other user is editing it, then try again.")), page);
		// The later anchor's indexOf must be greater, so CWPAP0215E must be present and placed
		// after the 001E entry.
		assertTrue(page.indexOf("<a name=\"CWPAP0215E\">") > page.indexOf("<a name=\"001E\">"), page);
	}

	@Test
	void aSignedInUserWithoutRightsReadsTheModuleHelp() throws Exception {
		String page = WebServer.Browser.signedIn("mbrown", "acme").get("/help/home/home_help.jsp");
		assertTrue(page.contains("<p>Home Page</p>"), page);
		assertTrue(page.contains("<a href=\"/help/customize_home.jsp\">customize home section</a>"), page);
		assertTrue(page.contains("Product information management help"), page);
		assertFalse(page.contains("You do not have the privilege"), page);
		// An anonymous request for another module's help gets the sign-in form instead.
		assertTrue(new WebServer.Browser().get("/help/analysis/analysis_help.jsp").contains("name=\"login_form\""));
	}
}
