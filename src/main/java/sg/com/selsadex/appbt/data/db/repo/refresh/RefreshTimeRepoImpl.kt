/*
 * Keeps "last updated" timestamps as Long values in the injected SharedPreferences and turns a
 * timestamp into a localized label. One timestamp sits under a fixed home key, and each section
 * feed has its own key built from the section name. Reads go through a private reified get helper,
 * and writes use the imported set extension.
 */
package sg.com.selsadex.appbt.data.db.repo.refresh

import android.content.Context
import android.content.SharedPreferences

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.appbt.utils.set

class RefreshTimeRepoImpl(
    val sharedPreferences: SharedPreferences
) : RefreshTimeRepo {

    private val homeUpdatedTimeKey = "home_updated_time"
    private val sectionFeedUpdatedTimeKey = "section_feed_updated_time"

    // Reads a typed preference; a missing default falls back to "", -1 or false depending on the type
    private inline fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T {
        // T is inferred from the default value. Both callers pass 0L, so the Long branch runs and
        // a key that was never written reads as 0.
        return when (T::class) {
            String::class -> getString(key, defaultValue as? String ?: "") as T
            Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
            Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
            Long::class -> getLong(key, defaultValue as? Long ?: -1L) as T
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    override fun getHomeRefreshTime(): Long {
        return sharedPreferences.get(homeUpdatedTimeKey, 0L)
    }

    /**
     * R.string.updated_time needs one placeholder that accepts the DateUtil result.
     */
    override fun getRefreshTimeString(context: Context, value: Long): String {
        return String.format(
            context.resources.getString(R.string.updated_time),
            DateUtil.parseRefreshUpdateTime(value)
        )
    }

    /**
     * For sectionFeed "sports" the key is "sports_section_feed_updated_time", so each section's
     * time is stored separately.
     */
    override fun getSectionFeedRefreshTime(sectionFeed: String): Long {
        return sharedPreferences.get("${sectionFeed}_$sectionFeedUpdatedTimeKey", 0L)
    }

    override fun saveHomeRefreshTime(value: Long) {
        sharedPreferences.set(homeUpdatedTimeKey, value)
    }

    override fun saveSectionFeedRefreshTime(sectionFeed: String, value: Long) {
        sharedPreferences.set("${sectionFeed}_$sectionFeedUpdatedTimeKey", value)
    }

}
