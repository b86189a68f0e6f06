package sg.com.selsadex.platform.android.narada.core.storage.autodownload

import kotlinx.coroutines.flow.Flow
import sg.com.selsadex.platform.android.narada.core.backend.data.AutodownloadDetail

internal interface AutodownloadStorage {
    /**
     * Replace drops stored entries missing from the given list; Merge leaves them untouched and
     * overwrites only the topics passed in.
     */
    enum class StorageMode {
        /** Clears all existing entries and replaces them with the provided topics. */
        Replace,

        /** Only writes the provided topics, keeping all other existing entries intact. */
        Merge
    }

    companion object {
        /**
         * Renaming this key leaves values already written under the old name unread.
         */
        const val AUTODOWNLOAD_STATUS_KEY = "prefs_autodownload_status"
    }

    fun getAutoDownloadFlow(): Flow<List<AutodownloadDetail>>

    suspend fun getAutoDownloadTopic(topicCode: String): Boolean

    suspend fun getAutodownloadTopics(): List<AutodownloadDetail>

    suspend fun saveAutodownloadTopic(topicCode: String, enabled: Boolean)

    suspend fun saveAutodownloadTopics(autodownloadTopics: List<AutodownloadDetail>, mode: StorageMode)
}
