package com.selsadex.rewardsmodule.usecase

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleRequest
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleResponse
import sg.com.selsadex.network.rewards.RewardsApiInterface

/**
 * Counts the article [articleId] as read by the visitor [visitorId] for the article page's rewards
 * campaign (the last one received for [CampaignPage.Article]): once the reader reaches the end of the
 * article while its page is in front, it is sent to the rewards API with the campaign's threshold, at
 * most once. A completed day streak is kept as the journey's completion time.
 */
class TrackingArticleReadUseCase(
    private val articleId: String,
    private val visitorId: String,
    private val rewardsApi: RewardsApiInterface,
    private val campaignSharedPreferences: CampaignSharedPreferences
) {
    private val trackingArticleReadEvent = SingleLiveEvent<TrackingArticleReadEvent>()
    private var reading = false
    private var counted = false

    fun observeTrackingArticleReadEvent(lifecycleOwner: LifecycleOwner, observer: Observer<TrackingArticleReadEvent>) {
        trackingArticleReadEvent.observe(lifecycleOwner, observer)
    }

    fun startOrResume() {
        reading = true
    }

    fun pause() {
        reading = false
    }

    fun userScrolledToEndOfArticle() {
        if (!reading || counted) return
        val campaign = campaignSharedPreferences.getCampaignResponseLocal(CampaignPage.Article)?.data ?: return
        counted = true
        val request = TrackUserReadingArticleRequest(
            publication = campaign.publication,
            action = ACTION_READ_ARTICLE,
            mysphid = visitorId,
            articleId = articleId,
            platform = PLATFORM,
            minArticlesReadThreshold = campaign.minimumArticleThreshold
        )
        rewardsApi.trackUserReadingArticle(request)
            .subscribeOn(Schedulers.io())
            .subscribe({
                val response = TrackUserReadingArticleResponse(
                    it.count ?: it.streakRecord?.articlesReadCount ?: 0,
                    it.streakRecord?.isDayStreakComplete == true
                )
                if (response.isDayStreakComplete) {
                    campaignSharedPreferences.setGamificationJourneyCompletedTime(System.currentTimeMillis())
                }
                trackingArticleReadEvent.postValue(TrackingArticleReadEvent.Success(response))
            }, {
                // Not counted: a later end of the article tries again.
                counted = false
                trackingArticleReadEvent.postValue(TrackingArticleReadEvent.Error(it))
            })
    }

    companion object {
        const val ACTION_READ_ARTICLE = "read_article"
        const val PLATFORM = "Android"
    }
}
