/*
 * Adds gamification read-tracking to the article details view model. The tracking hooks are
 * forwarded to the injected GamificationTrackingArticleRead, and every other constructor argument
 * goes straight to the base class. When the end of the article is reached, the base handling runs
 * first. The scroll-to-end signal is then sent to the tracker.
 */
package sg.com.selsadex.appbt.views.details.fragments

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadEvent
import sg.com.selsadex.appbt.views.details.ArticleDetailsAnalyticManager
import sg.com.selsadex.appbt.views.details.gamification.GamificationTrackingArticleRead
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRepo
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.loginmodule.LoginManager

class STArticleDetailsFragmentViewModel(
    feedLoader: FeedDataLoader,
    outbrainRepo: OutbrainRepo,
    loginManager: LoginManager,
    analyticManager: ArticleDetailsAnalyticManager,
    articleId: String,
    private val gamificationTrackingArticleRead: GamificationTrackingArticleRead
) : ArticleDetailsFragmentViewModel(
    feedLoader, outbrainRepo, loginManager, analyticManager, articleId
) {

    override fun endOfArticle() {
        super.endOfArticle()
        // The end is reported to the tracker only when getArticleDetail() returns non-null; with a
        // null result nothing is forwarded.
        getArticleDetail()?.let {
            userScrolledToEndOfArticle()
        }
    }

    /**
     * Observers are registered on the tracker rather than on this view model, so read events come
     * from the tracker.
     */
    override fun observeTrackingArticleReadEvent(
        lifecycleOwner: LifecycleOwner, observer: Observer<TrackingArticleReadEvent>
    ) {
        gamificationTrackingArticleRead.observeTrackingArticleReadEvent(lifecycleOwner, observer)
    }

    /**
     * Pause and start/resume only pass through to the tracker; the calling screen decides when
     * each happens.
     */
    override fun pauseTrackingArticleRead() {
        gamificationTrackingArticleRead.pauseTrackingArticleRead()
    }

    override fun startOrResumeTrackingArticleRead() {
        gamificationTrackingArticleRead.startOrResumeTrackingArticleRead()
    }

    override fun userScrolledToEndOfArticle() {
        gamificationTrackingArticleRead.userScrolledToEndOfArticle()
    }
}
