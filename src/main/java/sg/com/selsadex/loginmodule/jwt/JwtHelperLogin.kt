/*
 * Adapts the stored UserSession to the network layer's JwtHelper contract. The network code asks
 * it for the current JWT, the credentials for re-login, purchase re-verification or session
 * extension, and a login API client. When a new token arrives, it writes the result back into the
 * session. When a session is invalid, refresh is refused or the refresh quota runs out, it hands
 * the session to the shared logout handling and, in two of those cases, revokes biometric
 * permission.
 */
package sg.com.selsadex.loginmodule.jwt

import android.content.Context
import sg.com.selsadex.loginmodule.data.impl.EncryptedSharedPreferenceImpl
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.UserSession
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.states.usecase.BTUserTypeUseCase
import sg.com.selsadex.loginmodule.utils.LoginModuleUtils
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.interceptors.jwt.JwtHelper
import sg.com.selsadex.network.interceptors.jwt.JwtInsertInterceptor
import sg.com.selsadex.network.login.NetworkLoginInterface
import sg.com.selsadex.network.model.login.LoginRequest
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse

open class JwtHelperLogin(
    private val userSession: UserSession,
    private val xApiKey: String,
    private val context: Context,
    private val btUserTypeUseCase: BTUserTypeUseCase = BTUserTypeUseCase(),
    private val biometricWorker: BiometricWorker? = null,
) :
    JwtHelper {

    /**
     * Base default is an empty request; OAuthJwtHelperLogin overrides it to carry the refresh
     * token.
     */
    override fun extendSessionCredentials(): OAuthExtendSessionRequest {
        return OAuthExtendSessionRequest()
    }

    override fun reloginCredentials(): LoginRequest {
        return userSession.getRequestData().generateLoginRequest()
    }

    override fun reVerifyPurchaseCredentials(): VerifyPurchaseRequest {
        return userSession.getRequestData().generateVerifyRequest()
    }

    override fun currentJwt(): String {
        return userSession.getToken()
    }

    override fun isUserLoggedIn(): Boolean {
        return !userSession.isUserLogout
    }

    override fun currentAuthType(): String {
        // Both conditions must hold: a stored purchase token with a login type other than
        // INAPPPURCHASE, or that login type with an empty token, yields "LOGIN".
        return if (userSession.inAppPurchaseData.purchaseToken.isNotEmpty() && userSession.loginType == LoginType.INAPPPURCHASE.name)
            "IAP"
        else
            "LOGIN"
    }

    override fun getNetworkInterface(): NetworkLoginInterface {
        // A new client is built on every call, and its interceptor reads the JWT from encrypted
        // shared preferences.
        return Hermes.Builder()
            .setApiKey(this.xApiKey)
            .addInterceptor(JwtInsertInterceptor(EncryptedSharedPreferenceImpl(context).getSharedPref()))
            .build(NetworkLoginInterface::class.java)
    }

    override fun onNewToken(loginResponse: LoginResponse) {
        // The raw response passes through the user-type use case first, so the session stores the
        // processed model, not the response as received.
        val model = btUserTypeUseCase.execute(loginResponse)
        userSession.saveLoginResponseWithJwtToken(model)
    }

    override fun onNewToken(verifyPurchaseResponse: VerifyPurchaseResponse) {
        userSession.saveVerifyPurchaseResponseWithJwtToken(verifyPurchaseResponse)
    }

    override fun onInvalidSession() {
        // Biometric permission is revoked before logout here, but after it in
        // onRefreshNotAuthorized.
        biometricWorker?.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
        LoginModuleUtils.handleLogoutCases(userSession)
    }

    override fun onRefreshQuotaExceeded() {
        // Unlike the other two failure callbacks, this leaves biometric permission untouched.
        LoginModuleUtils.handleLogoutCases(userSession)
    }

    override fun onRefreshNotAuthorized() {
        LoginModuleUtils.handleLogoutCases(userSession)
        biometricWorker?.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
    }
}
