/*
 * Retrofit endpoints of the rewards service; both replies come wrapped in DataResponse and are
 * delivered through an RxJava Single.
 */
package sg.com.selsadex.network.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import sg.com.selsadex.network.model.internal.DataResponse
import sg.com.selsadex.network.model.rewards.CampaignServerResponse
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleRequest
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleServerResponse

interface RewardsApiService {

    /**
     * The publication fills the path, and page goes out as the page query parameter, passed as a
     * string.
     */
    @GET("rewards/campaign/{publication}")
    fun getCampaign(
        @Path("publication") publication: String,
        @Query("page") page: String
    ): Single<DataResponse<CampaignServerResponse>>

    /**
     * The request object becomes the body through the configured converter.
     */
    @POST("rewards/track")
    fun trackUserReadingArticle(
        @Body trackUserReadingArticleRequest: TrackUserReadingArticleRequest
    ): Single<DataResponse<List<TrackUserReadingArticleServerResponse>>>
}
