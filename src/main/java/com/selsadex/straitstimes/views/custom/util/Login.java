/*
 * Keeps login state in the private "st_login" preferences and in the STAppSession cache. The
 * logged-in flag alone decides isSubscriber and getVisitorType. Credentials are stored as the
 * caller passes them, already encrypted. The getters that take a key decrypt them through AESCrypt
 * and return null rather than throwing. Every write uses commit(), which saves synchronously on
 * the calling thread.
 */
package com.selsadex.straitstimes.views.custom.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.constants.SphConstants;
import com.selsadex.straitstimes.util.AESCrypt;
import com.selsadex.straitstimes.util.AtiHandler;

/**
 * Subscriber login state: the logged-in flag and the credentials (stored AES-encrypted, read back
 * with the caller's key). Only a successful LDAP login sets the flag, and that login only succeeds
 * for subscribers.
 */
public class Login {

    private static final String PREF_NAME = "st_login";
    private static final String KEY_LOGGED_IN = "is_logged_in";
    private static final String KEY_USER_NAME = "encrypted_user_name";
    private static final String KEY_PASSWORD = "encrypted_password";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        // commit() returns whether the write succeeded; that result is not checked here.
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).commit();
    }

    public static void removeLoggedIn(Context context) {
        prefs(context).edit().remove(KEY_LOGGED_IN).commit();
    }

    /**
     * Forgets the flag, the stored credentials and the cached user type and visitor id.
     */
    public static void removeLoginInfo(Context context) {
        // clear() removes every key in this file, the flag and both credentials included. The two
        // session values live in STAppSession and need their own calls.
        prefs(context).edit().clear().commit();
        STAppSession.getInstance(context).clearCacheValue(SphConstants.PREF_KEY_HASHED_USERID);
        STAppSession.getInstance(context).clearCacheValue(SphConstants.PREF_KEY_USER_TYPE);
    }

    public static boolean isSubscriber(Context context) {
        // Subscriber status is the logged-in flag, so logging out makes the user anonymous.
        return isLoggedIn(context);
    }

    /**
     * The paywall is off only when the app configuration says so; it is on by default.
     */
    public static boolean isPaywallOff(Context context) {
        Boolean off = STAppSession.getInstance(context).getCachedValue(SphConstants.KEY_PAY_WALL, Boolean.class);
        // The null check keeps unboxing from throwing when the value was never cached.
        return off != null && off;
    }

    /**
     * The caller encrypts this value, for example with AESCrypt.encrypt, using the same key it
     * later passes to getUsername or getPassword.
     */
    public static void setEncryptedUserName(Context context, String encryptedUserName) {
        prefs(context).edit().putString(KEY_USER_NAME, encryptedUserName).commit();
    }

    public static void setEncryptedPwd(Context context, String encryptedPwd) {
        prefs(context).edit().putString(KEY_PASSWORD, encryptedPwd).commit();
    }

    /** The stored (encrypted) user name. */
    public static String getUsername(Context context) {
        return prefs(context).getString(KEY_USER_NAME, null);
    }

    /**
     * Returns null when the key or the stored value is empty or when decryption fails.
     */
    public static String getUsername(Context context, String decryptKey) {
        return decrypt(decryptKey, getUsername(context));
    }

    public static String getPassword(Context context, String decryptKey) {
        return decrypt(decryptKey, prefs(context).getString(KEY_PASSWORD, null));
    }

    public static String getPrefKeyHashedUserid(Context context) {
        return STAppSession.getInstance(context).getCachedValue(SphConstants.PREF_KEY_HASHED_USERID, String.class);
    }

    public static String getVisitorType(Context context) {
        // Gives the string form of SUBSCRIBER or ANONYMOUS, chosen by the logged-in flag.
        return (isSubscriber(context) ? AtiHandler.VisitorCategory.SUBSCRIBER : AtiHandler.VisitorCategory.ANONYMOUS).toString();
    }

    private static String decrypt(String key, String encrypted) {
        // An empty or null key or value returns null without calling AESCrypt.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(encrypted)) {
            return null;
        }
        try {
            return AESCrypt.decrypt(key, encrypted);
        } catch (Exception e) {
            return null;
        }
    }
}
