// Stand-in for the spell engine plug-in (WinterTree): not an engine here; it only knows which
// languages have a dictionary, as the settings list them (spell_dictionaries).
package com.ibm.ccd.common.plugins.wintertree;

import java.util.Arrays;

import com.ibm.ccd.common.util.Configuration;

public class WinterTreePlugin {
	private static final WinterTreePlugin INSTANCE = new WinterTreePlugin();

	public static WinterTreePlugin getInstance() {
		return INSTANCE;
	}

	/** Whether there is a dictionary for the locale, given as language_COUNTRY. */
	public Boolean isDictionaryAvailableForLocale(String locale) {
		return Arrays.asList(Configuration.getValue("spell_dictionaries", "").split(",")).contains(locale);
	}
}
