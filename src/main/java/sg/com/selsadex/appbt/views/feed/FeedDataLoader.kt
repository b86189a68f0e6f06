/*
 * Fetches feed, article and author data from the feed repository on the io scheduler, converts
 * each response into FeedComponentData and delivers it to the caller's observer on the Android
 * main thread. Card-style responses go through cardMasseuse. Section responses go through
 * toFeedData, which picks the category converter or the section converter. Every method subscribes
 * at once, so the observer receives the Disposable in onSubscribe and the caller owns
 * cancellation. Several paged methods default page to "1".
 */
package sg.com.selsadex.appbt.views.feed

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.data.db.repo.feed.BaseFeedRepoImpl
import sg.com.selsadex.appbt.domains.CardResponseMasseuse
import sg.com.selsadex.appbt.domains.CategoryResponseMasseuse
import sg.com.selsadex.appbt.domains.SectionFeedResponseMasseuse
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.network.model.ArticleDetailResponse
import sg.com.selsadex.network.model.SectionFeedResponse

class FeedDataLoader(
    private val feedRepo: BaseFeedRepoImpl,
    private val cardMasseuse: CardResponseMasseuse,
    private val categoryMasseuse: CategoryResponseMasseuse,
    private val sectionFeedMasseuse: SectionFeedResponseMasseuse
) {
    /**
     * Category views always use categoryMasseuse and ignore hasSectionTitle. Otherwise the section
     * converter shows categories only when there is no section title. For example, hasSectionTitle
     * true sets displayCategory to false.
     */
    fun toFeedData(isCategoryView: Boolean, response: SectionFeedResponse, hasSectionTitle: Boolean): FeedComponentData {
        return if (isCategoryView) {
            categoryMasseuse.toFeedComponentData(response)
        } else {
            // displayCategory is a property of the shared converter instance and keeps its value
            // between calls, so it is set right before each conversion.
            sectionFeedMasseuse.displayCategory = !hasSectionTitle
            sectionFeedMasseuse.toFeedComponentData(response)
        }
    }

    /**
     * The raw ArticleDetailResponse reaches the observer unconverted. This is one of the calls
     * that use observeOn without delayError.
     */
    fun loadArticleDetail(observer: Observer<ArticleDetailResponse>, articleId: String) {
        feedRepo.getDetail(articleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadAuthorDetail(
        observer: Observer<FeedComponentData>,
        authorId: String,
        page: String = "1"
    ) {
        // With delayError set to true, an error reaches the observer only after items already
        // queued for the main thread have been delivered.
        feedRepo.getAuthorDetail(authorId, page)
            .map { cardMasseuse.toFeedComponentData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    fun loadFeed(observer: Observer<FeedComponentData>) {
        feedRepo.getFeed()
            .map { cardMasseuse.toFeedComponentData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    fun loadFeedByTagName(observer: Observer<FeedComponentData>, tagName: String, page: String) {
        feedRepo.getFeedByTagName(tagName, page)
            .map { cardMasseuse.toFeedComponentData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    fun loadKeywordFeed(observer: Observer<FeedComponentData>, keyword: String, page: String) {
        feedRepo.getKeywordFeed(keyword, page)
            .map { cardMasseuse.toFeedComponentData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    /**
     * Always passes false for isCategoryView, so search results always go through the section
     * converter.
     */
    fun loadSearchByCategory(observer: Observer<FeedComponentData>, sectionFeed: String, hasSectionTitle: Boolean, page: String) {
        feedRepo.searchByCategory(sectionFeed, hasSectionTitle, page)
            .map { toFeedData(false, it, hasSectionTitle) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    fun loadSectionFeed(
        observer: Observer<FeedComponentData>,
        sectionFeed: String,
        hasSectionTitle: Boolean,
        isCategoryView: Boolean,
        page: String = "1"
    ) {
        feedRepo.getSectionFeed(sectionFeed, hasSectionTitle, page)
            .map { toFeedData(isCategoryView, it, hasSectionTitle) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    /**
     * playlist defaults to null here and is passed straight through to the repository.
     */
    fun loadSectionFeedByFullPath(
        observer: Observer<FeedComponentData>,
        fullPath: String, hasSectionTitle: Boolean,
        isCategoryView: Boolean = false,
        page: String = "1",
        playlist: String? = null
    ) {
        feedRepo.getSectionFeedByFullPath(fullPath, hasSectionTitle, page, playlist)
            .map { toFeedData(isCategoryView, it, hasSectionTitle) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    fun refreshFeed(observer: Observer<FeedComponentData>) {
        feedRepo.refreshFeed()
            .map { cardMasseuse.toFeedComponentData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(observer)
    }

    fun refreshSectionFeed(
        observer: Observer<FeedComponentData>,
        sectionFeed: String,
        hasSectionTitle: Boolean,
        isCategoryView: Boolean,
        page: String = "1"
    ) {
        // Unlike the load methods, this call uses observeOn without delayError, so an error can be
        // delivered ahead of items still queued.
        feedRepo.refreshSectionFeed(sectionFeed, hasSectionTitle, page)
            .map { toFeedData(isCategoryView, it, hasSectionTitle) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun refreshSectionFeedByFullPath(
        observer: Observer<FeedComponentData>,
        fullPath: String,
        hasSectionTitle: Boolean,
        isCategoryView: Boolean,
        page: String = "1",
        playlist: String = ""
    ) {
        feedRepo.refreshSectionFeedByFullPath(fullPath, hasSectionTitle, page, playlist)
            .map { toFeedData(isCategoryView, it, hasSectionTitle) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
