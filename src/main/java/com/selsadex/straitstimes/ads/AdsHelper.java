/*
 * Static helpers for Google Ad Manager ads and for settings read from the STAppSession cache.
 * Banner views are built by the generate methods and then filled by loadAd, while an interstitial
 * is created, loaded and shown by a single call. Each settings getter looks up one key and, except
 * for the splash URL getters, falls back to a fixed default when nothing is cached, so callers get
 * a usable number or flag before any settings arrive. The private constructor keeps the class from
 * being instantiated.
 */
package com.selsadex.straitstimes.ads;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.Correlator;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.selsadex.cachingmodule.session.STAppSession;

public class AdsHelper {

    /**
     * Session cache keys read by the getters below; all are read as Integer except the two splash
     * screen URL keys, which are read as String.
     */
    public static final String KEY_INTERSTITIALSWIPE = "key_interstitialswipe";
    public static final String KEY_INTERSTITIALCAP = "key_interstitialcap";
    public static final String KEY_INHEADLINECOUNT = "key_inheadlinecount";
    public static final String KEY_ENABLE_COMMENTS = "key_enable_comments";

    public static final String KEY_SPLASH_SCREEN = "key_splash_screen";
    public static final String KEY_PREV_SPLASH_SCREEN = "key_prev_splash_screen";
    public static final String TAG = "AdsHelper";
    public static final String KEY_SPLASHSTART = "key_splashstart";

    private AdsHelper() {
    }

    public static PublisherAdView generateAdView(@NonNull Context context, AdSize... adSizes) {
        PublisherAdView adView = new PublisherAdView(context);
        // Not a scroll container, so the window leaves this view out when deciding whether to
        // resize or pan for the soft keyboard.
        adView.setScrollContainer(false);
        adView.setAdSizes(adSizes);
        return adView;
    }

    public static PublisherAdView generateCorrelatorAdView(@NonNull Context context, Correlator correlator, AdSize... adSizes) {
        PublisherAdView adView = new PublisherAdView(context);
        adView.setScrollContainer(false);
        adView.setAdSizes(adSizes);
        // A null correlator is skipped, leaving whatever correlator the view already has.
        if (null != correlator) {
            adView.setCorrelator(correlator);
        }
        return adView;
    }

    public static int getInHeadlineCount(@NonNull Context context) {
        // Defaults to 3 when the cache has no value, and any exception thrown by the lookup is
        // printed and also yields 3. Unlike the other getters, this passes the given context
        // rather than the application context.
        int inHeadlineCount = 3;
        try {
            Integer cachedValue = STAppSession.getInstance(context).getCachedValue(KEY_INHEADLINECOUNT, Integer.class);
            if (null != cachedValue) {
                inHeadlineCount = cachedValue.intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inHeadlineCount;
    }

    public static int getInterstitialCap(@NonNull Context context) {
        Integer cachedValue = STAppSession.getInstance(context.getApplicationContext()).getCachedValue(KEY_INTERSTITIALCAP, Integer.class);
        // A missing value gives a cap of 3; there is no try here, so an exception from the session
        // lookup reaches the caller.
        return null == cachedValue ? 3 : cachedValue.intValue();
    }

    public static int getInterstitialSwipe(@NonNull Context context) {
        Integer cachedValue = STAppSession.getInstance(context.getApplicationContext()).getCachedValue(KEY_INTERSTITIALSWIPE, Integer.class);
        // A missing value gives 5.
        return null == cachedValue ? 5 : cachedValue.intValue();
    }

    public static String getPrevSplashScreenUrl(@NonNull Context context) {
        // No default is applied, so whatever the cache holds for the key, including null, is
        // returned.
        return STAppSession.getInstance(context.getApplicationContext()).getCachedValue(KEY_PREV_SPLASH_SCREEN, String.class);
    }

    /**
     * Normalizes a section name by lower-casing it and dropping every character that is not a letter.
     *
     * @param sectionName the raw section name, may be null
     * @return section name with lower cases only, or an empty string for null
     */
    public static String getSectionName(String sectionName) {
        // Example: "World News & Life" is lower-cased to "world news & life" and then stripped to
        // "worldnewslife"; digits, spaces and accented letters are all removed.
        return sectionName != null ? sectionName.toLowerCase().replaceAll("[^a-z]", "") : "";
    }

    public static String getSplashScreenUrl(@NonNull Context context) {
        return STAppSession.getInstance(context.getApplicationContext()).getCachedValue(KEY_SPLASH_SCREEN, String.class);
    }

    public static boolean isCommentsEnabled(@NonNull Context context) {
        Integer cachedValue = STAppSession.getInstance(context.getApplicationContext()).getCachedValue(KEY_ENABLE_COMMENTS, Integer.class);
        // A missing value counts as enabled; only a stored 1 enables, so 0, 2 or -1 all disable
        // comments.
        return (null == cachedValue ? 1 : cachedValue.intValue()) == 1;
    }

    public static boolean isSplashStart(@NonNull Context context) {
        Integer cachedValue = STAppSession.getInstance(context.getApplicationContext()).getCachedValue(KEY_SPLASHSTART, Integer.class);
        // Same rule as isCommentsEnabled: splash start stays on unless a value other than 1 is
        // cached.
        return (null == cachedValue ? 1 : cachedValue.intValue()) == 1;
    }

    public static void loadAd(@NonNull PublisherAdView adView) {
        // A new request is built on every call and the view starts loading it; the builder also
        // registers one fixed device id as a test device.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        adView.loadAd(adRequest);
    }

    public static void loadAd(@NonNull PublisherAdView adView, boolean isCampan) {
        // Sends the same request as loadAd(adView), with the same test device registration.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        adView.loadAd(adRequest);
    }

    public static void loadInterstitialAdView(@NonNull final Activity activity, @NonNull final String adUnitId) {
        try {
            final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(activity);
            interstitialAd.setAdUnitId(adUnitId);
            // The listener shows the ad as soon as it loads, so a successful load always ends in
            // display; a failed load is only logged with its error code and is not retried.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d(TAG, "Splash Ad load failed because of error code:[" + errorCode + "]");
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "Splash Ad loaded successfully["+adUnitId+"]");
                    interstitialAd.show();
                }
            });
            // Loading is posted to the decor view so it runs on the main thread after the current
            // message; if the decor view is null, no ad is requested.
            View decorView = activity.getWindow().getDecorView();
            if (null != decorView) {
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while creating or posting is printed and swallowed, so the caller gets
            // no signal of failure.
            e.printStackTrace();
        }
    }
}
