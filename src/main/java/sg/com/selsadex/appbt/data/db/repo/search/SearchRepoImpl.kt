/*
 * Implements the search repository with a remote publications API, a second API instance used only
 * as a fallback for categories, and a SearchDao for query history. Each remote request passes the
 * current subscriber status from LoginManager. Autocomplete, categories and history run on the io
 * scheduler and deliver their results on the Android main thread, while keyword results are only
 * subscribed on io.
 */
package sg.com.selsadex.appbt.data.db.repo.search

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import sg.com.selsadex.appbt.domains.CardResponseMasseuse
import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.SearchAutoCompleteData
import sg.com.selsadex.network.model.SearchCategory
import sg.com.selsadex.network.publications.PublicationsApiInterface

class SearchRepoImpl(
    private val publicationsApi: PublicationsApiInterface,
    private val localPublicationsApi: PublicationsApiInterface,
    private val dao: SearchDao,
    private val cardResponseMasseuse: CardResponseMasseuse,
    private val loginManager: LoginManager
) : SearchRepo {

    override fun getSearchAutoComplete(searchTerm: String): Single<List<SearchAutoCompleteData>> {
        return publicationsApi.getSearchAutoComplete(searchTerm, loginManager.isSubscriber())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                Single.just(it.listSearchData)
            }
    }

    override fun getSearchCategories() : Single<List<SearchCategory>> {
        // Read once so the remote call and its fallback ask for the same subscriber variant; if
        // the fallback also fails, that error reaches the subscriber.
        val isSubscriber = loginManager.isSubscriber()
        return publicationsApi.getSearchCategories(isSubscriber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // fall back to the local API when the remote call fails
            .onErrorResumeNext { _: Throwable ->
                localPublicationsApi.getSearchCategories(isSubscriber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .flatMap {
                Single.just(it.data)
            }
    }

    override fun getSearchResultsByKeyword(searchTerm: String, order: String, page: String): Single<FeedComponentData> {
        // There is no observeOn here, so the mapped FeedComponentData is emitted on an io thread
        // and callers must switch threads before touching views.
        return publicationsApi.getSearchResultByKeyword(searchTerm, order, page, loginManager.isSubscriber())
            .map { cardResponseMasseuse.toFeedComponentData(it) }
            .subscribeOn(Schedulers.io())
    }

    override fun saveSearch(query: String) {
        // Fire-and-forget insert: the caller gets no completion signal, and a failing insert is
        // only printed.
        Completable.fromAction { dao.insert(SearchItem(query)) }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { it.printStackTrace() })
    }

    override fun loadHistory(observer: SingleObserver<List<SearchItem>>, limit: Int) {
        // Rows come from the DAO with an empty-string first argument and the caller's limit; the
        // observer receives them on the main thread.
        dao.getDistinctQueries("", limit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun clearHistory(observer: SingleObserver<Boolean>) {
        Single.create<Boolean> { emitter ->
            dao.clear("")
            // Success is sent only after clear returns. If it throws, Single.create routes the
            // error to onError.
            emitter.onSuccess(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
