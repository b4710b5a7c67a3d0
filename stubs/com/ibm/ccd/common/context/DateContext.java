// Stand-in for the product's server core: the user's date formats.
package com.ibm.ccd.common.context;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateContext {
	/** The date of a timestamp as the database gives it as text; null gives null. */
	public Date dateFromDB(String timestamp) {
		return timestamp == null ? null : Timestamp.valueOf(timestamp);
	}

	public String formatDateAsUserSpecified(Date date, boolean withTime) {
		return date == null ? "" : new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(date);
	}
}
