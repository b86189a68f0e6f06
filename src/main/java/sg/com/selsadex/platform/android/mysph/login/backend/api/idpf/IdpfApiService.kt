/*
 * Declares the IDPF mobile login endpoints as Retrofit suspend functions that return raw Response
 * objects, so callers check status and body themselves. The base URL, JSON conversion and shared
 * headers come from the client that creates this service.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface IdpfApiService {

    @Headers("Content-Type: application/json")
    @POST("v1/mobile/login")
    suspend fun login(@Body loginRequest: IdpfLoginRequest): Response<IdpfLoginResponse>

    @GET("v1/mobile/listsession")
    @Headers("Content-Type: application/json")
    suspend fun checkDevice(): Response<IdpfCheckDeviceResponse>

    @GET("v1/mobile/jwt/validate")
    @Headers("accept: application/json")
    suspend fun validateJwtToken(): Response<IdpfValidateTokenResponse>

    /**
     * The extend and logout calls take the Authorization header as an argument on each call,
     * whereas login, checkDevice and validateJwtToken get headers only from the client's
     * interceptors.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/mobile/extendwithpurge")
    suspend fun extendWithPurge(@Header("Authorization") authorization: String, @Body extendWithPurgeRequest: IdpfExtendWithPurgeRequest): Response<IdpfLoginResponse>

    @Headers("Content-Type: application/json")
    @POST("v1/mobile/extendsession")
    suspend fun extendSession(@Header("Authorization") authorization: String, @Body extendSessionRequest: IdpfExtendSessionRequest): Response<IdpfLoginResponse>

    @Headers("Content-Type: application/json")
    @POST("v1/mobile/logout")
    suspend fun logout(@Header("Authorization") authorization: String, @Body logoutRequest: IdpfLogoutRequest): Response<IdpfLogoutResponse>
}
