// Stand-in for the OneSignal SDK facade com.onesignal.OneSignal (vendor SDK; the served 3.x/4.x/5.x
// artifacts each cover only part of the members the app calls). Carries the 3.x and 4.x members.
package com.onesignal

import org.json.JSONObject

object OneSignal {
    /** 3.x: the push subscription the app last asked for. */
    @JvmStatic
    var isSubscribed: Boolean = true
        private set

    @JvmStatic
    fun setSubscription(enable: Boolean) {
        isSubscribed = enable
    }

    /** 3.x: called when the user opens a notification. */
    interface NotificationOpenedHandler {
        fun notificationOpened(message: String?, additionalData: JSONObject?, isActive: Boolean)
    }

    /** 4.x: decides whether a notification shows while the app is in the foreground. */
    interface OSNotificationWillShowInForegroundHandler {
        fun notificationWillShowInForeground(notificationReceivedEvent: OSNotificationReceivedEvent?)
    }
}
