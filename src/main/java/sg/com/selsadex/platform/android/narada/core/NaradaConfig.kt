package sg.com.selsadex.platform.android.narada.core

import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.providers.ProviderConfig
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.listeners.PushListener

/** What Narada runs with: the app settings, the providers to start (null: none) and the listeners. */
data class NaradaConfig(
    val appSettings: AppSettings,
    val notificationChannel: NotificationChannelConfig,
    val notificationConfig: NotificationConfig,
    val firebaseConfig: ProviderConfig.FirebaseConfig? = null,
    val oneSignalConfig: ProviderConfig.OneSignalConfig? = null,
    val moEngageConfig: ProviderConfig.MoEngageConfig? = null,
    val pushListener: PushListener? = null,
    val analyticsListener: AnalyticsListener? = null,
    val inAppListener: InAppListener? = null,
)
