/*
 * Remembers which articles have been read by storing a marker per article id in CacheStore,
 * through a singleton bound to the application context.
 */
package com.tortalin.st.analytics;

import android.content.Context;

import com.tortalin.android.cache.CacheStore;

public class NewsStats {

	private static NewsStats singleton = null;
	private Context mContext = null;
	
	private String NEWS_STATS = "NEWS_STATS";
	
	private NewsStats(Context context) {
		mContext = context;
	}
	
	public static NewsStats getInstance(Context context) {
		if (singleton == null) {
			singleton = new NewsStats(context.getApplicationContext());
		}
		return singleton;
	}

	public void read(Long artId) {
		// Stored under type NEWS_STATS|READ with the id as key; isRead only checks that some value
		// exists.
		CacheStore.getInstance(mContext).put(NEWS_STATS + "|READ", String.valueOf(artId), "true");
	}

	public boolean isRead(Long artId) {
		String test = CacheStore.getInstance(mContext).get(0, NEWS_STATS + "|READ", String.valueOf(artId));
		return test != null;
	}
	
}
