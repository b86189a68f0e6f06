package com.selsadex.rewardsmodule.usecase

import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleResponse

/** The outcome of counting one read article for the article page's rewards campaign. */
sealed class TrackingArticleReadEvent {
    data class Success(val response: TrackUserReadingArticleResponse) : TrackingArticleReadEvent()
    data class Error(val throwable: Throwable) : TrackingArticleReadEvent()
}
