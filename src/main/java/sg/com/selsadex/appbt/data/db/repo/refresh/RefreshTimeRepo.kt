package sg.com.selsadex.appbt.data.db.repo.refresh

import android.content.Context

/** When the home feed and each section feed were last refreshed, kept in the preferences. */
interface RefreshTimeRepo {
    fun getHomeRefreshTime(): Long
    fun getRefreshTimeString(context: Context, value: Long): String
    fun getSectionFeedRefreshTime(sectionFeed: String): Long
    fun saveHomeRefreshTime(value: Long)
    fun saveSectionFeedRefreshTime(sectionFeed: String, value: Long)
}
