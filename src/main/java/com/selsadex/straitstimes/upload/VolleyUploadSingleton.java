package com.selsadex.straitstimes.upload;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selsadex.stcoresdk.singleton.STVolleySingleton;

/**
 * Sends uploads through the app's request queue with a longer timeout and no retry, so a large
 * file is neither cut off nor posted twice.
 */
public class VolleyUploadSingleton {

    private static final int UPLOAD_TIMEOUT_MS = 120_000;

    private static VolleyUploadSingleton mInstance;
    private final Context mContext;

    private VolleyUploadSingleton(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized VolleyUploadSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyUploadSingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(UPLOAD_TIMEOUT_MS, 0, 1f));
        request.setShouldCache(false);
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(request);
    }
}
