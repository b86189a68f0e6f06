/*
 * Declares the authentication operations available to callers: sign-in, sign-out, device listing
 * and device logout, token validation and purchase verification. It also declares an OAuth set of
 * login, session extension, logout and device check. Each operation returns an RxJava Single that
 * emits one response model or an error, so callers can compose these calls in a reactive chain.
 */
package sg.com.selsadex.network.login

import io.reactivex.Single
import sg.com.selsadex.network.model.login.CheckDeviceResponse
import sg.com.selsadex.network.model.login.DeviceLogoutRequest
import sg.com.selsadex.network.model.login.DeviceLogoutResponse
import sg.com.selsadex.network.model.login.LoginRequest
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutRequest
import sg.com.selsadex.network.model.login.LogoutResponse
import sg.com.selsadex.network.model.login.OAuthCheckDeviceResponse
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest
import sg.com.selsadex.network.model.login.OAuthLoginRequest
import sg.com.selsadex.network.model.login.ValidateTokenResponse
import sg.com.selsadex.network.model.login.VerifyPurchaseRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse

interface NetworkLoginInterface {

    fun postUserSignin(loginRequest: LoginRequest): Single<LoginResponse>

    /**
     * Takes the same LoginRequest as postUserSignin and postUserGoogleSignin; only the endpoint
     * differs.
     */
    fun postUserFacebookSignin(loginRequest: LoginRequest): Single<LoginResponse>

    fun postUserGoogleSignin(loginRequest: LoginRequest): Single<LoginResponse>

    fun postUserSignout(logoutRequest: LogoutRequest): Single<LogoutResponse>

    fun postDeviceSignout(deviceLogoutRequest: DeviceLogoutRequest): Single<DeviceLogoutResponse>

    fun getCheckDevices(): Single<CheckDeviceResponse>

    fun getUserJwtTokenValidity(): Single<ValidateTokenResponse>

    fun postVerifyPurchase(verifyRequest: VerifyPurchaseRequest): Single<VerifyPurchaseResponse>

    /**
     * The OAuth login takes its own OAuthLoginRequest but yields the same LoginResponse as the
     * other sign-in calls.
     */
    fun postOAuthLogin(loginRequest: OAuthLoginRequest): Single<LoginResponse>

    fun postOAuthExtendSession(extendSessionRequest: OAuthExtendSessionRequest): Single<LoginResponse>

    fun postOAuthLogout(logoutRequest: LogoutRequest): Single<LogoutResponse>

    fun getOAuthCheckDevices(): Single<OAuthCheckDeviceResponse>

}
