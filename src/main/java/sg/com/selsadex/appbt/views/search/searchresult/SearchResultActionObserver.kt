/*
 * Maps each search result action onto a state of the given search result view; the stored context
 * is passed only into the error state.
 */
package sg.com.selsadex.appbt.views.search.searchresult

import android.content.Context
import androidx.lifecycle.Observer

class SearchResultActionObserver(
    private val context: Context,
    private val rootView: SearchResultView
) : Observer<SearchResultAction> {

    /**
     * Saved falls through to else, so the current view state stays unchanged.
     */
    override fun onChanged(action: SearchResultAction) {
        // Loaded feed data is reduced to its feed list for the complete state, and each loading
        // action builds a fresh loading state.
        when (action) {
            is SearchResultAction.Error -> rootView.changeState(
                SearchResultView.State.Error(
                    context,
                    action.ex
                )
            )
            is SearchResultAction.LoadSuccess -> rootView.changeState(
                SearchResultView.State.SearchComplete(action.feedComponentData.feedList)
            )
            is SearchResultAction.Loading -> rootView.changeState(SearchResultView.State.LoadingView())
            else -> {
                //No action
            }
        }
    }
}
