package sg.com.selsadex.platform.android.narada.core.providers.firebase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.models.FirebasePayload
import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.notification.DefaultNotificationDisplay
import sg.com.selsadex.platform.android.narada.core.notification.NotificationActions
import sg.com.selsadex.platform.android.narada.core.notification.NotificationChannelManager
import sg.com.selsadex.platform.android.narada.core.providers.IdentityChangeAwait
import sg.com.selsadex.platform.android.narada.core.providers.InAppProvider
import sg.com.selsadex.platform.android.narada.core.providers.ProviderConfig
import sg.com.selsadex.platform.android.narada.core.providers.PushProvider
import sg.com.selsadex.platform.android.narada.core.providers.PushProviderType
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorage
import sg.com.selsadex.platform.android.narada.core.storage.tokens.TokenStorage
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.listeners.PushListener

/**
 * Push over Firebase Cloud Messaging: the FCM token is the provider's token, and messages that
 * [sg.com.selsadex.platform.android.narada.services.FirebaseNotificationService] receives are shown
 * on the configured channel unless the app's [PushListener] declines. Firebase in-app messages
 * shown over the resumed activity are reported to the app's [InAppListener].
 */
internal class FirebaseProvider(
    private val config: ProviderConfig.FirebaseConfig,
    private val notificationConfig: NotificationConfig,
    private val notificationChannel: NotificationChannelConfig,
    private val tokenStorage: TokenStorage,
    private val configStorage: ConfigStorage,
    private val logger: AndroidLogger,
    private val pushListener: PushListener?,
    private val analyticsListener: AnalyticsListener?,
    private val inAppListener: InAppListener?,
) : PushProvider, InAppProvider {
    private val inAppBridge = FirebaseInAppListenerBridge(logger, analyticsListener)
    private var application: Application? = null

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            inAppListener?.let { inAppBridge.addListener(activity, it) }
        }

        override fun onActivityPaused(activity: Activity) {
            inAppListener?.let { inAppBridge.removeListener(activity, it) }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun initialize(context: Context) {
        NotificationChannelManager(logger).createChannels(context, listOf(notificationChannel))
        FirebaseProviderHolder.provider = this
        setInAppMessagingEnabled(config.isInAppMessagingEnabled)
        if (config.isInAppMessagingEnabled && inAppListener != null) {
            application = (context.applicationContext as Application).also {
                it.registerActivityLifecycleCallbacks(activityCallbacks)
            }
        }
    }

    override suspend fun getToken(identityChangeAwait: IdentityChangeAwait): String {
        val token = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            logger.withTag(TAG).warn("FCM token unavailable: ${e.message}")
            null
        }
        if (!token.isNullOrBlank()) tokenStorage.saveToken(KEY, token)
        return token.orEmpty()
    }

    override fun getToken(): Flow<String?> =
        tokenStorage.getTokenChanges().filter { it.key == KEY }.map { tokenStorage.getToken(KEY) }

    // FCM delivers whatever the permission; the OS decides whether a notification shows.
    override fun setPermission(context: Context, isGranted: Boolean) {
        logger.withTag(TAG).debug("Notification permission granted: $isGranted")
    }

    override fun shutdown() {
        if (FirebaseProviderHolder.provider === this) FirebaseProviderHolder.provider = null
        application?.unregisterActivityLifecycleCallbacks(activityCallbacks)
        inAppListener?.let { inAppBridge.removeAllListeners(it) }
    }

    // Firebase shows in-app messages on its own campaign triggers; it has no show call or contexts.
    override fun showInApp(context: Context) {
        logger.withTag(TAG).debug("Firebase in-app messages show on their campaign triggers")
    }

    override fun showNudge(context: Context) {
        logger.withTag(TAG).debug("Firebase has no nudges")
    }

    override fun onConfigurationChanged() {}

    override fun setInAppMessagingEnabled(enabled: Boolean) {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(!enabled)
    }

    override fun resetInAppContext() {}

    override fun setInAppContext(contexts: Set<String>) {}

    suspend fun onNewToken(token: String) {
        tokenStorage.saveToken(KEY, token)
    }

    fun onMessageReceived(context: Context, message: RemoteMessage, foreground: Boolean) {
        val payload = message.data.toFirebasePayload().toNaradaNotificationPayload()
        analyticsListener?.onPushReceived(payload)
        if (foreground) pushListener?.onForegroundReceived(payload) else pushListener?.onBackgroundReceived(payload)
        if (payload.action == NotificationActions.AUTO_DOWNLOAD.key) {
            pushListener?.onAutoDownload(payload)
            return
        }
        val display = pushListener?.let {
            if (foreground) it.willDisplayOnForeground(payload) else it.willDisplayOnBackground(payload)
        } ?: true
        if (display) show(context, payload)
    }

    private fun show(context: Context, payload: NaradaNotificationPayload) {
        val builder = NotificationCompat.Builder(context, notificationChannel.channelId)
            .setSmallIcon(notificationConfig.smallIcon)
        DefaultNotificationDisplay().extendBuilder(payload, builder, logger)
        config.notificationBuilderProvider.extend(payload, builder)
        pushListener?.let { builder.setContentIntent(it.createOnClickedPendingIntent(payload)) }
        try {
            NotificationManagerCompat.from(context).notify(payload.hashCode(), builder.build())
            analyticsListener?.onPushDisplayed(payload)
        } catch (e: SecurityException) {
            logger.withTag(TAG).warn("Notification not shown: ${e.message}")
        }
    }

    private fun Map<String, String>.toFirebasePayload() = FirebasePayload(
        firebase = true,
        url = this["url"],
        time = this["time"],
        licon = this["licon"],
        bicon = this["bicon"],
        sound = this["sound"],
        title = this["title"].orEmpty(),
        launchinbrowser = this["launchinbrowser"]?.toBoolean(),
        message = this["message"],
        action = this["action"],
        date = this["date"],
        pub = this["pub"],
        issueIdAndroid = this["issueIdAndroid"],
    )

    companion object {
        private const val TAG = "Narada.FirebaseProvider"
        internal val KEY = PushProviderType.FIREBASE.key
    }
}
