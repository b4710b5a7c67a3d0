// Stand-in for the product's server core: locale helpers.
package com.ibm.ccd.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {
	private static final List<String> RIGHT_TO_LEFT = Arrays.asList("ar", "fa", "he", "iw", "ur");

	/** Whether the locale's script runs from right to left. */
	public static boolean isBidiRegion(Locale locale) {
		return RIGHT_TO_LEFT.contains(locale.getLanguage());
	}

	/** The locale for a language, country and variant, or null when the language is not one. */
	public static Locale getClosestMatchingLocaleForUserInterfaceDisplay(String language, String country, String variant) {
		if (!Arrays.asList(Locale.getISOLanguages()).contains(language))
			return null;
		return new Locale(language, country, variant);
	}
}
