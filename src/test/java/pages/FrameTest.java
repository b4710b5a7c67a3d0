/*
 * Checks the page frame through the embedded server. Menu pages are compared against the
 * startParagraph calls in their own Java sources. Sign-in, rights warnings, activity logging,
 * sign-out and the error page are checked through WebServer.Browser sessions. Each test signs in
 * its own browsers, so no session is shared between tests. The activity and sign-out tests also
 * read the tsec tables through DBContext to see what a visit left behind.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.ibm.ccd.common.context.DBContext;

/** The frame every page runs: sign-in, rights, activity log, sign-out; and the menu pages. */
class FrameTest {
	/**
	 * Each entry is used twice: as a request path with .jsp appended, and as a source path under
	 * src/main/java with .java appended. An entry must therefore name both a served page and its
	 * class source.
	 */
	private static final String[] MENU_PAGES = { "administration/acg_parent", "administration/activitylog_parent",
			"administration/adm_org_user", "administration/scripts_help", "alerts/alerts_help", "alretec/colltop",
			"alretec/wfltop", "cynetra/cat_content", "cynetra/cat_parent", "cynetra/cat_spec", "cynetra/lkp_parent",
			"cynetra/selections_parent", "cynetra/spec_map_parent", "pelbedex/attribute_groups_parent",
			"dalvetix/data_src_parent", "dalvetix/distribution_parent", "dalvetix/staging_area_parent", "garvitix/reports", "elnerex/schedule_top",
			"fenrera/admin_perf_main" };

	/** The ids of the paragraphs a page shows. */
	private static Set<Integer> paragraphs(String page) {
		// A TreeSet drops duplicate ids, so a page showing a paragraph twice still equals its
		// source list; only which ids appear is compared.
		Set<Integer> ids = new TreeSet<>();
		Matcher m = Pattern.compile("id=\"paragraph_(\\d+)\"").matcher(page);
		while (m.find())
			ids.add(Integer.valueOf(m.group(1)));
		return ids;
	}

	/** The page ids a menu page's code lists. */
	private static Set<Integer> listedIn(String page) throws Exception {
		// The expected set comes from the source text, not from running it. Only numbers written
		// literally after startParagraph( are picked up; an id passed through a variable is not.
		String src = new String(Files.readAllBytes(Paths.get("src/main/java/" + page + ".java")), "UTF-8");
		Set<Integer> ids = new TreeSet<>();
		// \s* allows spaces after the parenthesis, so for startParagraph( 115, ...) the group is
		// 115.
		Matcher m = Pattern.compile("startParagraph\\(\\s*(\\d+)").matcher(src);
		while (m.find())
			ids.add(Integer.valueOf(m.group(1)));
		return ids;
	}

	@Test
	void menuPagesListExactlyTheSubPagesTheUserMayView() throws Exception {
		// The admin must see every paragraph the source lists, so each menu page's shown set must
		// equal its source set exactly.
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		for (String page : MENU_PAGES) {
			String html = admin.get("/" + page + ".jsp");
			assertEquals(listedIn(page), paragraphs(html), page);
			assertTrue(html.contains("Back</a>"), page);
		}
		// A user with fewer rights must see fixed subsets, so these lines fail if the rights
		// checks stop filtering paragraphs.
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		String catalogs = jdoe.get("/cynetra/cat_parent.jsp");
		assertEquals(Set.of(115, 88, 65), paragraphs(catalogs));
		assertTrue(catalogs.contains(">Catalog console</a>"), catalogs);
		assertEquals(Set.of(94, 266), paragraphs(jdoe.get("/cynetra/cat_spec.jsp")));
		assertEquals(Set.of(200, 351, 86), paragraphs(jdoe.get("/administration/adm_org_user.jsp")));
	}

	@Test
	void aPageAskedForBeforeSigningInIsShownAfterSigningIn() throws Exception {
		// A fresh Browser sends no cookie, so the protected page answers with the sign-in form,
		// which posts back to the page's own path.
		WebServer.Browser b = new WebServer.Browser();
		String form = b.get("/cynetra/cat_spec.jsp");
		assertTrue(form.contains("action=\"/cynetra/cat_spec.jsp\""), form);
		assertFalse(form.contains("wrong"), form);
		// Posting the login fields to the wanted page returns that page at once. The cookie from
		// this response keeps the session for the following GET.
		String page = b.post("/cynetra/cat_spec.jsp", "trigo_login", "1", "username", "jdoe", "password", "jdoe", "company", "acme");
		assertTrue(page.contains("<title>Specs</title>"), page);
		assertEquals(Set.of(94, 266), paragraphs(page));
		assertTrue(b.get("/cynetra/cat_spec.jsp").contains("<title>Specs</title>"));
	}

	@Test
	void aWrongPasswordOrCompanyIsRefused() throws Exception {
		WebServer.Browser b = new WebServer.Browser();
		String page = b.post("/cynetra/cat_spec.jsp", "trigo_login", "1", "username", "jdoe", "password", "nope", "company", "acme");
		assertTrue(page.contains("The user name, password or company code is wrong."), page);
		assertTrue(page.contains("action=\"/cynetra/cat_spec.jsp\""), page);
		// The right user and password with another company's code are still refused.
		page = b.post("/cynetra/cat_spec.jsp", "trigo_login", "1", "username", "jdoe", "password", "jdoe", "company", "trigo");
		assertTrue(page.contains("is wrong"), page);
	}

	@Test
	void aUserWithoutThePagesRightSeesTheWarning() throws Exception {
		WebServer.Browser mbrown = WebServer.Browser.signedIn("mbrown", "acme");
		String page = mbrown.get("/cynetra/cat_parent.jsp");
		assertTrue(page.contains("You do not have the privilege to access this page."), page);
		// The warning page shows paragraph 340 and nothing else.
		assertEquals(Set.of(340), paragraphs(page));
		// The stand-alone warning page words it "have privilege", without "the", so each assertion
		// matches its own text.
		page = mbrown.get("/utils/noPrivilege.jsp");
		assertTrue(page.contains("You do not have privilege to access this page."), page);
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		assertFalse(admin.get("/cynetra/cat_parent.jsp").contains("You do not have the privilege"));
	}

	@Test
	void theNoPrivilegeMarkOfAPopupDoesNotReachTheNextPage() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		// Opening the error popup with this id must leave no mark in the session that turns the
		// next ordinary page into the warning.
		jdoe.get("/utils/show_error.jsp?austin_error_id=CWPAP0215E&austin_error_msg=x");
		String page = jdoe.get("/cynetra/cat_spec.jsp");
		assertFalse(page.contains("You do not have the privilege"), page);
		assertEquals(Set.of(94, 266), paragraphs(page));
	}

	@Test
	void aLoggedUserLeavesOneActivityRowPerPageVisit() throws Exception {
		DBContext db = new DBContext();
		try {
			WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
			// Rows are counted before and after rather than absolutely, so visits by earlier tests
			// do not matter; two visits must add exactly two rows.
			long before = count(db, 2);
			jdoe.get("/cynetra/cat_parent.jsp");
			jdoe.get("/cynetra/cat_spec.jsp");
			assertEquals(before + 2, count(db, 2));
			// The newest row by log_date belongs to the last visit, the Specs page, and carries
			// page id 93.
			assertEquals(93, db.select("select log_page_id from tsec_log_useractivity where log_user_id = 2 order by log_date desc")
					.get(0)[0]);
			long adminRows = count(db, 1);
			WebServer.Browser.signedIn("admin", "trigo").get("/cynetra/cat_parent.jsp");
			// The count for user 1 stays the same after a visit, so only some users leave activity
			// rows.
			assertEquals(adminRows, count(db, 1));
		} finally {
			db.close();
		}
	}

	/**
	 * Casting to Number rather than a fixed class accepts whatever numeric type the count comes
	 * back as.
	 */
	private static long count(DBContext db, int user) {
		return ((Number) db.select("select count(*) from tsec_log_useractivity where log_user_id = ?", user).get(0)[0]).longValue();
	}

	@Test
	void signingOutEndsTheSession() throws Exception {
		WebServer.Browser b = WebServer.Browser.signedIn("mbrown", "acme");
		b.get("/utils/signout.jsp");
		// Browser does not follow redirects, so the 302 and its Location header stay visible here.
		assertEquals(302, b.status);
		assertEquals("/index.html", b.location);
		// The old cookie is still sent, so getting the sign-in form shows that the server ended
		// the session.
		assertTrue(b.get("/cynetra/cat_parent.jsp").contains("name=\"login_form\""));
		DBContext db = new DBContext();
		try {
			// The newest session of user 3 by lot_session_id must be closed with method U and have
			// a logout time.
			Object[] last = db.select("select lot_logout_method, lot_logout_time from tsec_lot_login_times where lot_user_id = 3"
					+ " order by lot_session_id desc").get(0);
			assertEquals("U", last[0]);
			assertTrue(last[1] != null);
		} finally {
			db.close();
		}
	}

	@Test
	void anErrorIsShownWithItsHelpLink() throws Exception {
		WebServer.Browser b = WebServer.Browser.signedIn("mbrown", "acme");
		String page = b.get("/utils/show_error.jsp?austin_error_id=CWPCM0001E&austin_error_msg=The+spec+is+locked");
		assertTrue(page.contains("The spec is locked"), page);
		assertTrue(page.contains("/help/error_messages.jsp#CWPCM0001E"), page);
	}
}
