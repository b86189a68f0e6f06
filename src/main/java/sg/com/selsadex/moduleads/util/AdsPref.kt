/*
 * Stores the time of the last splash ad refresh in the app's default shared preferences. Reading
 * returns 0 when nothing has been saved, and writes use apply, so they finish in the background.
 */
package sg.com.selsadex.moduleads.util

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class AdsPref(context: Context) {
    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    private val splashRefreshTimeKey = "pref_splash_last_refresh_time"

    fun getSplashAdsLastRefreshTime(): Long = sharedPreferences.getLong(splashRefreshTimeKey, 0)

    fun setSplashAdsLastRefreshTime(lastRefreshTime: Long) =
        sharedPreferences.edit().putLong(splashRefreshTimeKey, lastRefreshTime).apply()
}
