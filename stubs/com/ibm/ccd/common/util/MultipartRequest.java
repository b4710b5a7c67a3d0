// Stand-in for the product's server core: a request posted as a multipart form (a file upload). The
// container parses the body (request.getParts(), with a multipart configuration set on the request);
// this saves each file part into the folder given and answers for the form's fields and files. A
// request that is not multipart answers with its own parameters and has no files.
package com.ibm.ccd.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import com.ibm.ccd.common.error.AustinException;

public class MultipartRequest {
	/** The request attribute from which Jetty takes the multipart configuration of a servlet that declares none. */
	private static final String MULTIPART_CONFIG = "org.eclipse.jetty.multipartConfig";

	private final HttpServletRequest request;
	private final Map<String, String> fields = new HashMap<>();
	/** The file controls in form order, each with the part posted for it. */
	private final Map<String, Part> fileParts = new LinkedHashMap<>();
	private final Map<String, File> files = new HashMap<>();

	/** Saves each file under the name the browser gave it. */
	public MultipartRequest(HttpServletRequest request, String saveDir) {
		this(request, saveDir, false);
	}

	/**
	 * @param uniqueNames whether each file is saved under a name no file in saveDir has yet, rather than under
	 *            the name the browser gave it
	 */
	public MultipartRequest(HttpServletRequest request, String saveDir, boolean uniqueNames) {
		this.request = request;
		String type = request.getContentType();
		if (type == null || !type.toLowerCase().startsWith("multipart/form-data"))
			return;
		try {
			new File(saveDir).mkdirs();
			request.setAttribute(MULTIPART_CONFIG, new MultipartConfigElement(saveDir));
			for (Part part : request.getParts()) {
				if (part.getSubmittedFileName() == null) {
					try (InputStream in = part.getInputStream()) {
						fields.putIfAbsent(part.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
					}
					continue;
				}
				fileParts.put(part.getName(), part);
				String name = getDisplayFileName(part.getName());
				if (name.isEmpty())
					continue;
				File file = new File(uniqueNames ? FileUtils.getUniqueFileName(saveDir + "upload_${n}_" + name) : saveDir + name);
				try (InputStream in = part.getInputStream()) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				files.put(part.getName(), file);
			}
		} catch (IOException | ServletException e) {
			throw new AustinException(e.getMessage());
		}
	}

	/** The form field's value, or the request's own parameter. */
	public String getParameter(String name) {
		return fields.containsKey(name) ? fields.get(name) : request.getParameter(name);
	}

	/** The names of the form's file controls, those left empty too. */
	public Enumeration<String> getFileNames() {
		return Collections.enumeration(fileParts.keySet());
	}

	/** The name of the file as the browser gave it, without its folders; "" when none was chosen. */
	public String getDisplayFileName(String control) {
		Part part = fileParts.get(control);
		return part == null ? null : StringUtils.getNameFromPath(part.getSubmittedFileName());
	}

	/** The name the file is saved under in the folder. */
	public String getFilesystemName(String control) {
		File file = files.get(control);
		return file == null ? null : file.getName();
	}

	public String getContentType(String control) {
		Part part = fileParts.get(control);
		return part == null ? null : part.getContentType();
	}

	/** The saved file, or null when the control posted none. */
	public File getFile(String control) {
		return files.get(control);
	}
}
