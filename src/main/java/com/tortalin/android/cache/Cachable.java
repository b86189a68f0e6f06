package com.tortalin.android.cache;

import java.util.HashMap;

/**
 * An object that can be stored in the cache as a type, a key and a map of string values.
 */
public interface Cachable {

	/**
	 * Rebuilds an object from a type, a key and the values that toCache() produced.
	 */
	public Cachable fromCache(String type, String key, HashMap<String, String> value);
	/**
	 * This method returns the cache id for storing
	 * @return
	 */
	public String cacheId();

	/**
	 * This method returns the cache type
	 * @return
	 */
	public String cacheType();

	/**
	 * This method returns the data which is cached to store
	 * for the cache
	 * @return
	 */
	public HashMap<String, String> toCache();
}
