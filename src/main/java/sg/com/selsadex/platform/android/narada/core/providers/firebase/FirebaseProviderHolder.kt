package sg.com.selsadex.platform.android.narada.core.providers.firebase

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Hands what FCM's service receives to the running [FirebaseProvider]; dropped while none runs. */
internal object FirebaseProviderHolder {
    @Volatile
    var provider: FirebaseProvider? = null

    fun onForegroundMessageReceived(context: Context, message: RemoteMessage) {
        provider?.onMessageReceived(context, message, foreground = true)
    }

    fun onBackgroundMessageReceived(context: Context, message: RemoteMessage) {
        provider?.onMessageReceived(context, message, foreground = false)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun onNewToken(token: String) {
        provider?.let { scope.launch { it.onNewToken(token) } }
    }
}
