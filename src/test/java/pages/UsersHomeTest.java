/*
 * Tests the users console, the own-profile page, the user picker, the calendar event preferences,
 * the home page with its .wpc services, and the top frameset, all through signed-in sessions.
 * Console and calendar tests change rows in tsec_scu_user, tsec_uro_user_role and
 * tcal_cep_company_event and read them back through DBContext. The console test re-enables every
 * user in its finally block, so later tests find all accounts enabled. Console pages report the
 * page object they display with text such as "Page 200", which the assertions match.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.ccd.common.context.DBContext;

/** The users console, own profile, user picker, calendar preferences, home page with its services, and top frameset. */
class UsersHomeTest {
	private static final String CONSOLE = "/administration/sec_users.jsp";
	private static final String CALENDAR = "/administration/cal_company_preference.jsp";

	@Test
	void usersConsoleActsOnlyOnTheUsersItNamesAndShowsTheUsersTable() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		DBContext db = new DBContext();
		try {
			// the users table's right acts; without the console's own right its page shows the warning
			String page = jdoe.post(CONSOLE, "doit", "disable_users", "user_id", "3");
			assertTrue(page.contains("You do not have the privilege to access this page."), page);
			assertFalse(page.contains("Page 200"), page);
			// enabled lists the flags by user id, so the third flag is user 3: the disable took
			// effect although the page showed the warning.
			assertEquals(List.of(true, true, false), enabled(db));
			// A GET with the same parameters acts too, so the console takes its action from the
			// query string as well as from a form.
			jdoe.get(CONSOLE + "?doit=enable_user&user_id=3");
			assertEquals(List.of(true, true, true), enabled(db));
			// a user of another company, and a user without the users table's right, change nothing
			jdoe.get(CONSOLE + "?doit=disable_users&user_id=1");
			WebServer.Browser.signedIn("mbrown", "acme").get(CONSOLE + "?doit=disable_users&user_id=2");
			assertEquals(List.of(true, true, true), enabled(db));

			// A throwaway user 90 in company 2, holding one role, lets deletion be checked without
			// touching the fixed users.
			db.update("insert into tsec_scu_user (scu_user_id, scu_company_id, scu_username, scu_password) values (90, 2, 'temp', 'temp')");
			db.update("insert into tsec_uro_user_role (uro_user_id, uro_role_id) values (90, 2)");
			jdoe.get(CONSOLE + "?doit=delete_users&user_id=90");
			// Deleting the user also removes its role rows, and the three fixed users stay
			// enabled.
			assertTrue(db.select("select 1 from tsec_uro_user_role where uro_user_id = 90").isEmpty());
			assertEquals(List.of(true, true, true), enabled(db));

			WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
			// Without doit2 the console shows page object 200; doit2=display_users_for_role
			// switches it to page object 201.
			assertTrue(admin.get(CONSOLE).contains("Page 200 (PAGE_OBJ_ADM_DISPLAY_USERS)"));
			assertTrue(admin.get(CONSOLE + "?doit2=display_users_for_role").contains("Page 201 (PAGE_OBJ_ADM_ROLE_USERS)"));
		} finally {
			// Runs even when an assertion fails midway, so a user left disabled by this test
			// cannot carry over into later ones.
			db.update("update tsec_scu_user set scu_enabled = true");
			db.close();
		}
	}

	/**
	 * Flags are ordered by scu_user_id, so list positions follow user ids 1, 2, 3 as long as only
	 * those users exist.
	 */
	private static List<Object> enabled(DBContext db) {
		List<Object> flags = new ArrayList<>();
		for (Object[] row : db.select("select scu_enabled from tsec_scu_user order by scu_user_id"))
			flags.add(row[0]);
		return flags;
	}

	@Test
	void ownProfileOpensTheUserViewOfTheSignedInUser() throws Exception {
		String page = WebServer.Browser.signedIn("admin", "trigo").get("/administration/usr_profile.jsp");
		assertTrue(page.contains("Page 198 (PAGE_OBJ_ADM_USER_VIEW)"), page);
		// The profile page passes the signed-in user's id and name into the user view, whose
		// fields appear as name and value table cells.
		assertTrue(page.contains("<td>userIDField</td><td>1</td>") && page.contains("<td>userNameField</td><td>admin</td>"), page);
		assertTrue(page.contains("<td>doit</td><td>usr_profile</td>"), page);
		// A user without the view's right gets the warning instead.
		assertTrue(WebServer.Browser.signedIn("jdoe", "acme").get("/administration/usr_profile.jsp").contains("You do not have the privilege"));
	}

	@Test
	void userPickerListsTheCurrentCompanysUsersByUserName() throws Exception {
		String page = WebServer.Browser.signedIn("jdoe", "acme").get("/utils/select_user_ids.jsp");
		// Options carry id|full name and are sorted by name, so user 2's option comes before user
		// 3's; the other company's user is left out.
		assertTrue(page.indexOf("value='2|John Doe'") > 0 && page.indexOf("value='2|John Doe'") < page.indexOf("value='3|Mary Brown'"), page);
		assertFalse(page.contains("Ada Admin"), page);
		// The form's onsubmit runs check_user_list_form, and the page's script calls f.onsubmit()
		// itself before submitting.
		assertTrue(page.contains("onsubmit='return check_user_list_form()'") && page.contains("f.onsubmit()"), page);
		page = WebServer.Browser.signedIn("admin", "trigo").get("/utils/select_user_ids.jsp");
		assertTrue(page.contains("value='1|Ada Admin'") && !page.contains("John Doe"), page);
	}

	@Test
	void calendarChoiceReplacesTheCompanysEarlierOneAndStaysWithIt() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		// Each submit replaces the company's whole choice, and the imp_events, util_events and
		// exp_events groups are saved together.
		String page = admin.post(CALENDAR, "doit", "submit_pref", "imp_events", "IMPORT_STARTED", "util_events", "JOB_FAILED");
		assertTrue(page.contains("Events selection saved"), page);
		assertTrue(page.contains("value=IMPORT_STARTED checked") && page.contains("value=JOB_FAILED checked"), page);
		assertTrue(page.contains("if (e[i].name == 'imp_events') e[i].checked = this.checked;"), page);
		// A second submit with only an export event drops the import and job events chosen before.
		page = admin.post(CALENDAR, "doit", "submit_pref", "exp_events", "EXPORT_FAILED");
		assertTrue(page.contains("value=EXPORT_FAILED checked") && !page.contains("value=IMPORT_STARTED checked"), page);
		// an event the catalogue does not hold is refused and the choice stays as it was
		page = admin.post(CALENDAR, "doit", "submit_pref", "imp_events", "IMPORT_FAILED", "imp_events", "NO_SUCH_EVENT");
		assertTrue(page.contains("Problem selecting events") && page.contains("value=EXPORT_FAILED checked"), page);
		DBContext db = new DBContext();
		try {
			// Company 1 keeps only its last valid choice, and company 2's rows are untouched by
			// company 1's submits.
			assertEquals(List.of("EXPORT_FAILED"), events(db, 1));
			assertEquals(List.of("IMPORT_FAILED", "JOB_FAILED"), events(db, 2));
		} finally {
			db.close();
		}
	}

	private static List<Object> events(DBContext db, int company) {
		List<Object> names = new ArrayList<>();
		// "order by 1" sorts on the single selected column, the event name.
		for (Object[] row : db.select("select cep_event_name from tcal_cep_company_event where cep_company_id = ? order by 1", company))
			names.add(row[0]);
		return names;
	}

	@Test
	void homePageWelcomesTheUserAndItsServicesGiveLinksAreasAndPaneStates() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		String page = jdoe.get("/utils/homepage.jsp");
		assertTrue(page.contains("title=\"<strong>Welcome, John Doe</strong>\""), page);
		// Each quick link carries a name, a URL and qLActive; here the third link is marked N for
		// this user.
		assertEquals("{\"QuickLinksTools\":[{\"qLName\":\"Catalogs\",\"qLValue\":\"/cynetra/cat_parent.jsp\",\"qLActive\":\"Y\"},"
				+ "{\"qLName\":\"Specs\",\"qLValue\":\"/cynetra/cat_spec.jsp\",\"qLActive\":\"Y\"},"
				+ "{\"qLName\":\"Catalog console\",\"qLValue\":\"/product/ctg_console.jsp\",\"qLActive\":\"N\"}]}", jdoe.get("/QuickLinks.wpc"));
		assertEquals("{\"items\":[{\"name\":\"New items\",\"count\":3},{\"name\":\"Price changes\",\"count\":0}]}",
				jdoe.get("/collaborationarea.wpc"));
		// A company without collaboration areas gets an empty items array rather than an error.
		assertEquals("{\"items\":[]}", WebServer.Browser.signedIn("admin", "trigo").get("/collaborationarea.wpc"));

		// The first call sets both pane states. The second carries an invalid value and an empty
		// one, yet the page still shows the first call's values, so such values leave the stored
		// state alone.
		jdoe.get("/rememberHomePageTitleStatus.wpc?QuickLinksStatusBarStatus=false&HomePageStatusBar=true");
		jdoe.get("/rememberHomePageTitleStatus.wpc?QuickLinksStatusBarStatus=alert(1)&HomePageStatusBar=");
		page = jdoe.get("/utils/homepage.jsp");
		assertTrue(page.contains("var quickLinksPaneStatus=false;") && page.contains("var homePageTitlePaneStatus = true;"), page);

		WebServer.Browser stranger = new WebServer.Browser();
		stranger.get("/rememberHomePageTitleStatus.wpc?QuickLinksStatusBarStatus=true");
		// Without a session the service answers 403; Browser records the status even for error
		// responses.
		assertEquals(403, stranger.status);
	}

	@Test
	void topFramesetShowsTheNavigationAndTheHomePage() throws Exception {
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		String page = jdoe.get("/cynetra/ccd_enterprise.jsp");
		assertTrue(page.contains("<title>Product information management</title>"), page);
		// The right frame loads the home page through the .wpc service, which the next request
		// checks gives the same welcome without a warning.
		assertTrue(page.contains("name=\"leftframe\" src='/product/navigation_frame.jsp'") && page.contains("name=\"rightframe\" src='/homepage.wpc'"),
				page);
		page = jdoe.get("/homepage.wpc");
		assertTrue(page.contains("Welcome, John Doe") && !page.contains("do not have the privilege"), page);
		assertTrue(jdoe.get("/product/navigation_frame.jsp").contains("Page 146"));
	}
}
