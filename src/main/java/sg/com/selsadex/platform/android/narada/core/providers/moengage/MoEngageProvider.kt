package sg.com.selsadex.platform.android.narada.core.providers.moengage

import android.content.Context
import com.moengage.inapp.MoEInAppHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGenerator
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.notification.NotificationChannelManager
import sg.com.selsadex.platform.android.narada.core.providers.IdentityChangeAwait
import sg.com.selsadex.platform.android.narada.core.providers.InAppProvider
import sg.com.selsadex.platform.android.narada.core.providers.ProviderConfig
import sg.com.selsadex.platform.android.narada.core.providers.PushProvider
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorage
import sg.com.selsadex.platform.android.narada.core.storage.tokens.TokenStorage
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.listeners.PushListener

/**
 * Push over MoEngage (the SDK is started by core services): the provider's token is the device's
 * MoEngage id, and the push token the SDK registers is kept under [MoEngageTokenKey.MOENGAGE_PUSH].
 * Its in-app messages are shown through the SDK's in-app helper, reported to the app's listener.
 */
internal class MoEngageProvider(
    private val config: ProviderConfig.MoEngageConfig,
    private val settings: AppSettings,
    private val notificationChannel: NotificationChannelConfig,
    private val notificationConfig: NotificationConfig,
    private val tokenStorage: TokenStorage,
    private val configStorage: ConfigStorage,
    private val logger: AndroidLogger,
    private val idGenerator: UniqueIdGenerator,
    private val pushListener: PushListener?,
    private val analyticsListener: AnalyticsListener?,
    private val inAppListener: InAppListener?,
) : PushProvider, InAppProvider {
    private val inAppBridge = MoEngageInAppListenerBridge(logger, analyticsListener)


    enum class MoEngageTokenKey(val key: String) {
        MOENGAGE("moengage"),
        MOENGAGE_PUSH("moengage_push"),
    }

    override fun initialize(context: Context) {
        NotificationChannelManager(logger).createChannels(context, listOf(notificationChannel))
        if (config.inAppState is MoEngageInApp.Enabled) inAppListener?.let { inAppBridge.addListener(it) }
    }

    override suspend fun getToken(identityChangeAwait: IdentityChangeAwait): String {
        val id = idGenerator.appStorageScoped()
        if (id.isNotBlank()) tokenStorage.saveToken(MoEngageTokenKey.MOENGAGE.key, id)
        return id
    }

    override fun getToken(): Flow<String?> = tokenStorage.getTokenChanges()
        .filter { it.key == MoEngageTokenKey.MOENGAGE.key }
        .map { tokenStorage.getToken(MoEngageTokenKey.MOENGAGE.key) }

    override fun setPermission(context: Context, isGranted: Boolean) {
        logger.withTag(TAG).debug("Notification permission granted: $isGranted")
    }

    override fun shutdown() {
        inAppListener?.let { inAppBridge.removeListener(it) }
    }

    override fun showInApp(context: Context) {
        MoEInAppHelper.getInstance().showInApp(context)
    }

    override fun showNudge(context: Context) {
        MoEInAppHelper.getInstance().showNudge(context)
    }

    override fun onConfigurationChanged() = MoEInAppHelper.getInstance().onConfigurationChanged()

    // Whether MoEngage shows in-app messages is set by its config ([MoEngageInApp]).
    override fun setInAppMessagingEnabled(enabled: Boolean) {
        logger.withTag(TAG).debug("In-app messaging enabled: $enabled")
    }

    override fun resetInAppContext() = MoEInAppHelper.getInstance().resetInAppContext()

    override fun setInAppContext(contexts: Set<String>) = MoEInAppHelper.getInstance().setInAppContext(contexts)

    private companion object {
        const val TAG = "Narada.MoEngageProvider"
    }
}
