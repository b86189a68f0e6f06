package sg.com.selsadex.platform.android.narada.core.providers

import android.content.Context
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.listeners.PushListener

/**
 * Factory interface for creating instances of [PushProvider] based on the provided configuration.
 */
interface PushProviderFactory {

    /**
     * Creates an instance of [PushProvider] based on the given configuration.
     *
     * @param context The Android context.
     * @param config The provider configuration (FCM, MoEngage, etc.).
     * @param settings The application settings.
     * @param notificationChannel The notification channel configuration.
     * @param notificationConfig The notification configuration.
     * @param pushListener Listener for handling push-related events.
     * @param analyticsListener Listener for handling analytics events.
     * @param inAppListener Listener for handling in-app message events.
     * @return A configured [PushProvider] instance.
     */
    fun createProvider(
        context: Context,
        config: ProviderConfig,
        settings: AppSettings,
        notificationChannel: NotificationChannelConfig,
        notificationConfig: NotificationConfig,
        pushListener: PushListener?,
        analyticsListener: AnalyticsListener?,
        inAppListener: InAppListener?,
    ): PushProvider
}
