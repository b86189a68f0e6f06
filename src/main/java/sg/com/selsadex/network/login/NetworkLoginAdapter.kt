/*
 * Implements the login network contract over a LoginApiService built once at construction from the
 * given base URL and OkHttp client. Every method forwards its request to one service endpoint and
 * maps the returned Response through AuthMapper. As a result, the Single emits a decoded model for
 * both 200 and non-200 statuses, and errors only when the body is missing or cannot be decoded.
 * The methods share no state besides the service and mapper, so they can be called in any order.
 */
package sg.com.selsadex.network.login

import io.reactivex.Single
import okhttp3.OkHttpClient
import sg.com.selsadex.network.api.LoginApiService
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
import sg.com.selsadex.network.util.NetworkUtil

class NetworkLoginAdapter(
    baseUrl: String,
    okHttpClient: OkHttpClient
): NetworkLoginInterface {

    private var apiService: LoginApiService

    /**
     * Created in init because the Retrofit instance depends on the constructor parameters, which
     * are not stored as properties.
     */
    init {
        apiService = NetworkUtil.getRetrofit(baseUrl, okHttpClient)
            .create(LoginApiService::class.java)
    }

    /**
     * Only the two OAuth session methods use this shared instance; the rest construct a new
     * AuthMapper per emission, which behaves the same since the mapper holds no state.
     */
    private var authMapper: AuthMapper = AuthMapper()

    /**
     * A 200 body is decoded by the service; any other status's error body is decoded into
     * LoginResponse by AuthMapper.
     */
    override fun postUserSignin(loginRequest: LoginRequest): Single<LoginResponse> {
        return apiService
            .login(loginRequest)
            .map { AuthMapper().map(it, LoginResponse::class.java) }

    }

    override fun postUserFacebookSignin(loginRequest: LoginRequest): Single<LoginResponse> {

        return apiService
            .facebookLogin(loginRequest)
            .map { AuthMapper().map(it, LoginResponse::class.java) }

    }

    override fun postUserGoogleSignin(loginRequest: LoginRequest): Single<LoginResponse> {

        return apiService
            .googleLogin(loginRequest)
            .map { AuthMapper().map(it, LoginResponse::class.java) }

    }

    override fun postUserSignout(logoutRequest: LogoutRequest): Single<LogoutResponse> {

        return apiService
            .logout(logoutRequest)
            .map { AuthMapper().map(it, LogoutResponse::class.java) }
    }

    override fun postDeviceSignout(deviceLogoutRequest: DeviceLogoutRequest): Single<DeviceLogoutResponse> {

        return apiService
            .logoutDevice(deviceLogoutRequest)
            .map { AuthMapper().map(it, DeviceLogoutResponse::class.java) }

    }

    override fun getCheckDevices(): Single<CheckDeviceResponse> {
        return apiService
            .checkDevices()
            .map { AuthMapper().map(it, CheckDeviceResponse::class.java) }

    }

    override fun getUserJwtTokenValidity(): Single<ValidateTokenResponse> {
        return apiService
            .validateJwtToken()
            .map { AuthMapper().map(it, ValidateTokenResponse::class.java) }
    }


    /**
     * A non-200 verification result still emits a VerifyPurchaseResponse decoded from the error
     * body, so callers must inspect the model rather than rely on onError.
     */
    override fun postVerifyPurchase(verifyRequest: VerifyPurchaseRequest): Single<VerifyPurchaseResponse> {
        return apiService
            .verifyPurchase(verifyRequest)
            .map { AuthMapper().map(it, VerifyPurchaseResponse::class.java) }

    }

    /**
     * This decodes like postUserSignin.
     */
    override fun postOAuthLogin(loginRequest: OAuthLoginRequest): Single<LoginResponse> {
        return apiService
            .oAuthLogin(loginRequest)
            .map { authMapper.map(it, LoginResponse::class.java) }
    }

    /**
     * Returns a LoginResponse like the login calls, so callers can handle an extended session the
     * same way as a fresh sign-in.
     */
    override fun postOAuthExtendSession(extendSessionRequest: OAuthExtendSessionRequest): Single<LoginResponse> {
        return apiService
            .oAuthExtendSession(extendSessionRequest)
            .map { authMapper.map(it, LoginResponse::class.java) }
    }


    /**
     * Shares the LogoutRequest and LogoutResponse types with postUserSignout but calls the
     * separate OAuth logout endpoint.
     */
    override fun postOAuthLogout(logoutRequest: LogoutRequest): Single<LogoutResponse> {
        return apiService
            .oAuthLogout(logoutRequest)
            .map { AuthMapper().map(it, LogoutResponse::class.java) }
    }


    /**
     * Decodes into OAuthCheckDeviceResponse rather than CheckDeviceResponse, unlike
     * getCheckDevices.
     */
    override fun getOAuthCheckDevices(): Single<OAuthCheckDeviceResponse> {
        return apiService
            .oAuthCheckDevice()
            .map { AuthMapper().map(it, OAuthCheckDeviceResponse::class.java) }

    }
}
