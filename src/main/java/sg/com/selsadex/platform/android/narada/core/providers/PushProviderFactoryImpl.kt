/*
 * Turns a ProviderConfig into a concrete PushProvider by branching on its sealed subtype. Each
 * provider it builds gets the same token storage, config storage and logger held by the factory,
 * so every provider from one factory shares that persistence. The caller's notification channel,
 * notification config and three optional listeners are passed through unchanged. Only the MoEngage
 * branch reads the context, using it to build an id generator.
 */
package sg.com.selsadex.platform.android.narada.core.providers

import android.content.Context
import java.util.Objects
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGeneratorImpl
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.providers.firebase.FirebaseProvider
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngageProvider
import sg.com.selsadex.platform.android.narada.core.providers.onesignal.OneSignalProvider
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorage
import sg.com.selsadex.platform.android.narada.core.storage.tokens.TokenStorage
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.listeners.PushListener

/**
 * Implementation of [PushProviderFactory] that creates specific push provider instances
 * based on the provided configuration.
 *
 * @param tokenStorage Used to persist push tokens.
 * @param configStorage Used to persist push configurations.
 * @param logger Android logger for logging messages.
 */
class PushProviderFactoryImpl internal constructor(
    private val tokenStorage: TokenStorage,
    private val configStorage: ConfigStorage,
    private val logger: AndroidLogger,
) : PushProviderFactory {

    /**
     * Null listeners are forwarded as null, and settings goes only to the OneSignal and MoEngage
     * providers.
     */
    override fun createProvider(
        context: Context,
        config: ProviderConfig,
        settings: AppSettings,
        notificationChannel: NotificationChannelConfig,
        notificationConfig: NotificationConfig,
        pushListener: PushListener?,
        analyticsListener: AnalyticsListener?,
        inAppListener: InAppListener?,
    ): PushProvider {
        // Logs only the simple class name of the config, for example MoEngageConfig, under the tag
        // PushProviderFactoryImpl, so app or workspace ids in the config never reach the log.
        logger.withTag("PushProviderFactoryImpl")
            .debug("Creating provider with: ${config::class.java.simpleName}")

        // No else branch is needed because ProviderConfig is sealed; adding a new subclass breaks
        // compilation here until it gets its own branch.
        return when (config) {
            is ProviderConfig.FirebaseConfig -> {
                // The Firebase branch is built without AppSettings, unlike the other two.
                FirebaseProvider(
                    config = config,
                    notificationConfig = notificationConfig,
                    notificationChannel = notificationChannel,
                    tokenStorage = tokenStorage,
                    configStorage = configStorage,
                    logger = logger,
                    pushListener = pushListener,
                    analyticsListener = analyticsListener,
                    inAppListener = inAppListener,
                )
            }

            is ProviderConfig.OneSignalConfig -> {
                // OneSignalConfig allows a null notificationBuilderProvider, which reaches this
                // provider inside config as is.
                OneSignalProvider(
                    config = config,
                    settings = settings,
                    notificationChannel = notificationChannel,
                    notificationConfig = notificationConfig,
                    tokenStorage = tokenStorage,
                    configStorage = configStorage,
                    logger = logger,
                    pushListener = pushListener,
                    analyticsListener = analyticsListener,
                    inAppListener = inAppListener
                )
            }

            is ProviderConfig.MoEngageConfig -> {
                // Objects.requireNonNull throws NullPointerException if context.applicationContext
                // is null, so this branch fails at once rather than giving the id generator a null
                // context.
                MoEngageProvider(
                    config = config,
                    settings = settings,
                    notificationChannel = notificationChannel,
                    notificationConfig = notificationConfig,
                    tokenStorage = tokenStorage,
                    configStorage = configStorage,
                    logger = logger,
                    idGenerator = UniqueIdGeneratorImpl(Objects.requireNonNull(context.applicationContext)),
                    pushListener = pushListener,
                    analyticsListener = analyticsListener,
                    inAppListener = inAppListener,
                )
            }
        }
    }
}
