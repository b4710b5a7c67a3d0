// Stand-in for the product's server core: the companies' file areas (a folder per company under the
// folder set as supplier_base_dir) and the file helpers of the uploads.
package com.ibm.ccd.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtils {
	/** The folder of the company's file area, or the named folder in it, made if missing; it ends in '/'. */
	public static String getDirOffSupplierBase(int companyId, String dirName) {
		File dir = new File(Configuration.getValue("supplier_base_dir"), companyId + "/" + StringUtils.checkString(dirName));
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/** The pattern with ${n} replaced by the first number that names no file yet. */
	public static String getUniqueFileName(String pattern) {
		for (int n = 0;; n++) {
			String name = pattern.replace("${n}", String.valueOf(n));
			if (!new File(name).exists())
				return name;
		}
	}

	/** Saves what the URL serves into the file. */
	public static void downloadFile(URL url, String path) throws IOException {
		Path target = Paths.get(path);
		Files.createDirectories(target.toAbsolutePath().getParent());
		try (InputStream in = url.openStream()) {
			Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Moves the file and returns its size; 0 when it could not be moved. */
	public static long moveFile(String from, String to) {
		try {
			return Files.size(Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING));
		} catch (IOException e) {
			return 0;
		}
	}
}
