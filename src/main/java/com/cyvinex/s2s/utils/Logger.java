/*
 * Static helpers writing debug, warning and error lines to the Android log under one public,
 * reassignable tag.
 */
package com.cyvinex.s2s.utils;

import android.util.Log;

public class Logger {


   public static String TAG = "GfKlog";

    public static void logDException(Exception e){
        Log.d(TAG, "Exception: " + e.getMessage(), e);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }


    public static void logW(String msg) {
        Log.w(TAG, msg);

    }
}
