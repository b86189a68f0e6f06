/*
 * Rewards client for one publication. It builds its Retrofit service from the publication's base
 * URL at construction and unwraps the data field of each reply. Campaign lookups are keyed by the
 * publication's code and a page string. Reading tracking sends the caller's request unchanged.
 */
package sg.com.selsadex.network.rewards

import io.reactivex.Single

import okhttp3.OkHttpClient

import sg.com.selsadex.network.api.RewardsApiService
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.rewards.CampaignResponse
import sg.com.selsadex.network.model.rewards.toCampaignResponse
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleRequest
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleServerResponse
import sg.com.selsadex.network.util.NetworkUtil

open class RewardsApi(private val publication: Publication, okHttpClient: OkHttpClient) : RewardsApiInterface {

    private val apiService: RewardsApiService =
        NetworkUtil.getRetrofit(publication._baseUrl, okHttpClient).create(RewardsApiService::class.java)

    /**
     * The publication code comes from the constructor, so callers pass only the page.
     */
    override fun getCampaign(page: String): Single<CampaignResponse> = apiService
        .getCampaign(publication._pubCode, page)
        .map { it.data?.toCampaignResponse() }

    override fun trackUserReadingArticle(
        trackUserReadingArticleRequest: TrackUserReadingArticleRequest
    ): Single<TrackUserReadingArticleServerResponse> = apiService
        .trackUserReadingArticle(trackUserReadingArticleRequest)
        .map { it.data?.firstOrNull() }

}
