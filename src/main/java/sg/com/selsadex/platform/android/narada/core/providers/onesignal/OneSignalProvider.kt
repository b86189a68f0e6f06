package sg.com.selsadex.platform.android.narada.core.providers.onesignal

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.models.OneSignalPayload
import sg.com.selsadex.platform.android.narada.core.notification.DefaultNotificationDisplay
import sg.com.selsadex.platform.android.narada.core.notification.NotificationChannelManager
import sg.com.selsadex.platform.android.narada.core.providers.IdentityChangeAwait
import sg.com.selsadex.platform.android.narada.core.providers.ProviderConfig
import sg.com.selsadex.platform.android.narada.core.providers.PushProvider
import sg.com.selsadex.platform.android.narada.core.providers.PushProviderType
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorage
import sg.com.selsadex.platform.android.narada.core.storage.tokens.TokenStorage
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.listeners.PushListener
import unnamed.OneSignalNotification

/**
 * Push over OneSignal: the SDK reports its subscription id through [OneSignalProviderHolder.onNewToken];
 * the provider's token is the last one reported. The permission turns the SDK's subscription on or off.
 * Notifications the SDK's extension hands on are shown on the configured channel, not by the SDK, unless the
 * app's [PushListener] declines.
 */
internal class OneSignalProvider(
    private val config: ProviderConfig.OneSignalConfig,
    private val settings: AppSettings,
    private val notificationChannel: NotificationChannelConfig,
    private val notificationConfig: NotificationConfig,
    private val tokenStorage: TokenStorage,
    private val configStorage: ConfigStorage,
    private val logger: AndroidLogger,
    private val pushListener: PushListener?,
    private val analyticsListener: AnalyticsListener?,
    private val inAppListener: InAppListener?,
) : PushProvider {

    override fun initialize(context: Context) {
        NotificationChannelManager(logger).createChannels(context, listOf(notificationChannel))
        OneSignalProviderHolder.provider = this
    }

    override suspend fun getToken(identityChangeAwait: IdentityChangeAwait): String = tokenStorage.getToken(KEY).orEmpty()

    override fun getToken(): Flow<String?> =
        tokenStorage.getTokenChanges().filter { it.key == KEY }.map { tokenStorage.getToken(KEY) }

    override fun setPermission(context: Context, isGranted: Boolean) {
        OneSignal.setSubscription(isGranted)
    }

    override fun shutdown() {
        if (OneSignalProviderHolder.provider === this) OneSignalProviderHolder.provider = null
    }

    suspend fun onNewToken(token: String) {
        tokenStorage.saveToken(KEY, token)
    }

    fun onMessageReceived(context: Context, notification: OneSignalNotification, foreground: Boolean, dismissEvent: () -> Unit) {
        val payload = OneSignalPayload(notification).toNaradaNotificationPayload()
        dismissEvent()
        analyticsListener?.onPushReceived(payload)
        if (foreground) pushListener?.onForegroundReceived(payload) else pushListener?.onBackgroundReceived(payload)
        val display = pushListener?.let {
            if (foreground) it.willDisplayOnForeground(payload) else it.willDisplayOnBackground(payload)
        } ?: true
        if (display) show(context, payload)
    }

    private fun show(context: Context, payload: NaradaNotificationPayload) {
        val builder = NotificationCompat.Builder(context, notificationChannel.channelId)
            .setSmallIcon(notificationConfig.smallIcon)
        DefaultNotificationDisplay().extendBuilder(payload, builder, logger)
        config.notificationBuilderProvider?.extend(payload, builder)
        pushListener?.let { builder.setContentIntent(it.createOnClickedPendingIntent(payload)) }
        try {
            NotificationManagerCompat.from(context).notify(payload.hashCode(), builder.build())
            analyticsListener?.onPushDisplayed(payload)
        } catch (e: SecurityException) {
            logger.withTag(TAG).warn("Notification not shown: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "Narada.OneSignalProvider"
        internal val KEY = PushProviderType.ONE_SIGNAL.key
    }
}
