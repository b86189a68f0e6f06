// Stand-in for the retired Google C2DM client library (com.google.android.c2dm), used by the
// com.tortalin.st push screens. The C2DM service no longer exists: register() records the request
// and asks nothing of any server, so no registration id ever arrives unless one is delivered to
// C2DMBaseReceiver as a REGISTRATION broadcast.
package com.google.android.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

public class C2DMessaging {
    static final String PREFERENCE = "com.google.android.c2dm";
    static final String KEY_REGISTRATION_ID = "dm_registration";
    static final String KEY_SENDER = "dm_sender";
    private static final String KEY_BACKOFF = "backoff";
    private static final long DEFAULT_BACKOFF = 30000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    public static void register(Context context, String senderId) {
        prefs(context).edit().putString(KEY_SENDER, senderId).commit();
    }

    public static void unregister(Context context) {
        prefs(context).edit().remove(KEY_REGISTRATION_ID).commit();
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static long getBackoff(Context context) {
        return prefs(context).getLong(KEY_BACKOFF, DEFAULT_BACKOFF);
    }

    public static void setBackoff(Context context, long backoff) {
        prefs(context).edit().putLong(KEY_BACKOFF, backoff).commit();
    }

    static void setRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
    }
}
