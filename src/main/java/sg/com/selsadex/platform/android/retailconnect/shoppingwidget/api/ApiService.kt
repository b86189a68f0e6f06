/*
 * Retrofit interface whose suspend call fetches recommended products for one article, wrapped in
 * Response so callers can inspect status before the body.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

internal interface ApiService {
    @GET("_plat/api/campaign")
    @Headers("Content-Type: application/json")
    suspend fun fetchRecommendedProducts(
        @Query("pub") publicationId: String,
        @Query("lang") languageCode: String,
        @Query("url") articleUrl: String,
    ): Response<RecommendedProductsResponse>
}
