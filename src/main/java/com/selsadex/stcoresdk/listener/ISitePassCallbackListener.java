package com.selsadex.stcoresdk.listener;

import org.json.JSONObject;

/**
 * Site pass response as JSON, or why the request failed.
 */
public interface ISitePassCallbackListener {
    void onSuccess(JSONObject response);
    void onFail(String errorMessage);
}
