// Stand-in for the product's server core: one row of the login times (a session of a user).
package com.ibm.ccd.common.gendb;

import java.util.Date;

public class GenSecLotLoginTimes {
	private final Date loginTime;
	private final Date logoutTime;
	private final String logoutMethod;
	private final String serviceName;

	public GenSecLotLoginTimes(int sessionId, int userId, int companyId, Date loginTime, Date logoutTime, String logoutMethod,
			String serviceName) {
		this.loginTime = loginTime;
		this.logoutTime = logoutTime;
		this.logoutMethod = logoutMethod;
		this.serviceName = serviceName;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	/** Null while the session lasts. */
	public Date getLogoutTime() {
		return logoutTime;
	}

	/** U for a sign-out, T for a time-out. */
	public String getLogoutMethod() {
		return logoutMethod;
	}

	public String getServiceName() {
		return serviceName;
	}
}
