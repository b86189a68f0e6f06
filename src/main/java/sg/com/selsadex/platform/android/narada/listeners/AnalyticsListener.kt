package sg.com.selsadex.platform.android.narada.listeners

import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload
import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.usecases.NotificationChangeCause

/** Push and in-app events for the app's analytics. */
interface AnalyticsListener {
    fun onInAppClicked(data: CampaignData)

    fun onInAppDisplayed(data: CampaignData)

    fun onInAppDismissed(data: CampaignData)

    fun onPushClicked(data: NaradaNotificationPayload)

    fun onPushDismissed(data: NaradaNotificationPayload)

    fun onPushReceived(data: NaradaNotificationPayload)

    fun onPushDisplayed(data: NaradaNotificationPayload)

    fun onNotificationEnabled(data: Boolean)

    /** The stored notification switch was changed to follow the system setting. */
    fun onNotificationMirroredBySystem(data: Boolean, cause: NotificationChangeCause) {}

    fun onPermissionGranted(data: Boolean)
}
