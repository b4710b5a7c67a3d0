/*
 * Drives several admin pages through the test WebServer and checks the page text, plus database
 * rows and stored files where a page changes them. Most requests go through a signed-in
 * WebServer.Browser, while the local-file upload builds its own multipart request and signs in
 * with query parameters. Uploads go to a fresh subdirectory named from System.nanoTime, so files
 * left by earlier runs cannot affect the results. Stored images are found with companyFile under
 * the configured supplier_base_dir, and table sizes are read with count through a DBContext.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.util.Configuration;
import com.sun.net.httpserver.HttpServer;

/** The data sources console, the image uploader, the import upload form, the widget test page, the relationship editor. */
class DataSourcesTest {
	/**
	 * Bytes that both the local image server and the multipart upload send; a successful upload
	 * must leave a file holding exactly these bytes.
	 */
	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ';' };
	private static final String CONSOLE = "/dalvetix/data_src_console.jsp";
	private static final String UPLOADER = "/dalvetix/image_uploader.jsp";

	@Test
	void theConsoleListsTheCompanysDataSourcesWithTheFeedsThatReadThem() throws Exception {
		// Data source 1 must be listed with its two feeds joined by <br> in one cell.
		String page = WebServer.Browser.signedIn("admin", "trigo").get(CONSOLE);
		assertTrue(page.contains("<a href=\"javascript:edit_data_src(1)\">Supplier FTP</a></td><td>FTP</td><td>Nightly items<br>Nightly prices<br>"),
				page);
		assertTrue(page.contains("<td>Staging area</td><td>Staging area</td><td>Staged items<br></td><td><table><tr></tr></table>"), page);
		assertTrue(page.contains("onClick='delete_data_src(1, \"Supplier FTP\");return false;'"), page);
		// The data source that the deletion test cannot delete must not appear in this company's
		// listing.
		assertFalse(page.contains("Acme uploads"), page);
	}

	@Test
	void deletingADataSourceDeletesItsFeedsAndNoOthers() throws Exception {
		// The same DBContext inserts the test rows and checks them afterwards, and the finally
		// block closes it even when an assertion fails.
		DBContext db = new DBContext();
		try {
			// The feed count is taken after the two feeds of data source 90 are inserted, so a
			// correct delete lowers it by exactly 2.
			db.update("insert into tctg_dso_data_source values (90, 1, 'Old FTP', 'FTP')");
			db.update("insert into tctg_fee_feed values (90, 1, 90, 'Old items'), (91, 1, 90, 'Old prices')");
			long feeds = count(db, "tctg_fee_feed");
			WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
			// The posted name has angle brackets so the test can check that the confirmation
			// message escapes it.
			String page = admin.post(CONSOLE, "doit", "delete_data_src", "data_src_id", "90", "data_src_name", "Old <FTP>");
			assertTrue(page.contains("The data source Old &lt;FTP&gt; was deleted."), page);
			assertFalse(page.contains("Old FTP"), page);
			assertEquals(feeds - 2, count(db, "tctg_fee_feed"));
			assertTrue(db.select("select 1 from tctg_fee_feed where fee_data_src_id = 90").isEmpty());
			assertTrue(db.select("select 1 from tctg_dso_data_source where dso_id = 90").isEmpty());

			// Data source 5 is not listed for this company, so the page sends the top window to
			// main.jsp instead, and neither the data source row nor any feed is removed.
			page = admin.post(CONSOLE, "doit", "delete_data_src", "data_src_id", "5", "data_src_name", "Acme uploads");
			assertTrue(page.contains("top.document.location.href = \"/main.jsp?locale="), page);
			assertEquals(1, db.select("select 1 from tctg_dso_data_source where dso_id = 5").size());
			assertEquals(feeds - 2, count(db, "tctg_fee_feed"));
		} finally {
			db.close();
		}
	}

	@Test
	void anImageIsUploadedFromAUrlEndingInJpgOrGif() throws Exception {
		// Port 0 lets the system pick a free port. The handler answers every path with the same
		// GIF bytes, so only the URL's extension decides whether the uploader accepts the image.
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, GIF.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(GIF);
			}
		});
		images.start();
		try {
			String base = "http://127.0.0.1:" + images.getAddress().getPort() + "/images/";
			String subdir = "url" + System.nanoTime();
			WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
			// The subdir is posted with a trailing slash. form_element_handle makes the reply
			// script write the image name into that field of the opener window.
			String page = admin.post(UPLOADER, "doit", "upload", "upload_type", "url", "url", base + "logo.gif", "subdir", subdir + "/",
					"form_element_handle", "document.f.img");
			assertTrue(page.contains("The image logo.gif was uploaded."), page);
			assertTrue(page.contains("opener.document.f.img.value = image_name;"), page);
			assertTrue(page.contains("returnToParent(\"logo.gif\");"), page);
			// The image is stored under company 1's directory, at the subdir followed by the name
			// taken from the URL.
			assertArrayEquals(GIF, Files.readAllBytes(companyFile(1, subdir + "/logo.gif").toPath()));

			// A .png URL is refused before anything is written, even though the server would
			// return the same bytes.
			page = admin.post(UPLOADER, "doit", "upload", "upload_type", "url", "url", base + "logo.png", "subdir", subdir);
			assertTrue(page.contains("The URL must name a .jpg or .gif image. Please try again."), page);
			assertFalse(companyFile(1, subdir + "/logo.png").exists());
		} finally {
			// stop(0) shuts the image server down at once instead of waiting for open exchanges.
			images.stop(0);
		}
	}

	@Test
	void anImageIsUploadedFromALocalFileUnlessItsNameHasAForbiddenCharacterOrType() throws Exception {
		String subdir = "file" + System.nanoTime();
		// The space in the uploaded name becomes '+' in the stored file name, while the message
		// shows the name as given.
		String page = upload("my photo.gif", subdir);
		assertTrue(page.contains("The image my photo.gif was uploaded."), page);
		assertArrayEquals(GIF, Files.readAllBytes(companyFile(1, subdir + "/my+photo.gif").toPath()));

		// A name containing '&' is refused, and the window is returned with an empty image name.
		page = upload("bad&name.gif", subdir);
		assertTrue(page.contains("The name cannot contain any of the characters !@$%^&()=+ Please try again."), page);
		assertTrue(page.contains("returnToParent(\"\");\n"), page);
		// as from a URL, only a .jpg or .gif file is kept
		page = upload("notes.txt", subdir);
		assertTrue(page.contains("The file type must be .jpg or .gif. Please try again."), page);
		// After three uploads the subdir holds only the first file, so neither refused upload
		// wrote anything.
		assertEquals(1, companyFile(1, subdir).list().length);
	}

	@Test
	void theImportFormSendsAZipFileToTheImportPage() throws Exception {
		String page = WebServer.Browser.signedIn("admin", "trigo").get("/fendefen/import_file_upload.jsp");
		assertTrue(page.contains("<form method=post name=\"myform\" action=\"import_obj_types.jsp\" enctype='multipart/form-data'\n"
				+ "onsubmit='return check_upload_file()'>"), page);
		assertTrue(page.contains("document.getElementById('fileName').value"), page);
		assertTrue(page.contains("<input id=\"fileName\" type=\"file\" name=\"fileName\""), page);
		assertTrue(page.contains("f.onsubmit() !== false) f.submit();"), page);
	}

	@Test
	void theWidgetTestPageRendersTheWidgetOfTheType() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		// The widget's field name is built as /name/type, and the posted value under that name is
		// echoed into the rendered input.
		String page = admin.post("/dalvania/test_widgets.jsp", "type", "DoubleSignInput", "name", "PHONE", "/PHONE/DoubleSignInput", "-12.5");
		assertTrue(page.contains("<input type=number step=any name=\"/PHONE/DoubleSignInput\" value=\"-12.5\">"), page);
		assertTrue(page.contains("<input type=hidden name=name value=\"PHONE\">"), page);
		// The type is URL-encoded Text<b>; the message must escape it, and no hidden type field
		// may be written for an unknown type.
		page = admin.get("/dalvania/test_widgets.jsp?type=Text%3Cb%3E");
		assertTrue(page.contains("There is no widget of the type Text&lt;b&gt;"), page);
		assertFalse(page.contains("<input type=hidden name=type"), page);
	}

	@Test
	void theRelationshipEditorAndTheRenderingScriptOpenTheirPopups() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		String editor = admin.get("/editors/relationship.jsp");
		assertTrue(editor.contains("var isNewUI = false\n"), editor);
		assertTrue(editor.contains("\"/cynetra/cat_browse_select_popup.jsp\""), editor);
		// on a connection of its own, so that the thread serving it served another request before
		HttpResponse<String> response = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()
				.send(HttpRequest.newBuilder(URI.create(WebServer.base() + "/js/dalvania/renderingutils.jsp")).build(), BodyHandlers.ofString());
		String script = response.body();
		// The body is passed as the failure message, so a status other than 200 shows what the
		// server returned.
		assertEquals(200, response.statusCode(), script);
		assertTrue(script.contains("var url = '/cynetra/cat_browse_select_popup.jsp?ctgName=' + encode_utf8(ctgName);"), script);
		assertTrue(script.contains("var base = \"/product/page_81.jsp\";"), script);
		assertTrue(script.contains("new MenuItem(\"<img src='/images/image.9520.gif' alt='Help' align='absmiddle' border=0>\" + \"&nbsp;\" + \""),
				script);
	}

	/** Posts the file as the uploader's form does, signing in as admin on the way. */
	private static String upload(String fileName, String subdir) throws Exception {
		// This connection carries no Browser session, so the query parameters sign in on the same
		// request that carries the upload.
		HttpURLConnection c = (HttpURLConnection) new URL(WebServer.base() + UPLOADER
				+ "?trigo_login=1&username=admin&password=admin&company=trigo").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=BOUNDARY");
		try (OutputStream out = c.getOutputStream()) {
			// The file name goes into the filename parameter unchanged, which lets the tests send
			// spaces and forbidden characters.
			out.write(("--BOUNDARY\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
					+ "Content-Type: image/gif\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(GIF);
			// The form fields follow the file part, and the closing boundary with its trailing
			// dashes ends the body.
			out.write(("\r\n" + field("doit", "upload") + field("upload_type", "file") + field("subdir", subdir) + "--BOUNDARY--\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection.getInputStream throws on an error status, so a failed request fails
		// the test with an exception.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String field(String name, String value) {
		return "--BOUNDARY\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
	}

	private static File companyFile(int company, String path) {
		// Each company's files sit in a directory named by its number under supplier_base_dir.
		return new File(Configuration.getValue("supplier_base_dir"), company + "/" + path);
	}

	private static long count(DBContext db, String table) {
		// Reads the single cell of the count query; casting to Number accepts whichever integer
		// type the driver returns.
		return ((Number) db.select("select count(*) from " + table).get(0)[0]).longValue();
	}
}
