/*
 * Stores push topic state in StorageProvider under fixed keys: the known topic list as a Gson JSON
 * string, the user's chosen topics and segment topics as string sets, and the enable flag as a
 * boolean keyed by the Firebase enable tag constant.
 */
package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import sg.com.selsadex.loginmodule.data.StorageProvider

class SubscriptionDataProvider(private val storageProvider: StorageProvider) {
    /**
     * True when any topic equals the value of any MOEUserType entry; the match is case sensitive.
     */
    fun isMOESubscriber(topics: List<String>) = MOEUserType.values().map { it.value }.any { topics.contains(it) }
    // Type of the stored topic list
    private class NotificationListItemType: TypeToken<List<String>>()

    fun getNotificationList(): List<String> {
        val jsonString: String = storageProvider.getString("prefs_custom_push_group")
        /**
         * An empty stored string yields an empty list without calling Gson.
         */
        return if (jsonString.isNotEmpty()) {
            Gson().fromJson(jsonString, NotificationListItemType().type)
        } else {
            emptyList()
        }
    }

    fun setNotificationList(list: List<String>) {
        val json = Gson().toJson(list)
        storageProvider.setString("prefs_custom_push_group", json)
    }

    fun getUserNotificationList(): List<String>? {
        // Stays null when StorageProvider returns no set; BaseSubscriptionManager uses that null
        // to tell "never stored" apart from an empty set.
        return storageProvider.getStringSet("prefs_user_custom_push_group")?.toList()
    }

    fun setUserNotificationList(list: List<String>) {
        // Converting to a set drops duplicates and order.
        storageProvider.setStringSet("prefs_user_custom_push_group", list.toSet())
    }

    fun getUserSegmentedList(): List<String> {
        return storageProvider.getStringSet("prefs_user_segment_push_group")?.toList() ?: emptyList()
    }

    fun setUserSegmentedList(list: List<String>) {
        storageProvider.setStringSet("prefs_user_segment_push_group", list.toSet())
    }

    // Push notification enabled state
    val isNotificationEnabled: Boolean
        get() = storageProvider.getBoolean(FirebaseMessagingSubscription.ENABLE_PUSH_TAG, true)

    fun setNotificationEnabled(state: Boolean) {
        storageProvider.setBoolean(FirebaseMessagingSubscription.ENABLE_PUSH_TAG, state)
    }
}
