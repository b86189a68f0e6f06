/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to FirebaseProviderHolder. Each
 * message, whether the system delivers it through onMessageReceived or another component passes it
 * to onMessageTransferred, is handled on a background coroutine that checks the process lifecycle
 * and routes it to the foreground or background handler. New tokens go to the holder straight
 * away, after the base class has handled them.
 */
package sg.com.selsadex.platform.android.narada.services

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.narada.core.providers.firebase.FirebaseProviderHolder

class FirebaseNotificationService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failing message coroutine from cancelling the scope for later
     * messages.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun handleMessages(context: Context, message: RemoteMessage) {
        scope.launch {
            // The state is read when the coroutine runs, not when the message arrived; STARTED or
            // RESUMED counts as foreground.
            val isForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

            if (isForeground) {
                FirebaseProviderHolder.onForegroundMessageReceived(context, message)
            } else {
                FirebaseProviderHolder.onBackgroundMessageReceived(context, message)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        handleMessages(this, message)
    }

    /**
     * Lets another receiver pass a message in with its own context; routing is the same as for
     * system deliveries.
     */
    fun onMessageTransferred(context: Context, message: RemoteMessage) {
        handleMessages(context, message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FirebaseProviderHolder.onNewToken(token)
    }
}
