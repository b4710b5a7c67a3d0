// Stand-in for the product's server core: the session's GUI state, that is the page a page asks
// to forward to with its parameters, the current sub-menu, and the look with its colour schemes.
package com.ibm.ccd.common.context;

import java.util.HashMap;

import com.ibm.ccd.common.jspTools.Look;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;

public class GUIContext {
	private String forwardURL;
	private HashMap<String, String> forwardParams;
	private int currentSubMenu;
	private Look look = new Look("default");

	public void setJSPForwardURL(String url) {
		forwardURL = url;
		if (url == null)
			forwardParams = null;
	}

	public String getJSPForwardURL() {
		return forwardURL;
	}

	public boolean isJSPForwardSet() {
		return forwardURL != null;
	}

	public HashMap<String, String> getJSPForwardParams() {
		return forwardParams;
	}

	/** A parameter the forward hands on; a null value is left out. */
	public void setJSPForwardParam(String name, String value) {
		if (value == null)
			return;
		if (forwardParams == null)
			forwardParams = new HashMap<>();
		forwardParams.put(name, value);
	}

	public void setCurrentSubMenu(int subMenu) {
		currentSubMenu = subMenu;
	}

	public void buildLook(String name) {
		look = new Look(name);
	}

	public Look getLook() {
		return look;
	}

	public IColorScheme getColorScheme(String name) {
		return () -> "<b>&gt;</b>";
	}
}
