// Stand-in for the AT Internet analytics SDK (com.atinternet.tracker is not served): hits are not
// sent anywhere; the tracker keeps them in memory as readable strings.
package com.atinternet.tracker;

import android.app.Activity;

public class Debugger {

    private static Tracker attached;
    private static boolean viewerVisible;

    public static void create(Activity activity, Tracker tracker) {
        attached = tracker;
    }

    public static void setViewerVisibility(boolean visible) {
        viewerVisible = visible;
    }

    public static void remove() {
        attached = null;
        viewerVisible = false;
    }

    public static boolean isViewerVisible() {
        return viewerVisible;
    }
}
