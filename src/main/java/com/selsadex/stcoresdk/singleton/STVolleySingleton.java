package com.selsadex.stcoresdk.singleton;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the SDK.
 * <p>
 * When the system property {@value #API_URL_PROPERTY} is set, every request to
 * {@code http(s)://<any host>/mobileapi/api/...} goes to that base instead (e.g.
 * {@code http://127.0.0.1:8080/mobileapi/api/}); otherwise the urls are used as given.
 */
public class STVolleySingleton {

    public static final String API_URL_PROPERTY = "st.api.url";
    private static final String API_PATH = "/mobileapi/api/";

    private static STVolleySingleton mInstance;
    private final Context mContext;
    private RequestQueue mRequestQueue;

    private STVolleySingleton(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized STVolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new STVolleySingleton(context);
        }
        return mInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    static String rewrite(String url) {
        String base = System.getProperty(API_URL_PROPERTY);
        if (base == null || url == null || !url.matches("(?i)^https?://[^/]+" + API_PATH + ".*")) {
            return url;
        }
        String rest = url.substring(url.indexOf(API_PATH) + API_PATH.length());
        return (base.endsWith("/") ? base : base + "/") + rest;
    }
}
