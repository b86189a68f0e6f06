/*
 * Declares the rewards operations: fetching the campaign for a page and reporting that a user read
 * an article. Each returns an RxJava Single of the unwrapped result.
 */
package sg.com.selsadex.network.rewards

import io.reactivex.Single

import sg.com.selsadex.network.model.rewards.CampaignResponse
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleRequest
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleServerResponse

interface RewardsApiInterface {
    fun getCampaign(page: String): Single<CampaignResponse>
    fun trackUserReadingArticle(trackUserReadingArticleRequest: TrackUserReadingArticleRequest): Single<TrackUserReadingArticleServerResponse>
}
