/*
 * Holds one process-wide configuration object in a static field and wraps the preferences file
 * that the subclass names with nullable typed getters and setters. A setter given null removes the
 * key, and the matching getter returns null for a missing key, so null round-trips as unset. Each
 * call opens the preferences by name, and each write commits on the calling thread.
 */
package com.tortalin.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The app-wide configuration: one instance, set by initConfig, with typed access to the app's
 * preferences file. Subclasses name the preferences file and the cache folder.
 */
public abstract class AppConfig {

	/**
	 * Stays null until initConfig runs, so getInstance returns null before then.
	 */
	protected static AppConfig instance = null;

	protected Context mContext;

	public AppConfig(Context context) {
		// Keeps the application context when there is one, so the long-lived static instance does
		// not hold on to a screen's context.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Sets the instance once; later calls (from any entry screen) keep the first one.
	 */
	public static void initConfig(AppConfig config) {
		if (instance == null) {
			instance = config;
		}
	}

	public static AppConfig getInstance() {
		return instance;
	}

	public abstract String getPreferencesName();

	public abstract boolean isDevVersion();

	protected abstract File getCacheFolder(Context context);

	public Context getContext() {
		return mContext;
	}

	protected SharedPreferences preferences() {
		return mContext.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
	}

	public Boolean getPreferenceBoolean(String key) {
		// contains is checked first because getBoolean cannot tell a stored false from a missing
		// key.
		if (key == null || !preferences().contains(key)) return null;
		return preferences().getBoolean(key, false);
	}

	public void setPreferenceBoolean(String key, Boolean value) {
		// commit writes on the calling thread and returns whether the write was saved, and that
		// result is not used here.
		if (value == null) preferences().edit().remove(key).commit();
		else preferences().edit().putBoolean(key, value).commit();
	}

	public String getPreferenceString(String key) {
		if (key == null) return null;
		return preferences().getString(key, null);
	}

	public void setPreferenceString(String key, String value) {
		if (value == null) preferences().edit().remove(key).commit();
		else preferences().edit().putString(key, value).commit();
	}

	public Integer getPreferenceInt(String key) {
		// Same check as for booleans, since a stored 0 and a missing key would otherwise look
		// alike.
		if (key == null || !preferences().contains(key)) return null;
		return preferences().getInt(key, 0);
	}

	public void setPreferenceInt(String key, Integer value) {
		if (value == null) preferences().edit().remove(key).commit();
		else preferences().edit().putInt(key, value).commit();
	}
}
