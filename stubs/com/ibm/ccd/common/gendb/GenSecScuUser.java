// Stand-in for the product's server core: one row of the users table.
package com.ibm.ccd.common.gendb;

public class GenSecScuUser {
	int userId;
	int companyId;
	String username;
	String firstName;
	String lastName;
	String notifyEmail;
	int logFlag;
	String ldapFlag;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getUsername() {
		return username;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	/** Bit 1 logs the user's page visits; 3 also notifies. */
	public int getLogFlag() {
		return logFlag;
	}

	public void setLogFlag(int logFlag) {
		this.logFlag = logFlag;
	}

	public void setNotifyEmail(String notifyEmail) {
		this.notifyEmail = notifyEmail;
	}

	/** "Y" when the user's names come from the directory server. */
	public String getLdapFlag() {
		return ldapFlag;
	}
}
