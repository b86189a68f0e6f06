/*
 * Gates the rewards campaign's article-read tracking behind a remote config switch. Starting or
 * resuming and the scroll-to-end signal reach the use case only while the switch is on. Pausing
 * and observing always pass straight through.
 */
package sg.com.selsadex.appbt.views.details.gamification

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadEvent
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadUseCase
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProviderImpl

/**
 * Tracks the article through [trackingArticleReadUseCase] while remote config's gamification switch
 * (the one that shows the campaign on the page) is on.
 */
class STGamificationTrackingArticleReadImpl(
    private val trackingArticleReadUseCase: TrackingArticleReadUseCase,
    private val remoteConfigProvider: RemoteConfigProvider
) : GamificationTrackingArticleRead {

    /**
     * A getter rather than a stored value, so the switch is read on every access instead of once
     * at construction.
     */
    private val enabled: Boolean
        get() = remoteConfigProvider.getBooleanValue(RemoteConfigProviderImpl.ENABLE_GAMIFICATION)

    override fun observeTrackingArticleReadEvent(
        lifecycleOwner: LifecycleOwner, observer: Observer<TrackingArticleReadEvent>
    ) {
        trackingArticleReadUseCase.observeTrackingArticleReadEvent(lifecycleOwner, observer)
    }

    /**
     * Not gated by the switch, so tracking that was started while it was on can still be paused
     * after it turns off.
     */
    override fun pauseTrackingArticleRead() {
        trackingArticleReadUseCase.pause()
    }

    override fun startOrResumeTrackingArticleRead() {
        if (enabled) trackingArticleReadUseCase.startOrResume()
    }

    override fun userScrolledToEndOfArticle() {
        if (enabled) trackingArticleReadUseCase.userScrolledToEndOfArticle()
    }
}
