// Stand-in for the product's spell-check service: its lexicons are the languages the settings list
// (spell_languages).
package com.ibm.ccd.services.spell;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.ibm.ccd.common.util.Configuration;

public class SpellService {
	public static List<CCDLexicon> getLexiconList() {
		List<CCDLexicon> lexicons = new ArrayList<>();
		for (String code : Configuration.getValue("spell_languages", "").split(","))
			if (!code.trim().isEmpty())
				lexicons.add(new CCDLexicon(new Locale.Builder().setLanguageTag(code.trim().replace('_', '-')).build()));
		return lexicons;
	}
}
