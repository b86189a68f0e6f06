/*
 * Takes every call on its method channel, reads the arguments and runs the matching login SDK
 * operation. It replies through a result handler or the local replyValue callback. configure has
 * to run first: it builds the LoginManager once through LoginManagerFactory and stores it in the
 * injected LoginManagerUseCase. The validator, built on that use case and the activity reference,
 * then hands the activity and manager to each later operation. Most operations run as coroutines
 * in the activity's lifecycleScope on the injected dispatcher, so they are cancelled with the
 * activity.
 */
package com.selsadex.mysph_mobile.channels.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.selsadex.flutter.flutter_sph_mobile.bootstrap.LoginManagerFactory
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.DefaultLoginThemeProvider
import com.selsadex.mysph_mobile.channels.AuthChannel
import com.selsadex.mysph_mobile.channels.AuthChannel.AuthMethod
import com.selsadex.mysph_mobile.channels.Function1Callback
import com.selsadex.mysph_mobile.exception.AuthChannelException
import com.selsadex.mysph_mobile.models.AuthConfig
import com.selsadex.mysph_mobile.ui.dialog.CustomBiometricDialogFactory
import com.selsadex.mysph_mobile.usecase.FetchLoginDataUseCase
import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import com.selsadex.mysph_mobile.util.PlatformPayloadMapper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.mysph.login.Environment
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.exceptions.UserCanceledException
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus
import sg.com.selsadex.platform.android.mysph.login.storage.legacy.MigrationHandler
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import sg.com.selsadex.platform.android.mysph.login.usecases.results.GetDevicesResult
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/**
 * Bridges the "mysph_mobile/auth" channel to the login SDK's [LoginManager]. Each call gets one
 * reply through the result handlers of this package.
 */
class AuthChannelImpl(
    activity: ComponentActivity,
    messenger: BinaryMessenger,
    private val biometricDialogFactory: BiometricDialogFactory = CustomBiometricDialogFactory(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    internal val mapper: (Any) -> Map<*, *> = { PlatformPayloadMapper.toMap(it) },
) : AuthChannel, MethodChannel.MethodCallHandler, KoinComponent {

    override val name = AuthChannelConstants.CHANNEL_NAME
    // Created during construction so that the init block can register the handler on it right
    // away.
    override val channel = MethodChannel(messenger, name)

    // Held weakly so that this channel object doesn't keep a destroyed activity in memory. Every
    // use must handle get() returning null, and configure throws in that case.
    private val activityRef = WeakReference(activity)
    // Koin's inject resolves this lazily on first access. It holds the LoginManager that configure
    // installs.
    private val loginManagerUseCase: LoginManagerUseCase by inject()
    // Lazy, so building the validator doesn't force the Koin lookup while the constructor runs.
    private val validator by lazy { AuthContextValidator(activityRef, loginManagerUseCase) }

    init {
        channel.setMethodCallHandler(this)
    }

    override fun dispose() {
        // Clears the manager held by the use case after the interface's own disposal.
        super.dispose()
        loginManagerUseCase.clear()
    }

    // Dispatches on the method name. The outer catch only sees exceptions thrown before a call
    // reaches its callback, and later failures come back through the handlers.
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        try {
            when (method) {
                AuthMethod.INITIALIZE.methodName -> {
                    @Suppress("UNCHECKED_CAST")
                    val config = call.arguments as? Map<String, Any?>
                        ?: throw IllegalArgumentException("Expected Map for 'initialize' arguments")
                    // Keeps only String values. For example, {a: "x", b: 3} stores just a.
                    AuthChannelHelper.storeFlutterConfig(config.filterValues { it is String } as Map<String, String>)
                    result.success(null)
                }
                // Configuration failures get their own code, with the stack trace as details, and
                // don't fall through to the outer UNHANDLED_EXCEPTION reply.
                AuthMethod.CONFIGURE.methodName -> try {
                    val config = (call.arguments as? Map<*, *>)?.let { AuthConfig.fromMap(it) }
                        ?: throw IllegalArgumentException("Unable to parse AuthConfig")
                    configure(config)
                    result.success(null)
                } catch (e: Throwable) {
                    result.error(AuthChannelErrorCode.CONFIGURATION_FAILED.code, e.message, e.stackTraceToString())
                }
                // login, getUserInfo, renewToken and getAllAttributes reply with the mapped
                // LoginData, or null when there is none.
                AuthMethod.LOGIN.methodName -> login(AuthChannelImplLoginDataResultHandler(result, method, this))
                AuthMethod.LOGOUT.methodName -> logout(AuthChannelImplEmptyResultHandler(result, method))
                AuthMethod.GET_USER_INFO.methodName -> getUserInfo(AuthChannelImplLoginDataResultHandler(result, method, this))
                // The token goes back unchanged, and a null value is sent as null without
                // transforming it.
                AuthMethod.GET_TOKEN.methodName -> getToken(replyValue(result, method) { it })
                AuthMethod.GET_IS_LOGGED_IN.methodName -> getIsLoggedIn(AuthChannelImplBooleanResultHandler(result, method))
                AuthMethod.RENEW_TOKEN.methodName -> renewToken(AuthChannelImplLoginDataResultHandler(result, method, this))
                AuthMethod.VALIDATE_TOKEN.methodName -> validateToken(AuthChannelImplEmptyResultHandler(result, method))
                // A missing enable flag counts as false, and a missing source as an empty string.
                AuthMethod.ENABLE_BIOMETRICS_LOGIN.methodName -> enableBiometricLogin(
                    call.argument<Boolean>(AuthChannelConstants.Arguments.ENABLE) ?: false,
                    call.argument<String>(AuthChannelConstants.Arguments.SOURCE).orEmpty(),
                    AuthChannelImplBiometricEnrollmentResultHandler(result, method),
                )
                AuthMethod.IS_BIOMETRIC_LOGIN_ENABLED.methodName ->
                    isBiometricLoginEnabled(AuthChannelImplBooleanResultHandler(result, method))
                AuthMethod.GET_ALL_ATTRIBUTES.methodName -> getAllAttributes(AuthChannelImplLoginDataResultHandler(result, method, this))
                // Each device object is turned into a map by mapper before the reply.
                AuthMethod.GET_CONNECTED_DEVICES.methodName ->
                    getConnectedDevices(replyValue(result, method) { devices -> (devices as List<*>).map { mapper(it!!) } })
                AuthMethod.LOGOUT_FROM_OTHER_DEVICE.methodName -> {
                    val sessionId = call.argument<String>(AuthChannelConstants.Arguments.SESSION_ID)
                    val deviceId = call.argument<String>(AuthChannelConstants.Arguments.DEVICE_ID)
                    // At least one id must be non-blank. The other may be missing and is then sent
                    // empty, so only deviceId "d1" gives LogoutRequest(deviceId = "d1", sessionId
                    // = "").
                    if (sessionId.isNullOrBlank() && deviceId.isNullOrBlank()) {
                        result.error(
                            AuthChannelErrorCode.INVALID_ARGS.code,
                            AuthChannelConstants.ErrorMessages.BOTH_SESSION_AND_DEVICE_ID_NULL,
                            null,
                        )
                    } else {
                        logoutFromOtherDevices(sessionId.orEmpty(), deviceId.orEmpty(), AuthChannelImplEmptyResultHandler(result, method))
                    }
                }
                else -> result.notImplemented()
            }
        } catch (e: Throwable) {
            // Catches synchronous throws, such as the missing-arguments exception from initialize.
            // A null message is replaced with the generic unknown-error text.
            result.error(AuthChannelErrorCode.UNHANDLED_EXCEPTION.code, e.message ?: AuthChannelConstants.ErrorMessages.UNKNOWN_ERROR, null)
        }
    }

    /** Replies with the transformed value, or with the failure's code (the method's name when it has none). */
    private fun replyValue(result: MethodChannel.Result, method: String, transform: (Any?) -> Any?): Function1Callback = { value ->
        value.fold(
            onSuccess = { result.success(it?.let(transform)) },
            onFailure = { result.error((it as? AuthChannelException)?.code ?: method, it.message, null) },
        )
    }

    /** Runs [block] in the activity's scope once the activity and a configured login manager are there. */
    private fun withManager(callback: Function1Callback, block: suspend (ComponentActivity, LoginManager) -> Unit) {
        // The launch returns at once. Only the block's own calls to the callback reply to Flutter.
        validator.withValidContext(callback) { activity, manager ->
            activity.lifecycleScope.launch(dispatcher) { block(activity, manager) }
        }
    }

    // The activity and the three required ids are checked before isConfigured, so a config that
    // lacks any of them throws even when a manager already exists. onMethodCall reports that throw
    // as CONFIGURATION_FAILED.
    override fun configure(config: AuthConfig) {
        val activity = activityRef.get() ?: error(AuthChannelConstants.ErrorMessages.ACTIVITY_REFERENCE_NULL)
        val clientId = config.clientId ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.CLIENT_ID_REQUIRED)
        val pubId = config.pubId ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.PUB_ID_REQUIRED)
        val serviceCode = config.serviceCode
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.SERVICE_CODE_REQUIRED)
        // A second valid configure keeps the first manager and also skips the migration below.
        if (loginManagerUseCase.isConfigured()) return
        // debug is true only when the helper reports UAT, and the factory maps it back to
        // Environment.UAT. Device and push ids stay null, so the analytics device id is empty.
        loginManagerUseCase.initOnce(
            LoginManagerFactory.build(
                LoginManagerFactory.Params(
                    application = activity.applicationContext,
                    appName = AuthChannelConstants.Config.APP_NAME,
                    publicId = AuthChannelHelper.resolveLightBoxPubId(pubId),
                    serviceCode = serviceCode,
                    clientId = clientId,
                    idpfApiKey = config.idpfApiKey.orEmpty(),
                    debug = AuthChannelHelper.determineEnvironment() == Environment.UAT,
                    biometricDialogs = biometricDialogFactory,
                    loginThemeProvider = DefaultLoginThemeProvider(),
                    deviceId = null,
                    pushId = null,
                    attributesToRetrieve = config.legacyAuthAttributes,
                    waitForFetchPwdStatusResponse = true,
                )
            )
        )
        // The login the Flutter app kept before (legacyAuthAttributes) moves into the SDK's storage.
        val logger = DefaultAndroidLogger()
        // Runs on the dispatcher in the activity's scope. runCatching swallows any migration
        // failure, so the migration can never turn configure into an error reply.
        activity.lifecycleScope.launch(dispatcher) {
            runCatching { MigrationHandler(logger).migrateToDatastore(LoginManagerImpl.credentialStorage, AuthConfigMigrationCallback(config), logger) }
        }
    }

    // Unlike the withManager operations, login opens the screen directly inside the validator's
    // block, with no coroutine.
    override fun login(callback: Function1Callback) {
        validator.withValidContext(callback) { activity, manager ->
            startLoginActivity(activity, manager, callback)
        }
    }

    /** Opens the login screen; a biometric lockout enrolls again and retries once with [skipBioPrompt]. */
    internal fun startLoginActivity(
        context: ComponentActivity,
        manager: LoginManager,
        callback: Function1Callback,
        skipBioPrompt: Boolean = false,
    ) {
        // The SDK reports the outcome to this lambda. Errors are told apart by exception type or
        // by comparing the message with the biometric error texts.
        manager.startLoginActivity(context) { loginResult ->
            val error = loginResult.exceptionOrNull()
            when {
                // After a successful login, login data is fetched, and that use case replies
                // through callback.
                error == null -> FetchLoginDataUseCase(dispatcher).execute(context, manager, callback)
                // Cancellation, shown either by the SDK exception or by a biometric cancel
                // message, maps to LOGIN_CANCELED.
                error is UserCanceledException || error.message == BiometricError.ERROR_CANCELED.errorMessage ||
                    error.message == BiometricError.ERROR_USER_CANCELED.errorMessage -> callback(
                    Result.failure(
                        AuthChannelException(
                            AuthChannelErrorCode.LOGIN_CANCELED.code,
                            error.message ?: AuthChannelConstants.ErrorMessages.LOGIN_CANCELLED,
                        )
                    )
                )
                // A lockout during a call already made with skipBioPrompt is not retried again. It
                // ends as LOGIN_RESTRICTED, which stops the enroll-and-retry loop.
                error.message == BiometricError.ERROR_LOCKOUT.errorMessage ||
                    error.message == BiometricError.ERROR_LOCKOUT_PERMANENT.errorMessage ->
                    if (skipBioPrompt) {
                        callback(
                            Result.failure(
                                AuthChannelException(
                                    AuthChannelErrorCode.LOGIN_RESTRICTED.code,
                                    error.message ?: AuthChannelConstants.ErrorMessages.LOGIN_RESTRICTED,
                                )
                            )
                        )
                    } else {
                        // Enrollment suspends, so it runs as a coroutine in the activity's scope
                        // rather than inside the SDK callback.
                        context.lifecycleScope.launch(dispatcher) {
                            startLoginActivityAfterEnroll(manager, context, callback, error)
                        }
                    }
                else -> callback(Result.failure(error))
            }
        }
    }

    // Every LogoutResult except Error counts as success and replies null.
    override fun logout(callback: Function1Callback) {
        withManager(callback) { _, manager ->
            callback(
                when (val result = manager.logout()) {
                    is sg.com.selsadex.platform.android.mysph.login.usecases.results.LogoutResult.Error -> Result.failure(
                        AuthChannelException(
                            AuthChannelErrorCode.LOGOUT_FAILED.code,
                            result.message ?: AuthChannelConstants.ErrorMessages.LOGOUT_FAILED,
                        )
                    )
                    else -> Result.success(null)
                }
            )
        }
    }

    // Takes the same path as a successful login: FetchLoginDataUseCase reads the login data and
    // replies.
    override fun getUserInfo(callback: Function1Callback) {
        validator.withValidContext(callback) { activity, manager ->
            FetchLoginDataUseCase(dispatcher).execute(activity, manager, callback)
        }
    }

    // GET_ALL_ATTRIBUTES and GET_USER_INFO therefore return the same payload.
    override fun getAllAttributes(callback: Function1Callback) = getUserInfo(callback)

    // The token lookup runs inside the coroutine that withManager starts, and runGetToken replies.
    override fun getToken(callback: Function1Callback) {
        withManager(callback) { _, manager -> runGetToken(callback, manager) }
    }

    // runGetIsLoggedIn replies through callback from inside the coroutine.
    override fun getIsLoggedIn(callback: Function1Callback) {
        withManager(callback) { _, manager -> runGetIsLoggedIn(callback, manager) }
    }

    // Reads the SDK's stored enrollment status, not the manager. Only USER_ALLOWED gives true, any
    // other status gives false, and a throw becomes a failure reply.
    override fun isBiometricLoginEnabled(callback: Function1Callback) {
        withManager(callback) { _, _ ->
            callback(runCatching {
                LoginManagerImpl.biometricEnrollmentStatus.getEnrollmentStatus() == BiometricEnrollmentStatus.Status.USER_ALLOWED
            })
        }
    }

    // The activity is passed along because enabling biometrics needs it as well as the manager.
    override fun enableBiometricLogin(enable: Boolean, source: String, callback: Function1Callback) {
        withManager(callback) { activity, manager -> runEnableBiometricLogin(enable, source, manager, activity, callback) }
    }

    override fun getConnectedDevices(callback: Function1Callback) {
        withManager(callback) { _, manager -> runGetConnectedDevices(manager, callback) }
    }

    /** The backend's answer for an invalid or expired session. */
    internal fun isUnauthorizedError(error: GetDevicesResult.Error): Boolean =
        error is GetDevicesResult.Error.InvalidSession || error.code?.toString() == AuthChannelErrorCode.UNAUTHORIZED.code

    // Calls the SDK's login handler directly with the current token, which is empty when no login
    // data is stored.
    override fun logoutFromOtherDevices(sessionId: String, deviceId: String, callback: Function1Callback) {
        withManager(callback) { _, manager ->
            callback(runCatching {
                val response = LoginManagerImpl.loginHandler.logout(
                    manager.getLoginData()?.token.orEmpty(),
                    LogoutRequest(deviceId = deviceId, sessionId = sessionId),
                )
                // Any status other than 200 is thrown as LOGOUT_FAILED. runCatching turns this,
                // and any other throw, into the failure the empty handler reports.
                if (response.code != 200) {
                    throw AuthChannelException(
                        AuthChannelErrorCode.LOGOUT_FAILED.code,
                        response.message ?: AuthChannelConstants.ErrorMessages.LOGOUT_FAILED,
                    )
                }
            })
        }
    }

    override fun renewToken(callback: Function1Callback) {
        // renewToken and validateToken are called on the callback itself and reply through it.
        withManager(callback) { _, manager -> callback.renewToken(manager) }
    }

    override fun validateToken(callback: Function1Callback) {
        withManager(callback) { activity, manager -> callback.validateToken(manager, activity) }
    }
}
