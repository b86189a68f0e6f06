package com.tortalin.android.api;

import com.tortalin.android.util.NetworkUtil;

import org.apache.http.HttpEntity;

/**
 * Reads the response body as UTF-8 text; getResponse() gives it in after().
 */
public abstract class PlainTextRequestHandler extends APIRequestHandler {
	private String mResponse = null;

	@Override
	public void onResponse(HttpEntity response) throws Exception {
		mResponse = NetworkUtil.convertStreamToString(response.getContent());
	}

	public String getResponse() {
		return mResponse;
	}
}
