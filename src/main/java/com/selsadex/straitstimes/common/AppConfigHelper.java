/*
 * Fetches the remote app configuration, parses it with Gson, caches it in STAppSession, and then
 * serves parts of the cached copy. updateConfig is the only writer: on success it stores the whole
 * AppConfig and a paywall boolean. It also starts SplashScreenService when the splash zip url
 * differs from the stored previous one. The getters only read the cache, so they return null or
 * false until a config has been cached.
 */
package com.selsadex.straitstimes.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.ILoginCallback;
import com.selsadex.stcoresdk.network.NetworkResponseRequest;
import com.selsadex.straitstimes.constants.SphConstants;
import com.selsadex.straitstimes.model.AppConfig;
import com.selsadex.straitstimes.model.BreakingNews;
import com.selsadex.straitstimes.service.SplashScreenService;

/**
 * The remote app configuration: fetched by {@link #updateConfig}, kept in the session store and
 * read by the screens (splash pack, breaking news bar, coupon redemption, paywall switch).
 */
public class AppConfigHelper {

    static final String CONFIG_URL = "https://api.news.example/mobileapi/api/appconfig";
    static final String KEY_APP_CONFIG = "key_app_config";
    static final String KEY_PREV_SPLASH_SCREEN = "key_prev_splash_screen";

    public static void updateConfig(final Context context) {
        // The application context is used so that the callback, which may run after the calling
        // screen is gone, does not keep that screen alive.
        final Context appContext = context.getApplicationContext();
        STFoundationKitManager.getInstance(appContext).getAppConfig(CONFIG_URL, new ILoginCallback() {
            @Override
            public void onSuccess(NetworkResponse response) {
                try {
                    // A malformed body makes Gson throw, which the catch below handles; an empty
                    // body yields null, which is handled next.
                    AppConfig config = new Gson().fromJson(NetworkResponseRequest.parseToString(response), AppConfig.class);
                    if (config == null) {
                        return;
                    }
                    STAppSession session = STAppSession.getInstance(appContext);
                    // The whole config is stored first, so getConfig and the getters below see the
                    // new values.
                    session.cacheValue(KEY_APP_CONFIG, config, true);
                    // The paywall is on only when _paywallFlag is exactly the string "1"; null,
                    // "0" or "true" all store false.
                    session.cacheValue(SphConstants.KEY_PAY_WALL, "1".equals(config.get_paywallFlag()), true);
                    String splash = config.getSplashScreen();
                    // The download starts only for a non-empty url that differs from the stored
                    // previous splash url: a new zip url starts it, and an unchanged one does not.
                    if (!TextUtils.isEmpty(splash) && !splash.equals(getPrevSplashScreenUrl(appContext))) {
                        Intent intent = new Intent(appContext, SplashScreenService.class);
                        intent.putExtra(SplashScreenService.ZIP_URL, splash);
                        appContext.startService(intent);
                    }
                } catch (Exception e) {
                    // Any failure in parsing, caching or starting the service is only logged, and
                    // nothing is rethrown into the network callback.
                    e.printStackTrace();
                }
            }

            // A failed fetch is ignored, so whatever config was cached earlier keeps being served.
            @Override
            public void onFailure(NetworkResponse response) {
            }
        });
    }

    /**
     * Returns the whole cached config; callers below treat null as "nothing cached".
     */
    static AppConfig getConfig(Context context) {
        return STAppSession.getInstance(context).getCachedValue(KEY_APP_CONFIG, AppConfig.class);
    }

    public static String getSplashScreenUrl(Context context) {
        AppConfig config = getConfig(context);
        return config == null ? null : config.getSplashScreen();
    }

    public static String getPrevSplashScreenUrl(Context context) {
        return STAppSession.getInstance(context).getCachedValue(KEY_PREV_SPLASH_SCREEN, String.class);
    }

    public static BreakingNews getBreakingNews(Context context) {
        AppConfig config = getConfig(context);
        return config == null ? null : config.getBreakingNews();
    }

    public static boolean isRedeemEnabled(Context context) {
        AppConfig config = getConfig(context);
        // Redemption is on only when showRedeem() equals 1; if no config is cached, it counts as
        // off.
        return config != null && config.showRedeem() == 1;
    }
}
