/*
 * Shows a live blog page in a WebView and sends tapped links to other screens instead. newInstance
 * stores the page URL and section id, onCreate reads them back or falls back to a fixed URL, and
 * onCreateView configures the WebView and loads the page when the network is up, showing the
 * offline view otherwise. myWebClient intercepts link loads: article links are fetched by
 * loadArticle and opened in DetailArticleActivity, and other links go to WebViewActivity through
 * launchWebView. The progress bar is shown when a link is intercepted and hidden once the chosen
 * screen starts or the fetch finishes.
 */
package com.selsadex.straitstimes.views.fragments;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Shows the live blog page in a WebView and opens linked articles in the app.
 */
public class LiveBlogFragment extends Fragment {
    public static final String INTENT_LIVE_URL = "intent_live_url";
    public static final String INTENT_SECTION_ID = "intent_section_id";

    WebView _webViewLiveContent;
    private String mLiveContentUrl;
    /**
     * Section id the fetched articles are cached under; stays 0 when the fragment has no
     * arguments.
     */
    private int mSectionId;
    private View progressBar;
    Pattern pattern = Pattern.compile("go=(.*)");

    private final String TAG = LiveBlogFragment.class.getSimpleName();

    private View _offlineView;
    /**
     * Both shouldOverrideUrlLoading variants pass the link to handleUri: the WebResourceRequest
     * form is used from API 24, and the String form on older versions.
     */
    public class myWebClient extends WebViewClient {
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUri(Uri.parse(url));
        }

        /**
         * Routes a tapped link. With no network it only shows a toast. A recognised article link
         * opens natively, and anything else opens in WebViewActivity. Always returns true, so the
         * blog itself never follows the link.
         */
        private boolean handleUri(Uri uri) {
            boolean loadInLiveBlog = false;
            String storyUrl = uri.toString();
            String articleUrl = null;
            // A link on the main site is taken as an article link as it stands.
            if (storyUrl.contains("http://www.newsdesk.example")) {
                Log.d(TAG, "Dont load url");
                articleUrl = storyUrl;
            }
            // A "go=" parameter takes priority and its value replaces any article link set above;
            // a short-site link counts as an article link only when there is no "go=" parameter.
            if (storyUrl.contains("go=")) {
                try {
                    Matcher m = pattern.matcher(storyUrl);
                    if (m.find()) {
                        articleUrl = m.group(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (storyUrl.contains("short.newsdesk.example")) {
                articleUrl = storyUrl;
            }
            // With no network, nothing is opened.
            if (!Util.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "No internet connection detected.", Toast.LENGTH_SHORT).show();
                _webViewLiveContent.stopLoading();
            } else if (articleUrl != null) {
                _webViewLiveContent.stopLoading();
                progressBar.setVisibility(View.VISIBLE);
                loadArticle(articleUrl);
            } else {
                //Load url in own webview in application.
                _webViewLiveContent.stopLoading();
                progressBar.setVisibility(View.VISIBLE);
                launchWebView(storyUrl);
            }
            return !loadInLiveBlog;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap loadedImage) {
            super.onPageStarted(view, url, loadedImage);
        }
    }

    /**
     * Opens the link in WebViewActivity titled with the app name, then hides the progress bar that
     * handleUri showed.
     */
    private void launchWebView(String articleUrl) {
        try {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("WEB_URL", articleUrl);
            intent.putExtra("WEB_TITLE", getResources().getString(R.string.app_title));
            startActivity(intent);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the article for the given URL and opens it in the detail screen.
     */
    private void loadArticle(final String name) {
        // The article link is put into the URL path as it is, alongside the token.
        String articleUrl = String.format("https://api.newsdesk.example/mobileapi/api/url/%s?token=%s", name, Util.getToken());
        STFoundationKitManager.getInstance(getActivity()).getArticleByUrl(articleUrl, new IArticleCallbackListener() {
            @Override
            public void onSuccess(@Nullable List<Article> result) {
                // The bar is hidden before the isAdded check, so it is cleared even after the
                // fragment is detached; the steps that follow need an attached activity.
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                // The articles are cached under mSectionId and handed to STArticlesManager before
                // DetailArticleActivity starts with position 0 and the "ST NOW" title.
                CacheManager.getInstance(getActivity()).insertArticles(result, mSectionId);
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                STArticlesManager.getInstance(getActivity()).setArticles(result);
                intent.putExtra("section_title", "ST NOW");
                intent.putExtra("article_position", 0);
                startActivity(intent);
            }

            @Override
            public void onFail(String error) {
                // A failed fetch only hides the progress bar; no screen opens.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the live blog URL and section id for onCreate to read.
     */
    public static LiveBlogFragment newInstance(final String liveblogContent, final int sectionId) {
        LiveBlogFragment fragment = new LiveBlogFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_LIVE_URL, liveblogContent);
        args.putInt(INTENT_SECTION_ID, sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    public LiveBlogFragment() {

    }

    /**
     * Builds the page data (level 2 and page name) and the custom variables (visitor type, Lotame
     * id, device id and others), then hands both to the app tracker; any exception, such as one
     * from a missing activity, is printed and the tracker is not configured.
     */
    private void trackTag() {
        JSONObject object = new JSONObject();
        try {
            object.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.ST_NOW.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("ST NOW"));

            JSONObject customVariables = new JSONObject();
            ContentResolver contentResolver = null;
            if(getContext() != null) {
                contentResolver = getContext().getContentResolver();
            }
            customVariables.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("ST NOW"))
                    .put(AtiHandler.CustomVariables.PAGINATION.toString(), 1)
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), android.provider.Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
            StraitsTimesApp.getTracker().setData(customVariables).configure(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLiveContentUrl = getArguments().getString(INTENT_LIVE_URL);
            mSectionId = getArguments().getInt(INTENT_SECTION_ID);
        } else {
            // Without arguments a fixed live blog URL is used and mSectionId stays 0.
            mLiveContentUrl = "https://live.newsdesk.example/liveblog/article.php?type=js";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_content, container, false);
        _offlineView = rootView.findViewById(R.id.rl_offline);
        _webViewLiveContent = (WebView) rootView.findViewById(R.id.webViewLiveContent);
        progressBar = rootView.findViewById(R.id.progressBar);
        _webViewLiveContent.setWebViewClient(new myWebClient());
        // Fits the page to the screen width and allows pinch zoom without on-screen zoom buttons;
        // JavaScript and DOM storage are turned on.
        _webViewLiveContent.getSettings().setLoadWithOverviewMode(true);
        _webViewLiveContent.getSettings().setUseWideViewPort(true);
        _webViewLiveContent.getSettings().setBuiltInZoomControls(true);
        _webViewLiveContent.getSettings().setJavaScriptEnabled(true);
        _webViewLiveContent.getSettings().setDomStorageEnabled(true);
        _webViewLiveContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        _webViewLiveContent.getSettings().setDefaultFontSize(40);
        _webViewLiveContent.getSettings().setDisplayZoomControls(false);
        // clearCache(false) clears only the in-memory cache and keeps files on disk.
        _webViewLiveContent.clearCache(false);
        _webViewLiveContent.setWebChromeClient(new WebChromeClient() {
        });
        // The page is loaded only when there is both a URL and a network; otherwise the offline
        // view replaces the WebView.
        if (mLiveContentUrl != null && Util.isNetworkAvailable(getActivity())) {
            _webViewLiveContent.loadUrl(mLiveContentUrl);
            _offlineView.setVisibility(View.GONE);
            _webViewLiveContent.setVisibility(View.VISIBLE);
        } else {
            _offlineView.setVisibility(View.VISIBLE);
            _webViewLiveContent.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * mIsTopVisible follows setUserVisibleHint, and mWasPaused is true from onPause until the next
     * onResume.
     */
    private boolean mIsTopVisible = false;
    private boolean mWasPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        mWasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsTopVisible && mWasPaused) {
        }
        mWasPaused = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsTopVisible = isVisibleToUser;
    }

}
