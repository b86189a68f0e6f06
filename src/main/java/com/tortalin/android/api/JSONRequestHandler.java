package com.tortalin.android.api;

import com.tortalin.android.util.NetworkUtil;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Parses the response body as a JSON object; getResponse() gives it in after(). A body that is
 * not a JSON object goes to onException.
 */
public abstract class JSONRequestHandler extends APIRequestHandler {
	private JSONObject mResponse = null;

	@Override
	public void onResponse(HttpEntity response) throws Exception {
		mResponse = new JSONObject(NetworkUtil.convertStreamToString(response.getContent()));
	}

	public JSONObject getResponse() {
		return mResponse;
	}
}
