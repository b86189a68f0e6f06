package com.selsadex.stcoresdk.listener;

import com.android.volley.NetworkResponse;

/**
 * Response of a coupon redemption request; on failure the error response, which may be null.
 */
public interface IRedemptionCallback {
    void onSuccess(NetworkResponse response);
    void onFailure(NetworkResponse response);
}
