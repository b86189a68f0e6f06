/*
 * Runs the older app's one-time set-up in its constructor: session, redemption, tracking, login,
 * DMP, native ads and Fresco. A synchronized lazy singleton guards it, so the first caller of
 * getInstance triggers the set-up and later callers reuse it. The class also counts resumed
 * activities, so isActivityVisible can report whether any of them is in the foreground; this needs
 * activityResumed and activityPaused called in pairs.
 */
package com.selsadex.straitstimes.common;

import android.content.Context;

import com.atinternet.tracker.ATInternet;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.nativeadsmodule.NativeAdManager;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.ldap.LdapLoginController;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.RedemptionHandler;
import com.selsadex.straitstimes.util.Trackable;

/**
 * Start-up of the older app's pieces, run once from whichever of its components starts first
 * (activities, receivers, services); not an Application of its own. Also tells whether one of
 * its activities is in the foreground.
 */
public class StraitsTimesApp {

    private static final String NATIVE_AD_TAG = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT/native/";

    private static StraitsTimesApp sInstance;
    private static int sVisibleActivities;

    /**
     * Each set-up call here runs at most once per process, since only getInstance creates this
     * object and it keeps the result.
     */
    private StraitsTimesApp(Context context) {
        STAppSession.getInstance(context);
        RedemptionHandler.init(context);
        AtiHandler.init(new ATInternet(context));
        LdapLoginController.getInstance().init(context);
        DMPSingleton.init(context);
        NativeAdManager.initialize(context, NATIVE_AD_TAG, null);
        Fresco.initialize(context);
    }

    public static synchronized StraitsTimesApp getInstance(Context context) {
        if (sInstance == null) {
            // The caller's context is converted to the application context before set-up, so the
            // components initialised here get a context that lasts as long as the process, not one
            // tied to the calling activity or receiver.
            sInstance = new StraitsTimesApp(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The tracker comes from AtiHandler, which the constructor set up, so call getInstance first.
     */
    public static Trackable getTracker() {
        return AtiHandler.getInstance();
    }

    public static synchronized void activityResumed() {
        sVisibleActivities++;
    }

    public static synchronized void activityPaused() {
        // The count is clamped at zero. For example, at 0 an extra pause stays 0 and the next
        // resume makes it 1, so the app reads as visible. Without the clamp the count would drop
        // to -1 and the resume would leave it at 0.
        if (sVisibleActivities > 0) {
            sVisibleActivities--;
        }
    }

    public static synchronized boolean isActivityVisible() {
        return sVisibleActivities > 0;
    }
}
