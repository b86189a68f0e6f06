/*
 * Bridges a Flutter method channel to a native e-paper engine, PaperBoy, which is resolved from a
 * global Koin container. Flutter calls "configure" to store URLs and keys in companion-object
 * state, and "initialize" to store the publication and token and start Koin and PaperBoy on a
 * background coroutine. Issue queries and deletions then run on the plugin's coroutine scope, and
 * their replies are sent back on the main thread. Native views and services reach the plugin
 * through the companion's instance and call back into Flutter over the same channel. The
 * companion's volatile flags and locks make Koin and PaperBoy start at most once per process.
 */
package com.selsadex.epaper

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import sg.com.selsadex.platform.android.epaper.PaperBoy
import sg.com.selsadex.platform.android.epaper.events.EventType
import sg.com.selsadex.platform.android.epaper.share.DialogRepository
import unnamed.ApiConfig
import unnamed.EpaperKoinModule
import unnamed.EpaperSharingService
import unnamed.EpaperViewFactory
import unnamed.EventMessage
import unnamed.EventSerializer
import unnamed.PaperBoyModules

/**
 * Flutter plugin for ePaper integration.
 * Provides method channel for core operations and platform view for native UI.
 */
@Instrumented
class EpaperPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, KoinComponent {

    /**
     * Resolved lazily from the global Koin container on first read. It can only be read after
     * initializeKoin has started Koin with a PaperBoy definition; after that the same object is
     * reused for the plugin's lifetime.
     */
    private val paperBoy by inject<PaperBoy>()
    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    private var activity: Activity? = null
    /**
     * SupervisorJob stops one failing handler coroutine from cancelling the others, and
     * Dispatchers.Default keeps PaperBoy work off the main thread. onDetachedFromEngine cancels
     * this scope, so work launched after detach never sends its reply.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Kept equal to the companion's authToken by handleInitialize and setToken.
     */
    private var token = ""
    private var publicationId = "st"

    /**
     * Publishes this plugin as instance, and hands it to the platform view factory, so native
     * views and the sharing service can call its notify methods.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)

        // Register platform view
        binding.platformViewRegistry.registerViewFactory(
            "com.selsadex.epaper/view",
            EpaperViewFactory(binding.binaryMessenger, this)
        )

        // Register sharing service
        registerSharingService(context)
        // Assigned last, after channel has been set. Code that reaches the plugin through instance
        // therefore never touches an uninitialized lateinit channel.
        instance = this
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // A cancelled scope cannot run new coroutines, so this plugin object cannot serve any more
        // calls after detach.
        scope.cancel()
        // The identity check keeps a newer engine's plugin registered when an older plugin
        // detaches after the newer one has attached.
        if (Companion.instance === this) {
            Companion.instance = null
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Both detach callbacks clear this field, so a destroyed Activity is not retained across
        // configuration changes.
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Each handler must answer result exactly once, with success or error, either directly or
        // from its coroutine. Unknown method names answer notImplemented.
        when (call.method) {
            "configure" -> handleConfigure(call, result)
            "initialize" -> handleInitialize(call, result)
            "getDownloadedIssues" -> handleGetDownloadedIssues(result)
            "deleteAllDownloadedIssues" -> handleDeleteAllDownloadedIssues(result)
            "deleteIssue" -> handleDeleteIssue(call, result)
            "isIssueDownloaded" -> handleIsIssueDownloaded(call, result)
            else -> result.notImplemented()
        }
    }

    private fun handleConfigure(call: MethodCall, result: MethodChannel.Result) {
        // A non-map argument fails with INVALID_ARGS before any state is changed.
        val args = call.arguments as? Map<*, *>
            ?: return result.error(
                EpaperError.INVALID_ARGS.code,
                "Missing configuration arguments",
                null
            )

        // Values are cast with as?, so a value of the wrong type counts as absent. The four
        // required fields are checked in order and only the first failure is reported. Nothing is
        // written until all four pass, so a failed configure leaves the previous configuration in
        // place.
        val urlValue = args["epaperBaseUrl"] as? String
        val xmlDecryptionKeyValue = args["xmlDecryptionKey"] as? String
        val pdfDecryptionKeyValue = args["pdfDecryptionKey"] as? String
        val newshubServiceApiKeyValue = args["newshubServiceApiKey"] as? String
        val bffBaseUrlValue = args["bffBaseUrl"] as? String
        val bffApiKeyValue = args["bffApiKey"] as? String

        // Validate required fields
        if (urlValue.isNullOrEmpty()) {
            return result.error(
                EpaperError.INVALID_CONFIG.code,
                "epaperBaseUrl is required and cannot be empty",
                null
            )
        }
        if (xmlDecryptionKeyValue.isNullOrEmpty()) {
            return result.error(
                EpaperError.INVALID_CONFIG.code,
                "xmlDecryptionKey is required and cannot be empty",
                null
            )
        }
        if (pdfDecryptionKeyValue.isNullOrEmpty()) {
            return result.error(
                EpaperError.INVALID_CONFIG.code,
                "pdfDecryptionKey is required and cannot be empty",
                null
            )
        }
        if (newshubServiceApiKeyValue.isNullOrEmpty()) {
            return result.error(
                EpaperError.INVALID_CONFIG.code,
                "newshubServiceApiKey is required and cannot be empty",
                null
            )
        }

        // These writes go to companion state shared across engines. A null bffBaseUrl or bffApiKey
        // makes loadKoinModules below return false.
        baseUrl = urlValue
        xmlDecryptionKey = xmlDecryptionKeyValue
        pdfDecryptionKey = pdfDecryptionKeyValue
        newshubApiKey = newshubServiceApiKeyValue
        bffBaseUrl = bffBaseUrlValue
        bffApiKey = bffApiKeyValue
        // Accepts a Boolean or a String. For example, "TRUE" gives true, "yes" gives false, and a
        // missing or numeric value gives false.
        sslPinningDisabled = when (val raw = args["sslPinningDisabled"]) {
            is Boolean -> raw
            is String -> raw.lowercase() == "true"
            else -> false
        }

        // The reader's shares open the share dialog only when the host asks for it; otherwise
        // they go to the system share sheet.
        shareDialogEnabled = args["shareDialogEnabled"] as? Boolean ?: false

        // The configure lambda gets ApiConfig as its receiver, passed on as this. If Koin is not
        // started yet, resolving paperBoy throws; that exception is swallowed, so configure still
        // stores the values and succeeds.
        try {
            resolvePaperBoy().configure {
                configurePaperBoy(urlValue, newshubServiceApiKeyValue, this)
            }
        } catch (e: Exception) {
            // ignore
        }

        // The Boolean result is ignored. Configure reports success even when the dialog module
        // could not be loaded.
        loadKoinModules()

        // Replies synchronously on the calling thread, since no coroutine is involved.
        result.success(null)
    }

    private fun handleInitialize(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as? Map<*, *>
            ?: return result.error(
                EpaperError.INVALID_ARGS.code,
                "Missing initialization arguments",
                null
            )

        // A missing publicationId falls back to DEFAULT_PUBLICATION_ID, and a missing authToken
        // becomes an empty string. Both are stored before initialization starts, so they stay set
        // even if it fails.
        publicationId = args["publicationId"] as? String ?: DEFAULT_PUBLICATION_ID
        token = args["authToken"] as? String ?: ""
        authToken = token
        // Updates authTokenFlow so that observers see the new token.
        setAuthToken(token)
        isPremiumUser = args["isPremiumUser"] as? Boolean ?: false

        // Initialization runs on the Default dispatcher. Each reply switches to Main.immediate
        // because MethodChannel.Result must be answered on the platform main thread.
        scope.launch {
            try {
                // Initialize Koin and PaperBoy
                initializePaperBoy(context)

                // Switch to main thread for result callbacks
                withContext(Dispatchers.Main.immediate) {
                    // Echoes the resolved publicationId, so Flutter learns when the default was
                    // used.
                    result.success(mapOf("success" to true, "publicationId" to publicationId))
                }
            } catch (e: Exception) {
                // Switch to main thread for error result callbacks
                withContext(Dispatchers.Main.immediate) {
                    // e.message may be null, in which case the error carries no message.
                    result.error(
                        EpaperError.INITIALIZATION_ERROR.code,
                        e.message,
                        null
                    )
                }
            }
        }
    }

    /**
     * Replies with a list of maps, each with issueId, date and publicationName as strings. The
     * list is empty when nothing is downloaded.
     */
    private fun handleGetDownloadedIssues(result: MethodChannel.Result) {
        scope.launch {
            try {
                // getPublications runs off the main thread and the result is delivered on the main
                // thread. Null fields are sent as empty strings.
                val issues = resolvePaperBoy().getPublications().map { issue ->
                    mapOf(
                        "issueId" to (issue.issueId ?: ""),
                        "date" to (issue.date ?: ""),
                        "publicationName" to (issue.publicationName ?: "")
                    )
                }
                withContext(Dispatchers.Main.immediate) {
                    result.success(issues)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    result.error(
                        EpaperError.GET_DOWNLOADED_ISSUES_ERROR.code,
                        e.message,
                        null
                    )
                }
            }
        }
    }

    /**
     * Copies the publications into a list first, then deletes them one by one. Issues with a null
     * issueId are skipped and not counted. For example, three issues of which one has a null id
     * give two deleteIssue calls and a deletedCount of 2. If a deletion throws partway through,
     * the earlier deletions stay done and the reply is DELETE_ISSUE_ERROR with no count.
     */
    private fun handleDeleteAllDownloadedIssues(result: MethodChannel.Result) {
        scope.launch {
            try {
                val paperBoy = resolvePaperBoy()
                val allIssues = paperBoy.getPublications().toList()
                var deletedCount = 0

                for (issue in allIssues) {
                    issue.issueId?.let { issueId ->
                        paperBoy.deleteIssue(issueId)
                        deletedCount++
                    }
                }
                withContext(Dispatchers.Main.immediate) {
                    result.success(mapOf("success" to true, "deletedCount" to deletedCount))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    result.error(
                        EpaperError.DELETE_ISSUE_ERROR.code,
                        e.message,
                        null
                    )
                }
            }
        }
    }

    /**
     * Expects a map holding a String issueId, and validates it on the calling thread before any
     * background work starts.
     */
    private fun handleDeleteIssue(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as? Map<*, *>
            ?: return result.error(EpaperError.INVALID_ARGS.code, "Missing arguments", null)

        val issueId = args["issueId"] as? String
            ?: return result.error(EpaperError.INVALID_ARGS.code, "Missing issueId", null)

        scope.launch {
            try {
                resolvePaperBoy().deleteIssue(issueId)
                // Incremented only after deleteIssue returns. update is atomic, so two concurrent
                // deletions starting from 0 leave the counter at 2.
                _issueDeletionCounter.update { it + 1 }
                withContext(Dispatchers.Main.immediate) {
                    result.success(mapOf("success" to true, "issueId" to issueId))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    result.error(
                        EpaperError.DELETE_ISSUE_ERROR.code,
                        e.message,
                        null
                    )
                }
            }
        }
    }

    /**
     * Checks whether the issue with the given issueId is among the downloaded issues.
     * @param call the method call carrying the issueId
     * @param result the result callback
     */
    private fun handleIsIssueDownloaded(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Unlike the other handlers, the argument here is the bare issueId string. A map argument
        // fails with INVALID_ARGS.
        val issueId = call.arguments as? String ?: return result.error(
            EpaperError.INVALID_ARGS.code,
            "Missing issueId",
            null
        )

        scope.launch {
            try {
                // Uses exact string equality, so issues with a null id never match.
                val isDownloaded = resolvePaperBoy().getPublications().any { it.issueId == issueId }
                withContext(Dispatchers.Main.immediate) {
                    result.success(isDownloaded)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    result.error(
                        EpaperError.IS_ISSUE_DOWNLOADED_ERROR.code,
                        e.message,
                        null
                    )
                }
            }
        }
    }

    /**
     * Sends an event to Flutter.
     */
    private fun sendEventToFlutter(
        method: String,
        arguments: Map<String, Any?>? = null
    ) {
        // Fire-and-forget: no reply callback is passed. MethodChannel calls belong on the main
        // thread, and the notify methods do not switch threads, so their callers must already be
        // on it.
        channel.invokeMethod(method, arguments)
    }

    /**
     * Forwards an engine event as "sendEPaperAnalyticsEvent" with event and data entries. Events
     * of type UNKNOWN, or with a blank name or blank JSON payload, are dropped, so Flutter only
     * receives complete events.
     */
    fun onPaperBoyEvent(paperBoyEvent: EventMessage) {
        val eventName = EventSerializer.eventName(paperBoyEvent.eventType)
        val payload = EventSerializer.toJson(paperBoyEvent.payload)

        if (paperBoyEvent.eventType == EventType.UNKNOWN || eventName.isBlank() || payload.isBlank()) {
            return
        }

        // Posted to the main looper because engine events may arrive on any thread.
        Handler(Looper.getMainLooper()).post {
            sendEventToFlutter(
                "sendEPaperAnalyticsEvent", mapOf(
                    "event" to eventName,
                    "data" to payload
                )
            )
        }
    }

    /**
     * Notifies Flutter that the auth prompt was shown.
     */
    fun notifyAuthPromptShown() {
        sendEventToFlutter("onAuthPromptShown")
    }

    /**
     * Notifies Flutter of an ePaper click.
     *
     * @param action The action string sent to Flutter.
     * @param date The date string sent to Flutter.
     */
    fun notifyEpaperClick(action: String, date: String) {
        sendEventToFlutter(
            "onEPaperClick", mapOf<String, Any?>(
                "action" to action,
                "date" to date
            )
        )
    }

    /**
     * The single access point to the injected engine; the first call triggers the Koin lookup.
     */
    private fun resolvePaperBoy(): PaperBoy {
        return paperBoy
    }

    fun notifyLoginTapped() {
        sendEventToFlutter("onLoginTapped")
    }

    fun notifyReadEpaperClick() {
        sendEventToFlutter("onReadEPaperClick")
    }

    fun notifySubscribeTapped() {
        sendEventToFlutter("onSubscribeTapped")
    }

    /**
     * Failures are logged and swallowed, so attaching to the engine still completes when the
     * service cannot be registered.
     */
    private fun registerSharingService(context: Context) {
        try {
            val helper = EpaperSharingService()
            helper.init(context)
            ExternalLibServiceHandler.registerService(helper)
        } catch (e: Exception) {
            LogInstrumentation.e("EpaperPlugin", "Failed to register sharing service: " + e.message)
        }
    }

    /**
     * Keeps three copies in step: this plugin's token, the companion's authToken, and
     * authTokenFlow. StateFlow ignores an equal value, so setting the same token twice notifies
     * observers once.
     */
    fun setToken(token: String) {
        this.token = token
        authToken = token
        setAuthToken(token)
    }

    /**
     * Requests a fresh auth token from Flutter.
     *
     * @return the new token, or null if it could not be retrieved.
     */
    suspend fun requestTokenRefresh(): String? = withContext(Dispatchers.Main.immediate) {
        // Runs on Main.immediate so that invokeMethod is called on the main thread. The function
        // suspends until Flutter replies. An error or notImplemented reply yields null. There is
        // no timeout: if Flutter never replies, the caller stays suspended until it is cancelled.
        // The isActive checks skip resuming a continuation that is no longer active.
        suspendCancellableCoroutine<String?> { continuation ->
            channel.invokeMethod("requestTokenRefresh", null, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    val token = result as? String
                    if (continuation.isActive) {
                        // Blank or non-string replies become null. For example, "abc" gives "abc",
                        // while "  " and 42 both give null.
                        continuation.resume(token?.takeIf { it.isNotBlank() })
                    }
                }

                override fun error(code: String, message: String?, details: Any?) {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }

                override fun notImplemented() {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            })
        }
    }

    /**
     * Runs inside PaperBoy's configure block, with ApiConfig supplied as that block's receiver.
     */
    private fun configurePaperBoy(
        baseUrl: String,
        apiKey: String,
        config: ApiConfig
    ) {
        config.setBaseUrl(baseUrl)
        config.setApiKey(apiKey)
    }

    companion object Companion {
        private const val CHANNEL_NAME = "com.selsadex.epaper"
        private const val DEFAULT_PUBLICATION_ID = "st"
        /**
         * Private mutable state, exposed below only as read-only StateFlows.
         */
        private val _authToken = MutableStateFlow("")
        private val _issueDeletionCounter = MutableStateFlow(0)

        /**
         * Volatile so that any thread reading instance sees the plugin most recently attached.
         */
        @Volatile
        var instance: EpaperPlugin? = null
            private set
        /**
         * Written only by loadKoinModules, and records the outcome of its latest call.
         */
        @Volatile
        private var koinModulesLoaded = false

        /**
         * Flag to track if Koin has been initialized.
         */
        @Volatile
        private var koinStarted = false

        /**
         * Flag to track if PaperBoy has been initialized.
         */
        @Volatile
        private var paperBoyInitialized = false

        /**
         * the Koin lock.
         */
        private val koinLock = Any()

        /**
         * the paperBoy lock.
         */
        private val paperBoyLock = Any()

        /**
         * Readable anywhere, but written only through handleConfigure because the setter is
         * private.
         */
        var baseUrl: String? = null
            private set
        private var xmlDecryptionKey: String? = null
        private var pdfDecryptionKey: String? = null
        var newshubApiKey: String? = null
            private set
        var sslPinningDisabled: Boolean = false
        private var shareDialogEnabled: Boolean = false

        /** Whether the reader's shares open the e-paper's share dialog (configure's "shareDialogEnabled"). */
        fun isShareDialogEnabled(): Boolean = shareDialogEnabled
        /**
         * Public and writable. loadKoinModules reads these values when it builds the dialog
         * module.
         */
        var bffBaseUrl: String? = null
        var bffApiKey: String? = null

        /**
         * Current auth token.
         */
        var authToken: String = ""
            private set

        /**
         * Whether the current user is a premium subscriber.
         */
        var isPremiumUser: Boolean = false

        /**
         * Observable auth token.
         */
        val authTokenFlow: StateFlow<String> = _authToken
        /**
         * Starts at 0 and counts the successful single-issue deletions made through deleteIssue.
         */
        val issueDeletionCounterFlow: StateFlow<Int> = _issueDeletionCounter

        /**
         * Starts Koin and, if the app is in the foreground, PaperBoy.
         */
        fun startServices(application: Application) {
            // Catches Throwable, so neither exceptions nor errors escape to the Application.
            // PaperBoy is started here only when the process is in the foreground; otherwise the
            // initialize method starts it later.
            try {
                initializeKoin(application)
                if (isAppInForeground()) {
                    initializePaperBoy(application)
                }
            } catch (_: Throwable) {
                // Startup failures are ignored.
            }
        }

        /**
         * Loads the dialog module into the existing Koin container.
         * @return true if modules are loaded, false otherwise (e.g., if BFF credentials are missing or Koin is not initialized)
         */
        fun loadKoinModules(): Boolean {
            // Locks on the companion object, which is a different lock from koinLock. The BFF
            // values are copied into locals so the check and the module creation see the same
            // pair.
            synchronized(this) {
                // DialogRepository is already present: treat the modules as loaded.
                if (isDialogRepositoryAvailable()) {
                    koinModulesLoaded = true
                    return true
                }

                val bffBaseUrl = bffBaseUrl
                val bffApiKey = bffApiKey
                if (bffBaseUrl.isNullOrEmpty() || bffApiKey.isNullOrEmpty()) {
                    koinModulesLoaded = false
                    return false
                }

                return try {
                    // Does not start Koin itself. If configure runs before Koin exists, this
                    // returns false, and nothing here schedules a retry.
                    val koinInstance = GlobalContext.getOrNull()
                    if (koinInstance == null) {
                        koinModulesLoaded = false
                        false
                    } else {
                        org.koin.core.context.loadKoinModules(
                            PaperBoyModules.createDialogModule(
                                bffBaseUrl,
                                bffApiKey
                            )
                        )
                        // Success is judged by whether DialogRepository now resolves, not merely
                        // by the load finishing without an exception.
                        koinModulesLoaded = isDialogRepositoryAvailable()
                        koinModulesLoaded
                    }
                } catch (e: Exception) {
                    koinModulesLoaded = false
                    false
                }
            }
        }

        fun initializeKoin(context: Context) {
            // Double-checked start: a fast path without the lock, then a recheck inside it in case
            // another thread finished first. koinStarted alone is not trusted; if the global
            // context is gone, Koin is started again.
            if (koinStarted && GlobalContext.getOrNull() != null) return

            synchronized(koinLock) {
                if (!koinStarted || GlobalContext.getOrNull() == null) {
                    val appContext = context.applicationContext

                    // Load dataModule + epaperModule (dialogModule is loaded later with bffBaseUrl/bffApiKey)
                    val modules = listOf(
                        PaperBoyModules.dataModule,
                        EpaperKoinModule.createEpaperModule(appContext),
                    )

                    // If Koin already runs, for example because the host app started it, the
                    // modules are added to that container, since startKoin fails when Koin is
                    // already started.
                    if (GlobalContext.getOrNull() == null) {
                        startKoin {
                            configureKoinApplication(appContext, modules, this)
                        }
                    } else {
                        org.koin.core.context.loadKoinModules(modules)
                    }

                    koinStarted = true
                }
            }
        }

        /**
         * Configures a Koin application with Android context and modules.
         *
         * @param appContext The application context to inject into Koin
         * @param modules The list of Koin modules to load
         * @param koinApplication The Koin application to configure
         */
        fun configureKoinApplication(
            appContext: Context,
            modules: List<Module>,
            koinApplication: KoinApplication
        ) {
            // androidContext registers the Context so that module definitions can resolve it.
            koinApplication.androidContext(appContext)
            koinApplication.modules(modules)
        }

        /**
         * Initializes Koin and PaperBoy if not already initialized.
         * Safe to call multiple times.
         */
        private fun initializePaperBoy(context: Context) {
            // The flag is set only after init returns, so a call that throws leaves it false and
            // the next call tries again.
            if (paperBoyInitialized) return

            synchronized(paperBoyLock) {
                if (!paperBoyInitialized) {
                    // Requires the application context to be an Application. Otherwise this
                    // throws, and handleInitialize reports that as INITIALIZATION_ERROR.
                    val app = context.applicationContext as? Application
                        ?: throw IllegalStateException("Application context is unavailable")
                    initializeKoin(app)
                    // Fetched directly from GlobalContext because this companion code has no
                    // plugin instance whose injected property it could use.
                    GlobalContext.get().get<PaperBoy>()
                        .init(app)

                    paperBoyInitialized = true
                }
            }
        }

        /**
         * Publishes the auth token to [authTokenFlow].
         */
        fun setAuthToken(token: String) {
            _authToken.value = token
        }

        /**
         * Checks if the app is in the foreground using ActivityManager.
         */
        fun isAppInForeground(): Boolean {
            // getMyMemoryState fills in the record for this process. A lower importance value
            // means closer to the foreground, so states that are only visible or service-level
            // count as not foreground.
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            return appProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }

        /**
         * Checks if DialogRepository is available in the Koin container.
         */
        fun isDialogRepositoryAvailable(): Boolean {
            // Returns false when Koin is not started, because getOrNull gives null. It also
            // returns false when resolution throws, for example because no DialogRepository
            // definition is loaded.
            return try {
                val koinInstance = GlobalContext.getOrNull()
                koinInstance?.get<DialogRepository>() != null
            } catch (_: Exception) {
                false
            }
        }
    }
}
