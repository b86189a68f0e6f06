/*
 * Wraps another APIRequestHandler so that each successful response is stored in CacheStore under
 * the type and key given at construction. The wrapped handler then gets the entity as read back
 * from the store, not the raw response. When a request fails and the strategy is 1, a stored entry
 * found by get is replayed through the wrapped handler's before, onResponse and after. If no entry
 * is found, or the replay throws, the entry is removed and the exception goes on to the wrapped
 * handler.
 */
package com.tortalin.android.cache.api;

import android.content.Context;
import android.util.Log;

import com.tortalin.android.api.APIRequestHandler;
import com.tortalin.android.cache.CacheStore;

import org.apache.http.HttpEntity;

public class CachedAPIRequestHandler extends APIRequestHandler {
	private APIRequestHandler mHandler = null;
	private CacheStore mCachedAPI;
	private Context mContext = null;
	private String mType = null;
	private String mKey = null;
	private int mStrategy = 0;

	public CachedAPIRequestHandler(int strategy, String type, String key, APIRequestHandler handler, Context context) {
		this.mHandler = handler;
		this.mContext = context;
		this.mStrategy = strategy;
		this.mType = type;
		this.mKey = key;
		this.mCachedAPI = CacheStore.getInstance(this.mContext);
	}

	public void onException(Exception e) {
		CachableHttpEntity ent = new CachableHttpEntity();

		if(this.mStrategy == 1 && this.mCachedAPI.get(this.mStrategy, ent, this.mType, this.mKey)!=null) {
			Log.i("APIRequest","CACHED("+mKey+") GET LATEST ");
			this.mHandler.before();
			try {
				this.mHandler.onResponse(ent.getHttpEntity());
				this.mHandler.after();
			}
			catch(Exception x) {
				CacheStore.getInstance(this.mContext).remove(mType, mKey);
				this.mHandler.onException(x);
			}
		}
		else {
			CacheStore.getInstance(this.mContext).remove(mType, mKey);
			this.mHandler.onException(e);
		}
	}

	public void onResponse(HttpEntity response) throws Exception {
		CachableHttpEntity entity = new CachableHttpEntity(mType,mKey,response);
		CacheStore.getInstance(this.mContext).put(entity);

		// get is handed an empty entity, and the HttpEntity is then read back from that same
		// object.
		CachableHttpEntity newEntity = new CachableHttpEntity();
		CacheStore.getInstance(this.mContext).get(this.mStrategy, newEntity, this.mType, this.mKey);
		Log.i("CachedAPIRequest","CACHING("+this.mType+":"+this.mKey+")");
		this.mHandler.onResponse(newEntity.getHttpEntity());
	}

	public void before() {
		mHandler.before();
	}

	public void after() {
		mHandler.after();
	}

}
