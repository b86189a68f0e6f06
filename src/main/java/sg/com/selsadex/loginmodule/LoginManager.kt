/*
 * Central login controller that forwards each user action (start, login, logout, purchase
 * verification, back, rotation) to the current BaseState object, which decides what happens and
 * may switch state through changeState. It holds the user session, a biometric worker and the API
 * service, and combines their answers in helpers such as whether fingerprint options or biometric
 * login apply. Callbacks registered through add and remove live in one LoginListenerImpl, which is
 * also handed to some API calls as their result listener. The nested Builder wires two network
 * clients, a JWT helper, an interceptor and the session, and shares one token-empty event between
 * the JWT helper and the manager.
 */
package sg.com.selsadex.loginmodule

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.biometric.BiometricManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import java.util.Date
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.analytics.main.BiometricAnalyticsAction
import sg.com.selsadex.analytics.main.BiometricAnalyticsHandler
import sg.com.selsadex.loginmodule.callbacks.BiometricCallback
import sg.com.selsadex.loginmodule.callbacks.LoginCallback
import sg.com.selsadex.loginmodule.callbacks.LoginListener
import sg.com.selsadex.loginmodule.callbacks.LoginListenerImpl
import sg.com.selsadex.loginmodule.callbacks.LogoutCallback
import sg.com.selsadex.loginmodule.callbacks.OAuthLogoutResponse
import sg.com.selsadex.loginmodule.callbacks.VerifyPurchaseCallback
import sg.com.selsadex.loginmodule.data.impl.BiometricImpl
import sg.com.selsadex.loginmodule.data.impl.BiometricPromptWorkerImpl
import sg.com.selsadex.loginmodule.data.impl.EncryptedSharedPreferenceImpl
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.loginmodule.data.impl.LoginAPIAdapter
import sg.com.selsadex.loginmodule.data.impl.LogoutException
import sg.com.selsadex.loginmodule.data.impl.OAuthUserSession
import sg.com.selsadex.loginmodule.data.impl.SessionDataSerializerImpl
import sg.com.selsadex.loginmodule.data.impl.TimeProviderImpl
import sg.com.selsadex.loginmodule.data.impl.TokenErrors
import sg.com.selsadex.loginmodule.data.impl.UnauthorizedException
import sg.com.selsadex.loginmodule.data.impl.UserSessionImpl
import sg.com.selsadex.loginmodule.data.impl.analytics.LoginAnalyticsListener
import sg.com.selsadex.loginmodule.data.login.LoginAPIService
import sg.com.selsadex.loginmodule.data.login.ProcessLogoutCallback
import sg.com.selsadex.loginmodule.data.login.TokenValidationCallback
import sg.com.selsadex.loginmodule.data.weblogin.WebLoginModuleParams
import sg.com.selsadex.loginmodule.exceptions.CheckDevicesException
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.NetworkConfig
import sg.com.selsadex.loginmodule.external.data.OldLoginInfoProvider
import sg.com.selsadex.loginmodule.external.data.UserSession
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.external.ui.BiometricViewFactory
import sg.com.selsadex.loginmodule.external.utils.LoginUtils
import sg.com.selsadex.loginmodule.jwt.JwtHelperLogin
import sg.com.selsadex.loginmodule.jwt.OAuthJwtHelperLogin
import sg.com.selsadex.loginmodule.states.BaseState
import sg.com.selsadex.loginmodule.states.InitialState
import sg.com.selsadex.loginmodule.states.LoggedOutState
import sg.com.selsadex.loginmodule.states.usecase.BTUserTypeMigration
import sg.com.selsadex.loginmodule.states.usecase.ImportLoginUseCase
import sg.com.selsadex.loginmodule.usecase.loginmanager.impl.WebLoginBiometricAllowUseCase
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivity
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlResponse
import sg.com.selsadex.loginmodule.utils.LoginModuleUtils
import sg.com.selsadex.loginmodule.utils.SingleLiveEvent
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.interceptors.jwt.BaseJwtInterceptor
import sg.com.selsadex.network.interceptors.jwt.JWTInterceptor
import sg.com.selsadex.network.interceptors.jwt.RequireJwtInterceptor
import sg.com.selsadex.network.login.NetworkLoginInterface
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutRequest
import sg.com.selsadex.network.model.login.LogoutResponse
import sg.com.selsadex.network.model.login.OAuthCheckDeviceData
import sg.com.selsadex.network.model.login.OAuthLoginRequest
import sg.com.selsadex.network.util.LoginCrypto

class LoginManager(
    val userSession: UserSession,
    val biometricWorker: BiometricWorker,
    val loginAPIService: LoginAPIService,
    private val pubName: String,
    val oAuthLoginRequest: OAuthLoginRequest,
    private val xApiKey: String = "",
    private val appId: String,
    val biometricOptionsProvided: Boolean = true
) : KoinComponent {

    /**
     * Evaluated once, when the manager is created, from the stored biometric permission; onResume
     * refreshes only the toggle flag below, so later permission changes are not reflected here.
     */
    var accSettingEnabled = biometricWorker.getPermissions() == BiometricWorker.STATUS.USER_ALLOWED
    var accSettingToggleButtonShow = biometricWorker.isHardwareSupported()

    /**
     * Starts in InitialState; outside code can read it, but only changeState and forceLogoutState
     * replace it.
     */
    var currState: BaseState = InitialState(this)
        private set

    /**
     * One listener instance holds the registered login, logout, biometric and purchase callbacks;
     * it is also passed as the result listener to logoutDevice and getConnectedDevices.
     */
    private var listener = LoginListenerImpl()
    private var analyticsListener: LoginAnalyticsListener? = null

    /**
     * Set by startLogin(FragmentActivity) or registerFragmentActivity and cleared by
     * unregisterActivity; null while no activity is attached.
     */
    var fragmentActivity: FragmentActivity? = null

    /**
     * The new state is stored before its onEntry runs, so any manager call made from onEntry is
     * already dispatched to that new state.
     */
    fun changeState(newState: BaseState) {
        currState = newState
        newState.onEntry()
    }

    fun getListener(): LoginListener = listener

    fun remove(biometricCallback: BiometricCallback) = listener.remove(biometricCallback)
    fun add(logoutCallback: LogoutCallback) = listener.add(logoutCallback)
    fun add(loginCallback: LoginCallback) = listener.add(loginCallback)
    fun remove(loginCallback: LoginCallback) = listener.remove(loginCallback)
    fun add(biometricCallback: BiometricCallback) = listener.add(biometricCallback)
    fun remove(logoutCallback: LogoutCallback) = listener.remove(logoutCallback)
    var currDialogType = LoginListener.LoginDialogType.DEFAULT

    /**
     * Suspends until the logout callback fires and resumes with Success or Failure; this request
     * always asks to revoke the token. Failure text is the throwable's message, or "unknown" when
     * that message is null or the failure object is not a Throwable. Unlike logoutOAuthUser, this
     * does not touch the local session.
     */
    suspend fun logoutRemoteUser(deviceId: String, sessionId: String) = suspendCoroutine<OAuthLogoutResponse> { cont->
        val request = LogoutRequest(deviceId, true, sessionId)
        loginAPIService.logoutUser(request, object: ProcessLogoutCallback {
            override fun onFailure(ex: Any) {
                val errorMessage = when(ex) {
                    is Throwable -> ex.message ?: "unknown"
                    else -> "unknown"
                }
                cont.resume(OAuthLogoutResponse.Failure(errorMessage))
            }

            override fun onResponse(logoutResponse: LogoutResponse) {
                cont.resume(OAuthLogoutResponse.Success(logoutResponse))
            }
        })
    }

    /**
     * The analytics builder is created even when no listener is registered; in that case the event
     * is dropped.
     */
    fun sendBiometricAnalytics(action: BiometricAnalyticsAction) {
        val handler = BiometricAnalyticsHandler()
        val builder = handler.bioMetricAnalytics(action)
        analyticsListener?.bioMetricAnalytic(builder)
    }

    /**
     * Fingerprint options are offered only on supported hardware, for a logged-in user who did not
     * log in through a social account, and only when the app provides biometric options.
     */
    fun shouldShowFingerPrintOptions(): Boolean =
        biometricWorker.isHardwareSupported() && !userSession.isUserLogout && !userSession.isSocialLogin && biometricOptionsProvided

    /**
     * Stricter than biometricEnabled: besides user permission and an enrolled fingerprint, it also
     * needs supported hardware and valid stored request data.
     */
    fun conditionsForBioFulfilled() = biometricWorker.getPermissions() == BiometricWorker.STATUS.USER_ALLOWED &&
            biometricWorker.isHardwareSupported() && userSession.isValidRequestData() &&
            biometricWorker.isFingerprintEnrolled()

    fun isFingerprintEnrolled(): Boolean {
        return biometricWorker.isFingerprintEnrolled()
    }

    /**
     * The import use case is stored first, so importLoginPerformed can consult it by the time the
     * user type migration and the state's app-start handling run.
     */
    fun init(
        loginRequestData: ApiRequestData,
        oldLoginInfoProvider: OldLoginInfoProvider
    ) {
        importLoginUsecase = ImportLoginUseCase(
            loginRequestData,
            oldLoginInfoProvider,
            this
        )
        BTUserTypeMigration(this).run()
        currState.onAppStart(loginRequestData, oldLoginInfoProvider)
    }

    fun startLogin() {
        currState.onStartLogin()
    }

    /**
     * Returns IN_APP_PURCHASE only when a purchase token is stored and the login type equals the
     * name of LoginType.INAPPPURCHASE; for example, a non-empty token with any other login type
     * gives LOGIN.
     */
    fun currentAuthType(): String = if (userSession.inAppPurchaseData.purchaseToken.isNotEmpty()
            && userSession.loginType == LoginType.INAPPPURCHASE.name) IN_APP_PURCHASE else LOGIN

    fun biometricEnabled() = biometricWorker.getPermissions() == BiometricWorker.STATUS.USER_ALLOWED &&
            biometricWorker.isFingerprintEnrolled()

    fun verifyPurchase(apiRequestData: ApiRequestData) {
        currState.onStartVerify(apiRequestData)
    }

    /**
     * Does nothing unless the context is a ComponentActivity; the use case is fetched from Koin
     * with that activity as its parameter.
     */
    fun userAllowBiometric(allow: Boolean, context: Context?) {
        (context as? ComponentActivity)?.let {
            get<WebLoginBiometricAllowUseCase> {
                parametersOf(it)
            }.execute(allow)
        }
    }

    fun userAckBioSelection() {
        currState.onUserAckBioSelection()
    }

    /**
     * Throttles the token-empty dialog: a call posts only if more than 1000 ms passed since the
     * last posted one. After a post at time T, a call at T+500 is ignored, while one at T+1001
     * posts and becomes the new reference. postValue lets this run off the main thread, and the
     * timestamp sits in the companion object, so it is shared by all managers in the process.
     */
    @Synchronized
    fun promptDialogTokenEmpty() {
        val time = Date().time
        if (time - lastPromptTime > 1000) {
            lastPromptTime = time
            tokenEmptyEvent.postValue(true)
        }
    }

    /**
     * Keeps the activity for states that need one, then starts login in the current state.
     */
    fun startLogin(fragmentActivity: FragmentActivity) {
        this.fragmentActivity = fragmentActivity
        currState.onStartLogin()
    }

    fun stopLogin() {
        currState.onStopLogin()
    }

    fun loginSucceeded() {
        currState.onLoginSucceeded()
    }

    fun loginFailed(message: String) {
        currState.onLoginFailed(Throwable(message))
    }

    fun loginFailed(ex: Throwable) {
        currState.onLoginFailed(ex)
    }

    fun login(apiRequestData: ApiRequestData) {
        currState.onLogin(apiRequestData)
    }

    /**
     * Reports an expired-token error to the registered callbacks through silent authentication,
     * using the login type from the stored request data.
     */
    fun authenticateOnBackground() {
        listener.silentAuthentication(
            userSession.getRequestData().loginType,
            ExpiryException(message = TokenErrors.EXPIRED_TOKEN_MESSAGE.value)
        )
    }

    fun logoutUser(logoutRequestData: ApiRequestData? = null) {
        currState.onLogout(logoutRequestData)
    }

    fun updateAccessToken(accessToken: String) {
        currState.updateAccessToken(accessToken)
    }

    fun updateQueryMap(queryMap: HashMap<String, String>) {
        currState.updateQueryMap(queryMap)
    }

    fun deviceRotated() {
        currState.onRotation()
    }

    fun logoutSucceeded() {
        currState.onLogoutSucceeded()
    }

    /**
     * Replaces the state without calling onEntry, unlike changeState, so LoggedOutState's entry
     * actions do not run.
     */
    fun forceLogoutState() {
        currState = LoggedOutState(this)
    }

    fun logoutFailed(errorMessage: Any) {
        currState.onLogoutFailed(errorMessage)
    }

    fun back() {
        currState.onBack()
    }

    /**
     * Returns an empty string while the user is marked logged out, without reading the stored
     * token.
     */
    fun getJwtToken(): String {
        return when (userSession.isUserLogout) {
            true -> ""
            false -> userSession.getToken()
        }
    }

    fun setLoginType(name: String) {
        userSession.loginType = name
    }

    fun getRefreshToken() = userSession.refreshToken

    fun getLoginAnalyticsListener(): LoginAnalyticsListener? {
        return analyticsListener
    }

    fun getXApiKey() = xApiKey

    fun getAppId() = appId

    fun getPubName() = pubName

    fun changeUser() {
        currState.onChangeUser()
    }

    fun getUserType() = userSession.userType

    /**
     * Only PAID and LITE users count as subscribers; every other user type returns false.
     */
    fun isSubscriber(): Boolean {
        return when (getUserType()) {
            UserType.PAID, UserType.LITE -> true
            else -> false
        }
    }

    fun logoutDevice(deviceId: String, deviceName: String) {
        loginAPIService.logoutDevice(deviceId, deviceName, listener)
    }

    fun unregisterActivity() {
        fragmentActivity = null
    }

    fun getConnectedDevices() {
        loginAPIService.connectedDevices(userSession.getRequestData(), listener)
    }

    fun setVerifyPurchaseCallback(purchaseCallback: VerifyPurchaseCallback) {
        listener.setVerifyPurchaseCallback(purchaseCallback)
    }

    fun clearVerifyPurchaseCallback() {
        listener.clearVerifyPurchaseCallback()
    }

    fun userAllowedFingerPrint(): Boolean {
        return biometricWorker.getPermissions() == BiometricWorker.STATUS.USER_ALLOWED
    }

    /**
     * Re-checks hardware support on resume; accSettingEnabled is not refreshed here.
     */
    fun onResume() {
        accSettingToggleButtonShow = biometricWorker.isHardwareSupported()
    }

    /**
     * Saves the refresh token first, falling back to an empty string when the response carries
     * none, then stores the response with its JWT and marks the user logged in.
     */
    fun saveLoginResponse(loginResponse: LoginResponse) {
        loginResponse.data?.mysphRefreshToken.let {
            userSession.saveRefreshToken(it ?: "")
        }
        userSession.saveLoginResponseWithJwtToken(loginResponse)
        userSession.isUserLogout = false
    }

    /**
     * Read on each access and, unlike getJwtToken, returns the stored token even while the user is
     * marked logged out.
     */
    val jwtTokenForWebLogin: String
        get() = userSession.getToken()

    var importLoginUsecase: ImportLoginUseCase? = null

    /**
     * False until init has created the use case.
     */
    fun importLoginPerformed() = importLoginUsecase?.autoLoginPerformed ?: false

    fun handleLogoutCases() {
        LoginModuleUtils.handleLogoutCases(userSession)
    }

    /**
     * Opens the login redirect activity with the configured OAuth request; showSignup defaults to
     * false, and the response is passed straight to the callback.
     */
    fun handleLoginClick(
        componentActivity: ComponentActivity,
        callback: (LoginRedirectUrlResponse) -> Unit,
        showSignup: Boolean? = false
    ) {
        LoginRedirectUrlActivity.launch(
            componentActivity,
            oAuthLoginRequest,
            showSignup = showSignup
        ) { response -> callback(response) }
    }

    @Throws(CheckDevicesException::class)
    suspend fun getOAuthConnectedDevices(): List<OAuthCheckDeviceData> {
        return loginAPIService.getOAuthConnectedDevices()
    }

    /**
     * On success the local session is updated before the callback runs: logout cases are handled
     * with the request's revoke flag, then the stored login response is removed. The session id is
     * read from the current session when the call is made.
     */
    fun logoutOAuthUser(
        deviceId: String,
        callback: (OAuthLogoutResponse) -> Unit,
        revokeToken: Boolean = false
    ) {
        val sessionId = userSession.getSessionId()
        val logoutRequest = LogoutRequest(deviceId, revokeToken, sessionId)
        loginAPIService.logoutUser(logoutRequest, object : ProcessLogoutCallback {
            // Maps the failure to text: a LogoutException gives its message, another Throwable
            // gives its message as text (the word null when it has none), and any other object
            // gives "Unknown: " plus its string form, for example "Unknown: 500" for the value
            // 500.
            override fun onFailure(errorMessage: Any) {
                callback(
                    OAuthLogoutResponse.Failure(
                        when (errorMessage) {
                            is LogoutException -> errorMessage.message
                            is Throwable -> errorMessage.message.toString()
                            else -> "Unknown: $errorMessage"
                        }
                    )
                )
            }

            override fun onResponse(logoutResponse: LogoutResponse) {
                LoginModuleUtils.handleUserLogoutCases(userSession, logoutRequest.revokeToken)
                userSession.removeLoginResponseWithJwtToken(logoutResponse)
                callback(OAuthLogoutResponse.Success(logoutResponse))
            }
        })
    }

    /**
     * Asynchronous check of the stored JWT. A false answer, or a failure whose cause is
     * UnauthorizedException, runs the logout handling; any other failure is only printed and
     * leaves the session as it is.
     */
    fun validateJwtToken() {
        loginAPIService.validateJwtToken(object : TokenValidationCallback {
            override fun onResponse(response: Boolean) {
                if (!response) {
                    handleLogoutCases()
                }
            }

            override fun onFailure(throwable: Throwable) {
                if (throwable.cause is UnauthorizedException) {
                    handleLogoutCases()
                } else {
                    println("Jwt validation: ${throwable.message}")
                }
            }
        })
    }

    fun getDeviceId(context: Context): String {
        return with(LoginUtils) { context.getDeviceId("") }
    }

    fun isJwtTokenEmpty(): Boolean {
        return userSession.getToken().isEmpty()
    }

    fun isUserLoggedIn(): Boolean {
        return !userSession.isUserLogout
    }

    /**
     * Returns the manager so registration calls can be chained; only one analytics listener is
     * held, so a new one replaces the old.
     */
    fun registerAnalyticsListener(loginAnalyticsListener: LoginAnalyticsListener): LoginManager {
        this.analyticsListener = loginAnalyticsListener
        return this
    }

    fun unregisterAnalyticsListener(): LoginManager {
        this.analyticsListener = null
        return this
    }

    fun registerFragmentActivity(fragmentActivity: FragmentActivity): LoginManager {
        this.fragmentActivity = fragmentActivity
        return this
    }

    /**
     * Replaced by Builder.build with the event it also passes to the OAuth JWT helper in web login
     * mode, so that helper and promptDialogTokenEmpty post to the same event that
     * dialogTokenEmptyEvent exposes.
     */
    private var tokenEmptyEvent = SingleLiveEvent<Boolean>()

    val dialogTokenEmptyEvent: LiveData<Boolean>
        get() = tokenEmptyEvent

    /**
     * Collects settings for a LoginManager, starting from the web login parameters; setters
     * override single values and return the builder for chaining, and build assembles the network
     * and session objects.
     */
    class Builder(private val webLoginModuleParams: WebLoginModuleParams) {
        private var userSession: UserSession? = null
        private var loginAPIService: LoginAPIService? = null
        private var xApiKey: String = webLoginModuleParams.xApiKey
        private var pubName: String = webLoginModuleParams.publication
        private var appId: String = webLoginModuleParams.appId
        private var biometricWorker: BiometricWorker
        private var cryptoKey: String = webLoginModuleParams.cryptoKey
        private var enableWebLogin: Boolean = webLoginModuleParams.enableWebLogin
        private val provideBiometricOptions: Boolean = webLoginModuleParams.provideBiometricOptions
        private val context: Context = webLoginModuleParams.context

        /**
         * A default biometric worker is built from the context's fingerprint and biometric
         * managers; setBiometricWorker can replace it before build.
         */
        init {
            val fingerprintManager = FingerprintManagerCompat.from(context)
            val biometric = BiometricImpl(fingerprintManager, BiometricViewFactory())
            val biometricManager = BiometricManager.from(context)
            biometricWorker = BiometricPromptWorkerImpl(biometric, biometricManager, BiometricViewFactory())
        }

        fun setUserSession(userSession: UserSession): Builder {
            this.userSession = userSession
            return this
        }

        fun setApiKey(key: String): Builder {
            this.xApiKey = key
            return this
        }

        fun setPubName(pubName: String): Builder {
            this.pubName = pubName
            return this
        }

        fun setLoginAPIService(loginAPIService: LoginAPIService): Builder {
            this.loginAPIService = loginAPIService
            return this
        }

        fun setBiometricWorker(biometricWorker: BiometricWorker): Builder {
            this.biometricWorker = biometricWorker
            return this
        }

        fun setCryptoKey(key: String): Builder {
            this.cryptoKey = key
            return this
        }

        // The network configuration is accepted but not used.
        @Suppress("UNUSED_PARAMETER")
        fun setNetworkConfig(networkConfig: NetworkConfig): Builder {
            return this
        }

        fun build(): LoginManager {
            val dialogTokenEmptyEvent = SingleLiveEvent<Boolean>()

            // Plain client with no auth interceptor; the adapter below receives it alongside the
            // client that carries the JWT interceptor.
            val networkLoginInterface = Hermes.Builder()
                .setApiKey(xApiKey)
                .setBaseUrlForPub(pubName)
                .build(NetworkLoginInterface::class.java)


            // Web login mode uses the OAuth helper, which also receives the OAuth request and the
            // token-empty event; otherwise the classic helper is used. A session set on the
            // builder is used throughout; without one, each resolveUserSession call in build
            // creates a new session object.
            val jwtHelperLogin: JwtHelperLogin = if (enableWebLogin) {
                OAuthJwtHelperLogin(
                    userSession ?: resolveUserSession(),
                    xApiKey,
                    context,
                    biometricWorker,
                    webLoginModuleParams.oAuthLoginRequest,
                    dialogTokenEmptyEvent
                )
            } else {
                JwtHelperLogin(
                    resolveUserSession(),
                    xApiKey,
                    context,
                    biometricWorker = biometricWorker
                )
            }

            // The interceptor type follows the same web login switch as the helper, and wraps that
            // helper.
            val authInterceptor: BaseJwtInterceptor =
                if (enableWebLogin) {
                    RequireJwtInterceptor(jwtHelperLogin)
                } else {
                    JWTInterceptor(jwtHelperLogin)
                }

            val networkLoginInterfaceWithJwt = Hermes.Builder().apply {
                setApiKey(xApiKey)
                setBaseUrlForPub(pubName)
                addInterceptor(authInterceptor)
            }.build(NetworkLoginInterface::class.java)

            // A service set on the builder is kept as is; otherwise an adapter over both clients
            // and the biometric worker is created.
            val loginAPIService: LoginAPIService =
                loginAPIService ?: LoginAPIAdapter(
                    networkLoginInterface,
                    networkLoginInterfaceWithJwt,
                    biometricWorker
                )

            // The service gets the session as its JWT token provider before the manager is built.
            loginAPIService.setJwtTokenProvider(userSession ?: resolveUserSession())

            val loginManager = LoginManager(
                userSession = userSession ?: resolveUserSession(),
                biometricWorker = biometricWorker,
                loginAPIService = loginAPIService,
                pubName = pubName,
                oAuthLoginRequest = webLoginModuleParams.oAuthLoginRequest,
                xApiKey = xApiKey,
                appId = appId,
                biometricOptionsProvided = provideBiometricOptions
            )

            // Must follow construction, since the constructor creates its own event; this swap
            // links the manager to the event handed to the JWT helper.
            loginManager.tokenEmptyEvent = dialogTokenEmptyEvent

            return loginManager
        }

        /**
         * Returns the session set on the builder if any; otherwise OAuthUserSession in web login
         * mode, or a UserSessionImpl over encrypted shared preferences using the crypto key.
         */
        private fun resolveUserSession(): UserSession {
            userSession?.let { return it }
            if (enableWebLogin)
                return OAuthUserSession(cryptoKey, context)
            return UserSessionImpl(
                EncryptedSharedPreferenceImpl(context = context),
                TimeProviderImpl(),
                SessionDataSerializerImpl(),
                LoginCrypto(key = cryptoKey)
            )
        }
    }

    companion object {
        /**
         * Time of the last posted token-empty prompt in epoch milliseconds; the starting value of
         * 0 lets the first call post.
         */
        private var lastPromptTime: Long = 0L
        /**
         * Values returned by currentAuthType.
         */
        const val LOGIN = "LOGIN"
        const val IN_APP_PURCHASE = "IAP"
    }

}
