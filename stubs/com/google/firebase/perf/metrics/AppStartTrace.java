// Stand-in for Firebase Performance's AppStartTrace hooks (firebase-perf is not served): keeps the
// last launcher activity name and time seen for each lifecycle step.
package com.google.firebase.perf.metrics;

public class AppStartTrace {

    private static String onCreateActivity;
    private static String onStartActivity;
    private static String onResumeActivity;
    private static long onCreateTime;
    private static long onStartTime;
    private static long onResumeTime;

    public static synchronized void setLauncherActivityOnCreateTime(String activity) {
        onCreateActivity = activity;
        onCreateTime = System.currentTimeMillis();
    }

    public static synchronized void setLauncherActivityOnStartTime(String activity) {
        onStartActivity = activity;
        onStartTime = System.currentTimeMillis();
    }

    public static synchronized void setLauncherActivityOnResumeTime(String activity) {
        onResumeActivity = activity;
        onResumeTime = System.currentTimeMillis();
    }

    public static synchronized String getLauncherActivityOnCreate() {
        return onCreateActivity;
    }

    public static synchronized String getLauncherActivityOnStart() {
        return onStartActivity;
    }

    public static synchronized String getLauncherActivityOnResume() {
        return onResumeActivity;
    }
}
