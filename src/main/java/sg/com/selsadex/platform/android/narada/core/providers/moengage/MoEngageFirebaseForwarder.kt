/*
 * Passes each incoming push message to FirebaseNotificationService unless its data carries a
 * OneSignal marker. onPushReceived first checks the data map's custom entry. If that entry parses
 * as JSON holding the identifier key, the message is logged and dropped. Otherwise a coroutine on
 * the injected scope hands the context and message to onMessageTransferred, so processing runs
 * after onPushReceived has returned.
 */
package sg.com.selsadex.platform.android.narada.core.providers.moengage

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.narada.services.FirebaseNotificationService

/**
 * Forwards received push messages to [FirebaseNotificationService]'s message processing,
 * skipping OneSignal payloads (see [isOneSignalPayload]).
 */
internal class MoEngageFirebaseForwarder(
    private val context: Context,
    private val logger: AndroidLogger,
    private val scope: CoroutineScope,
) : PushForwarder {
    override fun onPushReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isOneSignalPayload()) {
            logger.withTag(TAG).debug(
                """
                    Detected OneSignal payload; not forwarding to FirebaseNotificationService
                    OneSignal payload: $remoteMessage
                """.trimIndent()
                    .singleLine(),
            )
            return
        }
        logger
            .withTag(TAG)
            .debug(
                """Not a MoEngage formatted Bundle. 
Forwarding to FirebaseNotificationService""".singleLine(),
            )
        // Each forwarded message gets a fresh FirebaseNotificationService instance inside a
        // coroutine on the injected scope, so this call does not wait for processing.
        scope.launch {
            FirebaseNotificationService().onMessageTransferred(context, remoteMessage)
        }
    }

    private companion object {
        private const val TAG = "Narada.MoEngageFirebaseForwarder"
        private const val KEY_CUSTOM = "custom"
        private const val KEY_ONESIGNAL_IDENTIFIER = "i"
    }

    private fun Map<String, String>.isOneSignalPayload(): Boolean {
        return try {
            // has checks only for the key, so a custom value of {"i":null} gives true; a missing
            // custom key gives false, and a custom value that is not valid JSON throws
            // JSONException and also gives false.
            this[KEY_CUSTOM]?.let { JSONObject(it).has(KEY_ONESIGNAL_IDENTIFIER) } ?: false
        } catch (_: JSONException) {
            false
        }
    }
}
