package sg.com.selsadex.platform.android.mysph.login

import android.content.Context
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import okhttp3.Interceptor
import org.json.JSONObject
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.datetime.clock.SystemClock
import sg.com.selsadex.platform.android.mysph.login.backend.api.LoginHandler
import sg.com.selsadex.platform.android.mysph.login.backend.api.LoginHandlerBuilderFactory
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseStatus
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatusImpl
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorage
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl
import sg.com.selsadex.platform.android.mysph.login.storage.STORE_NAME_ENCRYPTED_SHARED_PREF
import sg.com.selsadex.platform.android.mysph.login.storage.legacy.MigrationCallback
import sg.com.selsadex.platform.android.mysph.login.storage.legacy.MigrationHandler
import sg.com.selsadex.platform.android.mysph.login.storage.upgrade.UpgradeHandler
import sg.com.selsadex.platform.android.mysph.login.usecases.BiometricHelper
import sg.com.selsadex.platform.android.mysph.login.usecases.ClearUserLogin
import sg.com.selsadex.platform.android.mysph.login.usecases.ExtendSession
import sg.com.selsadex.platform.android.mysph.login.usecases.HandleBiometricEnrollment
import sg.com.selsadex.platform.android.mysph.login.exceptions.UserCanceledException
import sg.com.selsadex.platform.android.mysph.login.views.LoginActivityContract
import sg.com.selsadex.platform.android.mysph.login.views.LoginActivityResponse
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricEnrollmentResult
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory
import sg.com.selsadex.platform.android.mysph.login.analytics.AnalyticsLogger
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.GetDevicesResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.JwtValidateResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.LogoutResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ValidateNotRequiredReasons

/**
 * [LoginManager] over the configured backend route. The instances it creates are also held in
 * the companion, where the SDK's use cases read them.
 */
class LoginManagerImpl(
    context: Context,
    private val loginConfig: LoginConfig,
    private val logger: AndroidLogger,
    private val storage: CredentialStorage = CredentialStorageImpl(context.applicationContext),
    private val clock: Clock = SystemClock(),
    loginHandler: LoginHandler? = null,
    biometricDialogFactory: BiometricDialogFactory? = null,
    analyticsLogger: AnalyticsLogger? = null,
) : LoginManager {

    private val appContext = context.applicationContext
    private val migrated = AtomicBoolean(false)

    private val handler: LoginHandler = loginHandler ?: LoginHandlerBuilderFactory()
        .createLoginHandlerBuilder(storedJwtInterceptor(), loginConfig, enableLogger = false)
        .build()

    init {
        Companion.loginConfig = loginConfig
        Companion.loginHandler = handler
        credentialStorage = storage
        biometricEnrollmentStatus = BiometricEnrollmentStatusImpl(context.applicationContext)
        biometricHelper = BiometricHelper(context.applicationContext, logger)
        biometricDialogFactory?.let { Companion.biometricDialogFactory = it }
        Companion.analyticsLogger = analyticsLogger
    }

    /**
     * Sends the stored JWT with calls that carry no Authorization header of their own. It runs
     * after the clients' bearer interceptor, so it writes the "Bearer " prefix itself.
     */
    private fun storedJwtInterceptor() = Interceptor { chain ->
        val request = chain.request()
        val token = storage.cachedData?.token
        if (request.header(AUTHORIZATION) != null || token.isNullOrBlank()) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $token").build())
        }
    }

    override val cachedLoginData: LoginData?
        get() = storage.cachedData

    override suspend fun getLoginData(): LoginData? {
        migrateLegacyStorage()
        return storage.getData()
    }

    /**
     * Once per instance: records the backend upgrade status and moves a login and biometric choice
     * kept by earlier SDK versions in EncryptedSharedPreferences into the DataStore.
     */
    private suspend fun migrateLegacyStorage() {
        if (!migrated.compareAndSet(false, true)) return
        UpgradeHandler(logger).determineStatus(appContext, loginConfig.backendServiceRoute)
        val legacyPrefs = File(appContext.applicationInfo.dataDir, "shared_prefs/$STORE_NAME_ENCRYPTED_SHARED_PREF.xml")
        if (!legacyPrefs.exists()) return
        val migration = MigrationHandler(logger)
        try {
            migration.migrateToDatastore(storage, object : MigrationCallback {
                override fun toLoginData(): LoginData? = migration.legacyPrefStorageToLoginData(appContext)
                override fun onSuccess() = logger.withTag(TAG).info("Legacy login moved to the DataStore.")
                override fun onSkipped() = Unit
            }, logger)
            migration.migrateBiometricToDatastore(
                biometricEnrollmentStatus,
                { migration.legacyBiometricEnrollmentMigrate(appContext) },
                logger,
            )
        } catch (e: GeneralSecurityException) {
            logger.withTag(TAG).error(e, "Legacy login storage could not be read.")
        } catch (e: IOException) {
            logger.withTag(TAG).error(e, "Legacy login storage could not be read.")
        }
    }

    override suspend fun setLoginData(loginData: LoginData) = storage.setData(loginData)

    override suspend fun extendSession(): ExtendSessionResult =
        ExtendSession(logger, storage, handler, loginConfig).execute()

    override suspend fun getLiveJwtToken(minTtl: Duration): String? {
        val token = storage.getData()?.token?.takeIf { it.isNotBlank() } ?: return null
        val expiry = expiryOf(token)
        if (expiry != null && expiry - clock.currentTime() >= minTtl) return token
        return (extendSession() as? ExtendSessionResult.Success)?.loginData?.token
    }

    override suspend fun validateJwtToken(activity: ComponentActivity, onInvalidToken: () -> Unit): JwtValidateResult {
        val loginData = storage.getData()
            ?: return JwtValidateResult.ValidateNotRequired(ValidateNotRequiredReasons.NO_LOGIN_DATA)
        if (loginData.token.isBlank()) return JwtValidateResult.ValidateNotRequired(ValidateNotRequiredReasons.NO_TOKEN)
        if (!loginData.isLoggedIn()) return JwtValidateResult.ValidateNotRequired(ValidateNotRequiredReasons.USER_LOGGED_OUT)
        val response = try {
            handler.validateJwtToken()
        } catch (e: IOException) {
            return JwtValidateResult.ErrorUnhandled(message = e.message.orEmpty())
        }
        return when {
            response.validJwt -> JwtValidateResult.ValidToken
            response.code == 200 || response.code == 401 -> {
                ClearUserLogin(logger, storage, biometricEnrollmentStatus).clearData()
                onInvalidToken()
                JwtValidateResult.InvalidToken(response.code, response.message)
            }
            else -> JwtValidateResult.ErrorUnhandled(response.code, response.message)
        }
    }

    override suspend fun logout(): LogoutResult {
        val loginData = storage.getData() ?: return LogoutResult.Success
        return try {
            val response = handler.logout(
                loginData.token,
                LogoutRequest(deviceId = loginConfig.deviceId, sessionId = loginData.sessionId),
            )
            if (response.code == 200) LogoutResult.Success else LogoutResult.Error(response.message, response.code)
        } catch (e: IOException) {
            LogoutResult.Error(e.message)
        } finally {
            // The login is cleared on this device whatever the backend answers.
            ClearUserLogin(logger, storage, biometricEnrollmentStatus).clearData()
        }
    }

    override suspend fun getLoggedInDevices(): GetDevicesResult = try {
        val response = handler.checkDevice()
        when (response.status) {
            ResponseStatus.Ok -> GetDevicesResult.Success(response.data.orEmpty())
            ResponseStatus.ErrInvalidSession, ResponseStatus.ErrTokenExpired -> GetDevicesResult.Error.InvalidSession
            else -> GetDevicesResult.Error.Unhandled(response.message, response.code)
        }
    } catch (e: IOException) {
        GetDevicesResult.Error.NetworkError(e.message)
    }

    override fun startLoginActivity(activity: ComponentActivity, callback: (Result<Unit>) -> Unit) {
        val key = "mysph-login-" + System.nanoTime()
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<LoginActivityContract.Input?>
        launcher = activity.activityResultRegistry.register(key, LoginActivityContract()) { response ->
            launcher.unregister()
            callback(
                when (response) {
                    LoginActivityResponse.Success -> Result.success(Unit)
                    LoginActivityResponse.Canceled -> Result.failure(UserCanceledException("Login canceled"))
                    is LoginActivityResponse.Failure -> Result.failure(Exception(response.message))
                }
            )
        }
        launcher.launch(LoginActivityContract.Input(loginConfig.defaultLoginFlowConfig))
    }

    override fun updateConfig(pushId: String, deviceId: String?) {
        loginConfig.analyticsDeviceId = pushId
        deviceId?.let { loginConfig.deviceId = it }
    }

    override suspend fun enrollBiometrics(enable: Boolean, activity: FragmentActivity): BiometricEnrollmentResult =
        HandleBiometricEnrollment().execute(enable, activity, loginConfig.defaultUiConfig.biometricConfig)

    override fun isBiometricHardwareSupported(): Boolean = biometricHelper.canAuthenticate()

    /** The JWT's exp claim, or null when the token carries none. */
    private fun expiryOf(token: String): Duration? = try {
        val payload = token.split('.').getOrNull(1) ?: return null
        val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        JSONObject(json).optLong("exp", 0L).takeIf { it > 0 }?.seconds
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: org.json.JSONException) {
        null
    }

    companion object {
        private const val TAG = "Login.Manager"
        private const val AUTHORIZATION = "Authorization"

        /** The configuration and backend the login screen uses. */
        internal lateinit var loginConfig: LoginConfig
        internal lateinit var loginHandler: LoginHandler
        internal lateinit var credentialStorage: CredentialStorage
        internal lateinit var biometricEnrollmentStatus: BiometricEnrollmentStatus
        internal lateinit var biometricHelper: BiometricHelper

        /** The host app's biometric dialogs (handed in by the host). */
        internal lateinit var biometricDialogFactory: BiometricDialogFactory
        internal var analyticsLogger: AnalyticsLogger? = null
    }
}
