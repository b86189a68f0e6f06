package sg.com.selsadex.appbt.views.search.listeners

import android.app.Activity
import sg.com.selsadex.appbt.views.search.SearchViewModel

/**
 * Turns the search bar's actions into the view model's states; back closes the screen.
 */
class SearchViewListener(private val activity: Activity, private val viewModel: SearchViewModel) : OnViewListener {
    override fun textSearched(text: String) {
        // The text watcher calls on the main thread, where the state is set.
        activity.runOnUiThread { viewModel.autoComplete(text) }
    }

    override fun clearAutoComplete() = viewModel.clearSearchResults()

    override fun searchClicked() = viewModel.setStateResultView()

    override fun cancelClicked() = viewModel.cancel()

    override fun backClicked() = activity.finish()
}
