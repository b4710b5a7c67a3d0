// Stand-in for the product's server core: the bean behind the user view (page 198). The view's own
// actions (add a user, save, reset the password, change the roles) come from the view's form, which
// this project does not hold; here the bean only hands the view the user the calling page names.
package com.ibm.ccd.common.security.gui;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.GUIContext;

public class UserView {
	/**
	 * Hands the user view, as parameters of the page's forward, the user the request's attributes
	 * userIDField and userNameField name (the own-profile page sets them to the signed-in user).
	 */
	public void doAction(HttpServletRequest request) {
		String id = (String) request.getAttribute("userIDField");
		if (id == null)
			return;
		GUIContext gui = AustinContext.getCurrentContext().getGUIContext();
		gui.setJSPForwardParam("userIDField", id);
		gui.setJSPForwardParam("userNameField", (String) request.getAttribute("userNameField"));
	}
}
