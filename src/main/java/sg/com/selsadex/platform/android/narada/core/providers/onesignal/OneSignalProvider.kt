package sg.com.selsadex.platform.android.narada.core.providers.onesignal

import android.content.Context
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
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

/**
 * Push over OneSignal: the SDK reports its subscription id through [OneSignalProviderHolder.onNewToken];
 * the provider's token is the last one reported. The permission turns the SDK's subscription on or off.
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

    companion object {
        internal val KEY = PushProviderType.ONE_SIGNAL.key
    }
}
