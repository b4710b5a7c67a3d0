// Stand-in for the product's server core: a colour scheme of the menus.
package com.ibm.ccd.common.menu.interfaces;

public interface IColorScheme {
	String getSeparatorImgTag();
}
