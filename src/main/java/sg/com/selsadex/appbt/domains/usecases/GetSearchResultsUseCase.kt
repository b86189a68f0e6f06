package sg.com.selsadex.appbt.domains.usecases

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import sg.com.selsadex.appbt.data.db.repo.search.SearchRepo
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.search.SearchAnalyticManager

class GetSearchResultsUseCase(
    private val searchRepo: SearchRepo,
    private val analyticManager: SearchAnalyticManager
) {

    /**
     * The filter goes out as its enum name lowercased with Locale.ROOT, so the request value never
     * depends on device locale. The search is recorded on subscribe, before any response arrives;
     * a first page also stores the term in the search history.
     */
    fun execute(
        searchKeyword: SearchKeyword,
        page: String
    ): Single<FeedComponentData> =
        searchRepo.getSearchResultsByKeyword(
            searchKeyword.query,
            searchKeyword.filter.name.lowercase(Locale.ROOT),
            page
        )
            .doOnSubscribe {
                analyticManager.sendScreenView(searchKeyword.query)
                if (page == "1") searchRepo.saveSearch(searchKeyword.query)
            }
            .doOnSuccess {
                analyticManager.sendSearchEvent(searchKeyword.query, it.feedList.count())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
