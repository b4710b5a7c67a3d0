package pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.ibm.ccd.common.context.DBContext;

/** Spec import, the attribute picker and the server cache view. */
class SpecCacheTest {
	private static final String IMPORT = "/cynetra/import_spec.jsp";
	private static final String PICKER = "/cynetra/select_spec_attrib.jsp";
	private static final String CACHE = "/pelbedex/spec_cache.jsp";

	/** Posts the file and the fields to the import page as a multipart form, signing in as admin on the way. */
	private static String upload(String fileName, String content, String... fields) throws Exception {
		String boundary = "specboundary" + System.nanoTime();
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
			body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n");
		body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"specfile\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: text/xml\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n");
		HttpURLConnection c = (HttpURLConnection) new URL(WebServer.base() + IMPORT
				+ "?trigo_login=1&username=admin&password=admin&company=trigo").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The node names of the company's spec, in the order they were made. */
	private static List<String> nodes(String spec) {
		DBContext db = new DBContext();
		try {
			List<String> nodes = new ArrayList<>();
			for (Object[] r : db.select("select spn_name from tctg_spn_spec_node join tctg_spc_spec on spc_id = spn_spec_id"
					+ " where spc_name = ? and spc_company_id = 1 order by spn_id", spec))
				nodes.add((String) r[0]);
			return nodes;
		} finally {
			db.close();
		}
	}

	private static long statistic(String page, String label) {
		Matcher m = Pattern.compile(label + ": <b>(\\d+)").matcher(page);
		assertTrue(m.find(), page);
		return Long.parseLong(m.group(1));
	}

	@Test
	void anImportedXmlSpecIsKnownToTheCatalogManager() throws Exception {
		String page = upload("feed.xml", "<item id='1'><sku>A-1</sku><price currency='EUR'>10</price><size><w>3</w></size></item>",
				"doit", "import", "filetype", "XML", "specname", "Phone feed", "spectype", "FILE_SPEC", "primary_key_path", "sku");
		assertTrue(page.contains("The spec was uploaded from the file target/files/supplier/1/tmp/feed.xml"), page);
		assertEquals(List.of("@id", "sku", "price", "price/@currency", "size", "size/w"), nodes("Phone feed"));
		String form = WebServer.Browser.signedIn("admin", "trigo").post("/cynetra/ctm_detail.jsp", "doit", "inse_ctm");
		assertTrue(Pattern.compile("<option value=\"\\d+\">Phone feed</option>").matcher(form).find(), form);
	}

	@Test
	void anXsdSpecStartsAtTheNamedTopLevelElementAndEndsAtRecursion() throws Exception {
		String xsd = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:i' xmlns:i='urn:i'>"
				+ "<xs:element name='list'><xs:complexType><xs:sequence><xs:element ref='i:item'/></xs:sequence></xs:complexType></xs:element>"
				+ "<xs:element name='item' type='i:Item'/><xs:complexType name='Item'><xs:sequence><xs:element name='sku'/>"
				+ "<xs:element name='part' type='i:Item'/></xs:sequence><xs:attribute name='id'/></xs:complexType></xs:schema>";
		String page = upload("item.xsd", xsd, "doit", "import", "filetype", "XSD", "specname", "Item schema", "spectype", "FILE_SPEC",
				"toplevelnamespace", "urn:i", "toplevelname", "item");
		assertTrue(page.contains("The spec was uploaded"), page);
		assertEquals(List.of("@id", "sku", "part"), nodes("Item schema"));
	}

	@Test
	void anUploadThatCannotBeImportedShowsThePagesErrorAndStoresNothing() throws Exception {
		String[][] bad = { { "broken.xml", "<item><sku>", "XML", "" }, { "feed.xml", "<item><sku/></item>", "CSV", "" },
				{ "feed.xml", "<item><sku/></item>", "XML", "code" } };
		for (String[] b : bad) {
			String page = upload(b[0], b[1], "doit", "import", "filetype", b[2], "specname", "Bad spec", "spectype", "FILE_SPEC",
					"primary_key_path", b[3]);
			assertTrue(page.contains("The spec could not be uploaded."), page);
			assertFalse(page.contains("The spec was uploaded"), page);
		}
		assertEquals(List.of(), nodes("Bad spec"));
		String page = WebServer.Browser.signedIn("admin", "trigo").get(IMPORT);
		assertTrue(page.contains("Upload of a spec (XML or XSD)"), page);
		assertFalse(page.contains("class=\"error\"") || page.contains("class=\"result\""), page);
	}

	@Test
	void theAttributePickerDrillsDownToAnAttributeAndHandsItBack() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		String page = admin.get(PICKER + "?source_ctg_id=1");
		assertTrue(page.contains("<b>Products catalog</b>"), page);
		assertTrue(page.contains("?source_ctg_id=1&amp;select_attribute_group_type=1&amp;sel_atg_id=1\">Pricing</a>"), page);
		page = admin.get(PICKER + "?source_ctg_id=1&sel_ctr_id=1&select_attribute_group_type=0");
		String link = "?source_ctg_id=1&amp;sel_ctr_id=1&amp;select_attribute_group_type=0&amp;sel_attr_csa=1%40%40Product+category+attributes%40%40energy+class";
		assertTrue(page.contains(link + "\">energy class</a>"), page);
		page = admin.get(PICKER + link.replace("&amp;", "&"));
		assertTrue(page.contains("<b>energy class</b>"), page);
		assertTrue(page.contains("var flat_csa = '1||Product category attributes||energy class';"), page);
		assertTrue(page.contains("var csa_name = 'Product category attributes\\u002fenergy class';"), page);
		// an attribute collection offers its own attributes
		page = admin.get(PICKER + "?source_ctg_id=1&sel_ctr_id=1&select_attribute_group_type=1&sel_atg_id=2");
		assertTrue(page.contains("%40%40Product%40%40sku\">sku</a><br><a "), page);
		assertFalse(page.contains("energy class"), page);
		// a user who may not see the catalogs' items is offered none
		assertFalse(WebServer.Browser.signedIn("jdoe", "acme").get(PICKER).contains("source_ctg_id=3"));
	}

	@Test
	void theCacheViewShowsTheStatisticsAndContentsOfTheCacheChosen() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		admin.post("/cynetra/ctm_detail.jsp", "doit", "view_ctm", "ctm_id", "1");
		String page = admin.get(CACHE);
		assertTrue(page.contains("<th class=\"tableTitle\" colspan=3 align=left>Spec cache</th>"), page);
		assertTrue(page.contains(">1</td><td>Supplier feed</td><td>1</td>"), page);
		assertTrue(statistic(page, "Hits") >= 1 && statistic(page, "Requests") > statistic(page, "Hits"), page);
		assertTrue(page.contains("<option value=\"SPEC\" selected>Spec cache</option>"), page);
		// an unknown cache shows the spec cache
		assertTrue(admin.post(CACHE, "cache_type", "NO_SUCH").contains("colspan=3 align=left>Spec cache</th>"));
		page = admin.post(CACHE, "cache_type", "SCRIPT");
		assertTrue(page.contains("align=left>Script cache</th></tr><tr><th>   </th><th>Name</th><th>Version</th></tr><tr><td colspan=3>The cache is empty."), page);
		// the rights the pages check are kept in the access cache and asked there again
		admin.get("/administration/acg_parent.jsp");
		page = admin.post(CACHE, "cache_type", "ACCESS");
		assertTrue(page.contains("<td>PAGE_OBJ_ACG_PARENT__view</td>"), page);
		admin.get("/administration/acg_parent.jsp");
		assertTrue(statistic(admin.post(CACHE, "cache_type", "ACCESS"), "Hits") > statistic(page, "Hits"));
	}

	@Test
	void aFlushEmptiesOnlyTheCacheShown() throws Exception {
		WebServer.Browser admin = WebServer.Browser.signedIn("admin", "trigo");
		admin.post("/cynetra/ctm_detail.jsp", "doit", "view_ctm", "ctm_id", "1");
		admin.get(PICKER + "?source_ctg_id=1&select_attribute_group_type=1&sel_atg_id=1");
		String page = admin.post(CACHE, "cache_type", "ATTRIBUTE_GROUP");
		assertTrue(page.contains("<td>Pricing</td>"), page);
		page = admin.post(CACHE, "cache_type", "ATTRIBUTE_GROUP", "doit", "flush_cache");
		assertEquals(0, statistic(page, "Objects in the cache"));
		assertTrue(statistic(admin.post(CACHE, "cache_type", "SPEC"), "Objects in the cache") > 0);
	}
}
