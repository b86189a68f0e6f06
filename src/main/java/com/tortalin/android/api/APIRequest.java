package com.tortalin.android.api;

import com.tortalin.android.cache.CacheStore;
import com.tortalin.android.cache.api.CachableHttpEntity;
import com.tortalin.android.cache.api.CachedAPIRequestHandler;
import com.tortalin.android.http.CountingMultipartEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * One request: url, method, parameters (null values are left out) and, for POST, files sent as a
 * multipart body.
 */
public class APIRequest {
	private final APIManager mManager;
	private final String mUrl;
	private final String mMethod;
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();
	private final ArrayList<String[]> mFiles = new ArrayList<String[]>();

	public APIRequest(APIManager manager, String url, String method) {
		mManager = manager;
		mUrl = url;
		mMethod = method;
	}

	public APIRequest withDefaultParams(Map<String, String> params) {
		mParams.putAll(params);
		return this;
	}

	public APIRequest addParam(String key, String value) {
		mParams.put(key, value);
		return this;
	}

	public APIRequest addFile(String key, String path) {
		mFiles.add(new String[] { key, path });
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getMethod() {
		return mMethod;
	}

	public Map<String, String> getParams() {
		return mParams;
	}

	String getQuery() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> p : mParams.entrySet()) {
				if (p.getValue() == null) continue;
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/**
	 * The body of a POST (multipart when files are attached, else form-encoded); null for GET.
	 */
	HttpEntity buildBody() throws Exception {
		if (!"POST".equals(mMethod)) return null;
		if (mFiles.isEmpty()) {
			StringEntity e = new StringEntity(getQuery(), "UTF-8");
			e.setContentType("application/x-www-form-urlencoded");
			return e;
		}
		CountingMultipartEntity entity = new CountingMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
				new CountingMultipartEntity.ProgressListener() {
					public void transferred(long num) {}
				});
		for (Map.Entry<String, String> p : mParams.entrySet()) {
			if (p.getValue() != null)
				entity.addPart(p.getKey(), new StringBody(p.getValue(), Charset.forName("UTF-8")));
		}
		for (String[] f : mFiles) {
			entity.addPart(f[0], new FileBody(new File(f[1])));
		}
		return entity;
	}

	public APIManager getManager() {
		return mManager;
	}

	public void start(APIRequestHandler handler) {
		mManager.run(this, handler);
	}

	/**
	 * Strategy 0: a copy cached under (type, id) is answered without a request; else the response
	 * is fetched and cached. Strategy 1: always fetched and cached; when the request fails, the
	 * cached copy (or the latest of the type) is answered.
	 */
	public void startWithCache(int strategy, String type, String id, APIRequestHandler handler) {
		CachedAPIRequestHandler cached = new CachedAPIRequestHandler(strategy, type, id, handler, mManager.getContext());
		if (strategy == 0) {
			CachableHttpEntity ent = new CachableHttpEntity();
			if (CacheStore.getInstance(mManager.getContext()).get(strategy, ent, type, id) != null) {
				handler.before();
				try {
					handler.onResponse(ent.getHttpEntity());
				} catch (Exception e) {
					cached.onException(e);
					return;
				}
				handler.after();
				return;
			}
		}
		start(cached);
	}
}
