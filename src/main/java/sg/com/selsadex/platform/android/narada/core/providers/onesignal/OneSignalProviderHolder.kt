package sg.com.selsadex.platform.android.narada.core.providers.onesignal

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.OneSignalNotification

/** Hands what the OneSignal SDK reports to the running [OneSignalProvider]; dropped while none runs. */
internal object OneSignalProviderHolder {
    @Volatile
    var provider: OneSignalProvider? = null

    fun onForegroundMessageReceived(context: Context, notification: OneSignalNotification, dismissEvent: () -> Unit) {
        provider?.onMessageReceived(context, notification, foreground = true, dismissEvent)
    }

    fun onBackgroundMessageReceived(context: Context, notification: OneSignalNotification, dismissEvent: () -> Unit) {
        provider?.onMessageReceived(context, notification, foreground = false, dismissEvent)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun onNewToken(token: String) {
        provider?.let { scope.launch { it.onNewToken(token) } }
    }
}
