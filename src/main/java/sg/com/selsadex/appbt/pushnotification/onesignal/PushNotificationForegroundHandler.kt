/*
 * Gates OneSignal notifications that arrive while the app is in the foreground, using the terms
 * flag and the notification flag read from the injected PushUseCase.
 */
package sg.com.selsadex.appbt.pushnotification.onesignal

import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.pushnotification.usercase.PushUseCase

class PushNotificationForegroundHandler: OneSignal.OSNotificationWillShowInForegroundHandler, KoinComponent {

    private val pushUseCase: PushUseCase by inject()
    override fun notificationWillShowInForeground(notificationReceivedEvent: OSNotificationReceivedEvent?) {
        notificationReceivedEvent?.let {
            val isAcceptedTnC = pushUseCase.tncStatus
            var isNotificationEnabled:Boolean = pushUseCase.isNotificationEnabled
            // If either flag is false, the event is completed with null, so OneSignal does not
            // display it; if both are true, the notification passes through unchanged.
            if (!isAcceptedTnC || !isNotificationEnabled) {
                it.complete(null)
                return
            }
            it.complete(it.notification)
        }
    }
}
