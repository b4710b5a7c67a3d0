// Stand-in for the product's spell-check service: a lexicon, the words of one language.
package com.ibm.ccd.services.spell;

import java.util.Locale;

public class CCDLexicon {
	private final Locale locale;

	public CCDLexicon(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
}
