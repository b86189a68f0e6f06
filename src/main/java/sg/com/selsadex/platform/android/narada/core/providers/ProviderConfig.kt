package sg.com.selsadex.platform.android.narada.core.providers

import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngageInApp
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngagePush
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngagePushConfig

/**
 * Configuration for supported push notification providers.
 *
 * This sealed class defines credential configurations for different push notification providers.
 * Each configuration contains the necessary credentials and settings for the specific provider.
 */
sealed class ProviderConfig {
    /**
     * Get the provider type for this configuration.
     */
    abstract val providerType: PushProviderType

    /**
     * Configuration for FCM (Firebase Cloud Messaging) provider.
     *
     * @param appId The Firebase application ID
     * @param notificationBuilderProvider use this to override the default notification builder
     * @param deliveryMetricsExport if set true, it will add firebase provider metadata to the notification payload
     * @param isInAppMessagingEnabled Whether the firebase provider InApp messaging is enabled. default is true. Setting this to false will disable the InApp messaging for Firebase provider.
     */
    data class FirebaseConfig(
        val appId: String,
        val notificationBuilderProvider: NotificationBuilderExtender,
        val deliveryMetricsExport: Boolean = true,
        val isInAppMessagingEnabled: Boolean = true,
    ) : ProviderConfig() {
        /**
         * This is declared in the body rather than the constructor, so it is fixed for each
         * subclass. It is also left out of equals, hashCode, copy and toString, so two configs
         * that differ only by type would compare by their fields alone.
         */
        override val providerType: PushProviderType = PushProviderType.FIREBASE
    }

    /**
     * Configuration for OneSignal provider.
     *
     * @param appId The OneSignal application ID
     * @param notificationBuilderProvider use this to override the default notification builder
     * @param isInAppMessagingEnabled Whether the OneSignal provider InApp messaging is enabled. default is true. Setting this to false will disable the InApp messaging for OneSignal provider.
     */
    data class OneSignalConfig(
        val appId: String,
        val notificationBuilderProvider: NotificationBuilderExtender? = null,
        val isInAppMessagingEnabled: Boolean = true,
    ) : ProviderConfig() {
        /**
         * Unlike FirebaseConfig, the builder extender here is optional and defaults to null. There
         * is also no deliveryMetricsExport flag, so that option exists only for Firebase.
         */
        override val providerType: PushProviderType = PushProviderType.ONE_SIGNAL
    }

    /**
     * Configuration for MoEngage provider.
     *
     * @param workspaceId The MoEngage workspace ID
     * @param moEngagePushConfig The MoEngage push notification configuration (can be [MoEngagePushConfig.SelfHandled] or [MoEngagePushConfig.NaradaHandled])
     * @param pushState The MoEngage push state indicating capabilities (based on MoEngage config)
     * @param inAppState The MoEngage in-app state indicating capabilities (based on MoEngage config)
     */
    data class MoEngageConfig(
        val workspaceId: String,
        val moEngagePushConfig: MoEngagePushConfig,
        val pushState: MoEngagePush,
        val inAppState: MoEngageInApp,
    ) : ProviderConfig() {
        /**
         * Unlike the other configs, this one has no isInAppMessagingEnabled flag. In-app settings
         * are carried by inAppState, and push handling by moEngagePushConfig and pushState.
         */
        override val providerType: PushProviderType = PushProviderType.MOENGAGE
    }
}
