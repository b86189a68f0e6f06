package sg.com.selsadex.platform.android.narada.core.storage.settings

import kotlinx.coroutines.flow.Flow
import sg.com.selsadex.platform.android.narada.core.backend.data.ConfigDetail

/**
 * Interface for managing configuration topic status and notification usage.
 *
 * Provides methods to fetch and save configuration topic states and check/update
 * notification usage status in persistent storage (DataStore).
 */
internal interface ConfigStorage {
    companion object {
        /**
         * Key for the persisted config topic statuses; renaming it leaves earlier values unread.
         * Notification state is offered both as a single read and as a flow, so observers need not
         * poll for changes.
         */
        const val CONFIG_TOPICS_KEY = "prefs_notification_config_status"
    }

    /**
     * Returns the list of [ConfigDetail] objects from storage.
     */
    suspend fun getConfigTopics(): List<ConfigDetail>

    /**
     * Saves a list of [ConfigDetail] objects to persistent storage.
     *
     * @param topics The list of configuration details to save.
     */
    suspend fun saveConfigTopics(topics: List<ConfigDetail>)

    /**
     * Returns a Flow emitting the raw list of [ConfigDetail] whenever the data in DataStore changes.
     */
    fun getConfigFlow(): Flow<List<ConfigDetail>>

    /**
     * Returns whether notifications are enabled.
     */
    suspend fun getNotificationsEnabled(): Boolean

    /**
     * Returns a Flow emitting the notifications enabled state whenever it changes.
     */
    fun getNotificationsEnabledFlow(): Flow<Boolean>

    /**
     * Stores whether notifications are enabled.
     */
    suspend fun setNotificationsEnabled(enabled: Boolean)
}
