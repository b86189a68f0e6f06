package com.tortalin.android.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's key-value cache on top of CacheStoreOpenHelper. A Cachable is stored as a JSON object
 * of its values. Strategy 0 reads the exact (type, key); strategy 1 falls back to the latest entry
 * of the type when the key has none.
 */
public class CacheStore {
	private static CacheStore singleton = null;
	private final CacheStoreOpenHelper mHelper;

	private CacheStore(Context context) {
		mHelper = new CacheStoreOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	public static synchronized CacheStore getInstance(Context context) {
		if (singleton == null) {
			singleton = new CacheStore(context);
		}
		return singleton;
	}

	public synchronized long put(String type, String key, String value) {
		return mHelper.put(type, key, value);
	}

	public long put(Cachable c) {
		return put(c.cacheType(), c.cacheId(), new JSONObject(c.toCache()).toString());
	}

	public synchronized String get(int strategy, String type, String key) {
		String v = mHelper.get(type, key);
		if (v == null && strategy == 1) v = mHelper.getLatest(type);
		return v;
	}

	/**
	 * Fills c from the stored values; null when nothing is stored.
	 */
	public Cachable get(int strategy, Cachable c, String type, String key) {
		String v = get(strategy, type, key);
		if (v == null) return null;
		HashMap<String, String> values = new HashMap<String, String>();
		try {
			JSONObject o = new JSONObject(v);
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				values.put(k, o.getString(k));
			}
		} catch (JSONException e) {
			return null;
		}
		return c.fromCache(type, key, values);
	}

	public synchronized boolean remove(String type, String key) {
		return mHelper.delete(type, key);
	}

	public synchronized void clear() {
		mHelper.drop();
	}
}
