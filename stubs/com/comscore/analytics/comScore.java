// Stand-in for the old comScore analytics API (com.comscore.analytics.comScore; the served
// com.comscore:android-analytics 6.x has a different API). Keeps the app context, the foreground
// state and the current activity name; sends nothing.
package com.comscore.analytics;

import android.content.Context;

public class comScore {

    private static Context appContext;
    private static int foregroundCount;
    private static final Core CORE = new Core();

    public static class Core {
        private String currentActivityName;

        public void setCurrentActivityName(String name) {
            currentActivityName = name;
        }

        public String getCurrentActivityName() {
            return currentActivityName;
        }
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static synchronized void onEnterForeground() {
        foregroundCount++;
    }

    public static synchronized void onExitForeground() {
        if (foregroundCount > 0) {
            foregroundCount--;
        }
    }

    public static synchronized boolean isInForeground() {
        return foregroundCount > 0;
    }

    public static Core getCore() {
        return CORE;
    }
}
