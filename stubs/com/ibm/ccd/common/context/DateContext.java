// Stand-in for the product's server core: the user's date formats.
package com.ibm.ccd.common.context;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateContext {
	public String formatDateAsUserSpecified(Date date, boolean withTime) {
		return date == null ? "" : new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(date);
	}
}
