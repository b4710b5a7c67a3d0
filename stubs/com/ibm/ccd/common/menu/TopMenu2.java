// Stand-in for the product's server core: the menu node of a page, with the chain of its parent
// menus as the page registry gives them.
package com.ibm.ccd.common.menu;

public class TopMenu2 {
	private final Tools.Page page;

	public TopMenu2(Tools.Page page) {
		this.page = page;
	}

	public String getColorSchemeName() {
		return "default";
	}

	public String getName() {
		return page.name;
	}

	public int getMainPageId() {
		return page.id;
	}

	public String getMainPageName() {
		return page.title;
	}

	public TopMenu2 getParentMenu() {
		return page.parent < 0 ? null : new TopMenu2(Tools.getPage(page.parent));
	}
}
