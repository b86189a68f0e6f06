/*
 * Declares the Retrofit endpoints for sign-in, purchase verification, device and token checks,
 * session extension and logout. They come in an auth/my-sph family and an oauth/mysph family. Each
 * call returns Single<Response<...>>, so the caller reads the HTTP status and error body itself
 * rather than getting a failed Single on a non-2xx reply. The JSON headers come from the companion
 * constants.
 */
package sg.com.selsadex.network.api

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

import sg.com.selsadex.network.model.login.CheckDeviceResponse
import sg.com.selsadex.network.model.login.DeviceLogoutRequest
import sg.com.selsadex.network.model.login.DeviceLogoutResponse
import sg.com.selsadex.network.model.login.LoginRequest
import sg.com.selsadex.network.model.login.LogoutRequest
import sg.com.selsadex.network.model.login.LogoutResponse
import sg.com.selsadex.network.model.login.OAuthCheckDeviceResponse
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest
import sg.com.selsadex.network.model.login.OAuthLoginRequest
import sg.com.selsadex.network.model.login.ValidateTokenResponse
import sg.com.selsadex.network.model.login.VerifyPurchaseRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse
import sg.com.selsadex.network.model.login.LoginResponse

interface LoginApiService {

    /**
     * The facebookLogin and googleLogin endpoints below send the same LoginRequest type and return
     * the same LoginResponse. Only the path differs.
     */
    @POST("auth/my-sph/login")
    @Headers(HEADER_CONTENT_TYPE)
    fun login(@Body loginRequest: LoginRequest): Single<Response<LoginResponse>>

    @POST("auth/my-sph/facebooklogin")
    @Headers(HEADER_CONTENT_TYPE)
    fun facebookLogin(@Body loginRequest: LoginRequest): Single<Response<LoginResponse>>

    @POST("auth/my-sph/googlelogin")
    @Headers(HEADER_CONTENT_TYPE)
    fun googleLogin(@Body loginRequest: LoginRequest): Single<Response<LoginResponse>>

    @POST("oauth/mysph/login")
    @Headers(HEADER_CONTENT_TYPE)
    fun oAuthLogin(@Body loginRequest: OAuthLoginRequest): Single<Response<LoginResponse>>

    @POST("swg/verifyinappandroid")
    @Headers(HEADER_CONTENT_TYPE)
    fun verifyPurchase(@Body verifyRequest: VerifyPurchaseRequest): Single<Response<VerifyPurchaseResponse>>

    @GET("auth/my-sph/check-device")
    @Headers(HEADER_ACCEPT)
    fun checkDevices(): Single<Response<CheckDeviceResponse>>

    /**
     * Uses the same path as logout below, but sends a DeviceLogoutRequest and only the accept
     * header.
     */
    @POST("auth/my-sph/logout")
    @Headers(HEADER_ACCEPT)
    fun logoutDevice(@Body deviceLogoutRequest: DeviceLogoutRequest): Single<Response<DeviceLogoutResponse>>

    @GET("jwt/validate")
    @Headers(HEADER_ACCEPT)
    fun validateJwtToken(): Single<Response<ValidateTokenResponse>>

    @GET("oauth/mysph/checkdevice")
    @Headers(HEADER_CONTENT_TYPE)
    fun oAuthCheckDevice(): Single<Response<OAuthCheckDeviceResponse>>

    /**
     * Returns a LoginResponse, the same type as the login calls, so a session extension can be
     * handled like a fresh sign-in result.
     */
    @POST("oauth/mysph/extendsession")
    @Headers(HEADER_CONTENT_TYPE)
    fun oAuthExtendSession(@Body extendSessionRequest: OAuthExtendSessionRequest): Single<Response<LoginResponse>>

    @POST("oauth/mysph/logout")
    @Headers(HEADER_CONTENT_TYPE)
    fun oAuthLogout(@Body logoutRequest: LogoutRequest): Single<Response<LogoutResponse>>

    /**
     * Sends both headers, so the request declares a JSON body and also asks for JSON back.
     */
    @POST("auth/my-sph/logout")
    @Headers(HEADER_CONTENT_TYPE, HEADER_ACCEPT)
    fun logout(@Body logoutRequest: LogoutRequest): Single<Response<LogoutResponse>>

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        private const val HEADER_ACCEPT = "accept: application/json"
    }
}
