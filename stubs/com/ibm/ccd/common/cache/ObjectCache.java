// Stand-in for the product's server core: the caches' common part. A cache holds up to its size of
// objects by key, drops the least recently used one when full, and counts its requests and hits.
package com.ibm.ccd.common.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

public class ObjectCache<V extends ICacheable> implements ICache {
	private final int size;
	private final Map<Object, V> objects;
	private long hits;
	private long requests;

	public ObjectCache(int size) {
		this.size = size;
		objects = new LinkedHashMap<Object, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Object, V> eldest) {
				return size() > ObjectCache.this.size;
			}
		};
	}

	/** The object held under the key, else the one the loader loads, which is then held unless it is null. */
	public synchronized V get(Object key, Supplier<V> loader) {
		requests++;
		V object = objects.get(key);
		if (object != null) {
			hits++;
			return object;
		}
		object = loader.get();
		if (object != null)
			objects.put(key, object);
		return object;
	}

	@Override
	public synchronized void flushCache() {
		objects.clear();
	}

	@Override
	public int getCacheSize() {
		return size;
	}

	@Override
	public synchronized int getCachedObjectCount() {
		return objects.size();
	}

	@Override
	public synchronized long getCacheHits() {
		return hits;
	}

	@Override
	public synchronized long getCacheRequests() {
		return requests;
	}

	@Override
	public synchronized ICacheable[] getCachedObjects() {
		return objects.values().toArray(new ICacheable[0]);
	}
}
