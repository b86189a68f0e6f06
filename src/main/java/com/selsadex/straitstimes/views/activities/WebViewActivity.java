/*
 * Displays a web page whose URL and toolbar title come from the WEB_URL and WEB_TITLE intent
 * extras. A non-empty LAUNCH_MAIN_ACTIVITY extra makes closing the screen open
 * MainContainerActivity first. Closing works either by tapping the title area or through the home
 * menu item. The progress bar follows the page's load progress from the WebChromeClient. The title
 * is applied in onResume, and pause and resume report foreground changes to StraitsTimesApp and
 * comScore.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String LAUNCH_MAIN_ACTIVITY = "launch_main_activity";
    public static final String WEB_TITLE = "WEB_TITLE";
    public static final String WEB_URL = "WEB_URL";

    /**
     * These stay null when the intent carries no extras.
     */
    private String mUrl, mTitle, mLaunchMainActivity;

    View _toolbar;
    ImageView _btnBack;
    View _toolbarTitleLayout;
    STTextView _titleText;
    private ProgressBar progressBar;

    @Override
    public void onClick(View v) {
        // Only the title area is registered with this listener, so other clicks do nothing here.
        if(v == _toolbarTitleLayout) {
            // Only emptiness is checked, so an extra value of "false" still launches the main
            // screen.
            if (!TextUtils.isEmpty(mLaunchMainActivity)) {
                startActivity(new Intent(WebViewActivity.this, MainContainerActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime( "com.selsadex.straitstimes.views.activities.WebViewActivity" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTitle = extras.getString(WEB_TITLE);
            mUrl = extras.getString(WEB_URL);
            mLaunchMainActivity = extras.getString(LAUNCH_MAIN_ACTIVITY);
        }

        _toolbar = findViewById(R.id.toolbar_layout);
        _btnBack = (ImageView)findViewById(R.id.btn_back);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);

        _toolbarTitleLayout = findViewById(R.id.title_layout);
        _titleText = (STTextView)findViewById(R.id.tv_title);
            TypefaceHelper.applyFont(this, "CuratorHeadSTRegular.otf", _titleText);
        _toolbarTitleLayout.setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport combined with overview mode zooms the page out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);

                // Progress runs from 0 to 100. A value of 71 hides the bar and 70 shows it, so it
                // reappears whenever a new load reports low progress.
                if (newProgress > 70) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging is on only for debuggable builds. The call needs KITKAT or
            // later.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mUrl);
        comScore.setAppContext(this.getApplicationContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled. After finish, the event still passes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!TextUtils.isEmpty(mLaunchMainActivity)) {
                    startActivity(new Intent(WebViewActivity.this, MainContainerActivity.class));
                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime( "com.selsadex.straitstimes.views.activities.WebViewActivity" );
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime( "com.selsadex.straitstimes.views.activities.WebViewActivity" );
        super.onResume();
        StraitsTimesApp.activityResumed();
        // The title is reapplied from the stored extra every time the screen resumes.
        if (_titleText != null)
            _titleText.setText(mTitle);
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }
}
