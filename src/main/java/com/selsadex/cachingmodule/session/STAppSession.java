/*
 * Keeps an in-memory map from key to STCacheValue wrappers behind a lazily created shared
 * instance. Serializable values can also be written through to shared preferences with
 * SphSharedPreference. getCachedValue checks the map first and then falls back to preferences. It
 * returns a value only while the wrapper reports it unexpired and valid for the given pin, and
 * only when its runtime class name equals the requested type. The static feed helpers use the
 * shared instance directly, so getInstance or init must run first.
 */
package com.selsadex.cachingmodule.session;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	It is a singleton to manage storing common and global values for application.<br>
 * 
 *	It also used for controlling expiry date, validation of the value.<br>
 *
 */
public class STAppSession {

	// default expired time = 15mins
	public static final long DEFAULT_EXPIRED_TIME_MILLIS = 1000 * 60 * 15;
	/**
	 * Static feed helpers dereference this without a null check.
	 */
	private static STAppSession _self;

	private Context _context;
	private Map<String, STCacheValue> _cacheValueMap;

	protected String _tag = this.getClass().getSimpleName();

	private STAppSession(Context context) {
		// The application context is kept rather than the caller's, so a passed-in activity is not
		// held by the long-lived instance.
		_context = context.getApplicationContext();
		_cacheValueMap = new HashMap<String, STCacheValue>();
	}

	public static STAppSession getInstance(Context context) {
		if (_self == null) {
			// Created only on the first call; later calls ignore their context, and there is no
			// synchronization.
			_self = new STAppSession(context);
		}
		return _self;
	}

	/**
	 * Overwrite current instance
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// The in-memory map is discarded, but preference entries stay.
		_self = new STAppSession(context);
	}

	/**
	 * check if feed is expired or not
	 */
	public static boolean isFeedCacheExpired(String cachedKey) {
		// A feed is fresh only while a Boolean stored under the key is unexpired and valid for a
		// null pin; a value of any other type also reads as expired.
		Boolean obj = (Boolean) _self.getCachedValue(cachedKey, Boolean.class);
		if (obj == null) {
			return true;
		}
		return false;
	}

	/**
	 * save feed session
	 */
	public static void saveFeedCacheSession(String cachedKey) {
		// Saved to memory only, so freshness is lost when the process restarts or init runs.
		_self.cacheValue(cachedKey, true, DEFAULT_EXPIRED_TIME_MILLIS);
	}

	public boolean cacheValue(String key, Object value) {
		return cacheValue(key, value, 0, false);
	}

	public boolean cacheValue(String key, Object value, long expiredTimeInMilli) {
		return cacheValue(key, value, expiredTimeInMilli, false);
	}

	public boolean cacheValue(String key, Object value, long expiredTimeInMilli, Boolean needToSaveToDisk) {
		return cacheValue(key, value, expiredTimeInMilli, needToSaveToDisk, null);
	}

	public boolean cacheValue(String key, Object value, long expiredTimeMillis, Boolean needToSaveToDisk, String userPin) {
		boolean isSuccess = true;
		// A null value writes null to preferences and removes the memory entry.
		if (value == null) {
			// if value is null, assume that content should be erase data from memory and disk
			_cacheValueMap.remove(key);
			isSuccess = SphSharedPreference.saveObjectToSharedPreference(_context, key, null);
		} else {
			STCacheValue stCacheValue = new STCacheValue(key, value, expiredTimeMillis, needToSaveToDisk, userPin);
			// The entry goes into the map before the disk check, so a non-serializable value is
			// still cached in memory even though false is returned.
			_cacheValueMap.put(key, stCacheValue);
			// The Boolean flag is unboxed here and must be non-null.
			if (needToSaveToDisk) {
				if (value instanceof Serializable) {
					isSuccess = SphSharedPreference.saveObjectToSharedPreference(_context, key, stCacheValue);
				} else {
					Log.e(_tag, "Object[" + value.getClass().getName() + "] is not serializable. Not support to store it into SharedPreference");
					isSuccess = false;
				}
			}
		}

		return isSuccess;
	}

	public boolean cacheValue(String key, Object value, boolean needToSaveToDisk) {
		return cacheValue(key, value, 0, needToSaveToDisk);
	}

	public void clearAll() {
		_cacheValueMap = new HashMap<String, STCacheValue>();
		SphSharedPreference.clearSharedPreference(_context);
	}

	public void clearCacheValue(String key) {
		// Passing null also overwrites the preference entry with null.
		cacheValue(key, null, true);
		_cacheValueMap.remove(key);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getCachedList(String key, Class<T> valueType) {
		List<T> retVal = null;
		if (!_cacheValueMap.containsKey(key)) {
			// On a map miss the list comes from preferences with no expiry check; a null result
			// clears the key.
			retVal = SphSharedPreference.retrieveArrayListFromSharedPreference(_context, key, valueType);
			if (retVal == null) {
				clearCacheValue(key);
			}
		} else {
			STCacheValue cacheValue = _cacheValueMap.get(key);
			if (!cacheValue.isExpired()) {
				Object obj = cacheValue.getObj();
				if (obj != null && obj instanceof List<?>) {
					retVal = (List<T>) obj;
					// Only the first element's exact class name is checked: a list of Integer
					// asked for as Integer.class is returned, but asked for as Number.class it
					// gives null, and so does an empty list.
					if (retVal.size() > 0 && retVal.get(0).getClass().getName().equals(valueType.getName())) {
						return retVal;
					}
					return null;
				}
			}
		}
		return retVal;
	}

	public <T> T getCachedValue(String key, Class<T> valueType) {
		return getCachedValue(key, null, valueType);
	}

	@SuppressWarnings("unchecked")
	public <T> T getCachedValue(String key, String userPin, Class<T> valueType) {
		T retVal = null;
		STCacheValue cacheValue = null;
		if (_cacheValueMap.containsKey(key)) {
			cacheValue = _cacheValueMap.get(key);
		} else {
			// A hit from preferences is not put into the map, so later reads load it again.
			cacheValue = SphSharedPreference.retrieveObjectFromSharedPreference(_context, key, STCacheValue.class);
		}
		if (cacheValue != null) {
			if (!cacheValue.isExpired() && cacheValue.isValid(userPin)) {
				Object obj = cacheValue.getObj();

				if (obj != null && obj.getClass().getName().equals(valueType.getName())) {
					retVal = valueType.cast(obj);
				}
			}
		}
		return retVal;
	}

}
