package sg.com.selsadex.platform.android.narada.listeners

import android.app.PendingIntent
import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload

/** The app's hooks for each push a provider receives. */
interface PushListener {
    /** Whether a push received in the foreground is shown. */
    fun willDisplayOnForeground(payload: NaradaNotificationPayload): Boolean

    /** Whether a push received in the background is shown. */
    fun willDisplayOnBackground(payload: NaradaNotificationPayload): Boolean

    fun onForegroundReceived(payload: NaradaNotificationPayload)

    fun onBackgroundReceived(payload: NaradaNotificationPayload)

    fun onPushDismissed(payload: NaradaNotificationPayload)

    /** The intent a tap on the shown notification sends. */
    fun createOnClickedPendingIntent(payload: NaradaNotificationPayload): PendingIntent

    /** A push with the `autodownload` action: the app downloads the issue it names. */
    fun onAutoDownload(payload: NaradaNotificationPayload)
}
