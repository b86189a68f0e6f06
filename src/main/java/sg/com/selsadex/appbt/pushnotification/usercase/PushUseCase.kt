package sg.com.selsadex.appbt.pushnotification.usercase

import android.content.SharedPreferences

/** Whether push may be shown: the terms accepted and the account tab's notification switch, as `NotificationsManager` reads them. */
class PushUseCase(private val sharedPreferences: SharedPreferences) {
    val tncStatus: Boolean
        get() = sharedPreferences.getBoolean("is_tnc_accepted", false)

    val isNotificationEnabled: Boolean
        get() = sharedPreferences.getBoolean("notification_settings", false)
}
