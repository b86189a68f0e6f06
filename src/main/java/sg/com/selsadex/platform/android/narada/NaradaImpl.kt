package sg.com.selsadex.platform.android.narada

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import android.content.Intent
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.narada.core.NaradaConfig
import sg.com.selsadex.platform.android.narada.core.NotificationRedirect
import sg.com.selsadex.platform.android.narada.core.UserIdentity
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiHandlerImpl
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiServiceClientImpl
import sg.com.selsadex.platform.android.narada.core.providers.IdentityChangeAwait
import sg.com.selsadex.platform.android.narada.core.providers.PushProviderFactory
import sg.com.selsadex.platform.android.narada.core.providers.PushProviderFactoryImpl
import sg.com.selsadex.platform.android.narada.core.providers.PushProvidersRegistry
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadStorageImpl
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadTopics
import sg.com.selsadex.platform.android.narada.core.storage.request.RequestStorageImpl
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorageImpl
import sg.com.selsadex.platform.android.narada.core.storage.tokens.TokenStorageImpl
import sg.com.selsadex.platform.android.narada.core.storage.topics.TopicsStorageImpl
import sg.com.selsadex.platform.android.narada.permission.PermissionHandler
import sg.com.selsadex.platform.android.narada.permission.PermissionStatus
import sg.com.selsadex.platform.android.narada.push.PushHandlerSupport
import sg.com.selsadex.platform.android.narada.ui.NaradaRedirectDialog
import sg.com.selsadex.platform.android.narada.usecases.GetNotificationEnabledUseCase
import sg.com.selsadex.platform.android.narada.usecases.GetTopicsUseCase
import sg.com.selsadex.platform.android.narada.usecases.OnProviderTokenChangedUseCase
import sg.com.selsadex.platform.android.narada.usecases.SetAutoDownloadUseCase
import sg.com.selsadex.platform.android.narada.usecases.SetTopicsUseCase
import sg.com.selsadex.platform.android.narada.usecases.SyncToServerUseCase

/**
 * The push facade: starts the configured providers and fetches their tokens, keeps the
 * subscribed topics (editorial, auto-download) in storage and syncs them, with the tokens, to the
 * push API, and follows the signed-in user. [inApp] shows the providers' in-app messages.
 */
class NaradaImpl internal constructor(
    context: Context,
    private val config: NaradaConfig,
    private val logger: AndroidLogger,
    factory: PushProviderFactory?,
) {
    constructor(context: Context, config: NaradaConfig) : this(context, config, DefaultAndroidLogger(), null)

    private val appContext = context.applicationContext
    private val settings = config.appSettings
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val tokenStorage = TokenStorageImpl(appContext)
    private val configStorage = ConfigStorageImpl(appContext)
    private val topicsStorage = TopicsStorageImpl(appContext)
    private val requestStorage = RequestStorageImpl(appContext)
    private val autodownloadStorage = AutodownloadStorageImpl(appContext, logger)
    private val permissionHandler = PermissionHandler()

    private val pushApiHandler = PushApiHandlerImpl(
        PushApiServiceClientImpl(
            baseUrl = settings.pushApiBaseUrl,
            xApiKey = settings.pushApiKey,
            jwtTokenInterceptor = settings.jwtInterceptor,
            enableLogger = settings.enableLogger,
        ).getOrCreateService()
    )
    private val syncToServerUseCase = SyncToServerUseCase(
        pushApiHandler, topicsStorage, autodownloadStorage, configStorage, tokenStorage, requestStorage,
        settings.publication, logger,
    )
    private val getNotificationEnabledUseCase =
        GetNotificationEnabledUseCase(appContext, configStorage, permissionHandler, config.analyticsListener)
    private val getTopicsUseCase = GetTopicsUseCase(
        pushApiHandler = pushApiHandler,
        topicsStorage = topicsStorage,
        autodownloadStorage = autodownloadStorage,
        configStorage = configStorage,
        publication = settings.publication,
        logger = logger,
        scope = scope,
        getNotificationEnabledUseCase = getNotificationEnabledUseCase,
    )
    private val setTopicsUseCase = SetTopicsUseCase(topicsStorage, settings.publication, syncToServerUseCase, logger)
    private val setAutoDownloadUseCase = SetAutoDownloadUseCase(autodownloadStorage, syncToServerUseCase, logger)
    private val onProviderTokenChangedUseCase = OnProviderTokenChangedUseCase(syncToServerUseCase, logger)

    private val registry = PushProvidersRegistry(
        factory ?: PushProviderFactoryImpl(tokenStorage, configStorage, logger),
        tokenStorage,
        logger,
    )
    private val support = PushHandlerSupport(
        appContext, config, logger, permissionHandler, registry, topicsStorage, setTopicsUseCase,
        syncToServerUseCase, scope,
    )

    /**
     * A topics fetch and a token sync run one at a time: a sync raises the pending-sync flag, and raised during a fetch
     * it makes the fetch keep the stored topics (none, on a new install) in place of the fetched ones.
     */
    private val fetchOrTokenSync = Mutex()

    val inApp = InApp()

    init {
        registry.updateConfig(appContext, config)
        support.refreshProviderPermissionFromOs()
        scope.launch {
            // Only what an earlier run left unsynced is sent again: after the token fetch the flag also shows this run's
            // own syncs, and sending again cancels the topic job, which may be a switch's save not yet made.
            val leftPending = topicsStorage.getPendingSyncStatus()
            registry.fetchTokens()
            if (leftPending) support.syncPendingTopicsIfNeeded()
        }
        scope.launch {
            tokenStorage.getTokenChanges().collect {
                // Each sync ends before the next token's starts, so none is left running for the next to cancel.
                fetchOrTokenSync.withLock { onProviderTokenChangedUseCase(settings.deviceId, settings.versionName).join() }
            }
        }
    }

    /** Whether the user keeps push on and the OS lets notifications show. */
    fun isPushEnabled(context: Context): Boolean = runBlocking { getNotificationEnabledUseCase() }

    /** The user's push switch: stored, reported to analytics and sent to the push API. */
    fun enableNotifications(enabled: Boolean) {
        config.analyticsListener?.onNotificationEnabled(enabled)
        scope.launch {
            configStorage.setNotificationsEnabled(enabled)
            support.refreshProviderPermissionFromOs()
            syncToServerUseCase(settings.deviceId, settings.versionName, {}, { code, message ->
                logger.withTag(TAG).error("Push switch sync failed. Code: $code, Message: $message")
            })
        }
    }

    @Volatile
    private var permissionCallback: ((PermissionStatus) -> Unit)? = null

    /**
     * The launcher for the OS notification permission; create it in the activity's onCreate. A
     * granted permission turns push on.
     */
    fun createPermissionLauncher(activity: ComponentActivity): ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            config.analyticsListener?.onPermissionGranted(granted)
            if (granted) enableNotifications(true)
            permissionCallback?.invoke(if (granted) PermissionStatus.GRANTED else PermissionStatus.DENIED)
            permissionCallback = null
        }

    fun requestPostNotificationPermission(launcher: ActivityResultLauncher<String>, onResult: (PermissionStatus) -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onResult(permissionHandler.getPostNotificationPermissionStatus(appContext))
            return
        }
        permissionCallback = onResult
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Turns push on or off. Turning it on without the OS permission first asks [onBeforeSystemRedirect]
     * whether to send the user to the OS prompt (Android 13 and later) or, before Android 13, to the
     * app's notification settings; push turns on once the permission is granted.
     */
    fun enablePush(
        enabled: Boolean,
        activity: Activity,
        launcher: ActivityResultLauncher<String>,
        onBeforeSystemRedirect: (NotificationRedirect, (Boolean) -> Unit) -> Unit,
    ) {
        if (!enabled || permissionHandler.getPostNotificationPermissionStatus(activity) == PermissionStatus.GRANTED) {
            enableNotifications(enabled)
            return
        }
        val redirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationRedirect.OS_PERMISSION_PROMPT
        } else {
            NotificationRedirect.NOTIFICATION_SETTINGS
        }
        onBeforeSystemRedirect(redirect) { proceed ->
            if (!proceed) return@onBeforeSystemRedirect
            when (redirect) {
                NotificationRedirect.OS_PERMISSION_PROMPT -> requestPostNotificationPermission(launcher) {}
                NotificationRedirect.NOTIFICATION_SETTINGS -> {
                    enableNotifications(true)
                    openNotificationSettings(activity)
                }
            }
        }
    }

    /** As [enablePush], asking the user with the library's [NaradaRedirectDialog] over [activity]. */
    fun enablePush(enabled: Boolean, activity: ComponentActivity, launcher: ActivityResultLauncher<String>) =
        enablePush(enabled, activity, launcher) { redirect, onDecision ->
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            val dialog = ComposeView(activity)
            fun close(proceed: Boolean) {
                root.removeView(dialog)
                onDecision(proceed)
            }
            dialog.setContent { NaradaRedirectDialog(redirect, onContinue = { close(true) }, onDismiss = { close(false) }) }
            root.addView(dialog)
        }

    fun getPostNotificationPermissionStatus(context: Context): PermissionStatus =
        permissionHandler.getPostNotificationPermissionStatus(context)

    fun openNotificationSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun subscribe(topicCode: String) = support.subscribeTopic(topicCode, true, {}, ::logError)

    fun unsubscribe(topicCode: String) = support.subscribeTopic(topicCode, false, {}, ::logError)

    fun updateEditorialTopics(
        topics: Map<String, Boolean>,
        onSuccess: () -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        support.syncToServerJob = setTopicsUseCase(
            settings.deviceId, settings.versionName, topics, onSuccess, onError, support.syncToServerJob,
        )
    }

    fun getTopics(
        context: Context,
        onSuccess: (NaradaTopics) -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        scope.launch {
            fetchOrTokenSync.withLock {
                getTopicsUseCase.getTopicsFromCacheOrFetch(settings.deviceId, settings.versionName, onSuccess, onError)
            }
        }
    }

    fun isAutoDownloadEnabled(topic: AutodownloadTopics): Boolean =
        runBlocking { autodownloadStorage.getAutoDownloadTopic(topic.topicCode) }

    fun enableAutodownload(topic: AutodownloadTopics, enabled: Boolean) {
        support.syncToServerJob = setAutoDownloadUseCase.enableAutodownload(
            settings.deviceId, settings.versionName, topic, enabled, support.syncToServerJob,
        )
    }

    fun updateAutodownloads(
        topics: Map<AutodownloadTopics, Boolean>,
        onSuccess: () -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        support.syncToServerJob = setAutoDownloadUseCase(
            settings.deviceId, settings.versionName, topics, onSuccess, onError, support.syncToServerJob,
        )
    }

    /** The providers' tokens, keyed by provider. */
    fun getTokens(onResult: (Map<String, String>) -> Unit) {
        scope.launch { onResult(tokenStorage.getAllTokens()) }
    }

    /** A user signed in: tokens are fetched again and the user's topics fetched fresh. */
    fun onLogin(identity: UserIdentity) = onIdentityChanged(identity.id, IdentityChangeAwait.UserLogin)

    fun onLogout() = onIdentityChanged("", IdentityChangeAwait.UserLogout)

    private fun onIdentityChanged(identity: String, await: IdentityChangeAwait) {
        scope.launch {
            requestStorage.clearIfIdentityChanged(identity)
            topicsStorage.savePendingFetchStatus(true)
            registry.fetchTokens(await)
            fetchOrTokenSync.withLock { getTopicsUseCase.fetchTopicsDeduped(settings.deviceId, settings.versionName) }
            support.syncPendingTopicsIfNeeded()
        }
    }

    private fun logError(code: String, message: String) {
        logger.withTag(TAG).error("Topic sync failed. Code: $code, Message: $message")
    }

    /** The providers' in-app messages. */
    inner class InApp {
        fun showInAppMessages(context: Context) = registry.showInApp(context)

        fun showInAppNudges(context: Context) = registry.showNudge(context)

        fun setInAppContext(contexts: Set<String>) = registry.setInAppContext(contexts)

        fun resetInAppContext() = registry.resetInAppContext()
    }

    private companion object {
        const val TAG = "Narada"
    }
}
