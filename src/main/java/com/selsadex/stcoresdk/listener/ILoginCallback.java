package com.selsadex.stcoresdk.listener;

import com.android.volley.NetworkResponse;

/**
 * Response of a login/device request; on failure the error response, which may be null.
 */
public interface ILoginCallback {
    void onSuccess(NetworkResponse response);
    void onFailure(NetworkResponse response);
}
