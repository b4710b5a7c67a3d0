// Stand-in for the product's server core: the session attribute that closes the user's
// login-times row when the session ends, as a manual sign-out (U) or a time-out (T).
package com.ibm.ccd.common.security;

import java.util.Date;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import com.ibm.ccd.common.context.DBContext;

public class LoginLogoutListener implements HttpSessionBindingListener {
	public static final String SESSION_KEY = "LoginLogoutListener";

	private final int loginId;
	private boolean loggedOutManually;

	public LoginLogoutListener(int loginId) {
		this.loginId = loginId;
	}

	public void setUserLoggedOutManually(boolean manually) {
		loggedOutManually = manually;
	}

	@Override
	public void valueBound(HttpSessionBindingEvent event) {
	}

	/** The session ends or drops this listener: the login row gets its logout time and method. */
	@Override
	public void valueUnbound(HttpSessionBindingEvent event) {
		DBContext db = new DBContext();
		try {
			db.update("update tsec_lot_login_times set lot_logout_time = ?, lot_logout_method = ? where lot_session_id = ?"
					+ " and lot_logout_time is null", new Date(), loggedOutManually ? "U" : "T", loginId);
		} finally {
			db.close();
		}
	}
}
