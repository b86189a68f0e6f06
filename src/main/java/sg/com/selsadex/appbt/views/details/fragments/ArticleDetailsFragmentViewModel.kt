package sg.com.selsadex.appbt.views.details.fragments

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadEvent
import com.fentario.OBSDK.Entities.OBRecommendation
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.model.ArticleDetailMapper
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.ArticleDetailsAnalyticManager
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainActions
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRecommendedDataStoreImpl
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRepo
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainResponseObserver
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.ArticleDetailResponse
import sg.com.selsadex.network.model.Author

/**
 * One article page: loads the article [articleId] and tells the page how to show it. A paid
 * article shows only its preview (NativePremium) to a reader who is not a subscriber; everyone
 * else gets the whole article (NativeFree). An article that lives on another site is shown as a web
 * page.
 */
open class ArticleDetailsFragmentViewModel(
    private val feedLoader: FeedDataLoader,
    private val outbrainRepo: OutbrainRepo,
    private val loginManager: LoginManager,
    private val analyticManager: ArticleDetailsAnalyticManager,
    private val articleId: String
) : ViewModel(), KoinComponent {

    private val activityLauncher: ActivityLauncher by inject()

    val displayStateLiveData = MutableLiveData<ArticleDetailsFragmentView.ArticleDisplayState>()
    val outbrainLiveData = MutableLiveData<OutbrainActions>()

    private val outbrainDataStore = OutbrainRecommendedDataStoreImpl()
    private var articleDetail: ArticleDetail? = null
    private var from: String = ""
    private var disposable: Disposable? = null

    fun getArticleDetail(): ArticleDetail? = articleDetail

    fun loadArticle(from: String = "") {
        this.from = from
        feedLoader.loadArticleDetail(object : Observer<ArticleDetailResponse> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(response: ArticleDetailResponse) {
                articleDetail = ArticleDetailMapper().fromJson(response.data)
                refreshDisplay()
            }

            override fun onError(e: Throwable) {
                displayStateLiveData.value = ArticleDetailsFragmentView.ArticleDisplayState.Empty()
            }

            override fun onComplete() {}
        }, articleId)
    }

    /**
     * Shows the loaded article again for the current login state (a reader who logs in or out
     * meanwhile gets the other form); nothing happens before the article has loaded.
     */
    fun refreshDisplay() {
        val detail = articleDetail ?: return
        displayStateLiveData.value = when {
            detail.externalUrl.isNotEmpty() ->
                ArticleDetailsFragmentView.ArticleDisplayState.WebUrl(detail.externalUrl, detail, from)
            detail.isPaid && !loginManager.isSubscriber() ->
                ArticleDetailsFragmentView.ArticleDisplayState.NativePremium(detail)
            else -> ArticleDetailsFragmentView.ArticleDisplayState.NativeFree(detail)
        }
    }

    fun authorClicked(context: Context, author: Author) {
        activityLauncher.launchAuthorCategoryActivity(context, author.id)
    }

    fun loadOutbrainArticles(articleUrl: String) {
        outbrainRepo.loadRecommendations(articleUrl, OutbrainResponseObserver(outbrainLiveData, outbrainDataStore))
    }

    fun getOBRecommended(position: Int): OBRecommendation? = outbrainDataStore.getRecommended(position)

    fun getAdChoiceClickUrl(position: Int): String = outbrainDataStore.getAdChoiceUrl(position)

    /** The reader reached the end of the article: reported once; subclasses track it further. */
    open fun endOfArticle() {
        articleDetail?.let { analyticManager.sendEndOfPage(it) }
    }

    open fun observeTrackingArticleReadEvent(
        lifecycleOwner: LifecycleOwner, observer: androidx.lifecycle.Observer<TrackingArticleReadEvent>
    ) {}

    open fun pauseTrackingArticleRead() {}

    open fun startOrResumeTrackingArticleRead() {}

    open fun userScrolledToEndOfArticle() {}

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
