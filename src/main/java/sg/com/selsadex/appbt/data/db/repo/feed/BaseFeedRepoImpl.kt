/*
 * Supplies article feeds, section feeds, article and author details, tag and keyword results and
 * the today widget as RxJava Observables, drawing on a local and a remote
 * PublicationsApiInterface. Cache-then-network reads run the local Single before the remote one,
 * so a subscriber can get two emissions, the local one first. Refresh reads use only the remote
 * source, held back by a two-second timer. Subscriber status and region are read when each method
 * is called, not on subscription, and subclasses decide how plain section feeds load.
 */
package sg.com.selsadex.appbt.data.db.repo.feed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import sg.com.selsadex.appbt.domains.usecases.GetRegionUseCase
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.ArticleDetailResponse
import sg.com.selsadex.network.model.CardsResponse
import sg.com.selsadex.network.model.SectionFeedResponse
import sg.com.selsadex.network.model.TodayWidgetResponse
import sg.com.selsadex.network.publications.PublicationsApiInterface

abstract class BaseFeedRepoImpl(
    internal val localPublicationApi: PublicationsApiInterface,
    internal val remotePublicationApi: PublicationsApiInterface,
    internal val regionUseCase: GetRegionUseCase,
    private val loginManager: LoginManager
) {
    fun getFeed(): Observable<CardsResponse> {
        val isSubscriber = loginManager.isSubscriber()
        // Single.concat subscribes to the remote request only after the local one succeeds, so a
        // local error ends the stream with no remote emission; the region is looked up once for
        // each source.
        return Single.concat(
            localPublicationApi.getCardsResponse(regionUseCase.execute(), isSubscriber),
            remotePublicationApi.getCardsResponse(regionUseCase.execute(), isSubscriber)
        ).toObservable()
    }

    /**
     * Uses the region-only request overload. combineLatest waits for both sources: a remote reply
     * at 0.5 s is emitted at 2 s, a reply at 3 s is emitted at 3 s, and a remote error ends the
     * stream at once.
     */
    fun refreshFeed(): Observable<CardsResponse> {
        // Emits the remote result no earlier than two seconds after subscription
        return Observable.combineLatest(
            remotePublicationApi.getCardsResponse(regionUseCase.execute()).toObservable(),
            Observable.timer(2, TimeUnit.SECONDS),
            BiFunction<CardsResponse, Long, CardsResponse> { remoteObservable, _ -> remoteObservable }
        )
    }

    fun searchByCategory(
        sectionFeed: String,
        hasSectionTitle: Boolean,
        page: String = "1",
    ): Observable<SectionFeedResponse> {
        // Network-only section lookup with no local step, unlike the subclass's getSectionFeed.
        return remotePublicationApi.getSectionFeed(sectionFeed, hasSectionTitle, page, loginManager.isSubscriber()).toObservable()
    }

    /**
     * The default page "1" declared here also applies to calls made through overriding
     * implementations.
     */
    abstract fun getSectionFeed(
        sectionFeed: String,
        hasSectionTitle: Boolean,
        page: String = "1",
    ): Observable<SectionFeedResponse>

    abstract fun refreshSectionFeed(
        sectionFeed: String,
        hasSectionTitle: Boolean,
        page: String = "1",
    ): Observable<SectionFeedResponse>

    fun getDetail(articleId: String): Observable<ArticleDetailResponse> {
        // Only an UnknownHostException, raised when the host name cannot be resolved (for example
        // offline), switches to the local source; any other error is rethrown inside the resume
        // function and reaches the subscriber.
        return remotePublicationApi.getArticleDetail(articleId)
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is UnknownHostException) {
                    localPublicationApi.getArticleDetail(articleId)
                } else
                    throw throwable
            }
            .toObservable()
    }

    fun getSectionFeedByFullPath(
        fullPath: String,
        hasSectionTitle: Boolean,
        page: String,
        playlist: String?
    ): Observable<SectionFeedResponse> {
        // Same local-then-remote order as getFeed: up to two emissions, local first.
        return Single.concat(
            localPublicationApi.getSectionFeedByFullPath(fullPath, hasSectionTitle, page, playlist),
            remotePublicationApi.getSectionFeedByFullPath(fullPath, hasSectionTitle, page, playlist)
        ).toObservable()
    }

    fun refreshSectionFeedByFullPath(
        fullPath: String,
        hasSectionTitle: Boolean,
        page: String,
        playlist: String
    ): Observable<SectionFeedResponse> {
        // Emits the remote result no earlier than two seconds after subscription
        return Observable.combineLatest(
            remotePublicationApi.getSectionFeedByFullPath(fullPath, hasSectionTitle, page, playlist).toObservable(),
            Observable.timer(2, TimeUnit.SECONDS),
            BiFunction<SectionFeedResponse, Long, SectionFeedResponse> { remoteObservable, _ -> remoteObservable }
        )
    }

    fun getAuthorDetail(authorId: String, page: String = "1"): Observable<CardsResponse> {
        val isSubscriber = loginManager.isSubscriber()
        return Single.concat(
            localPublicationApi.getAuthorDetail(authorId, page, isSubscriber),
            remotePublicationApi.getAuthorDetail(authorId, page, isSubscriber)
        ).toObservable()
    }

    fun getFeedByTagName(tagName: String, page: String = "1"): Observable<CardsResponse> {
        // Remote only; a failed request reaches the subscriber with no local fallback.
        return remotePublicationApi.getFeedByTagName(tagName, page, loginManager.isSubscriber()).toObservable()
    }

    fun getKeywordFeed(
        keyword: String,
        page: String = "1",
    ): Observable<CardsResponse> {
        return remotePublicationApi.getSearchResultByKeyword(
            keyword.lowercase(Locale.ROOT),
            SearchResultView.SearchFilter.RELEVANCY.name.lowercase(Locale.ROOT),
            page, loginManager.isSubscriber()
        ).toObservable()
    }

    fun getTodayWidget(): Observable<List<TodayWidgetResponse>> {
        // Remote only, with a fixed argument and no subscriber flag.
        return remotePublicationApi.getTodayWidget("rss").toObservable()
    }
}
