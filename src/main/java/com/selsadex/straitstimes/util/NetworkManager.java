/*
 * Decides whether to fetch sections again: only when the context is non-null, the named session
 * cache holds no Boolean, and the network is available.
 */
package com.selsadex.straitstimes.util;

import android.content.Context;
import android.util.Log;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.views.custom.util.Util;

public class NetworkManager {

    public static boolean isNeedToFetchSections(String cacheName, Context context) {
        boolean isRefresh = false;
        if (context != null) {
            Boolean isRefreshNeeded = STAppSession.getInstance(context).getCachedValue(cacheName, Boolean.class);
            Log.d("SectionsDrawer", "NetworkManager=" + isRefreshNeeded);
            // Any cached Boolean, even false, stops the fetch.
            if (isRefreshNeeded == null && Util.isNetworkAvailable(context)) {
                isRefresh = true;
            }
        }
        return isRefresh;
    }
}
