/*
 * Builds its view from a Koin-scoped SearchHistoryView and wires its clear, item and "more
 * categories" taps. It then observes the history view model's actions and starts both loads. Taps
 * on history and categories go to the hosting SearchActivity's view model. The clear button goes
 * to this fragment's own SearchHistoryViewModel.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.search.SearchActivity
import sg.com.selsadex.network.model.SearchCategory

/**
 * The search screen's start page: recent searches and search categories. A tap hands the keyword
 * or category to the activity's SearchViewModel.
 */
@OptIn(KoinInternalApi::class)
open class SearchHistoryFragment : BaseFragment() {

    companion object {
        fun start(navController: NavController) {
            navController.navigate(R.id.nav_history)
        }
    }

    private val historyViewModel: SearchHistoryViewModel by viewModel()

    /**
     * Resolved from the fragment's Koin scope on first access, then kept for the life of this
     * fragment instance.
     */
    val rootView: SearchHistoryView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SearchHistoryView>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = rootView.inflate(inflater, container, savedInstanceState)
        // A safe cast: under any other activity, taps on history items or categories do nothing.
        val searchActivity = activity as? SearchActivity
        rootView.setClickListener(
            { historyViewModel.clearHistory() },
            object : SearchHistoryListener {
                override fun onSearchHistoryClick(searchItem: SearchItem) {
                    searchActivity?.vmSearch?.search(
                        SearchKeyword(searchItem.query ?: "")
                    )
                }

                override fun onSearchCategoryClick(searchCategory: SearchCategory) {
                    searchActivity?.vmSearch?.loadSearchCategory(searchCategory)
                }
            },
            MoreCategoryClickListener(rootView)
        )
        // The action observer needs a context. If there is none at this point, no actions are
        // observed, though the loads below still run.
        context?.let {
            historyViewModel.observeLiveDataAction(viewLifecycleOwner, SearchHistoryActionObserver(it, rootView))
        }
        // Both loads run on every view creation, so returning to this page refreshes the
        // categories and the history.
        historyViewModel.loadSearchCategories()
        historyViewModel.loadHistory()
        return view
    }
}
