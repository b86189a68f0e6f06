/*
 * Listens for OneSignal received-notification events and forwards each one to
 * OneSignalProviderHolder. The foreground or background handler is chosen from the process
 * lifecycle state at the moment the coroutine runs. The holder is given a dismiss callback that
 * calls preventDefault on the event, so whether the default display is suppressed is left to the
 * holder.
 */
package sg.com.selsadex.platform.android.narada.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.narada.core.providers.onesignal.OneSignalProviderHolder
import unnamed.NotificationReceivedEvent
import unnamed.NotificationReceivedListener

class OneSignalNotificationServiceExtension : NotificationReceivedListener {

    /**
     * SupervisorJob keeps one failed notification coroutine from cancelling handling of later
     * ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun handleMessages(event: NotificationReceivedEvent, onHide: () -> Unit) {
        scope.launch {
            val isForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

            if (isForeground) {
                OneSignalProviderHolder.onForegroundMessageReceived(
                    context = event.context,
                    notification = event.notification,
                    dismissEvent = onHide
                )
            } else {
                OneSignalProviderHolder.onBackgroundMessageReceived(
                    context = event.context,
                    notification = event.notification,
                    dismissEvent = onHide
                )
            }
        }
    }

    override fun onNotificationReceived(event: NotificationReceivedEvent) {
        // This callback returns before the coroutine starts, so preventDefault runs only if and
        // when the holder calls onHide, which can be after the return.
        handleMessages(event) { event.preventDefault() }
    }

}
