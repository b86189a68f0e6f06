/*
 * Turns an HTTP response body into a string so that CacheStore can save it as a one-entry map
 * under the key "body". When the map is read back, it rebuilds a UTF-8 entity from that string.
 * The no-argument constructor makes an empty holder for fromCache to fill.
 */
package com.tortalin.android.cache.api;

import com.tortalin.android.cache.Cachable;
import com.tortalin.android.util.NetworkUtil;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * A response body kept in the CacheStore under a type and key.
 */
public class CachableHttpEntity implements Cachable {
	private static final String BODY = "body";
	private String mType;
	private String mKey;
	private String mBody;

	public CachableHttpEntity() {
	}

	public CachableHttpEntity(String type, String key, HttpEntity entity) throws IOException {
		mType = type;
		mKey = key;
		mBody = NetworkUtil.convertStreamToString(entity.getContent());
	}

	public HttpEntity getHttpEntity() throws IOException {
		// Null when nothing was stored or filled in. Each call builds a new entity, so the body
		// can be read more than once.
		return mBody == null ? null : new StringEntity(mBody, "UTF-8");
	}

	@Override
	public Cachable fromCache(String type, String key, HashMap<String, String> value) {
		mType = type;
		mKey = key;
		// A stored map without a body entry leaves mBody null, and getHttpEntity then returns
		// null.
		mBody = value.get(BODY);
		return this;
	}

	@Override
	public String cacheId() {
		return mKey;
	}

	@Override
	public String cacheType() {
		return mType;
	}

	@Override
	public HashMap<String, String> toCache() {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put(BODY, mBody);
		return m;
	}
}
