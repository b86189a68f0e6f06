/*
 * Keeps objects in the private "st_app_session" SharedPreferences file: each is Java-serialized,
 * Base64-encoded and stored as a string under its key, and reading reverses both steps. Writes use
 * commit, so each save or clear blocks until written and reports the result. Any read failure,
 * such as a missing key, corrupt data or a class that changed, returns null instead of throwing.
 * retrieveObjectFromSharedPreference returns the stored object as it is, while the list reader
 * also unwraps an STCacheValue.
 */
package com.selsadex.cachingmodule.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Disk side of {@link STAppSession}: serializable objects kept in one SharedPreferences file,
 * each as a Base64 string under its key.
 */
public class SphSharedPreference {

	private static final String TAG = SphSharedPreference.class.getSimpleName();
	static final String PREF_NAME = "st_app_session";

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE: only this app can read the file.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores the object under key; a null object removes the key.
	 */
	public static boolean saveObjectToSharedPreference(Context context, String key, Object obj) {
		if (obj == null) {
			return prefs(context).edit().remove(key).commit();
		}
		// Returns false without touching storage, so any earlier value under the key stays.
		if (!(obj instanceof Serializable)) {
			return false;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			// NO_WRAP keeps the string on one line; read decodes it with the same flag.
			String encoded = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
			// commit is synchronous, so the returned boolean reflects the write itself.
			return prefs(context).edit().putString(key, encoded).commit();
		} catch (Exception e) {
			Log.e(TAG, "cannot store " + key, e);
			return false;
		}
	}

	private static Object read(Context context, String key) {
		String encoded = prefs(context).getString(key, null);
		// A missing key reads as null.
		if (encoded == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			Log.e(TAG, "cannot read " + key, e);
			return null;
		}
	}

	public static <T> T retrieveObjectFromSharedPreference(Context context, String key, Class<T> valueType) {
		Object obj = read(context, key);
		// A wrong type gives null, not a ClassCastException; an STCacheValue stored under the key,
		// for instance, gives null for any other requested class.
		return valueType.isInstance(obj) ? valueType.cast(obj) : null;
	}

	/**
	 * The list stored under key (directly or inside an unexpired {@link STCacheValue}) when its
	 * items are of valueType; else null.
	 */
	public static <T> List<T> retrieveArrayListFromSharedPreference(Context context, String key, Class<T> valueType) {
		Object obj = read(context, key);
		if (obj instanceof STCacheValue) {
			STCacheValue value = (STCacheValue) obj;
			// An expired value counts as absent.
			obj = value.isExpired() ? null : value.getObj();
		}
		if (!(obj instanceof List<?>)) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		for (Object item : (List<?>) obj) {
			// One wrong item rejects the whole list: reading [a, 1] as Strings gives null. A null
			// item also rejects it, because isInstance(null) is false.
			if (!valueType.isInstance(item)) {
				return null;
			}
			list.add(valueType.cast(item));
		}
		return list;
	}

	public static void clearSharedPreference(Context context) {
		// Removes every key in this file, so every value saved through this class is gone.
		prefs(context).edit().clear().commit();
	}
}
