// Stand-in for the product's server core: a cache of the server, with its statistics.
package com.ibm.ccd.element.interfaces;

public interface ICache {
	/** Empties the cache. */
	void flushCache();

	/** The most objects the cache holds. */
	int getCacheSize();

	int getCachedObjectCount();

	/** The requests the cache answered from what it held. */
	long getCacheHits();

	long getCacheRequests();

	/** The objects held, the least recently used first; null when the cache cannot list them. */
	ICacheable[] getCachedObjects();
}
