/*
 * Turns an incoming push payload into a DynamicNotificationInfo and passes it to the
 * NotificationsManager registered in Koin under the "chatterboxNotifications" qualifier, which
 * decides whether to show it and then posts it.
 */
package sg.com.selsadex.appbt.pushnotification.firebase.usecase.chatterboxnotificationusecase

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.pushnotification.firebase.model.DynamicNotificationInfo
import sg.com.selsadex.appbt.pushnotification.firebase.model.NotificationPayload
import sg.com.selsadex.appbt.pushnotification.firebase.usecase.NotificationActionUseCase
import sg.com.selsadex.appbt.pushnotification.firebase.util.NotificationsManager
import sg.com.selsadex.appbt.utils.DateUtil

class ChatterboxNotificationUseCaseImpl : NotificationActionUseCase, KoinComponent {

    /**
     * The manager is resolved from Koin on the first doWork call rather than when this use case is
     * constructed.
     */
    private val notificationManagerLazy = inject<NotificationsManager>(named("chatterboxNotifications"))

    override fun doWork(notificationPayload: NotificationPayload) {
        DynamicNotificationInfo().also {
            with(it) {
                title = notificationPayload.title
                // A null message leaves description at its DynamicNotificationInfo default instead
                // of overwriting it.
                notificationPayload.message?.let { message -> description = message }
                largeIconUrl = notificationPayload.licon
                bigPictureUrl = notificationPayload.bicon
                urlToLaunch = notificationPayload.url
                // This value later serves as both the notification ID and the PendingIntent
                // request code. Without a payload time, the current millis are cut to Int, keeping
                // only the low 32 bits of the Long.
                time = if (notificationPayload.time == null) System.currentTimeMillis().toInt() else DateUtil.parseNotificationDateToInt(notificationPayload.time!!)
                launchinbrowser = notificationPayload.launchinbrowser
            }
            notificationManagerLazy.value.showNotification(it)
        }
    }
}
