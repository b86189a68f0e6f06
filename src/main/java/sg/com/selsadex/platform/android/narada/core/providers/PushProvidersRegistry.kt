/*
 * Keeps at most one live push provider per provider type, built from configuration, and passes
 * in-app calls on to the providers that also handle in-app messages. updateConfig runs
 * updateProvider for Firebase, then OneSignal, then MoEngage. For each type, a non-null config
 * whose id differs from the last one seen replaces the provider through the factory, and a null
 * config shuts that type down. storedIds holds those ids, so repeating a config with the same id
 * does nothing. fetchTokens works on whatever updateConfig registered: it drops stored tokens for
 * types with no provider, asks each provider for a token and records whether any came back empty.
 */
package sg.com.selsadex.platform.android.narada.core.providers

import android.content.Context
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.NaradaConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngageInApp
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngageProvider
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngagePush
import sg.com.selsadex.platform.android.narada.core.storage.tokens.TokenStorage
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.listeners.PushListener

class PushProvidersRegistry internal constructor(
    private val factory: PushProviderFactory,
    private val tokenStorage: TokenStorage,
    private val logger: AndroidLogger,
) {

    /**
     * Writes go to this map; the public view hands out a fresh copy on each read, so callers never
     * see later changes.
     */
    private val _providers = mutableMapOf<PushProviderType, PushProvider>()
    val providers get() = _providers.toMap()

    private val _inAppProviders = mutableMapOf<PushProviderType, InAppProvider>()
    /**
     * A new list on each access, so the forwarding methods below iterate a snapshot.
     */
    private val inAppProviders get() = _inAppProviders.values.toList()

    /**
     * The last config id per type, or null once that type's config was removed. A missing key and
     * a null entry compare the same in updateProvider.
     */
    private val storedIds = mutableMapOf<PushProviderType, String?>()

    /**
     * Clears stored tokens for every type that has no registered push provider, so values from an
     * earlier setup are not kept.
     */
    private suspend fun clearRemovedProviderTokens() {
        PushProviderType.entries.forEach { providerType ->
            if (!providers.containsKey(providerType)) {
                tokenStorage.clearToken(providerType.key)
            }
        }

        // MoEngage also stores a push token under its own key, so that key is cleared as well when
        // MoEngage is not registered.
        if (!providers.containsKey(PushProviderType.MOENGAGE)) {
            tokenStorage.clearToken(MoEngageProvider.MoEngageTokenKey.MOENGAGE_PUSH.key)
        }
    }

    fun onInAppConfigurationChanged() {
        inAppProviders.forEach {
            it.onConfigurationChanged()
        }
    }

    fun resetInAppContext() {
        inAppProviders.forEach {
            it.resetInAppContext()
        }
    }

    fun setInAppContext(contexts: Set<String>) {
        inAppProviders.forEach {
            it.setInAppContext(contexts)
        }
    }

    fun showInApp(context: Context) {
        inAppProviders.forEach {
            it.showInApp(context)
        }
    }

    fun showNudge(context: Context) {
        inAppProviders.forEach {
            it.showNudge(context)
        }
    }

    fun getProvider(type: PushProviderType): PushProvider? {
        return providers[type]
    }

    /**
     * Does nothing when no push provider of this type is registered. Otherwise it shuts the
     * provider down before dropping it from the push map.
     */
    private fun shutdownProvider(type: PushProviderType) {
        providers[type]?.let { provider ->
            provider.shutdown()
            _providers.remove(type)
        }
    }

    private fun <C : ProviderConfig> updateProvider(
        context: Context,
        settings: AppSettings,
        type: PushProviderType,
        config: C?,
        idOf: (C) -> String,
        notificationChannel: NotificationChannelConfig,
        notificationConfig: NotificationConfig,
        pushListener: PushListener?,
        analyticsListener: AnalyticsListener?,
        inAppListener: InAppListener?,
    ) {
        if (config != null) {
            logger.withTag(TAG).debug("Updating provider $type with config: $config")
            val id = idOf(config)
            // A rebuild happens only when the id changes. For example, Firebase appId "a" followed
            // by "a" again is skipped, while "a" followed by "b" shuts the old provider down and
            // creates a new one.
            if (storedIds[type] != id) {
                shutdownProvider(type)
                factory.createProvider(
                    context = context,
                    config = config,
                    settings = settings,
                    notificationChannel = notificationChannel,
                    notificationConfig = notificationConfig,
                    pushListener = pushListener,
                    analyticsListener = analyticsListener,
                    inAppListener = inAppListener,
                ).apply {
                    // The provider is initialized before it is registered in either map.
                    this.initialize(context)

                    // A MoEngage instance is registered as a push provider only when push is
                    // enabled. It is registered as an in-app provider only when it implements
                    // InAppProvider and in-app is enabled. It can therefore be initialized yet end
                    // up in neither map.
                    if (type == PushProviderType.MOENGAGE) {
                        // For the MOENGAGE type, updateConfig always passes a MoEngageConfig, so
                        // this cast holds for those calls.
                        val moEngageConfig = config as ProviderConfig.MoEngageConfig
                        if (moEngageConfig.pushState is MoEngagePush.Enabled) {
                            _providers[type] = this
                        }
                        if (this is InAppProvider && moEngageConfig.inAppState is MoEngageInApp.Enabled) {
                            _inAppProviders[type] = this
                        }
                    } else {
                        _providers[type] = this
                        if (this is InAppProvider) {
                            _inAppProviders[type] = this
                        }
                    }
                }
                // The id is stored even when MoEngage was registered nowhere, so the same
                // workspace id will not rebuild it.
                storedIds[type] = id
            }
        } else {
            logger.withTag(TAG).debug("Updating provider $type skipped. Config is null.")
            // A null config tears down this type's push provider and forgets its id, so a later
            // non-null config always rebuilds.
            shutdownProvider(type)
            storedIds[type] = null
        }
    }

    /**
     * Only reaches registered push providers, not entries that exist only in the in-app map.
     */
    fun setPermission(context: Context, isGranted: Boolean) {
        providers.values.forEach { provider ->
            provider.setPermission(context, isGranted)
        }
    }

    fun shutdown() {
        PushProviderType.entries.forEach {
            shutdownProvider(it)
        }
    }

    /**
     * Each type is keyed by its own id: appId for Firebase and OneSignal, workspaceId for
     * MoEngage.
     */
    fun updateConfig(context: Context, naradaConfig: NaradaConfig) {
        updateProvider(
            context = context,
            settings = naradaConfig.appSettings,
            type = PushProviderType.FIREBASE,
            config = naradaConfig.firebaseConfig,
            idOf = ProviderConfig.FirebaseConfig::appId,
            notificationChannel = naradaConfig.notificationChannel,
            notificationConfig = naradaConfig.notificationConfig,
            pushListener = naradaConfig.pushListener,
            analyticsListener = naradaConfig.analyticsListener,
            inAppListener = naradaConfig.inAppListener,
        )

        updateProvider(
            context = context,
            settings = naradaConfig.appSettings,
            type = PushProviderType.ONE_SIGNAL,
            config = naradaConfig.oneSignalConfig,
            idOf = ProviderConfig.OneSignalConfig::appId,
            notificationChannel = naradaConfig.notificationChannel,
            notificationConfig = naradaConfig.notificationConfig,
            pushListener = naradaConfig.pushListener,
            analyticsListener = naradaConfig.analyticsListener,
            inAppListener = naradaConfig.inAppListener,
        )

        updateProvider(
            context = context,
            settings = naradaConfig.appSettings,
            type = PushProviderType.MOENGAGE,
            config = naradaConfig.moEngageConfig,
            idOf = ProviderConfig.MoEngageConfig::workspaceId,
            notificationChannel = naradaConfig.notificationChannel,
            notificationConfig = naradaConfig.notificationConfig,
            pushListener = naradaConfig.pushListener,
            analyticsListener = naradaConfig.analyticsListener,
            inAppListener = naradaConfig.inAppListener,
        )
    }

    suspend fun fetchTokens(identityChangeAwait: IdentityChangeAwait = IdentityChangeAwait.None) {
        var allTokensSucceeded = true
        // Runs first, so tokens of providers removed by the latest updateConfig are gone before
        // new ones are fetched.
        clearRemovedProviderTokens()

        _providers.forEach { (key, provider) ->
            val token = provider.getToken(identityChangeAwait)

            // A null or blank token counts as a failure, and that type's stored token is cleared
            // rather than left stale.
            if (token.isNullOrBlank()) {
                allTokensSucceeded = false
                tokenStorage.clearToken(key.key)
            }
        }
        // The pending flag is true when any provider failed. With no providers registered, the
        // loop never runs and the flag is saved as false.
        tokenStorage.savePendingFetchStatus(!allTokensSucceeded)
    }

    companion object {
        private const val TAG = "Narada.PushProvidersRegistry"
    }
}
