package sg.com.selsadex.appbt.pushnotification.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import sg.com.selsadex.appbt.pushnotification.firebase.usecase.chatterboxnotificationusecase.ChatterboxNotificationUseCaseImpl
import sg.com.selsadex.appbt.utils.Utils

/** Receives the app's pushes (MESSAGING_EVENT) and shows each through the chatterbox notification use case. */
class BTFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        ChatterboxNotificationUseCaseImpl().doWork(Utils.parseNotificationPayload(remoteMessage.data))
    }
}
