/*
 * Implements the plain section feed lookups left abstract by the base repository. getSectionFeed
 * emits the local section feed and then the remote one, while refreshSectionFeed asks only the
 * remote source and holds the result back with a two-second timer. Both use the three-argument
 * getSectionFeed request and read subscriber status when called.
 */
package sg.com.selsadex.appbt.data.db.repo.feed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import sg.com.selsadex.appbt.domains.usecases.GetRegionUseCase
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.SectionFeedResponse
import sg.com.selsadex.network.publications.PublicationsApiInterface

/**
 * Keeps its own references to the API and login objects it also hands to the base class, whose
 * login manager is private.
 */
class FeedRepoImpl(
    private val localFeedApi: PublicationsApiInterface,
    private val remoteFeedApi: PublicationsApiInterface,
    regionUseCase: GetRegionUseCase,
    private val feedLoginManager: LoginManager
) :
    BaseFeedRepoImpl(localFeedApi, remoteFeedApi, regionUseCase, feedLoginManager) {

    override fun getSectionFeed(
        sectionFeed: String,
        hasSectionTitle: Boolean,
        page: String
    ): Observable<SectionFeedResponse> {
        val isSubscriber = feedLoginManager.isSubscriber()
        // A local failure ends the stream before the remote request is made.
        return Single.concat(
            localFeedApi.getSectionFeed(sectionFeed, page, isSubscriber),
            remoteFeedApi.getSectionFeed(sectionFeed, page, isSubscriber)
        )
            .toObservable()
    }

    override fun refreshSectionFeed(
        sectionFeed: String,
        hasSectionTitle: Boolean,
        page: String
    ): Observable<SectionFeedResponse> {
        // Emits the remote result no earlier than two seconds after subscription
        return Observable.combineLatest(
            remoteFeedApi.getSectionFeed(sectionFeed, page, feedLoginManager.isSubscriber()).toObservable(),
            Observable.timer(2, TimeUnit.SECONDS),
            BiFunction<SectionFeedResponse, Long, SectionFeedResponse> { remoteObservable, _ -> remoteObservable }
        )
    }
}
