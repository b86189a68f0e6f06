// Stand-in for the Chartbeat Android SDK tracker (not served by any registry). An analytics
// service: it keeps the tracker's state on this device and sends nothing.
package com.chartbeat.androidsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Tracker {
    public static boolean DEBUG_MODE = false;

    static String accountId;
    static String siteId;
    static String currentViewId;
    static String currentViewTitle;
    static String userType = "anonymous";
    static boolean paused;
    static long interactions;
    static final List<String> authors = new ArrayList<>();
    static String sections;

    private Tracker() {
    }

    /**
     * The context and truncateIPs flag are ignored here; only the two ids are kept, and no
     * tracking starts as in the SDK.
     */
    public static void setupTracker(String accountId, String siteId, Context context, boolean truncateIPs) {
        Tracker.accountId = accountId;
        Tracker.siteId = siteId;
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
        currentViewId = viewId;
        currentViewTitle = viewTitle;
        paused = false;
        authors.clear();
        sections = null;
    }

    public static void setAuthors(Collection<String> viewAuthors) {
        authors.clear();
        authors.addAll(viewAuthors);
    }

    public static void setSections(String viewSections) {
        sections = viewSections;
    }

    public static void setUserLoggedIn() {
        userType = "loggedIn";
    }

    public static void setUserPaid() {
        userType = "paid";
    }

    public static void setUserAnonymous() {
        userType = "anonymous";
    }

    public static void pauseTracker() {
        paused = true;
    }

    public static void userLeftView(String viewId) {
        if (viewId != null && viewId.equals(currentViewId)) {
            currentViewId = null;
        }
    }

    public static void userInteracted() {
        interactions++;
    }

    /** The view being tracked, or null. */
    public static String getCurrentViewId() {
        return currentViewId;
    }

    /** "anonymous", "loggedIn" or "paid". */
    public static String getUserType() {
        return userType;
    }
}
