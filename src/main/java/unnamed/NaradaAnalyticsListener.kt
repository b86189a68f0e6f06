/*
 * Singleton listener that forwards push notification events to the plugin's emitPushAnalytics
 * under a fixed event name. Push events pass the payload, and the enabled and permission callbacks
 * pass a flag.
 */
package unnamed

import com.selsadex.flutter.flutter_narada.FlutterNaradaPlugin
import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload
import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.usecases.NotificationChangeCause

internal object NaradaAnalyticsListener: AnalyticsListener {
    /**
     * This callback and the in-app displayed and dismissed callbacks have empty bodies, so in-app
     * events are not forwarded.
     */
    override fun onInAppClicked(data: CampaignData) {

    }

    override fun onInAppDisplayed(data: CampaignData) {

    }

    override fun onPushClicked(data: NaradaNotificationPayload) {
        FlutterNaradaPlugin.emitPushAnalytics("clicked", data)
    }

    override fun onInAppDismissed(data: CampaignData) {

    }

    override fun onPushDismissed(data: NaradaNotificationPayload) {
        FlutterNaradaPlugin.emitPushAnalytics("dismissed", data)
    }

    override fun onPushReceived(data: NaradaNotificationPayload) {
        FlutterNaradaPlugin.emitPushAnalytics("received", data)

    }

    override fun onNotificationEnabled(data: Boolean) {
        FlutterNaradaPlugin.emitPushAnalytics("notificationEnabled", flag = data)
    }

    override fun onNotificationMirroredBySystem(data: Boolean, cause: NotificationChangeCause) {
        // This defers to the interface's own behavior instead of emitting an event here.
        super.onNotificationMirroredBySystem(data, cause)
    }

    override fun onPermissionGranted(data: Boolean) {
        FlutterNaradaPlugin.emitPushAnalytics("permissionGranted", flag = data)
    }

    override fun onPushDisplayed(data: NaradaNotificationPayload) {
        FlutterNaradaPlugin.emitPushAnalytics("displayed", data)
    }
}
