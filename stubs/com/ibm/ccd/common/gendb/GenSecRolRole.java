// Stand-in for the product's server core: one row of the roles table.
package com.ibm.ccd.common.gendb;

public class GenSecRolRole {
	private final int roleId;
	private final String roleName;

	public GenSecRolRole(int roleId, String roleName) {
		this.roleId = roleId;
		this.roleName = roleName;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}
}
