/*
 * Declares the search data operations. Remote autocomplete, categories and keyword results come
 * back as Single streams. Local history load and clear results go to a caller-supplied
 * SingleObserver, and saveSearch returns nothing to wait on.
 */
package sg.com.selsadex.appbt.data.db.repo.search

import io.reactivex.Single
import io.reactivex.SingleObserver

import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.network.model.SearchAutoCompleteData
import sg.com.selsadex.network.model.SearchCategory

interface SearchRepo {
    fun getSearchAutoComplete(searchTerm: String): Single<List<SearchAutoCompleteData>>
    fun getSearchCategories(): Single<List<SearchCategory>>
    fun getSearchResultsByKeyword(searchTerm: String, order: String, page: String): Single<FeedComponentData>
    fun saveSearch(query: String)
    fun loadHistory(observer: SingleObserver<List<SearchItem>>, limit: Int)
    fun clearHistory(observer: SingleObserver<Boolean>)
}
