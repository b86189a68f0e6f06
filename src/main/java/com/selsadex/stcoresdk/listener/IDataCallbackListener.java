package com.selsadex.stcoresdk.listener;

/**
 * Raw body of a request, or why it failed.
 */
public interface IDataCallbackListener {
    void onSuccess(String response);
    void onFail(String errorMessage);
}
