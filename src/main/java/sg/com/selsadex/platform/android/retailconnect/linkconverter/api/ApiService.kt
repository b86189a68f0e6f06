/*
 * Retrofit endpoint that returns the merchant domain JSON as an unparsed body.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

internal interface ApiService {

    /**
     * The path is relative, so Retrofit resolves it against its base URL.
     */
    @GET("assets/merchant-domains.json")
    suspend fun fetchDomainMappings(): Response<ResponseBody>
}
