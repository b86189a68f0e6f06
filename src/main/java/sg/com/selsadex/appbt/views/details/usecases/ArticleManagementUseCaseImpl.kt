/*
 * Presents bookmark, share, text-to-speech and subscribe-button use cases behind one
 * ArticleManagementUseCase. mapArticle and mapArticleUrl fan each mapping out to the base maps and
 * to the bookmark, share and text-to-speech use cases, so each keeps its own lookup. Bookmark,
 * share and subscribe calls are forwarded to the matching use case. Text-to-speech members that
 * are not overridden here are supplied by Kotlin interface delegation to textToSpeechUseCase. Only
 * getSectionTitle and getArticleDetail answer from this class's own base maps.
 */
package sg.com.selsadex.appbt.views.details.usecases

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.reactivex.SingleObserver
import org.koin.core.component.KoinComponent
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction

class ArticleManagementUseCaseImpl(
    private val bookmarkArticleUseCase: BookmarkArticleUseCase,
    private val shareArticleUseCase: ShareArticleUseCase,
    private val textToSpeechUseCase: TextToSpeechUseCase,
    private val subscribeButtonCTAUseCase: SubscribeButtonCTAUseCase
) : BaseArticleUseCaseImpl(),
    KoinComponent,
    ArticleManagementUseCase,
    TextToSpeechUseCase by textToSpeechUseCase {

    /**
     * Empty string when no detail is mapped for this article.
     */
    override fun getSectionTitle(articleId: String) = getArticleDetail(articleId)?.section?.name ?: ""

    /**
     * The base maps are filled first, so getArticleDetail and getSectionTitle here see the
     * article. The three use cases then receive the same pair.
     */
    override fun mapArticle(articleId: String, articleDetail: ArticleDetail) {
        super.mapArticle(articleId, articleDetail)
        bookmarkArticleUseCase.mapArticle(articleId, articleDetail)
        shareArticleUseCase.mapArticle(articleId, articleDetail)
        textToSpeechUseCase.mapArticle(articleId, articleDetail)
    }

    /**
     * Each use case receives the URL, not only the base urlMap.
     */
    override fun mapArticleUrl(articleId: String, articleUrl: String) {
        super.mapArticleUrl(articleId, articleUrl)
        bookmarkArticleUseCase.mapArticleUrl(articleId, articleUrl)
        shareArticleUseCase.mapArticleUrl(articleId, articleUrl)
        textToSpeechUseCase.mapArticleUrl(articleId, articleUrl)
    }

    /**
     * Reads only the base maps, never the delegated use cases.
     */
    override fun getArticleDetail(articleId: String): ArticleDetail? =
        super.getArticleDetail(articleId)

    override fun bookmark(isBookmark: Boolean, articleId: String) {
        bookmarkArticleUseCase.bookmark(isBookmark, articleId)
    }

    override fun getBookmark(
        articleId: String,
        bookmarksObserver: SingleObserver<List<BookmarkItem>>
    ) {
        bookmarkArticleUseCase.getBookmark(articleId, bookmarksObserver)
    }

    /**
     * Answers from the bookmark use case's own state, which this class does not inspect.
     */
    override fun hasBookmark(articleId: String): Boolean =
        bookmarkArticleUseCase.hasBookmark(articleId)

    override fun observeBookmarksUpdate(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<BookmarksUpdateAction>
    ) {
        bookmarkArticleUseCase.observeBookmarksUpdate(lifecycleOwner, observer)
    }

    override fun removeBookmarkObserver(lifecycleOwner: LifecycleOwner) {
        bookmarkArticleUseCase.removeBookmarkObserver(lifecycleOwner)
    }

    /**
     * Checks the share use case's mapping, not the base urlMap in this class.
     */
    override fun hasUrl(articleId: String): Boolean = shareArticleUseCase.hasUrl(articleId)

    override fun share(context: Context, articleId: String) {
        shareArticleUseCase.share(context, articleId)
    }

    override fun isSubscribeButtonShowed(): Boolean =
        subscribeButtonCTAUseCase.isSubscribeButtonShowed()
}
