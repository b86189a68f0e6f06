package com.selsadex.straitstimes.common;

import android.content.Context;

import com.atinternet.tracker.ATInternet;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.RedemptionHandler;
import com.selsadex.straitstimes.util.Trackable;

/**
 * Start-up of the older app's pieces, run once from whichever of its components starts first
 * (activities, receivers, services); not an Application of its own. Also tells whether one of
 * its activities is in the foreground.
 */
public class StraitsTimesApp {

    private static StraitsTimesApp sInstance;
    private static int sVisibleActivities;

    private StraitsTimesApp(Context context) {
        STAppSession.getInstance(context);
        RedemptionHandler.init(context);
        AtiHandler.init(new ATInternet(context));
    }

    public static synchronized StraitsTimesApp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StraitsTimesApp(context.getApplicationContext());
        }
        return sInstance;
    }

    public static Trackable getTracker() {
        return AtiHandler.getInstance();
    }

    public static synchronized void activityResumed() {
        sVisibleActivities++;
    }

    public static synchronized void activityPaused() {
        if (sVisibleActivities > 0) {
            sVisibleActivities--;
        }
    }

    public static synchronized boolean isActivityVisible() {
        return sVisibleActivities > 0;
    }
}
