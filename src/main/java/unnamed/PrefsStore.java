/*
 * Opens one SharedPreferences file in device-protected storage on first use and caches it in a
 * static field. getString and putString both go through getPrefs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsStore {

    public static SharedPreferences prefs;

    public static String getString(String key, String value, Context context) {
        return getPrefs(context).getString(key, value);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context is used
     * only on that first call; contexts passed later are ignored.
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Device-protected storage stays readable before the user unlocks the device. Mode 0
            // is MODE_PRIVATE.
            prefs = context.createDeviceProtectedStorageContext().getSharedPreferences("aegis", 0);
        }
        return prefs;
    }

    public static void putString(String key, String value, Context context) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }
}
