/*
 * Volley request of any method that does no parsing: the response itself is the result. Callers
 * read its status and headers directly and use parseToString for the body.
 */
package com.selsadex.stcoresdk.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Request that hands the whole {@link NetworkResponse} (status, headers, body) to its listener.
 */
public class NetworkResponseRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> mListener;

    public NetworkResponseRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The cache entry is built from the response headers, so the response can be cached as the
        // server allows.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * The body as text in the charset the response names (UTF-8 when none).
     */
    public static String parseToString(NetworkResponse response) {
        try {
            // A header of "Content-Type: text/html; charset=ISO-8859-1" makes the body decode as
            // Latin-1.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // When the named charset is unsupported, the bytes are decoded with the platform's
            // default charset.
            return new String(response.data);
        }
    }
}
