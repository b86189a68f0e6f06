/*
 * Opens the target of a push notification: a native article, the notification URL in a browser or
 * WebView, or the main screen. onCreate reads the notification extras and picks the route. The
 * native routes fetch articles through STFoundationKitManager, store them in STArticlesManager and
 * start DetailArticleActivity, and they fall back to the in-page WebView when the fetch fails or
 * returns nothing. The back, result and route exits check isAppActive and start
 * MainContainerActivity first when the app was not in the foreground.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.comscore.analytics.comScore;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.views.custom.ToolbarView;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.List;

public class BreakingNewsActivity extends BaseActivity {


    /**
     * Intent extra keys read in onCreate. The browser flag counts as set only for the strings
     * "true" or "1".
     */
    public static final String KEY_NOTIFICATION_ARTICLE_ID = "articleId";
    public static final String KEY_NOTIFICATION_LAUNCH_BROWSER = "launchinbrowser";
    public static final String KEY_NOTIFICATION_URL = "url";
    public static final String KEY_IS_APP_IN_FOREGROUND = "isAppInForeground";

    /**
     * Request code shared by the external browser and DetailArticleActivity launches, so
     * onActivityResult treats a return from either the same way.
     */
    private final int REQUEST_CODE = 20;
    private WebView _webView;
    private String _articleId;
    private String _launchBrowser;
    private String _url;

    /**
     * True when the sender marked the app as in the foreground. It stays false when the extra or
     * the whole extras bundle is missing, which makes the exit paths open MainContainerActivity.
     */
    boolean isAppActive;
    static final String TAG = BreakingNewsActivity.class.getSimpleName();
    String apiUrl = null;
    ProgressBar progressBar;


    /**
     * Hands _url to whatever app handles ACTION_VIEW. A missing handler or a bad URL is only
     * printed, and this activity stays open.
     */
    private void launchBrowser() {
        try {
            Intent defaultBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(_url));
            startActivityForResult(defaultBrowser, REQUEST_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The "1" extras mark the launch as coming from a notification and, when requested, ask for
     * the live blog view.
     */
    private void launchMainActivity(boolean isFromShowLive){
        Intent intent = new Intent(this, MainContainerActivity.class);
        intent.putExtra("intent_is_notification", "1");
        if(isFromShowLive){
            intent.putExtra("intent_show_liveblog", "1");
        }
        startActivity(intent);
    }

    /**
     * Shows the WebView with JavaScript enabled and loads _url. On the URL route, _url already
     * carries the xtor parameter by this point.
     */
    private void launchWebView() {
        try {
            _webView.setVisibility(View.VISIBLE);
            _webView.getSettings().setJavaScriptEnabled(true);
            _webView.loadUrl(_url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return for REQUEST_CODE ends this activity, and it opens the main screen first if
        // the app was in the background.
        if (requestCode == REQUEST_CODE) {
            if(!isAppActive)
                launchMainActivity(false);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The main screen is opened after the default back handling, so it takes the place of this
        // activity when the app was not already in front.
        if(!isAppActive)
            launchMainActivity(false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnCreateTime("com.selsadex.straitstimes.views.activities.BreakingNewsActivity");

        setContentView(R.layout.activity_breaking_news);
        super.onCreate(savedInstanceState);


        _webView = (WebView) findViewById(R.id.webView);

        _toolbarView = (ToolbarView) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        setSupportActionBar(_toolbarView.getToolbar());
        setTitle("");
        _toolbarView.setColoredToolbar(this, "", ToolbarView.NavIcon.BACK_WHITE, "", "","");
        _toolbarView.getRefreshButton().setVisibility(View.GONE);

        // Without extras, all four fields keep their defaults (null and false), so the code below
        // takes the live blog route.
        if(getIntent().getExtras()!=null) {
            _articleId = getIntent().getStringExtra(KEY_NOTIFICATION_ARTICLE_ID);
            _launchBrowser = getIntent().getStringExtra(KEY_NOTIFICATION_LAUNCH_BROWSER);
            _url = getIntent().getStringExtra(KEY_NOTIFICATION_URL);
            isAppActive = getIntent().getBooleanExtra(KEY_IS_APP_IN_FOREGROUND,false);
        }

        apiUrl = "https://pdf.publisher.example/mobileapi/api/article/%s?token=%s";
        String token = Util.getToken();
        // The article endpoint is formatted even when _articleId is null or the URL route is
        // taken. It is used only by the "st" branch.
        apiUrl = String.format(apiUrl, _articleId, token);


        // An article id that is not blank wins over any URL, and only ids starting with "st" are
        // fetched natively; other ids go straight to the main screen. If the id is blank and the
        // URL is not, the browser flag decides the route. With neither, the live blog is
        // requested.
        if (_articleId != null && !_articleId.trim().isEmpty()) {
            // launch native
            if (_articleId.startsWith("st")) {
                STFoundationKitManager.getInstance(this).getArticleByIds(apiUrl, new IArticleCallbackListener() {
                    @Override
                    public void onSuccess(final @Nullable List<Article> publicationList) {
                        if (publicationList != null && publicationList.size() > 0) {
                            STArticlesManager.getInstance(BreakingNewsActivity.this);
                            // The fetched list is handed over through STArticlesManager, and
                            // INTENT_IS_PUSH_ARTICLE tells DetailArticleActivity to read it. Its
                            // return arrives in onActivityResult.
                            STArticlesManager.setPushArticleList(publicationList);
                            Intent intent = new Intent(BreakingNewsActivity.this, DetailArticleActivity.class);
                            intent.putExtra("INTENT_IS_PUSH_ARTICLE", true);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            // A null or empty list falls back to loading _url in the WebView.
                            launchWebView();
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(String error) {
                        // launch in mobiweb
                        launchWebView();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                if(!isAppActive)
                    launchMainActivity(false);
                finish();
            }
        } else if(_url!= null && !_url.trim().isEmpty()){
            // launch in browser
            if (_launchBrowser != null && (_launchBrowser.equals("true") || _launchBrowser.equals("1"))) {
                launchBrowser();
            } else {
                apiUrl = "https://pdf.publisher.example/mobileapi/api/url/%s?token=%s";
                apiUrl = String.format(apiUrl, _url, token);
                // The API receives the untouched notification URL. The tracking parameter is
                // appended afterwards, only to the copy that the WebView fallback loads. Example:
                // "a/b" becomes "a/b?xtor=CS3-56", and "a/b?p=1" becomes "a/b?p=1&xtor=CS3-56".
                _url = _url.concat((_url.contains("?") ? "&xtor=CS3-56" : "?xtor=CS3-56"));

                // Same handling as the article-id fetch: a non-empty list opens
                // DetailArticleActivity, and anything else loads _url in the WebView.
                STFoundationKitManager.getInstance(this).getArticleByUrl(apiUrl, new IArticleCallbackListener() {
                    @Override
                    public void onSuccess(final @Nullable List<Article> publicationList) {
                        if (publicationList != null && publicationList.size() > 0) {
                            STArticlesManager.getInstance(BreakingNewsActivity.this);
                            STArticlesManager.setPushArticleList(publicationList);
                            Intent intent = new Intent(BreakingNewsActivity.this, DetailArticleActivity.class);
                            intent.putExtra("INTENT_IS_PUSH_ARTICLE", true);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            launchWebView();
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(String error) {
                        // launch in mobiweb
                        launchWebView();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            //show live blogs
            if(!isAppActive)
                launchMainActivity(true);
            finish();
        }
        // Gives comScore the application context. onResume and onPause then report the foreground
        // changes.
        comScore.setAppContext(this.getApplicationContext());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button starts MainContainerActivity without the notification extras that
                // launchMainActivity adds.
                if(!isAppActive)
                    startActivity(new Intent(this, MainContainerActivity.class));
                finish();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    /**
     * Neither calls super nor writes to outState, so nothing is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with activityResumed() in onResume, so StraitsTimesApp is told when this screen
        // leaves and regains the foreground.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnResumeTime("com.selsadex.straitstimes.views.activities.BreakingNewsActivity");

        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());

        comScore.onEnterForeground();
    }

    @Override
    protected void onStart() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnStartTime("com.selsadex.straitstimes.views.activities.BreakingNewsActivity");

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
