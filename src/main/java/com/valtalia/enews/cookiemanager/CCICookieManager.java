/*
 * Turns on cookie acceptance for Android web views and installs a new default cookie handler for
 * java.net connections through one enum instance.
 */
package com.valtalia.enews.cookiemanager;

import android.content.Context;
import android.webkit.CookieManager;

import unnamed.DefaultCookieHandler;

@Deprecated
public enum CCICookieManager {
    INSTANCE;

    public void initialize(Context context) {
        enableCookies(context);
    }

    /**
     * Both settings are process-wide, so each call replaces the previous default handler.
     */
    public final void enableCookies(Context context) {
        //Cookies
        CookieManager.getInstance().setAcceptCookie(true);
        //Emulate Cookie behaviour
        java.net.CookieHandler.setDefault(new DefaultCookieHandler());
    }
}
