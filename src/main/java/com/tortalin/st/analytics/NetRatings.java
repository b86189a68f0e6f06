/*
 * Reports page views to a remote ratings endpoint through a process-wide singleton and keeps views
 * that failed because the network was down. submitTitle and recordArticleCG each fire an
 * asynchronous GET. When a handler receives a NetworkDownException, the title and type are
 * appended to an in-memory list. save writes that list through CacheStore via CachedOfflinePost,
 * and restore reads it back, resubmitting every entry and then deleting the stored copy.
 */
package com.tortalin.st.analytics;

import android.content.Context;
import android.util.Log;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.APIRequestHandler;
import com.tortalin.android.cache.Cachable;
import com.tortalin.android.cache.CacheStore;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.android.util.NetworkUtil;
import com.tortalin.st.app.STAppConfig;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;

public class NetRatings {
	
	private static final String NR_CACHE  = "NETRATINGS";
	
	private static final String KEY_TYPE = "type";
	private static final String KEY_TITLE = "title";

	private static final String NR_SERVER = "https://secure-sg.imrworldwide.com/priv-bin/m";
	
	private static final String kNETR_PRINT_EDITION = "ST-PRINT-ANDROID-FEED";
	private static final String kNETR_BREAKING_NEWS = "ST-BREAK-ANDROID-FEED";
	
	private static final boolean enableNetRatings = true;
	
	private static NetRatings singleton = null;
	
	private Context mContext  = null;
	private APIManager mAPIManager = null;
	
	private ArrayList <HashMap <String, String> > mOfflinePosts = new ArrayList<HashMap<String,String>>();
	
	private NetRatings(Context context) {
		mContext = context;
		mAPIManager = new APIManager(context);
	}
	
	public static NetRatings getInstance(Context context) {
		if (singleton == null) {
			// Keeps the application context rather than the caller's, so the singleton does not
			// hold an activity alive.
			singleton = new NetRatings(context.getApplicationContext());
		}
		return singleton;
	}

	public void submitTitle(final String title, final String type) {

		// The group defaults to breaking news; only "p", "PRINT_EDITION" or "print", compared
		// case-sensitively, select the print-edition group.
		String cg = kNETR_BREAKING_NEWS;
		if (type.equals("p") || type.equals("PRINT_EDITION") || type.equals("print")) cg = kNETR_PRINT_EDITION;
		
		final String cgv = cg;
		final String udid = DeviceUtil.getDeviceId(mContext);
		
		new APIRequest(mAPIManager, NR_SERVER, "GET")
				.addParam("id", udid)
				.addParam("ci", "sg-sph")
				.addParam("cg", cg)
				.addParam("si", title)
				.start(new APIRequestHandler() {
			@Override
			public void onResponse(HttpEntity entity) throws Exception {
				Log.i("NETRATINGS", "Registered id=" + udid + ", cg=" + cgv + ", title=" + title);
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", udid);
				params.put("cg", cgv);
				params.put("title", title);

				FlurryAgent.logEvent("NETRATINGS", params);
			}
			@Override
			public void onException(Exception e) {
				// Only network-down failures are queued for replay; any other exception drops the
				// view.
				if (e instanceof NetworkUtil.NetworkDownException) {
					HashMap <String, String> offlinePost = new HashMap<String, String>();
					offlinePost.put(KEY_TITLE, title);
					offlinePost.put(KEY_TYPE, type);
					mOfflinePosts.add(offlinePost);
				}
			}
		});
	}
	
	public void restore() {
		// The list is cleared first because replayed submissions that fail again may append
		// themselves back to it after the load below.
		mOfflinePosts.clear();
		CacheStore.getInstance(mContext).get(0, new CachedOfflinePost(), NR_CACHE, NR_CACHE);
		// Removing the stored entry after replay keeps the same views from being resubmitted on
		// the next restore.
		CacheStore.getInstance(mContext).remove(NR_CACHE, NR_CACHE);
	}
	
	public void save() {
		// Stores a snapshot of the current queue; the in-memory list itself is left unchanged.
		CacheStore.getInstance(mContext).put(new CachedOfflinePost());
	}

	//-----------------------------------------------------------------------

	/**
	 * recordArticleCG
	 * @param cgValue is any string data for reporting purpose.
	 * @param title is page title
	 */
	public void recordArticleCG(final String cgValue, final String title) {
		final String udid = DeviceUtil.getDeviceId(mContext);
		// Unlike submitTitle, this request also carries STAppConfig's default parameters and sends
		// cgValue unchanged as the group; a success is neither logged nor sent to Flurry.
		new APIRequest(mAPIManager, NR_SERVER, "GET")
				.withDefaultParams( STAppConfig.defaultParams(mContext) )
				.addParam("id", udid)
				.addParam("ci", "sg-sph")
				.addParam("cg", cgValue)
				.addParam("si", title)
				.start(new APIRequestHandler() {
			@Override
			public void onResponse(HttpEntity entity) throws Exception {
			}
			
			@Override
			public void onException(Exception e) {
				if (e instanceof NetworkUtil.NetworkDownException) {
					HashMap <String, String> offlinePost = new HashMap<String, String>();
					offlinePost.put(KEY_TITLE, title);
					offlinePost.put(KEY_TYPE, cgValue);
					mOfflinePosts.add(offlinePost);
				}
			}
		});
	}
	
	//-----------------------------------------------------------------------
	
	private class CachedOfflinePost implements Cachable {

		private final String SEPARATOR = "<#>";
		
		@Override
		public String cacheId() {
			return NR_CACHE;
		}

		@Override
		public String cacheType() {
			return NR_CACHE;
		}
		
		@Override
		public Cachable fromCache(String cacheId, String key, HashMap<String, String> cache) {
			Iterator<String> keys = cache.keySet().iterator();
			while (keys.hasNext()) {
				String listId = keys.next();
				// Each stored value is split back into title and type on the separator, then
				// resubmitted through submitTitle.
				String [] item = cache.get(listId).split(SEPARATOR);
				submitTitle(item[0], item[1]);
			}
			return this;
		}
	
		@Override
		public HashMap<String, String> toCache() {
			HashMap <String, String> _cache = new HashMap<String, String>();
			int pointer = 0;
			for (HashMap <String, String> offlinePost : mOfflinePosts) {
				// Keys are list positions "0", "1" and so on; a title "Home" with type "p" is
				// stored as "Home<#>p".
				_cache.put(String.valueOf(pointer), offlinePost.get(KEY_TITLE) + SEPARATOR + offlinePost.get(KEY_TYPE));
				pointer++;
			}
			return _cache;
		}
	}
	
}
