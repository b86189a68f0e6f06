/*
 * Shows the terms page in a WebView, with Ok and Cancel kept hidden until the page finishes
 * loading. Ok caches accept_tnc, then moves on to the help or main screen depending on
 * new_help_shown. Cancel just closes the screen. If accept_tnc is already cached, onCreate skips
 * straight past the terms. A loading animation plays for a fixed 2.5 seconds, separate from the
 * real page progress.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;

public class TncActivity extends BaseActivity {
    private ImageView _loadingView;
    private TextView _btnCancel, _btnOk;
    AnimationDrawable mLoadingAnimation;

    /**
     * A missing new_help_shown value counts as false, matching SplashActivity's routing. Finishing
     * keeps the terms screen out of the back stack.
     */
    private void goToMainPage() {
        Boolean isHelpScreenShown = STAppSession.getInstance(this).getCachedValue("new_help_shown", Boolean.class);

        if (isHelpScreenShown != null && isHelpScreenShown)
            startActivity(new Intent(TncActivity.this, MainContainerActivity.class));
        else
            startActivity(new Intent(TncActivity.this, HelpScreenActivity.class));

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime( "com.selsadex.straitstimes.views.activities.TncActivity" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tnc);

        _btnCancel = (TextView) findViewById(R.id.btn_tnc_cancel);
        _btnOk = (TextView) findViewById(R.id.btn_tnc_ok);

        WebView webView = (WebView) findViewById(R.id.webview);
        _loadingView = (ImageView) findViewById(R.id.iv_loading);
        _loadingView.setBackgroundResource(R.drawable.loading_animation);
        mLoadingAnimation = (AnimationDrawable) _loadingView.getBackground();
        mLoadingAnimation.start();

        // Buttons appear only in onPageFinished. That callback arrives on the UI thread after
        // onCreate returns, so it always follows the GONE calls further down.
        webView.setWebViewClient(new WebViewClient() {
             @Override
             public void onPageFinished(WebView view, String url) {
                 _btnCancel.setVisibility(View.VISIBLE);
                 _btnOk.setVisibility(View.VISIBLE);
           }
        });
        webView.loadUrl("http://publisher.example/terms-and-conditions/app-for-non-ios/");

        // The animation stops after 2500 ms however long the page takes, so a slow page may show
        // neither the spinner nor the buttons for a while.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingAnimation.stop();
                _loadingView.setVisibility(View.GONE);
            }
        }, 2500);

        _btnCancel.setVisibility(View.GONE);
        _btnOk.setVisibility(View.GONE);

        _btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel caches nothing, so the next launch through the splash screen shows the
                // terms again.
                finish();
            }
        });

        _btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the write that SplashActivity's loadNextActivity checks on later
                // launches.
                STAppSession.getInstance(v.getContext()).cacheValue("accept_tnc", true, true);
                goToMainPage();
            }
        });

        Boolean cachedAcceptTnc = STAppSession.getInstance(TncActivity.this).getCachedValue("accept_tnc", Boolean.class);
        // When acceptance is already cached, the terms screen finishes at once after its setup.
        if (cachedAcceptTnc != null && cachedAcceptTnc)
            goToMainPage();

        comScore.setAppContext(this.getApplicationContext());
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime( "com.selsadex.straitstimes.views.activities.TncActivity" );
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with activityResumed in onResume, keeping the app-wide visibility state
        // balanced.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime( "com.selsadex.straitstimes.views.activities.TncActivity" );
        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }
}
