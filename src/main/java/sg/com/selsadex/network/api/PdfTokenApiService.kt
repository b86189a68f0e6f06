/*
 * Retrofit call that POSTs a form with grant_type to oauth/token and parses the reply into a
 * TokenResponse.
 */
package sg.com.selsadex.network.api

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import sg.com.selsadex.network.model.TokenResponse

interface PdfTokenApiService {

    @FormUrlEncoded
    @POST("oauth/token")
    fun getTokenResponse(@Field("grant_type") grantType: String): Single<TokenResponse>
}
