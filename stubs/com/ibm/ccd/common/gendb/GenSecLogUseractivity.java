// Stand-in for the product's server core: one row of the user activity log (a page visit).
package com.ibm.ccd.common.gendb;

import java.util.Date;

public class GenSecLogUseractivity {
	final int userId;
	final int companyId;
	final int pageId;
	final Date date;

	public GenSecLogUseractivity(int userId, int companyId, int pageId, Date date) {
		this.userId = userId;
		this.companyId = companyId;
		this.pageId = pageId;
		this.date = date;
	}

	public int getPageId() {
		return pageId;
	}

	public Date getDate() {
		return date;
	}
}
