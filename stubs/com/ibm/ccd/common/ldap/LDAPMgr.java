// Stand-in for the product's server core: the directory server (LDAP) that holds the names of the
// users marked as LDAP users. There is no directory here: a plain stand-in that keeps the names the
// users table holds.
package com.ibm.ccd.common.ldap;

import com.ibm.ccd.common.gendb.GenSecScuUser;

public class LDAPMgr {
	/** The user with the first and last name from the directory; here the user as it is. */
	public GenSecScuUser populateLDAPUserData(GenSecScuUser user) {
		return user;
	}
}
