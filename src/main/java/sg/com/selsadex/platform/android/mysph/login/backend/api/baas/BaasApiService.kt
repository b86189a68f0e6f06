/*
 * Declares the suspend Retrofit endpoints for account login, logout, device check, session
 * extension and JWT validation. Each returns a Retrofit Response, so a non-2xx status reaches the
 * caller as a value to inspect, not as a thrown exception.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit API service interface for the BAAS backend.
 */
internal interface BaasApiService {

    @Headers(
        "Content-Type: application/json"
    )
    /**
     * Login takes only a request body; other headers come from the client's interceptors.
     */
    @POST("v2/oauth/account/login")
    suspend fun login(@Body loginRequest: BaasLoginRequest): Response<BaasLoginResponse>

    @Headers(
        "Content-Type: application/json"
    )
    /**
     * Logout, extendSession and extendWithPurge take the Authorization value as an explicit
     * argument.
     */
    @POST("v2/oauth/account/logout")
    suspend fun logout(
        @Header("Authorization") authorization: String,
        @Body logoutRequest: BaasLogoutRequest
    ): Response<BaasLogoutResponse>

    /**
     * This is a GET with no body, so the Content-Type header describes nothing sent.
     */
    @GET("v2/oauth/account/checkdevice")
    @Headers(
        "Content-Type: application/json"
    )
    suspend fun checkDevice(): Response<BaasCheckDeviceResponse>

    @Headers(
        "Content-Type: application/json"
    )
    @POST("v2/oauth/account/extendsession")
    suspend fun extendSession(
        @Header("Authorization") authorization: String,
        @Body extendSessionRequest: BaasExtendSessionRequest
    ): Response<BaasLoginResponse>


    @Headers(
        "Content-Type: application/json"
    )
    /**
     * This returns the same response model as login, so callers can handle both results alike.
     */
    @POST("v2/oauth/account/extendwithpurge")
    suspend fun extendWithPurge(
        @Header("Authorization") authorization: String,
        @Body extendWithPurgeRequest: BaasExtendWithPurgeRequest
    ): Response<BaasLoginResponse>

    /**
     * This declares an Accept header, not Content-Type, asking for a JSON reply; no token is
     * passed as an argument.
     */
    @GET("v2/jwt/validate")
    @Headers(
        "accept: application/json"
    )
    suspend fun validateJwtToken(): Response<BaasValidateTokenResponse>


}
