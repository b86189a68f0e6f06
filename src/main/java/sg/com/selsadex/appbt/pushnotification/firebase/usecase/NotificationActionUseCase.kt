package sg.com.selsadex.appbt.pushnotification.firebase.usecase

import sg.com.selsadex.appbt.pushnotification.firebase.model.NotificationPayload

/** What the app does with one received push. */
interface NotificationActionUseCase {
    fun doWork(notificationPayload: NotificationPayload)
}
