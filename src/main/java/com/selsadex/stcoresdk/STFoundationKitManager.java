/*
 * Wraps a shared Volley request queue behind a lazily created singleton and reports each request's
 * outcome to a caller-supplied callback, skipping the callback when it is null. Content calls
 * (sections, articles, banners, PDF covers and sections, print sections) turn the response into
 * model lists inside an AsyncTask and deliver them from onPostExecute. Session, device, quota,
 * coupon and config calls hand the raw NetworkResponse to the callback untouched. Every
 * StringRequest fetch and three account calls read the map stored by setHeaders when Volley asks
 * for headers, while the Gson-based PDF calls capture that map when the request is built.
 */
package com.selsadex.stcoresdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PdfCover;
import com.selsadex.cachingmodule.model.PdfSection;
import com.selsadex.cachingmodule.model.PrintSection;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.parsing.STParsingUtils;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.stcoresdk.gson.GsonRequest;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IBannerCallbackListener;
import com.selsadex.stcoresdk.listener.IDataCallbackListener;
import com.selsadex.stcoresdk.listener.ILoginCallback;
import com.selsadex.stcoresdk.listener.IPdfCoverListener;
import com.selsadex.stcoresdk.listener.IPdfSectionListener;
import com.selsadex.stcoresdk.listener.IPrintSectionCallback;
import com.selsadex.stcoresdk.listener.IRedemptionCallback;
import com.selsadex.stcoresdk.listener.ISectionCallbackListener;
import com.selsadex.stcoresdk.listener.ISitePassCallbackListener;
import com.selsadex.stcoresdk.network.NetworkResponseRequest;
import com.selsadex.stcoresdk.parsingmodel.Banner;
import com.selsadex.stcoresdk.parsingmodel.Container;
import com.selsadex.stcoresdk.parsingmodel.Hit;
import com.selsadex.stcoresdk.parsingmodel.JsonBannerResults;
import com.selsadex.stcoresdk.parsingmodel.JsonPdfCover;
import com.selsadex.stcoresdk.parsingmodel.JsonPdfSection;
import com.selsadex.stcoresdk.parsingmodel.JsonPrintSection;
import com.selsadex.stcoresdk.parsingmodel.LoginResponse;
import com.selsadex.stcoresdk.singleton.STVolleySingleton;
import com.selsadex.stcoresdk.util.ForceUpdateUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class STFoundationKitManager {

    private static final String TAG = STFoundationKitManager.class.getSimpleName();
    /**
     * Per-attempt socket timeout handed to every DefaultRetryPolicy in this class. With the
     * backoff multiplier of 1.0 used everywhere, Volley adds the current timeout to itself on each
     * retry, so the three attempts time out at 5000, 10000 and 20000 ms. That is about 35 seconds
     * in the worst case before the error listener runs.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Retries after the first attempt; 2 means a request is sent at most three times before Volley
     * calls the error listener.
     */
    private static final int MY_MAX_RETRIES = 2;
    private static final int INTERVAL = 2000;

    /**
     * Created by the first getInstance call and never reset in this class; being static, it is
     * shared by every caller.
     */
    private static STFoundationKitManager mInstance = null;

    /**
     * Static copy of the context given to the first getInstance call. Every request method uses it
     * to obtain the STVolleySingleton queue, and contexts passed to later getInstance calls are
     * ignored.
     */
    private static Context mContext = null;

    /**
     * Shared header map for the requests that override getHeaders. Null, the initial value, makes
     * those requests fall back to super.getHeaders(), Volley's defaults.
     */
    private Map<String, String> mHeaders = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private STFoundationKitManager(Context context) {
        mContext = context;
    }

    /**
     * Returns the single instance, creating it on the first call only. After that the context
     * argument has no effect, because neither mInstance nor mContext is replaced.
     */
    public static STFoundationKitManager getInstance(Context context) {

        if (mInstance == null) {

            mInstance = new STFoundationKitManager(context);
        }

        return mInstance;
    }

    /**
     * Builds the success listener for section fetches. The raw body is parsed by
     * STParsingUtils.createSectionList inside doInBackground, keeping parsing off the UI thread.
     * The outcome is reported from onPostExecute, which AsyncTask runs on the UI thread.
     * AsyncTask.execute runs tasks one after another on a single background thread, so parse work
     * from all listeners in this class queues behind each other.
     */
    private Response.Listener<String> createSectionSuccessListener(final ISectionCallbackListener sectionCallbackListener) {


        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {


                // A fresh task is created for every response because an AsyncTask instance can be
                // executed only once; the response string is captured as a final variable.
                new AsyncTask<Void, Void, List<Section>>() {

                    // Set only when parsing throws. onPostExecute checks this field rather than
                    // the list, so a failed parse reports onFail even though an empty list is
                    // returned.
                    private String mError = null;

                    @Override
                    protected List<Section> doInBackground(Void... params) {


                        // Starts as an empty list so the task never returns null when the parser
                        // throws before assigning.
                        List<Section> sectionList = new ArrayList<>();

                        try {

                            sectionList = STParsingUtils.createSectionList(response);


                        } catch (Exception e) {

                            e.printStackTrace();
                            // Exception.toString gives the class name followed by the message;
                            // that combined string is what the listener's onFail receives.
                            mError = e.toString();
                        }

                        return sectionList;
                    }

                    // Runs on the UI thread after doInBackground; the listener sees exactly one of
                    // onFail or onSuccess.
                    @Override
                    protected void onPostExecute(List<Section> updatedSectionList) {
                        super.onPostExecute(updatedSectionList);


                        // With a null listener the parse still runs and its result is dropped.
                        if (sectionCallbackListener != null) {

                            if (mError != null)
                                sectionCallbackListener.onFail(mError);
                            else
                                sectionCallbackListener.onSuccess(updatedSectionList);
                        }
                    }
                }.execute();
            }
        };
    }

    /**
     * Error path for section fetches. Network and HTTP failures skip parsing entirely, are logged
     * under TAG and are passed on as VolleyError.toString().
     */
    private Response.ErrorListener createSectionErrorListener(final ISectionCallbackListener sectionCallbackListener) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String errorMsg = error.toString();

                Log.e(TAG, " section onErrorResponse : " + errorMsg);

                if (sectionCallbackListener != null) {

                    sectionCallbackListener.onFail(errorMsg);
                }
            }
        };
    }

    /**
     * Builds the success listener shared by every article fetch. It accepts two response shapes
     * and converts both to a Container, which STParsingUtils.parseArticleList turns into Article
     * objects. A null body starts no task, so neither onSuccess nor onFail is called for it.
     */
    private Response.Listener<String> createArticleSuccessListener(final IArticleCallbackListener articleCallbackListener) {


        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {


                if (response != null) {

                    // As with sections, one new AsyncTask per response, run on AsyncTask's serial
                    // background thread.
                    new AsyncTask<Void, Void, List<Article>>() {

                        private String mError = null;

                        @Override
                        protected List<Article> doInBackground(Void... params) {


                            List<Article> articleList = null;

                            try {

                                Gson gson = new GsonBuilder().serializeNulls().create();

                                // A body that begins with '{' is read as a full Container;
                                // anything else is read as a bare JSON array of Hit objects. For
                                // example "[{...},{...}]" yields a two-element Hit array wrapped
                                // in a new Container. A body with whitespace before '{' falls into
                                // the array branch, where Gson throws and the listener gets
                                // onFail.
                                if (response.startsWith("{")) {

                                    Container container = gson.fromJson(response, Container.class);

                                    articleList = STParsingUtils.parseArticleList(container);

                                } else {

                                    // Gson returns null for an empty body; Arrays.asList then
                                    // throws a NullPointerException, which the catch below turns
                                    // into onFail.
                                    Hit[] hits = gson.fromJson(response, Hit[].class);
                                    Container container = new Container();
                                    container.setHits(Arrays.asList(hits));
                                    articleList = STParsingUtils.parseArticleList(container);
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                                mError = e.toString();
                            }

                            // Null when parsing failed; onPostExecute then takes the onFail branch
                            // because mError is set.
                            return articleList;
                        }

                        @Override
                        protected void onPostExecute(List<Article> updatedArticleList) {
                            super.onPostExecute(updatedArticleList);


                            if (articleCallbackListener != null) {

                                if (mError != null)
                                    articleCallbackListener.onFail(mError);
                                else
                                    articleCallbackListener.onSuccess(updatedArticleList);
                            }
                        }
                    }.execute();

                } //response !=null

            }
        };
    }

    /**
     * Article error path, shared by every article fetch method. The failure is logged under TAG
     * and the listener receives VolleyError.toString().
     */
    private Response.ErrorListener createArticleErrorListener(final IArticleCallbackListener articleCallbackListener) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String errorMsg = error.toString();

                Log.e(TAG, "onErrorResponse : " + errorMsg);

                if (articleCallbackListener != null) {

                    articleCallbackListener.onFail(errorMsg);
                }
            }
        };
    }

    /**
     * Builds the success listener for banners. Unlike the section and article listeners it keeps
     * no error field. If Gson or STParsingUtils.parseBannerList throws, the stack trace is printed
     * and the listener still receives onSuccess, with a null list. onFail is reached only through
     * the error listener, and a null body starts no task and calls nothing.
     */
    private Response.Listener<String> createBannerSuccessListener(final IBannerCallbackListener bannerCallbackListener) {


        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {


                if (response != null) {

                    new AsyncTask<Void, Void, List<Banner>>() {

                        @Override
                        protected List<Banner> doInBackground(Void... params) {


                            List<Banner> bannerList = null;

                            try {

                                Gson gson = new GsonBuilder().serializeNulls().create();

                                JsonBannerResults bannerContainer = gson.fromJson(response, JsonBannerResults.class);

                                bannerList = STParsingUtils.parseBannerList(bannerContainer);

                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            return bannerList;
                        }

                        @Override
                        protected void onPostExecute(List<Banner> bannerList) {
                            super.onPostExecute(bannerList);


                            if (bannerCallbackListener != null) {

                                bannerCallbackListener.onSuccess(bannerList);
                            }
                        }
                    }.execute();

                } //response !=null

            }
        };
    }

    /**
     * Banner error path; logs under TAG and forwards VolleyError.toString() to onFail.
     */
    private Response.ErrorListener createBannerErrorListener(final IBannerCallbackListener bannerCallbackListener) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String errorMsg = error.toString();

                Log.e(TAG, "onErrorResponse : " + errorMsg);

                if (bannerCallbackListener != null) {

                    bannerCallbackListener.onFail(errorMsg);
                }
            }
        };
    }

    /**
     * Passes the body string to onSuccess as received, with no parsing and no background task, so
     * the callback runs on the thread Volley delivers responses on.
     */
    private Response.Listener<String> createDataSuccessListener(final IDataCallbackListener dataCallbackListener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (dataCallbackListener != null) {
                    dataCallbackListener.onSuccess(response);
                }
            }
        };
    }

    /**
     * Forwards VolleyError.toString() to onFail without logging, unlike the section, article and
     * banner error listeners.
     */
    private Response.ErrorListener createDataErrorListener(final IDataCallbackListener dataCallbackListener) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg = error.toString();
                if (dataCallbackListener != null) {
                    dataCallbackListener.onFail(errorMsg);
                }
            }
        };
    }


    /**
     * Fetches section data with GET. The URL goes through STUtil.encodeUrl first, and parsing
     * happens in the section success listener.
     */
    public void getSectionDataFromServer(String url, final ISectionCallbackListener sectionCallbackListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, STUtil.encodeUrl(url), createSectionSuccessListener(sectionCallbackListener), createSectionErrorListener(sectionCallbackListener)) {
            // Volley calls getHeaders when it performs the request, so whatever mHeaders holds at
            // that moment is sent. Because the map itself is returned, later changes the caller
            // makes to it also show up.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mHeaders != null)
                    return mHeaders;
                return super.getHeaders();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        // Queued on the shared STVolleySingleton queue obtained with the static mContext. The
        // method returns at once, and results arrive only through the listeners.
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(stringRequest);
    }


    /**
     * Article fetch by id URL. It builds the same request as getArticleByUrl, so choosing one over
     * the other does not change how the body is parsed.
     */
    public void getArticleByIds(String url, final IArticleCallbackListener articleCallbackListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, STUtil.encodeUrl(url), createArticleSuccessListener(articleCallbackListener), createArticleErrorListener(articleCallbackListener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mHeaders != null)
                    return mHeaders;
                return super.getHeaders();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));

        STVolleySingleton.getInstance(mContext).getRequestQueue().add(stringRequest);

    }

    /**
     * Same request and listeners as getArticleByIds; both encode the URL and accept either an
     * object or an array body.
     */
    public void getArticleByUrl(String url, final IArticleCallbackListener articleCallbackListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, STUtil.encodeUrl(url), createArticleSuccessListener(articleCallbackListener), createArticleErrorListener(articleCallbackListener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mHeaders != null)
                    return mHeaders;
                return super.getHeaders();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));

        STVolleySingleton.getInstance(mContext).getRequestQueue().add(stringRequest);

    }

    /**
     * Same article request as the two methods above, but building and queuing sit in a try block.
     * An exception there is printed, and the listener is never called.
     */
    public void getArticleDataFromServer(String url, final IArticleCallbackListener articleCallbackListener) {

        try {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, STUtil.encodeUrl(url), createArticleSuccessListener(articleCallbackListener), createArticleErrorListener(articleCallbackListener)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    if (mHeaders != null)
                        return mHeaders;
                    return super.getHeaders();
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));

            STVolleySingleton.getInstance(mContext).getRequestQueue().add(stringRequest);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Unlike the section and article fetches, the URL is used exactly as given, with no
     * STUtil.encodeUrl step, so the caller must pass an already encoded URL.
     */
    public void getBanners(String url, final IBannerCallbackListener bannerCallbackListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, createBannerSuccessListener(bannerCallbackListener), createBannerErrorListener(bannerCallbackListener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mHeaders != null)
                    return mHeaders;
                return super.getHeaders();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));

        STVolleySingleton.getInstance(mContext).getRequestQueue().add(stringRequest);

    }

    /**
     * Plain GET whose body reaches the IDataCallbackListener as an unparsed string. The URL is not
     * passed through STUtil.encodeUrl.
     */
    public void getTwitterDataFromServer(String url, final IDataCallbackListener dataCallbackListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, createDataSuccessListener(dataCallbackListener), createDataErrorListener(dataCallbackListener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mHeaders != null)
                    return mHeaders;
                return super.getHeaders();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));

        STVolleySingleton.getInstance(mContext).getRequestQueue().add(stringRequest);
    }

    /**
     * Stores the caller's map by reference, not a copy, so later edits to that map affect requests
     * that have not yet asked for headers. Passing null restores Volley's default headers for the
     * overriding requests. The PDF and print-section requests keep whatever reference is current
     * when they are built.
     */
    public void setHeaders(Map<String, String> map) {

        this.mHeaders = map;
    }


    /**
     * Key stripped from the caller's params by login, loginPostApi, checkDevices and sphLogin
     * before the map is used as form parameters.
     */
    private final String PARAM_CONTENT_TYPE = "Content-Type";

    private final String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * POSTs params as form parameters through getParams and hands the raw NetworkResponse to
     * loginCallback. This request does not override getHeaders, so the map from setHeaders is not
     * applied to it.
     */
    public void login(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        final HashMap<String, String> paramsMap = params;

        // The removal changes the caller's own HashMap, since paramsMap is the same object, so the
        // Content-Type entry is gone from it after this call returns.
        if (paramsMap.containsKey(PARAM_CONTENT_TYPE)) {

            paramsMap.remove(PARAM_CONTENT_TYPE);
        }
        NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // networkResponse is null when no HTTP response arrived, as on a timeout or lost
                // connection. onFailure may therefore receive null, and callbacks must check for
                // it.
                NetworkResponse response = error.networkResponse;

                // The error body is decoded with the platform default charset and run through
                // trimMessage with the "message" key.
                if (response != null && response.data != null) {

                    String jsonError = new String(response.data);
                    trimMessage(jsonError, "message");
                }

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
    }

    // Fire-and-forget login POST; the response and errors are ignored.
    public void loginPostApi(String url, HashMap<String, String> params) {

        // Strips Content-Type from the caller's map just as login does, changing that map for the
        // caller too.
        final HashMap<String, String> paramsMap = params;

        if (paramsMap.containsKey(PARAM_CONTENT_TYPE)) {

            paramsMap.remove(PARAM_CONTENT_TYPE);
        }
        NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
    }

    /**
     * POSTs params and passes either the raw response or the failure's networkResponse, possibly
     * null, to loginCallback. Unlike login it leaves any Content-Type key in params untouched and
     * sends no custom headers.
     */
    public void refreshAnonymousSession(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        final HashMap<String, String> paramsMap = params;

        NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
    }

    /**
     * Same shape as refreshAnonymousSession against the caller's URL. Params are sent as given,
     * Content-Type key included, with default headers.
     */
    public void refreshUserSession(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        final HashMap<String, String> paramsMap = params;

        NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
    }

    /**
     * Logout POST that behaves like refreshUserSession: params are sent unchanged, no custom
     * headers are added, and the raw response or the nullable networkResponse goes to
     * loginCallback.
     */
    public void logout(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        final HashMap<String, String> paramsMap = params;

        NetworkResponseRequest logoutRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (loginCallback != null)
                    loginCallback.onFailure(response);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };
        logoutRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(logoutRequest);
    }

    /**
     * GET that carries params in the query string instead of a body and, unlike most account
     * calls, sends the headers from setHeaders. Building the string and queuing sit inside a try
     * block. An exception, such as the one a null value in params causes, is printed and no
     * callback runs.
     */
    public void getRemoteLoggedInDevices(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        try {

            final HashMap<String, String> paramsMap = params;

            String postParams = "";

            //Iterate the parameters map and create the String of url parameters
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Only values are URL-encoded, with spaces becoming '+'; keys are used as they
                // are. HashMap iteration order is unspecified, so parameter order can vary.
                // Example: {"id": "a b"} gives "id=a+b&".
                postParams += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
            }

            // The check keeps substring from running on an empty string, where length() - 1 would
            // be -1 and throw. For one entry, "id=a+b&" becomes "id=a+b".
            if (postParams.contains("&")) {

                //Remove the last occurance of parameter deliminator
                postParams = postParams.substring(0, postParams.length() - 1);
            }

            //Append url string
            url = url + postParams;

            // No separator is added between url and the parameters, so the caller's url must
            // already end with '?' or '&'. With an empty map the url is used unchanged.
            NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.GET, url, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {

                    if (loginCallback != null)
                        loginCallback.onSuccess(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    NetworkResponse response = error.networkResponse;

                    if (loginCallback != null)
                        loginCallback.onFailure(response);

                }
            }) {

                // For GET, Volley writes no request body, so these params reach the server only
                // through the query string built above.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return paramsMap;
                }

                // Same shared-header rule as the string fetches: mHeaders when set, Volley
                // defaults otherwise.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    if (mHeaders != null)
                        return mHeaders;

                    return super.getHeaders();
                }
            };
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
            STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Same query-string building as getRemoteLoggedInDevices, but sent as DELETE. It also applies
     * the setHeaders map, and it prints and swallows exceptions from encoding or queuing.
     */
    public void remoteLogoutDevice(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        try {

            final HashMap<String, String> paramsMap = params;

            String postParams = "";

            //Iterate the parameters map and create the String of url parameters
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Same encoding rule as above: values encoded with URLEncoder, keys as given,
                // joined by '&' in HashMap order.
                postParams += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
            }

            // Guards the trim against an empty map, where substring would be asked for a negative
            // end index.
            if (postParams.contains("&")) {

                //Remove the last occurance of parameter deliminator
                postParams = postParams.substring(0, postParams.length() - 1);
            }

            //Append url string
            url = url + postParams;

            // As with the GET variant, the url must already end with '?' or '&', because the
            // parameters are appended directly.
            NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.DELETE, url, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {

                    if (loginCallback != null)
                        loginCallback.onSuccess(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    NetworkResponse response = error.networkResponse;

                    if (loginCallback != null)
                        loginCallback.onFailure(response);

                }
            }) {

                // Volley's stack sends no body for DELETE, so this getParams adds nothing to what
                // the query string already carries.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return paramsMap;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    if (mHeaders != null)
                        return mHeaders;

                    return super.getHeaders();
                }
            };
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
            STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    ///////ForceUpdate
    public boolean isForceUpdateEnabled(String currentVersion, String latestVersion) {

        // Compares for exactly -1 rather than any negative value, so it depends on
        // ForceUpdateUtil.compareVersionName returning -1 when the current version is older.
        return ForceUpdateUtil.compareVersionName(currentVersion, latestVersion)==-1; //Current version is lower than Latest version... means Force update is needed
    }

    public boolean isLatestVersionAvailable(String currentVersion, String latestVersion) {

        // Identical body to isForceUpdateEnabled, so both give the same answer for the same pair
        // of versions; any compareVersionName result other than -1 yields false.
        return ForceUpdateUtil.compareVersionName(currentVersion, latestVersion)==-1; //Current version is lower than Latest version... means an update is available
    }

    // Get App configuration.
    public void getAppConfig(String url, final ILoginCallback loginCallback) {

        // GET with no parameters and no getHeaders override; the anonymous request class adds only
        // the two listeners.
        NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.GET, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }
        });

        loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
    }

    // Get quota limit for anonymous user.
    public void checkQuotaLimit(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        // POSTs params unchanged, with no Content-Type stripping and no custom headers. The raw
        // response or the nullable networkResponse goes to loginCallback.
        final HashMap<String, String> paramsMap = params;


        NetworkResponseRequest actionRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };

        actionRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(actionRequest);
    }


    /**
     * Same shape as checkQuotaLimit: a form POST of params as given, default headers, and the raw
     * response passed to loginCallback.
     */
    public void getAnonymousSession(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        final HashMap<String, String> paramsMap = params;


        NetworkResponseRequest actionRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };

        actionRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(actionRequest);
    }

    // Get quota count for a user...
    public void getSessionQuota(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        // Builds a query string the same way as getRemoteLoggedInDevices, but this GET does not
        // apply the setHeaders map. Encoding or queuing exceptions are printed, and no callback
        // runs.
        try
        {
            final HashMap<String, String> paramsMap = params;

            String postParams = "";

            //Iterate the parameters map and create the String of url parameters
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                postParams += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
            }

            if (postParams.contains("&")) {

                //Remove the last occurance of parameter deliminator
                postParams = postParams.substring(0, postParams.length() - 1);
            }

            //Append url string
            url = url + postParams;

            // Parameters are appended to url with no separator added, so url must already end with
            // '?' or '&'.
            NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.GET, url, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {

                    if (loginCallback != null)
                        loginCallback.onSuccess(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    NetworkResponse response = error.networkResponse;

                    if (loginCallback != null)
                        loginCallback.onFailure(response);

                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return paramsMap;
                }

            };
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
            STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }

    }

    /**
     * The only POST in this class that sends the setHeaders map. It also strips a Content-Type key
     * from the caller's params, changing that map.
     */
    public void checkDevices(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        final HashMap<String, String> paramsMap = params;

        if (paramsMap.containsKey(PARAM_CONTENT_TYPE)) {

            paramsMap.remove(PARAM_CONTENT_TYPE);
        }

        NetworkResponseRequest actionRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                if (loginCallback != null)
                    loginCallback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                if (mHeaders != null)
                    return mHeaders;

                return super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };

        actionRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(actionRequest);
    }

    // Redeem coupon...
    public void redeemCoupon(String url, HashMap<String, String> params, final IRedemptionCallback redemptionCallback) {


        // Form POST of params as given, with default headers. The raw response, or the failure's
        // networkResponse (null when no HTTP response arrived), goes to redemptionCallback.
        final HashMap<String, String> paramsMap = params;


        NetworkResponseRequest actionRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (redemptionCallback != null)
                    redemptionCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;

                if (redemptionCallback != null)
                    redemptionCallback.onFailure(response);

            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };

        actionRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(actionRequest);


    }

    /**
     * Parses json and returns the value stored under key, or "Unknown Error" when the text is not
     * a JSON object or lacks the key. For example, {"message":"Bad password"} with key "message"
     * returns "Bad password", and a number value such as 404 comes back as "404". Only
     * JSONException is caught.
     */
    public String trimMessage(String json, String key) {
        String trimmedString = "Unknown Error";

        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has(key))
                trimmedString = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return trimmedString;
    }


    /**
     * Article fetch that reuses the article listeners, so it accepts the same object-or-array
     * bodies. Like getBanners, it sends the URL without STUtil.encodeUrl.
     */
    public void getPrintArticleDataFromServer(String url, final IArticleCallbackListener articleCallbackListener) {

        StringRequest itemRequest = new StringRequest(Request.Method.GET, url, createArticleSuccessListener(articleCallbackListener), createArticleErrorListener(articleCallbackListener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mHeaders != null)
                    return mHeaders;
                return super.getHeaders();
            }
        };

        itemRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));

        STVolleySingleton.getInstance(mContext).getRequestQueue().add(itemRequest);

    }


    // Sitepass
    public void sitePassPostApi(String url, HashMap<String, String> params, final ISitePassCallbackListener sitePassCallbackListener) {

        // Form POST whose success body is turned into a JSONObject before it reaches the listener.
        // Params are sent as given, and no custom headers are applied.
        final HashMap<String, String> paramsMap = params;


        NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                // A null response ends here with no callback at all.
                if (response != null) {

                    try {
                        // Any failure while converting or parsing the body, for example a body
                        // that is a JSON array rather than an object, is reported through onFail
                        // with the exception's toString().
                        String jsonResult = NetworkResponseRequest.parseToString(response);
                        JSONObject jsonObject = new JSONObject(jsonResult);

                        if (sitePassCallbackListener != null) {

                            sitePassCallbackListener.onSuccess(jsonObject);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        if (sitePassCallbackListener != null)
                            sitePassCallbackListener.onFail(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // error.getMessage() can be null when the VolleyError carries no message, as with
                // many timeouts, so onFail may receive null.
                if (sitePassCallbackListener != null)
                    sitePassCallbackListener.onFail(error.getMessage());

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };

        loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
    }

    public void sphLogin(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        // POSTs params with Content-Type stripped from the caller's map, then inspects the body
        // before choosing a callback.
        final HashMap<String, String> paramsMap = params;

        if (paramsMap.containsKey(PARAM_CONTENT_TYPE)) {

            paramsMap.remove(PARAM_CONTENT_TYPE);
        }
        NetworkResponseRequest loginRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                Gson gson = new Gson();
                try {
                    // Traced outcomes: a body like {"status":401} calls onFailure; {"status":200}
                    // falls through to onSuccess. A body Gson cannot read as a LoginResponse, such
                    // as plain text, throws and ends in onSuccess through the catch. An empty body
                    // also ends there, because Gson returns null and getStatus then throws.
                    String responseString = NetworkResponseRequest.parseToString(response);
                    if (response != null) {
                        LoginResponse loginResponse = gson.fromJson(responseString, LoginResponse.class);
                        // Any status other than 200 counts as a failed login even though the HTTP
                        // call succeeded. onFailure receives the full response so the caller can
                        // read the body.
                        if (loginResponse.getStatus() != 200) {
                            if (loginCallback != null)
                                loginCallback.onFailure(response);
                            return;
                        }
                    }

                } catch (Exception e) {
                    // A parsing exception is reported as success, returning early. With a null
                    // callback the code falls through to the null check below, which also does
                    // nothing.
                    e.printStackTrace();
                    if (loginCallback != null) {
                        loginCallback.onSuccess(response);
                        return;
                    }
                }
                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Prints the trace, then follows login's error path: the body is run through
                // trimMessage with "message", and onFailure gets the networkResponse, which is
                // null when no HTTP response arrived.
                error.printStackTrace();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {

                    String jsonError = new String(response.data);
                    trimMessage(jsonError, "message");
                }

                if (loginCallback != null)
                    loginCallback.onFailure(response);

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(loginRequest);
    }

    public void sphLogout(String url, HashMap<String, String> params, final ILoginCallback loginCallback) {

        final HashMap<String, String> paramsMap = params;


        // Same as logout: a form POST of unchanged params, no custom headers, and the raw response
        // or the nullable networkResponse passed to loginCallback.
        NetworkResponseRequest logoutRequest = new NetworkResponseRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {


                if (loginCallback != null)
                    loginCallback.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;


                if (loginCallback != null)
                    loginCallback.onFailure(response);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return paramsMap;
            }
        };
        logoutRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(logoutRequest);
    }

    // PDF Print ...
    /*
    * Get the pdf cover from server ...
    * @param url : service url to get the PDf cover ...
    * */
    public void getPdfCoverDataFromServer(String url, final IPdfCoverListener pdfCoverCallbackListener) {
        // GsonRequest receives the current mHeaders reference here, possibly null, so a later
        // setHeaders call does not change this request. Its success listener is typed to receive a
        // JsonPdfCover array.
        GsonRequest<JsonPdfCover[]> gsonRequest = new GsonRequest<>(url, JsonPdfCover[].class, mHeaders, createPdfCoverSuccessListener(pdfCoverCallbackListener), createPdfCoverErrorListener(pdfCoverCallbackListener));
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(gsonRequest);


    }

    /**
     * Overwritten with the current time by each getPdfSectionDataFromServer call; as an instance
     * field on the singleton, it is shared by overlapping section requests.
     */
    long startTime = 0;

    /*
    * Get the available PDF sections from server ...
    * @param url : service url to get the PDF sections ...
    * */
    public void getPdfSectionDataFromServer(String url, String currentSelectedDate,
                                            final IPdfSectionListener pdfSectionCallbackListener) {

        startTime = System.currentTimeMillis();
        // The selected date is captured by the success listener and passed to the section parser
        // along with the response array.
        GsonRequest<JsonPdfSection[]> gsonRequest = new GsonRequest<>(url, JsonPdfSection[].class, mHeaders, createPdfSectionSuccessListener(currentSelectedDate, pdfSectionCallbackListener), createPdfSectionErrorListener(pdfSectionCallbackListener));
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(gsonRequest);
    }

    /*
    * Create the Listener for response ...
    * */
    private Response.Listener<JsonPdfCover[]> createPdfCoverSuccessListener(final IPdfCoverListener pdfCoverCallbackListener) {
        // Copies each JsonPdfCover into a PdfCover on a background thread, keeping array order. A
        // null array gives an empty list, so onSuccess always gets a non-null list, and this
        // success path never calls onFail.
        return new Response.Listener<JsonPdfCover[]>() {
            @Override
            public void onResponse(final JsonPdfCover[] pdfCoverArray) {
                new AsyncTask<Void, Void, List<PdfCover>>() {
                    @Override
                    protected List<PdfCover> doInBackground(Void... params) {
                        // Convert each JsonPdfCover into a PdfCover model
                        List<PdfCover> pdfPageList = new ArrayList<>();
                        if (pdfCoverArray != null) {
                            for (int i = 0; i < pdfCoverArray.length; i++) {
                                PdfCover pdfPage = new PdfCover();
                                JsonPdfCover jsonPdfCover = pdfCoverArray[i];
                                // Four fields are copied: publication date, file rank, cover and
                                // id.
                                pdfPage.setPubDate(jsonPdfCover.getPub_date());
                                pdfPage.setFileRank(jsonPdfCover.getFileRank());
                                pdfPage.setCover(jsonPdfCover.getCover());
                                pdfPage.setId(jsonPdfCover.getId());
                                pdfPageList.add(pdfPage);
                            }
                        }
                        return pdfPageList;
                    }

                    @Override
                    protected void onPostExecute(List<PdfCover> pdfCoverList) {
                        super.onPostExecute(pdfCoverList);
                        if (pdfCoverCallbackListener != null)
                            pdfCoverCallbackListener.onSuccess(pdfCoverList);
                    }
                }.execute();
            }
        };
    }


    /*
    * Create the Error Listener for response ...
    * */
    private Response.ErrorListener createPdfCoverErrorListener(final IPdfCoverListener pdfCoverCallbackListener) {
        // Network and HTTP failures, and anything GsonRequest reports as an error, reach onFail as
        // VolleyError.toString().
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error = volleyError.toString();
                if (pdfCoverCallbackListener != null)
                    pdfCoverCallbackListener.onFail(error);
            }
        };
    }

    /*
    * Create the Listener for response ...
    * @param  currentSelectedDate : date passed to the section parser
    * */
    private Response.Listener<JsonPdfSection[]> createPdfSectionSuccessListener(final String currentSelectedDate, final IPdfSectionListener pdfSectionCallback) {

        // Hands the JsonPdfSection array and the selected date to
        // STParsingUtils.createPdfSectionList off the UI thread, then reports the list from
        // onPostExecute. This path calls only onSuccess; onFail comes only from the error
        // listener.
        return new Response.Listener<JsonPdfSection[]>() {
            @Override
            public void onResponse(final JsonPdfSection[] response) {
                new AsyncTask<Void, Void, List<PdfSection>>() {
                    @Override
                    protected List<PdfSection> doInBackground(Void... params) {


                        long start = System.currentTimeMillis();
                        List<PdfSection> pdfSectionList = STParsingUtils.createPdfSectionList(response, currentSelectedDate);
                        return pdfSectionList;
                    }


                    @Override
                    protected void onPostExecute(List<PdfSection> pdfSectionList) {
                        super.onPostExecute(pdfSectionList);
                        if (pdfSectionCallback != null)
                            pdfSectionCallback.onSuccess(pdfSectionList);

                    }
                }.execute();
            }
        };
    }

    /*
    * Create the Error Listener for response ...
    * */
    private Response.ErrorListener createPdfSectionErrorListener(final IPdfSectionListener pdfSectionCallback) {
        // Reports failures as VolleyError.toString() without logging.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error = volleyError.toString();
                if (pdfSectionCallback != null)
                    pdfSectionCallback.onFail(error);
            }
        };
    }

    /**
     * Fetch the page sections based on the section id of pdf
     *
     * @param url       :  Service url of page section
     * @param sectionId :  Id of the section
     */

    public void getPrintSectionDataFromServer(String url, final int sectionId, final IPrintSectionCallback printSectionCallback) {
        // Like the other Gson requests, it captures the current mHeaders reference at
        // construction. sectionId is kept by the success listener and passed to the parser.
        GsonRequest<JsonPrintSection[]> gsonRequest = new GsonRequest<>(url, JsonPrintSection[].class, mHeaders, createPrintSectionSuccessListener(sectionId, printSectionCallback), createPrintSectionErrorListener(printSectionCallback));
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, 1.0f));
        STVolleySingleton.getInstance(mContext).getRequestQueue().add(gsonRequest);
    }

    /**
     * Runs STParsingUtils.createPrintSectionList with the section id and the response array in an
     * AsyncTask, then passes its result to onSuccess on the UI thread. Errors arrive only through
     * createPrintSectionErrorListener.
     */
    private Response.Listener<JsonPrintSection[]> createPrintSectionSuccessListener(final int sectionId, final IPrintSectionCallback printSectionCallback) {
        return new Response.Listener<JsonPrintSection[]>() {
            @Override
            public void onResponse(final JsonPrintSection[] sectionArray) {
                new AsyncTask<Void, Void, List<PrintSection>>() {
                    @Override
                    protected List<PrintSection> doInBackground(Void... params) {
                        return STParsingUtils.createPrintSectionList(sectionId, sectionArray);
                    }

                    @Override
                    protected void onPostExecute(List<PrintSection> printSectionList) {
                        super.onPostExecute(printSectionList);
                        if (printSectionCallback != null) {
                            printSectionCallback.onSuccess(printSectionList);
                        }
                    }
                }.execute();
            }
        };
    }

    /*
    * Create the Error Listener for response ...
    * */
    private Response.ErrorListener createPrintSectionErrorListener(final IPrintSectionCallback printSectionCallback) {
        // Forwards VolleyError.toString() to onFail when a listener was given.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error = volleyError.toString();
                if (printSectionCallback != null)
                    printSectionCallback.onFail(error);
            }
        };
    }

}
