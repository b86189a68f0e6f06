/*
 * Defines the contract for the search screen's view: the states it can show and the calls that
 * inflate, set up and drive it. A State object comes in through changeState, and user actions go
 * out through the listener given to setOnViewListener.
 */
package sg.com.selsadex.appbt.views.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.search.listeners.OnViewListener
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView
import sg.com.selsadex.network.model.SearchAutoCompleteData
import sg.com.selsadex.network.model.SearchCategory
import sg.com.selsadex.network.model.Section

interface SearchView {

    /**
     * DefaultView and ResultView carry no data, while each other state holds what its screen needs
     * to render.
     */
    sealed class State {
        class DefaultView : State()
        class SearchView(val searchKeyword: SearchKeyword) : State()
        class AutoCompleteView(val data: List<SearchAutoCompleteData>) : State()
        class ResultView : State()
        class Error(val ex: Throwable) : State()
        class CategoryView(val searchCategory: SearchCategory) : State()
    }

    fun inflate(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): android.view.View?

    fun getKeyword(
        searchKey: String,
        isCategoryKeyword: Boolean = false,
        isManuallySearched: Boolean = false,
        filter: SearchResultView.SearchFilter = SearchResultView.SearchFilter.RELEVANCY
    ): SearchKeyword

    fun setup(activity: BaseActivity)

    fun changeState(state: SearchView.State)

    fun setOnViewListener(listener: OnViewListener)

    fun startFeedFragment(section: Section)
}
