/*
 * Shows the splash screen. On launch it routes the user to the terms, help, main or breaking-news
 * screen. When the network is available it first clears the cached data and articles and requests
 * banners. It always asks AppConfigHelper to refresh the app config. With no intent extras,
 * loadNextActivity chooses the next screen from flags cached in STAppSession. The accept_tnc flag
 * among them is the one TncActivity writes on acceptance. With a "launchinbrowser" or "articleId"
 * extra, those values go to BreakingNewsActivity together with the app's foreground state. The
 * lifecycle callbacks report foreground changes to StraitsTimesApp and comScore, and onStart opens
 * a DMP session when DMPSingleton has an instance.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IBannerCallbackListener;
import com.selsadex.stcoresdk.parsingmodel.Banner;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.AppConfigHelper;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the splash screen activity for the app
 */

public class SplashActivity extends BaseActivity {
    private final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Opens the terms screen until they are accepted, then the help screen until it has been shown,
     * and the main screen after that.
     */
    private void loadNextActivity() {
        // Both flags are nullable Booleans, and a missing key counts as false. A fresh install
        // with neither value cached therefore lands on TncActivity.
        final Boolean isHelpScreenShown = STAppSession.getInstance(SplashActivity.this).getCachedValue("new_help_shown", Boolean.class);
        final Boolean cachedAcceptTnc = STAppSession.getInstance(SplashActivity.this).getCachedValue("accept_tnc", Boolean.class);
        if (cachedAcceptTnc != null && cachedAcceptTnc) {

            if (isHelpScreenShown != null && isHelpScreenShown)
                startActivity(new Intent(SplashActivity.this, MainContainerActivity.class));
            else
                startActivity(new Intent(SplashActivity.this, HelpScreenActivity.class));

            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not return here.
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, TncActivity.class));
            finish();
        }
    }
    /**
     * Returns true only when the cached string is exactly "1". A null, empty, "0" or "true" value
     * all give false.
     */
    boolean isNewOnboardingScreenShown(){
        String isNewOnBShown = STAppSession.getInstance(SplashActivity.this).getCachedValue("new_on_boarding_shown", String.class);
        return !TextUtils.isEmpty(isNewOnBShown) && isNewOnBShown.equals("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launcher onCreate time is recorded for the Firebase start-up trace before
        // super.onCreate runs, so the base activity's setup falls inside the measured span.
        AppStartTrace.setLauncherActivityOnCreateTime( "com.selsadex.straitstimes.views.activities.SplashActivity" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);

        // FLAG_FULLSCREEN hides the status bar. Below JELLY_BEAN the window keeps its normal
        // decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Cache and articles are cleared only when online, so an offline launch keeps the
        // previously stored content.
        if (Util.isNetworkAvailable(this)) {
            STUtil.clearCache(this);
            STArticlesManager.getInstance(this).clearArticles();
        }

        /**
         * Downloads the banners and keeps the ones with a background image in STArticlesManager
         */
        if (Util.isNetworkAvailable(this)) {

            String token = Util.getToken();
            // The token is substituted into the %s slot of the query string. Results come back
            // through the listener rather than as a return value.
            STFoundationKitManager.getInstance(SplashActivity.this).getBanners(String.format("https://api.example/mobileapi/api/banners?token=%s", token), new IBannerCallbackListener() {

                @Override
                public void onSuccess(@Nullable List<Banner> banners) {
                    try {
                        List<Banner> bannerList = new ArrayList<>();
                        // A null list leaves the stored banners untouched. A non-null list is
                        // always handed to setBanners after filtering, so three banners with no
                        // background image produce an empty list.
                        if (banners != null) {
                            for (Banner banner : banners) {
                                if (!TextUtils.isEmpty(banner.getBgImageUrl()))
                                    bannerList.add(banner);
                            }

                            STArticlesManager.getInstance(SplashActivity.this);
                            STArticlesManager.setBanners(bannerList);
                        }
                    } catch (Exception e) {
                        // Any exception while filtering is printed and swallowed, so banner
                        // trouble never stops the launch.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String message) {

                }
            });
        }

        // Updating the App Config json
        AppConfigHelper.updateConfig(this);

        if (getIntent().getExtras() == null) {
            loadNextActivity();
        } else { // Launched with extras
            // Only the two extras below mark a notification launch. If both are present,
            // "launchinbrowser" wins and "articleId" is not copied.
            boolean isNotificationIntent = false;
            Bundle bundle = new Bundle();
            Intent breakingNewsIntent = new Intent(SplashActivity.this, BreakingNewsActivity.class);
            try {
                if (getIntent().hasExtra("launchinbrowser")) {
                    isNotificationIntent = true;
                    bundle.putString("url", getIntent().getStringExtra("url"));
                    bundle.putString("launchinbrowser", getIntent().getStringExtra("launchinbrowser"));
                } else if (getIntent().hasExtra("articleId")) {
                    bundle.putString("articleId", getIntent().getStringExtra("articleId"));
                    isNotificationIntent = true;
                }

                StraitsTimesApp.getInstance(getApplicationContext());
                // The visibility flag comes from StraitsTimesApp, which these activities notify
                // through activityResumed and activityPaused, so the breaking-news screen can tell
                // a cold start from a running app.
                bundle.putBoolean("isAppInForeground", StraitsTimesApp.isActivityVisible());
                breakingNewsIntent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK lets the breaking-news screen start in a task of its own.
                breakingNewsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Extras that contain neither key, for example from another launcher source, fall
                // back to the normal routing.
                if (isNotificationIntent)
                    startActivity(breakingNewsIntent);
                else
                    loadNextActivity();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This still runs after routing, because startActivity and finish only schedule their work
        // and do not return from onCreate.
        comScore.setAppContext(this.getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with activityResumed in onResume, so the app-wide visibility state stays
        // balanced across the splash screen.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime( "com.selsadex.straitstimes.views.activities.SplashActivity" );
        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime( "com.selsadex.straitstimes.views.activities.SplashActivity" );
        super.onStart();
        // The session starts only when the singleton already exists. A null instance simply skips
        // DMP tracking.
        if(DMPSingleton.getInstance() != null ) {
            DMPSingleton.getInstance().startSession();
        }
    }
}
