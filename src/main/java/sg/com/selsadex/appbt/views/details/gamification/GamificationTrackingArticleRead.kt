package sg.com.selsadex.appbt.views.details.gamification

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadEvent

/** Counts the reading of one article page for the rewards campaign. */
interface GamificationTrackingArticleRead {
    fun observeTrackingArticleReadEvent(lifecycleOwner: LifecycleOwner, observer: Observer<TrackingArticleReadEvent>)
    fun pauseTrackingArticleRead()
    fun startOrResumeTrackingArticleRead()
    fun userScrolledToEndOfArticle()
}
