package sg.com.selsadex.platform.android.narada.core.providers.onesignal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Hands what the OneSignal SDK reports to the running [OneSignalProvider]; dropped while none runs. */
internal object OneSignalProviderHolder {
    @Volatile
    var provider: OneSignalProvider? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun onNewToken(token: String) {
        provider?.let { scope.launch { it.onNewToken(token) } }
    }
}
