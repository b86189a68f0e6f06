/*
 * Keeps the user's push settings and keyword list in memory, fills them from the server, and
 * writes changes back. getInstance lazily creates one shared object. updateStatus fetches terms
 * and flags, and its after callback replaces the sorted keyword list, updates the public fields
 * and then calls the listener. Each of the three setters changes one field and immediately calls
 * sendSettings, which sends the current quiet-time flag plus any non-empty times. The fields are
 * plain public values with no locking.
 */
package com.tortalin.st.push;

import android.content.Context;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.APIRequestHandler;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.push.keyword.Keyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {

	public interface OnStatusUpdatedListener {
		void onStatusUpdated();
	}

	private static PushManager singleton = null;

	protected static Context mContext = null;

	private ArrayList<Keyword> keywordList = null;

	public boolean isActive = true;

	public boolean quietTimeEnabled = false;

	public String startTime = "";

	public String endTime = "";

	public static PushManager getInstance(Context pContext) {
		// Not synchronized. Only the first call's context builds the instance, and later calls
		// return it unchanged.
		if (singleton == null) {
			singleton = new PushManager(pContext);
		}
		return singleton;
	}

	public PushManager(Context pContext) {
		// mContext is static, so constructing any PushManager changes the context the singleton
		// uses; the application context keeps no activity alive.
		mContext = pContext.getApplicationContext();
	}

	/**
	 * Returns the live list, not a copy. It is null until updateStatus first runs, and it is
	 * cleared and refilled in place on later updates.
	 */
	public List<Keyword> getKeywords() {
		return keywordList;

	}

	public void updateStatus(final OnStatusUpdatedListener listener) {
		if (keywordList == null) {
			keywordList = new ArrayList<Keyword>();
		}
		Map<String, String> params = STAppConfig.defaultParams(mContext);
		APIManager apiManager = new APIManager(mContext);
		APIRequest request = new APIRequest(apiManager,
				"https://api.push.example/push_terms/get", "GET")
				.withDefaultParams(params);
		request.start(new JSONRequestHandler() {
			@Override
			public void after() {
				super.after();
				JSONObject json = getResponse();
				try {
					if (json.has("terms")) {
						JSONArray terms = json.getJSONArray("terms");
						// The list is cleared only when the reply contains terms, so a reply
						// without them keeps the previous list.
						keywordList.clear();
						for (int i = 0; i < terms.length(); i++) {
							String term;
							boolean on;

							JSONObject termObject = terms.getJSONObject(i);
							term = termObject.getString("term");
							// Any status other than the string "0" counts as on, so both "1" and
							// "2" give true.
							on = (termObject.getString("status").equals("0")) ? false
									: true;
							Keyword keyword = new Keyword(term, on);

							keywordList.add(keyword);
						}
						// Sorted by term through Keyword.compareTo, which is case-sensitive String
						// order.
						Collections.sort(keywordList);
					}
					if (json.has("active")) {
						// A JSON null turns pushes off, while a missing active key leaves the
						// previous value.
						if (json.get("active") == JSONObject.NULL) {
							isActive = false;
						} else {
							isActive = json.getBoolean("active");
						}
					}
					if (json.has("quiet_time")) {
						if (json.get("quiet_time") == JSONObject.NULL) {
							quietTimeEnabled = false;
						} else {
							// Only the value 1 enables quiet time; 0 or 2, for example, disable
							// it.
							quietTimeEnabled = json.getInt("quiet_time") == 1 ? true
									: false;
						}

					}
					if (json.has("start_time")) {
						startTime = json.getString("start_time");
						// The literal text null becomes the empty string, which sendSettings
						// treats as unset and leaves out of the request.
						if (startTime.equalsIgnoreCase("null"))
							startTime = "";
					}
					if (json.has("end_time")) {
						endTime = json.getString("end_time");
						if (endTime.equals("null"))
							endTime = "";
					}
					// Skipped when a JSONException is thrown above, so the listener is never told
					// about a reply that failed to parse.
					listener.onStatusUpdated();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
			}
		});
	}

	public void enableQuietTime(boolean enable) {
		quietTimeEnabled = enable;
		sendSettings();
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
		sendSettings();
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
		sendSettings();
	}

	public void sendSettings() {
		// Copied into a new HashMap so that the added entries do not change the map returned by
		// defaultParams.
		Map<String, String> params = new HashMap<String, String>(STAppConfig.defaultParams(mContext));
		params.put("quiet_time", quietTimeEnabled == true ? "1" : "0");
		// Empty times are left out of the request instead of being sent blank.
		if (!startTime.equals(""))
			params.put("start_time", startTime);
		if (!endTime.equals(""))
			params.put("end_time", endTime);
		APIManager apiManager = new APIManager(mContext);
		APIRequest request = new APIRequest(apiManager,
				"https://api.push.example/push_settings/set", "GET")
				.withDefaultParams(params);
		// The reply body is ignored, so the local fields keep their new values whether or not the
		// server accepts them.
		request.start(new APIRequestHandler() {
			@Override
			public void onResponse(HttpEntity response) throws Exception {
			}

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
			}
		});
	}
}
