// Stand-in for the product's mail service: instead of sending a message, it writes it with its
// recipients and subject to a file in the outbox folder the settings name (mail_outbox_dir).
package com.ibm.ccd.common.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EmailNotification {
	private static final AtomicInteger SENT = new AtomicInteger();

	/**
	 * Sends the message to the ";"-separated addresses (empty ones are skipped); false when there is
	 * no address or the message cannot be written.
	 */
	public static boolean sendNotification(String message, String toList, String subject) {
		List<String> to = new ArrayList<>();
		for (String address : toList.split(";"))
			if (!address.trim().isEmpty() && !address.trim().equals("null"))
				to.add(address.trim());
		if (to.isEmpty())
			return false;
		try {
			Path outbox = Files.createDirectories(Paths.get(Configuration.getValue("mail_outbox_dir", "target/outbox")));
			String mail = "To: " + String.join(", ", to) + "\nSubject: " + subject + "\n\n" + message + "\n";
			Files.write(outbox.resolve("message-" + System.currentTimeMillis() + "-" + SENT.incrementAndGet() + ".txt"),
					mail.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
