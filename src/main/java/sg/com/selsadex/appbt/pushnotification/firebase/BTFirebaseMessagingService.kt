package sg.com.selsadex.appbt.pushnotification.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase.SyncFirebaseInstanceIdTokenUseCase
import sg.com.selsadex.appbt.pushnotification.firebase.usecase.chatterboxnotificationusecase.ChatterboxNotificationUseCaseImpl
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.platform.android.narada.core.providers.firebase.FirebaseProviderHolder

/**
 * Receives the app's pushes (MESSAGING_EVENT) and shows each through the chatterbox notification use case. A new
 * FCM token goes to the push API (the token the topic subscriptions send) and to the push library's Firebase provider.
 */
class BTFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        ChatterboxNotificationUseCaseImpl().doWork(Utils.parseNotificationPayload(remoteMessage.data))
    }

    override fun onNewToken(token: String) {
        get<SyncFirebaseInstanceIdTokenUseCase>().syncTokenUpdate(token)
        FirebaseProviderHolder.onNewToken(token)
    }
}
