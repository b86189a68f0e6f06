package sg.com.selsadex.platform.android.iap.api.idpf

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit service interface for IDPF APIs
 *
 * API Endpoints:
 * - POST v1/purchase/google/verify - Verify a Google purchase
 * - POST v1/purchase/link - Link a purchase
 */
internal interface IdpfService {
    /**
     * Verify a Google purchase
     *
     * @param jwtToken Authorization header value
     * @param apiKey x-api-key header value
     * @param request Verify purchase request
     * @return Verify purchase response
     */
    @Headers("Content-Type: application/json")
    @POST("v1/purchase/google/verify")
    suspend fun verifyPurchase(
        @Header("Authorization") jwtToken: String,
        @Header("x-api-key") apiKey: String,
        @Body request: IdpfVerifyPurchaseRequest,
    ): Response<IdpfVerifyPurchaseResponse>

    /**
     * Link a purchase
     *
     * @param jwtToken Authorization header value
     * @param apiKey x-api-key header value
     * @param request Purchase link request
     * @return Purchase link response
     */
    @Headers("Content-Type: application/json")
    @POST("v1/purchase/link")
    suspend fun linkPurchase(
        @Header("Authorization") jwtToken: String,
        @Header("x-api-key") apiKey: String,
        @Body request: IdpfLinkPurchaseRequest,
    ): Response<IdpfLinkPurchaseResponse>
}
