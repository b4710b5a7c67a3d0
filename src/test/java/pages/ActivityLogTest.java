/*
 * Drives the activity-log pages through signed-in sessions and checks both the HTML and the rows
 * they leave in the user, activity and login-time tables. Each test reads and writes through one
 * DBContext, and restoreSeededUsers resets the log flags and user 3's notification address after
 * every test, so tests can change them in any order. flag and visits read single values back for
 * assertions. newestMail inspects the outbox directory, and assertInOrder checks the order of
 * texts in a page.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.ccd.common.context.DBContext;

/** Activity log, login history and effective company. */
class ActivityLogTest {
	private static final String MAIN = "/administration/activitylog_main.jsp";

	/**
	 * A fresh connection for each test, because JUnit makes a new instance per test method;
	 * restoreSeededUsers closes it.
	 */
	private final DBContext db = new DBContext();

	@AfterEach
	void restoreSeededUsers() {
		// Restores the seeded state in one statement: user 2 logs with flag 1, and every other
		// user gets 0, including any that a test set to 1 or 3.
		db.update("update tsec_scu_user set scu_log_flag = case scu_user_id when 2 then 1 else 0 end");
		// The update_emails test stores an address for user 3, and clearing it keeps later tests
		// from seeing it.
		db.update("update tsec_scu_user set scu_notify_email = null where scu_user_id = 3");
		db.close();
	}

	private int flag(int user) {
		// The cast expects the driver to return the flag column as an Integer.
		return (Integer) db.select("select scu_log_flag from tsec_scu_user where scu_user_id = ?", user).get(0)[0];
	}

	private long visits(int user) {
		// The count goes through Number, so the check works whether it comes back as Integer or
		// Long.
		return ((Number) db.select("select count(*) from tsec_log_useractivity where log_user_id = ?", user).get(0)[0]).longValue();
	}

	@Test
	void logFlagsAreSetForTheOwnCompanyOnlyUnlessOfTheSystemCompany() throws Exception {
		// User 1 is in the other company; setting its flag lets the test show that the acme user's
		// save leaves it alone.
		db.update("update tsec_scu_user set scu_log_flag = 1 where scu_user_id = 1");
		// User 2 saves with only user 3 checked, and flags follow the checkboxes within its own
		// company: user 2 drops to 0, user 3 rises to 1, and user 1 keeps 1.
		String page = WebServer.Browser.signedIn("jdoe", "acme").post(MAIN, "update", "", "cb", "3");
		assertTrue(page.contains("Changes have been saved"), page);
		assertEquals(0, flag(2));
		assertEquals(1, flag(3));
		assertEquals(1, flag(1));
		// The trigo admin checks only user 2, and the change reaches users of every company: users
		// 1 and 3 go to 0.
		WebServer.Browser.signedIn("admin", "trigo").post(MAIN, "update", "", "cb", "2");
		assertEquals(0, flag(1));
		assertEquals(1, flag(2));
		assertEquals(0, flag(3));
	}

	@Test
	void notifyDeleteLogsAndUpdateNotificationAddresses() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		// Marking user 3 for notification stores flag 3 rather than 1.
		admin.post(MAIN, "notify", "", "nfy_cb", "3");
		assertEquals(3, flag(3));
		// Signing in records activity for user 2, so the delete below has rows to remove.
		WebServer.Browser.signedIn("jdoe", "acme");
		assertTrue(visits(2) > 0);
		admin.post(MAIN, "delete", "", "del_cb", "2");
		assertEquals(0, visits(2));
		// Only user 3 is checked, so the address posted for user 2 is ignored and its seeded
		// address stays.
		admin.post(MAIN, "update_emails", "", "upd_nfy_cb", "3", "notify_email_3", "mary@acme.example", "notify_email_2", "x@y");
		assertEquals("mary@acme.example", db.select("select scu_notify_email from tsec_scu_user where scu_user_id = 3").get(0)[0]);
		assertEquals("jdoe@acme.example", db.select("select scu_notify_email from tsec_scu_user where scu_user_id = 2").get(0)[0]);
	}

	@Test
	void aMessageGoesToTheOutboxForTheUsersOfTheScope() throws Exception {
		// Scope All sends to the users of the sender's company; the mail starts with both acme
		// addresses in that order, then the subject and the body.
		String page = WebServer.Browser.signedIn("jdoe", "acme").post(MAIN, "EmailUser", "All", "subject", "Maintenance",
				"message", "The server stops at ten.");
		assertTrue(page.contains("Email sent successfully"), page);
		String mail = newestMail();
		assertTrue(mail.startsWith("To: mbrown@acme.example, jdoe@acme.example\nSubject: Maintenance\n\nThe server stops at ten."), mail);
		// Scope Logged reaches the users signed in now, which includes the admin's own session.
		WebServer.Browser.signedIn("admin", "trigo").post(MAIN, "EmailUser", "Logged", "subject", "Now", "message", "Hi");
		mail = newestMail();
		assertTrue(mail.contains("admin@trigo.example") && mail.contains("Subject: Now"), mail);
	}

	private static String newestMail() throws Exception {
		// The file whose name sorts last counts as newest, so outbox names must sort in write
		// order; an empty outbox makes get() throw NoSuchElementException.
		try (Stream<Path> files = Files.list(Paths.get("target/outbox"))) {
			return new String(Files.readAllBytes(files.max(Comparator.comparing(Path::getFileName)).get()), "UTF-8");
		}
	}

	@Test
	void theMonitoredUsersAreListedByLastNameOrByCompany() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		// By last name the order is users 1, 3, 2; by company the two acme users come before the
		// trigo admin.
		assertInOrder(admin.get(MAIN + "?order_by=lastname"), "Ada Admin", "Mary Brown", "John Doe");
		assertInOrder(admin.get(MAIN + "?order_by=company"), "Mary Brown", "John Doe", "Ada Admin");
		// A non-system user sees only its own company's users, and its current session carries the
		// signed-in icon.
		String page = WebServer.Browser.signedIn("jdoe", "acme").get(MAIN);
		assertInOrder(page, "Mary Brown", "John Doe");
		assertFalse(page.contains("Ada Admin"), page);
		assertTrue(page.contains("alt=\"Signed in now\""), page);
	}

	private static void assertInOrder(String page, String... texts) {
		// at starts at -1, so the first search begins at index 0. A missing text gives -1, which
		// is never greater than at, so the check fails. Example: matches at 10 and then 40 move at
		// from -1 to 10 to 40; a next text found only at 5 fails, because its search starts at 11.
		int at = -1;
		for (String text : texts) {
			int next = page.indexOf(text, at + 1);
			assertTrue(next > at, text + " after position " + at);
			at = next;
		}
	}

	@Test
	void aUsersLogAndItsSummaryWithTheMostVisitedPageFirst() throws Exception {
		// Clears user 2's history so that the visit counts below are exact.
		db.update("delete from tsec_log_useractivity where log_user_id = 2");
		// The sign-in leaves the no-privilege page as the first log entry, as the order check
		// below expects.
		WebServer.Browser jdoe = WebServer.Browser.signedIn("jdoe", "acme");
		jdoe.get("/cynetra/cat_parent.jsp");
		jdoe.get("/cynetra/cat_spec.jsp");
		jdoe.get("/cynetra/cat_spec.jsp");
		jdoe.get("/cynetra/cat_spec.jsp");
		String log = jdoe.get("/administration/activitylog_view.jsp?user_id=2");
		assertTrue(log.contains("Pages visited by John Doe (jdoe)"), log);
		assertInOrder(log, "No privilege (/utils/noPrivilege.jsp)", "Catalogs (/cynetra/cat_parent.jsp)", "Specs (/cynetra/cat_spec.jsp)");
		// The summary lists the most visited page first, and bar widths scale to it: 3 visits
		// gives width 100, and 1 visit gives 100/3, truncated to 33.
		String summary = jdoe.get("/administration/activitylog_view.jsp?summary=1&user_id=2");
		assertInOrder(summary, "Specs (/cynetra/cat_spec.jsp)</td><td>3</td>", "width=100>",
				"Catalogs (/cynetra/cat_parent.jsp)</td><td>1</td>", "width=33>");
		assertTrue(jdoe.get("/administration/activitylog_view.jsp?user_id=3").contains("No pages in history"));
	}

	@Test
	void theLoginHistoryShowsHowEachSessionOfTheChosenUserEnded() throws Exception {
		// Signing out ends a session of user 3 as a manual logout, so the history has such a row.
		WebServer.Browser mbrown = WebServer.Browser.signedIn("mbrown", "acme");
		mbrown.get("/utils/signout.jsp");
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		// Although company_name is acme, the heading names trigo.
		String page = admin.get("/administration/login_history_view.jsp?user_id=3&company_name=acme");
		assertTrue(page.contains("Login history for Mary Brown (mbrown) of trigo"), page);
		assertTrue(page.contains("</td><td>Manual user logout</td><td>0</td><td>appsvr</td>"), page);
		// Each session row holds the server cell once. Splitting with limit -1 keeps trailing
		// empty parts, so parts minus one equals the number of occurrences (two occurrences give
		// three parts). That number must match the stored login rows of user 3.
		assertEquals(((Number) db.select("select count(*) from tsec_lot_login_times where lot_user_id = 3").get(0)[0]).intValue(),
				page.split("<td>appsvr</td>", -1).length - 1);
		// the menu's link names no user: the viewer's own sessions
		page = admin.get("/administration/login_history_view.jsp");
		assertTrue(page.contains("Login history for Ada Admin (admin) of trigo"), page);
		// The current session has no logout time, so its row shows a dash, Still logged in and 0+.
		assertTrue(page.contains("<td><center>-</center></td><td>Still logged in</td><td>0+</td><td>appsvr</td>"), page);
		// No manual logout appears, which shows the rows belong to the viewer, not to user 3.
		assertFalse(page.contains("Manual user logout"), page);
	}

	@Test
	void theEffectiveCompanySwitchesByItsCodeAndAWrongCodeChangesNothing() throws Exception {
		// Turns on logging for user 1, so its requests write activity rows carrying the effective
		// company.
		db.update("update tsec_scu_user set scu_log_flag = 1 where scu_user_id = 1");
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		String page = admin.post("/administration/adm_eff_company.jsp", "doit", "chg_eff", "req_eff_company_code", "acme");
		assertTrue(page.contains("The effective organization is now Acme Corporation."), page);
		page = admin.post("/administration/adm_eff_company.jsp", "doit", "chg_eff", "req_eff_company_code", "nope");
		assertTrue(page.contains("could not be set"), page);
		// The newest activity row still carries company 2, so the refused code did not undo the
		// switch to acme.
		assertEquals(2, db.select("select log_company_id from tsec_log_useractivity where log_user_id = 1 order by log_date desc").get(0)[0]);
		// A user outside the system company cannot switch to another company.
		page = WebServer.Browser.signedIn("jdoe", "acme").post("/administration/adm_eff_company.jsp", "doit", "chg_eff",
				"req_eff_company_code", "trigo");
		assertTrue(page.contains("could not be set"), page);
	}
}
