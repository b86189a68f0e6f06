/*
 * Bridges a Flutter method channel to a login manager for sign-in, tokens, biometrics and device
 * sessions. onMethodCall decodes each call, and every method except configure runs through
 * handleCall, which hands a one-shot callback to the matching override. That override goes through
 * withEnv to get the still-living activity and the shared manager, then usually launches a
 * coroutine in the activity's lifecycle scope that later invokes the callback. configure must run
 * first, because it builds or updates the manager held by the login manager use case and stores
 * settings in AppConfig; until a manager exists, withEnv reports a failure for every other method.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.selsadex.flutter.flutter_sph_mobile.bootstrap.LoginManagerFactory
import com.selsadex.flutter.flutter_sph_mobile.channels.AuthChannel
import com.selsadex.flutter.flutter_sph_mobile.channels.AuthChannel.AuthMethod
import com.selsadex.flutter.flutter_sph_mobile.config.AppConfig
import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import com.selsadex.flutter.flutter_sph_mobile.models.AuthConfig
import com.selsadex.flutter.flutter_sph_mobile.ui.dialog.CustomBiometricDialogFactory
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.DefaultLoginThemeProvider
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.LoginThemeProvider
import com.selsadex.flutter.flutter_sph_mobile.usecase.DeviceIdMigrationUseCase
import com.selsadex.flutter.flutter_sph_mobile.usecase.LoginManagerUseCase
import com.selsadex.flutter.flutter_sph_mobile.util.PlatformPayloadMapper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus
import sg.com.selsadex.platform.android.mysph.login.usecases.results.LogoutResult
import sg.com.selsadex.platform.android.mysph.login.exceptions.UserCanceledException
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/**
 * The constructor defaults supply the custom biometric dialogs, the immediate main dispatcher used
 * for every launched coroutine, and a mapper that turns SDK result objects into maps the Flutter
 * codec can carry.
 */
class AuthChannelImpl(
    activity: ComponentActivity,
    messenger: BinaryMessenger,
    private val biometricDialogFactory: BiometricDialogFactory = CustomBiometricDialogFactory(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    internal val mapper: (Any) -> Map<*, *> = { PlatformPayloadMapper.toMap(it) },
) : AuthChannel, MethodCallHandler, KoinComponent {

    // The channel name must match the one the Dart side opens; calls sent under any other name
    // never reach this handler.
    override val name = "flutter_sph_mobile/auth"
    override val channel = MethodChannel(messenger, name)

    // Held weakly so this handler does not keep the activity alive; once the activity is
    // collected, configure throws and every other method reports an IllegalStateException through
    // its callback.
    private val activityRef = WeakReference(activity)

    private val iapClient: IAPClient by inject()

    private val deviceIdMigrationUseCase: DeviceIdMigrationUseCase by inject()

    // Koin resolves these on first access; the login manager use case is the single holder of the
    // manager that configure creates and every other method reads.
    private val loginManagerUseCase: LoginManagerUseCase by inject()

    // Resolved only when configure first builds a manager, so a provider registered in Koin after
    // construction but before that point is still picked up.
    private val loginThemeProvider: LoginThemeProvider by lazy {
        resolveLoginThemeProvider()
    }

    init {
        // This runs after channel is set because property initializers and init blocks execute in
        // declaration order; placed above the channel property, it would read an uninitialized
        // field.
        channel.setMethodCallHandler(this)
    }

    override fun dispose() {
        // Clears the shared manager after the base teardown.
        super.dispose()
        loginManagerUseCase.clear()
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // The outer catch covers only work done synchronously during this call; errors raised
        // later inside launched coroutines or SDK callbacks do not come back here.
        try {
            val methodString = call.method

            // 'configure' receives its arguments as a plain map and replies directly
            if (methodString == AuthMethod.CONFIGURE.methodName) {
                try {
                    // The unchecked cast only checks that the arguments are a Map; a null or
                    // non-map payload, or one AuthConfig.fromMap rejects, ends as
                    // CONFIGURATION_FAILED with the stack trace as details.
                    val configMap = call.arguments as? Map<String, Any?>
                        ?: throw IllegalArgumentException("Expected Map for 'configure' arguments")
                    val authConfig = AuthConfig.fromMap(configMap)
                        ?: throw IllegalArgumentException("Unable to parse AuthConfig from direct map")
                    configure(authConfig)
                    result.success(null)
                } catch (e: Throwable) {
                    result.error("CONFIGURATION_FAILED", e.message, e.stackTraceToString())
                }
                // Returning here keeps the when below from treating configure as unknown and
                // replying a second time with notImplemented.
                return
            }

            // All other methods reply through handleCall
            when (methodString) {

                // The transforms that use mapper apply it only to non-null values, so a null
                // result reaches Flutter as null.
                AuthMethod.LOGIN.methodName ->
                    handleCall<Any?>(result, call.method, { login(it) }) { it?.let(mapper) }
                AuthMethod.LOGOUT.methodName ->
                    handleCall<Any?>(result, call.method, { logout(it) })
                AuthMethod.GET_USER_INFO.methodName ->
                    handleCall<Any?>(result, call.method, { getUserInfo(it) }) { it?.let(mapper) }
                AuthMethod.GET_TOKEN.methodName ->
                    handleCall<Any?>(result, call.method, { getToken(it) })
                AuthMethod.GET_LIVE_JWT_TOKEN.methodName -> {
                    // Read as Number because the Flutter codec delivers small Dart ints as Integer
                    // and larger ones as Long; a missing value is rejected before any manager work
                    // starts.
                    val minTtlSeconds = call.argument<Number>("minTtlSeconds")?.toLong()
                    if (minTtlSeconds == null) {
                        result.error("INVALID_ARGUMENTS", "minTtlSeconds is required", null)
                        return
                    }
                    handleCall<Any?>(result, call.method, { getLiveJwtToken(minTtlSeconds, it) })
                }
                AuthMethod.GET_IS_LOGGED_IN.methodName ->
                    handleCall<Any?>(result, call.method, { getIsLoggedIn(it) })
                AuthMethod.RENEW_TOKEN.methodName ->
                    handleCall<Any?>(result, call.method, { renewToken(it) }) { it?.let(mapper) }
                AuthMethod.VALIDATE_TOKEN.methodName ->
                    handleCall<Any?>(result, call.method, { validateToken(it) })
                AuthMethod.ENABLE_BIOMETRICS_LOGIN.methodName -> {
                    // A missing flag reads as false, so a call with no arguments turns biometric
                    // login off.
                    val enable = call.argument<Boolean>("enable") ?: false
                    handleCall<Any?>(result, call.method, { enableBiometricLogin(enable, it) })
                }
                AuthMethod.IS_BIOMETRIC_LOGIN_ENABLED.methodName ->
                    handleCall<Any?>(result, call.method, { isBiometricLoginEnabled(it) })
                AuthMethod.GET_SUPPORTED_BIOMETRIC_TYPE.methodName ->
                    handleCall<Any?>(result, call.method, { getSupportedBiometricType(it) })
                AuthMethod.GET_ALL_ATTRIBUTES.methodName ->
                    handleCall<Any?>(result, call.method, { getAllAttributes(it) }) { it?.let(mapper) }
                AuthMethod.GET_CONNECTED_DEVICES.methodName ->
                    handleCall<Any?>(result, call.method, { getConnectedDevices(it) }) { (it as List<*>).map { device -> mapper(device!!) } }
                AuthMethod.LOGOUT_FROM_OTHER_DEVICE.methodName -> {
                    // Either id may be null here; runLogoutFromOtherDevices substitutes empty
                    // strings.
                    val sessionId = call.argument<String>("sessionId")
                    val deviceId = call.argument<String>("deviceId")
                    handleCall<Any?>(result, call.method, { logoutFromOtherDevices(sessionId, deviceId, it) })
                }
                else -> {
                    // Unknown method names get notImplemented, which the Dart side sees as a
                    // MissingPluginException.
                    result.notImplemented()
                }
            }
        } catch(e: Throwable) {
            // Catches anything thrown while dispatching synchronously, including failures from the
            // use case that withEnv does not convert.
            result.error("UNHANDLED_EXCEPTION", e.message ?: "Unknown error", null)
        }
    }

    // Replies to Flutter at most once, transforming a success value or reporting the error
    private inline fun <T> handleCall(
        result: MethodChannel.Result,
        method: String,
        invoke: (callback: (Result<T>) -> Unit) -> Unit,
        crossinline onSuccessTransform: (T) -> Any? = { it }
    ) {
        // The guard lets only the first callback reply: if an SDK path invokes the callback twice,
        // later calls are dropped, because a MethodChannel.Result accepts just one reply.
        val replied = AtomicBoolean(false)
        invoke callback@{ res ->
            if (!replied.compareAndSet(false, true)) return@callback
            // A failure carrying an AuthChannelException keeps its code, such as LOGIN_CANCELED;
            // any other failure uses the invoked method name as the code and its message as the
            // text, with no details.
            res.fold(
                onSuccess = { value -> result.success(onSuccessTransform(value)) },
                onFailure = { error ->
                    val code = (error as? AuthChannelException)?.code ?: method
                    result.error(code, error.message, null)
                }
            )
        }
    }

    // Helper to reduce repetitive handler + activity checks
    private fun withEnv(
        callback: (Result<Any?>) -> Unit,
        block: (activity: ComponentActivity, manager: LoginManager) -> Unit
    ) {
        // Both checks reply through the callback instead of throwing, so the caller gets a failure
        // result; only an IllegalStateException from require is converted, and anything else
        // propagates to the caller.
        val act = activityRef.get()
        if (act == null) {
            callback.invoke(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }
        val manager = try { loginManagerUseCase.require() } catch (e: IllegalStateException) {
            callback.invoke(Result.failure(e))
            return
        }
        // The block runs synchronously on the caller's thread with both values present.
        block(act, manager)
    }


    // Unlike the other overrides, this one reports problems by throwing, and onMethodCall turns
    // them into CONFIGURATION_FAILED; the annotation declares the checked exceptions for Java
    // callers.
    @Throws(IOException::class, GeneralSecurityException::class)
    override fun configure(
        config: AuthConfig
    ) {
        val act = activityRef.get() ?: error("Activity reference is null")
        val app = act.applicationContext
        val appInfo = act.applicationInfo
        // The label given to the manager comes from the package manager, not from config.appName,
        // which only goes to AppConfig.
        val appName = act.packageManager.getApplicationLabel(appInfo ).toString()

        // Delegate device id migration to use case
        val resolved = deviceIdMigrationUseCase.invoke(app, config)
        // A null or blank pushId falls back to the raw deviceId and then to an empty string:
        // pushId "" with deviceId "d1" gives "d1". This value feeds the manager, while
        // AppConfig.pushId below keeps the raw config value.
        val pushId = config.pushId?.takeIf { it.isNotBlank() } ?: config.deviceId ?: ""

        // Store config values
        AppConfig.serviceCode = config.serviceCode
        AppConfig.appName = config.appName
        AppConfig.pubId = config.pubId
        AppConfig.idpfApiKey = config.idpfApiKey
        // AppConfig receives the raw config deviceId, while the manager receives resolved.deviceId
        // from the migration use case.
        AppConfig.deviceId = config.deviceId ?: ""
        AppConfig.pushId = config.pushId ?: ""
        AppConfig.usePushId = resolved.usePushId

        // Reuse existing manager, updating only device/push identifiers
        val existing = loginManagerUseCase.getOrNull()
        // On a repeat configure call, an existing manager only gets new push and device ids;
        // changes to the service code, client id, keys or attributes reach AppConfig but not that
        // manager.
        if (existing != null) {
            existing.updateConfig(
                pushId = pushId,
                deviceId = resolved.deviceId
            )
        } else {
            // Build new manager using migrated values
            val newManager = LoginManagerFactory.build(
                LoginManagerFactory.Params(
                    application = app,
                    appName = appName,
                    publicId = config.pubId,
                    serviceCode = config.serviceCode,
                    clientId = config.clientId,
                    idpfApiKey = config.idpfApiKey,
                    debug = false,
                    biometricDialogs = biometricDialogFactory,
                    loginThemeProvider = loginThemeProvider,
                    deviceId = resolved.deviceId,
                    pushId = pushId,
                    attributesToRetrieve = config.legacyAuthAttributes,
                    waitForFetchPwdStatusResponse = true
                )
            )
            // Registers the new manager with the use case, which is where withEnv later looks it
            // up.
            loginManagerUseCase.initOnce(newManager)
        }
    }

    // Login replies only after the post-login data fetch, so a successful login resolves with the
    // mapped login data rather than with Unit.
    override fun login(callback: (Result<Any?>) -> Unit) {
        // Manager is created during configure(); here it is only required.
        withEnv(callback) { act, manager ->
            manager.startLoginActivity(act) { loginResult ->
                loginResultHandler(callback, loginResult)
            }
        }
    }

    // Reached from the SDK's login callback after the login activity finishes, not from within
    // onMethodCall.
    private fun loginResultHandler(callback: (Result<Any?>) -> Unit, result: Result<Unit>) {
        // On success fetch login data; map cancel and lockout errors to channel errors
        val error = result.exceptionOrNull()
        if(error == null) {
            fetchLoginData(callback)
        } else {
            // Cancellation is detected by exception type or by matching the biometric error
            // messages, so the failure is classed by its text. Temporary or permanent lockout
            // messages become LOGIN_RESTRICTED, and any other error passes through for handleCall
            // to code with the method name.
            val err =
                if(error is UserCanceledException || error.message == BiometricError.ERROR_CANCELED.errorMessage || error.message == BiometricError.ERROR_USER_CANCELED.errorMessage) {
                    AuthChannelException("LOGIN_CANCELED", error.message ?: "Login cancelled")
                } else if(error.message == BiometricError.ERROR_LOCKOUT_PERMANENT.errorMessage || error.message == BiometricError.ERROR_LOCKOUT.errorMessage) {
                    AuthChannelException("LOGIN_RESTRICTED", error.message ?: "Login Restricted")
                } else {
                    error
                }
            callback.invoke(Result.failure(err))
        }
    }

    private fun runLogout(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        // Any LogoutResult other than Error counts as success and replies null.
        act.lifecycleScope.launch(dispatcher) {
            callback(
                when (val result = manager.logout()) {
                    is LogoutResult.Error -> Result.failure(AuthChannelException("LOGOUT_FAILED", result.message ?: "Logout failed"))
                    else -> Result.success(null)
                }
            )
        }
    }

    override fun logout(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runLogout(callback, act, manager)
        }
    }

    private fun runFetchLoginData(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            // Passes the manager and callback to the same-named helper that takes them, which is a
            // different overload from this one.
            runFetchLoginData(manager, callback)
        }
    }

    // Used by login, getUserInfo and getAllAttributes; it repeats the activity and manager checks
    // because login reaches it from a later SDK callback.
    private fun fetchLoginData(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runFetchLoginData(callback, act, manager)
        }
    }

    // getAllAttributes and getUserInfo share the same fetch as login, so all three reply with the
    // same mapped login data.
    override fun getAllAttributes(callback: (Result<Any?>) -> Unit) {
        fetchLoginData(callback)
    }

    override fun getUserInfo(callback: (Result<Any?>) -> Unit) { fetchLoginData(callback) }

    private fun runGetToken(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            // If there is no login data, the reply is a null token rather than an error;
            // exceptions from getLoginData become failures through runCatching.
            callback(runCatching { manager.getLoginData()?.token })
        }
    }

    override fun getToken(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runGetToken(callback, act, manager)
        }
    }

    private fun runLiveJwtToken(
        callback: (Result<Any?>) -> Unit,
        minTtlSeconds: Long,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            // The positional order here differs from this wrapper's own parameters, which selects
            // the overload that takes the manager.
            runLiveJwtToken(callback, manager, minTtlSeconds)
        }
    }

    override fun getLiveJwtToken(minTtlSeconds: Long, callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runLiveJwtToken(callback, minTtlSeconds, act, manager)
        }
    }

    private fun runGetIsLoggedIn(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            runIsLoggedIn(callback, manager)
        }
    }

    override fun getIsLoggedIn(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runGetIsLoggedIn(callback, act, manager)
        }
    }

    override fun renewToken(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runRenewToken(callback, act, manager)
        }
    }

    override fun validateToken(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runValidateToken(callback, act, manager)
        }
    }

    private fun runRenewToken(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            // The manager invokes the callback itself, so the reply timing follows
            // renewTokenAction rather than this coroutine.
            manager.renewTokenAction(callback)
        }
    }

    private fun runValidateToken(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            // Validation receives the activity as well, unlike renewal.
            manager.validateTokenAction(act, callback)
        }
    }

    private fun runEnableBiometricLogin(
        enable: Boolean,
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            runEnableBiometricLogin(manager, enable, act, callback)
        }
    }

    // The enable flag is passed unchanged, so false from a missing argument also goes through this
    // path.
    override fun enableBiometricLogin(enable: Boolean, callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runEnableBiometricLogin(enable, callback, act, manager)
        }
    }

    private fun runIsBiometricLoginEnabled(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            callback(runCatching {
                // Gives true only when the stored enrollment status is USER_ALLOWED and false for
                // any other status; it reads a static on LoginManagerImpl rather than the passed
                // manager.
                LoginManagerImpl.biometricEnrollmentStatus.getEnrollmentStatus() == BiometricEnrollmentStatus.Status.USER_ALLOWED
            })
        }
    }

    override fun isBiometricLoginEnabled(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runIsBiometricLoginEnabled(callback, act, manager)
        }
    }

    private fun runGetSupportedBiometricType(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            runGetSupportedBiometricType(callback, manager)
        }
    }

    override fun getSupportedBiometricType(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runGetSupportedBiometricType(callback, act, manager)
        }
    }

    private fun runGetConnectedDevices(
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            runGetConnectedDevices(manager, callback)
        }
    }

    override fun getConnectedDevices(callback: (Result<Any?>) -> Unit) {
        withEnv(callback) { act, manager ->
            runGetConnectedDevices(callback, act, manager)
        }
    }

    private fun runLogoutFromOtherDevices(
        sessionId: String?,
        deviceId: String?,
        callback: (Result<Any?>) -> Unit,
        act: ComponentActivity,
        manager: LoginManager
    ) {
        act.lifecycleScope.launch(dispatcher) {
            callback(runCatching {
                // Calls the static login handler with the current token, or with an empty token
                // when there is no login data; null ids become empty strings in the request.
                val response = LoginManagerImpl.loginHandler.logout(
                    manager.getLoginData()?.token.orEmpty(),
                    LogoutRequest(deviceId = deviceId.orEmpty(), sessionId = sessionId.orEmpty()),
                )
                // Any status other than 200 fails with LOGOUT_FROM_OTHER_DEVICE_FAILED and the
                // server message; otherwise the reply is null.
                if (response.code != 200) throw AuthChannelException("LOGOUT_FROM_OTHER_DEVICE_FAILED", response.message ?: "Logout failed")
                null
            })
        }
    }

    override fun logoutFromOtherDevices(
        sessionId: String?,
        deviceId: String?,
        callback: (Result<Any?>) -> Unit
    ) {
        withEnv(callback) { act, manager ->
            runLogoutFromOtherDevices(sessionId, deviceId, callback, act, manager)
        }
    }

    // Looks for an optional Koin binding so an app can supply its own theme; without one, the
    // default provider is used.
    private fun resolveLoginThemeProvider(): LoginThemeProvider {
        val fromKoin =
        getKoin().getOrNull<LoginThemeProvider>()
        return fromKoin ?: DefaultLoginThemeProvider()
    }
}
