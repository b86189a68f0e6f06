// Stand-in for com.onesignal.OSNotificationReceivedEvent and OSNotification (OneSignal 4.x, see OneSignal.kt).
package com.onesignal

import org.json.JSONObject

class OSNotification(
    val notificationId: String?,
    val title: String?,
    val body: String?,
    val additionalData: JSONObject?,
)

class OSNotificationReceivedEvent(val notification: OSNotification) {
    /** Set once by [complete]: the notification to display, or null to display none. */
    var completedWith: OSNotification? = null
        private set
    var isComplete: Boolean = false
        private set

    @Synchronized
    fun complete(notification: OSNotification?) {
        if (isComplete) return
        isComplete = true
        completedWith = notification
    }
}
