// Stand-in for the product's server core: the locale of a session's pages.
package com.ibm.ccd.common.context;

import java.util.Locale;

import com.ibm.ccd.common.util.Const;

public class LocaleContext {
	private Locale locale = Locale.forLanguageTag(Const.DEFAULT_LOCALE.replace('_', '-'));

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
