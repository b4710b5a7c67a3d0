// Stand-in for the product's server core: the server's cache of the compiled scripts of the script
// engine. No stand-in of this project loads such objects, so it stays empty unless one does.
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.cache.ObjectCache;
import com.ibm.ccd.element.interfaces.ICacheable;

public class ScriptCache extends ObjectCache<ICacheable> {
	private static final ScriptCache INSTANCE = new ScriptCache();

	private ScriptCache() {
		super(100);
	}

	public static ScriptCache getInstance() {
		return INSTANCE;
	}
}
