package com.tortalin.android.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tortalin.android.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Runs requests on a background thread and hands the results to the handler on the main thread.
 * The hosts the app names are placeholders: when the system property "tortalin.api.url" is set, every
 * request to a *.example host or the measurement host goes to that base instead (path and query
 * kept).
 */
public class APIManager {
	public static final String BASE_URL_PROPERTY = "tortalin.api.url";
	private static final String MEASUREMENT_HOST = "secure-sg.imrworldwide.com";
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final Context mContext;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public APIManager(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void get(String url, APIRequestHandler handler) {
		new APIRequest(this, url, "GET").start(handler);
	}

	/**
	 * Sends the URL's query parameters in the body of a POST to the URL's bare path, so they stay
	 * out of the URL.
	 */
	public void post(String url, APIRequestHandler handler) {
		Uri uri = Uri.parse(url);
		APIRequest request = new APIRequest(this, uri.buildUpon().clearQuery().build().toString(), "POST");
		for (String name : uri.getQueryParameterNames())
			request.addParam(name, uri.getQueryParameter(name));
		request.start(handler);
	}

	public static String resolveUrl(String url) {
		String base = System.getProperty(BASE_URL_PROPERTY);
		if (base == null || base.length() == 0) return url;
		try {
			URL u = new URL(url);
			if (u.getHost().endsWith(".example") || u.getHost().equals(MEASUREMENT_HOST)) {
				if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
				return base + u.getFile();
			}
		} catch (Exception e) {
			// not a URL: left as it is
		}
		return url;
	}

	/**
	 * Sends the request and returns the response entity; called off the main thread.
	 */
	public HttpEntity execute(APIRequest request) throws Exception {
		if (!NetworkUtil.isOnline(mContext)) throw new NetworkUtil.NetworkDownException();
		HttpEntity body = request.buildBody();
		String url = resolveUrl(request.getUrl());
		if (body == null && request.getQuery().length() > 0)
			url += (url.contains("?") ? "&" : "?") + request.getQuery();
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod(request.getMethod());
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", body.getContentType().getValue());
				OutputStream os = c.getOutputStream();
				body.writeTo(os);
				os.close();
			}
			int code = c.getResponseCode();
			if (code >= 400) throw new Exception("HTTP " + code);
			InputStream is = c.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			NetworkUtil.copyStream(is, bytes);
			is.close();
			ByteArrayEntity entity = new ByteArrayEntity(bytes.toByteArray());
			entity.setContentType(c.getContentType());
			return entity;
		} catch (ConnectException | UnknownHostException e) {
			throw new NetworkUtil.NetworkDownException();
		} finally {
			if (c != null) c.disconnect();
		}
	}

	void run(final APIRequest request, final APIRequestHandler handler) {
		mMainHandler.post(new Runnable() {
			public void run() {
				handler.before();
			}
		});
		EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					final HttpEntity entity = execute(request);
					mMainHandler.post(new Runnable() {
						public void run() {
							try {
								handler.onResponse(entity);
							} catch (Exception e) {
								handler.onException(e);
								return;
							}
							handler.after();
						}
					});
				} catch (final Exception e) {
					mMainHandler.post(new Runnable() {
						public void run() {
							handler.onException(e);
						}
					});
				}
			}
		});
	}
}
