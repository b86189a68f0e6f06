/*
 * Declares a Retrofit endpoint that POSTs a JSON verification request, sends the auth token as the
 * x-api-key header, and returns the raw Response so callers can check the status.
 */
package sg.com.selsadex.platform.android.iap.api.baas

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface BaasService {

    @Headers("Content-Type: application/json")
    @POST("v2/swg/verifyinappandroid")
    suspend fun verifyPurchase(
        @Header("x-api-key") authToken: String,
        @Body body: BaasVerifyPurchaseRequest,
    ): Response<BaasVerifyPurchaseResponse>
}
