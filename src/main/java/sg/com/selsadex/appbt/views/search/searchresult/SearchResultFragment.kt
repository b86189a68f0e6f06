/*
 * Shows search results for a keyword passed in the navigation arguments, and builds its view model
 * from that same argument or, if it is absent, from an empty keyword. On view creation it turns
 * filter changes and load-more requests into view model searches and attaches the feed adapter and
 * click listeners. It also subscribes observers that turn view model actions, bookmark updates and
 * ad visibility into view changes. Pause and resume are forwarded to the view model.
 */
package sg.com.selsadex.appbt.views.search.searchresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksObserver
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksUpdateObserver
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.OnSectionFeedViewListener
import sg.com.selsadex.appbt.views.bookmarks.BookmarkViewObserver
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.bnavigation.ArticleFeedClickListeners

@OptIn(KoinInternalApi::class)
open class SearchResultFragment : BaseFragment() {

    companion object {
        const val KEY_KEYWORD = "searchresultfragment.key_search_keyword"

        /**
         * Navigates to the result destination with the keyword stored as a parcelable under this
         * key, where both the view model factory and onCreateView read it back.
         */
        fun start(
            navController: NavController,
            searchKeyword: SearchKeyword
        ) {
            val bundle = Bundle()
            bundle.putParcelable(KEY_KEYWORD, searchKeyword)
            navController.navigate(R.id.nav_result, bundle)
        }
    }

    private val searchViewModel: SearchResultViewModel by viewModel {
        parametersOf(arguments?.getParcelable<SearchKeyword>(KEY_KEYWORD) ?: SearchKeyword())
    }

    /**
     * Set only in onCreateView; while null, filter changes and load-more requests do nothing.
     */
    private var searchKeyword: SearchKeyword? = null

    /**
     * The view and adapter both come from the fragment's Koin scope and are resolved only on first
     * access.
     */
    val rootView: SearchResultView  by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SearchResultView>()
    }

    val feedAdapter: FeedAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<FeedAdapter>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = rootView.inflate(inflater, container, savedInstanceState)

        arguments?.getParcelable<SearchKeyword>(KEY_KEYWORD)?.let {
            searchKeyword = it
            rootView.setSearchTerm(it.query)
        }

        rootView.setSearchFilterCheckedListener(object : OnSearchFilterChangedListener {
            override fun onCheckChanged(searchFilter: SearchResultView.SearchFilter) {
                // The filter is written onto the shared keyword object, so later load-more
                // searches keep the chosen filter.
                searchKeyword?.let {
                    it.filter = searchFilter
                    searchViewModel.search(it)
                }
            }

        })

        val listener = ArticleFeedClickListeners(
            this,
            searchViewModel,
            searchViewModel,
            searchViewModel
        )

        rootView.setAdapter(feedAdapter)

        // Runs after the arguments are read, so the adapter receives the same query shown in the
        // view, or null if none was passed.
        feedAdapter.setSearchTerm(searchKeyword?.query)

        rootView.setSectionFeedListener(object : OnSectionFeedViewListener {
            override fun loadMore() {
                searchKeyword?.let {
                    // Searches with the same keyword as the filter path, with true as the extra
                    // argument.
                    searchViewModel.search(it, true)
                }
            }

            override fun refreshed() {
            }
        })

        rootView.setFeedAdapterClickListener(listener, listener)

        // Observers are registered only when the fragment has a context, and against the view
        // lifecycle so they stop receiving updates when the view is destroyed.
        context?.let { context ->
            searchViewModel.observeLiveDataAction(
                viewLifecycleOwner,
                SearchResultActionObserver(context, rootView)
            )
            searchViewModel.observeBookmarkUpdateLiveData(
                viewLifecycleOwner,
                BookmarksUpdateObserver(BookmarkViewObserver(feedAdapter, rootView))
            )
            searchViewModel.observeBookmarksActionLiveData(
                viewLifecycleOwner,
                BookmarksObserver(BookmarkViewObserver(feedAdapter))
            )
            searchViewModel.getLiveDataVisibleForAdsRequest().observe(viewLifecycleOwner) {
                rootView.setViewVisibleForAdsRequest(it)
            }
        }

        return view
    }

    override fun onPause() {
        super.onPause()
        searchViewModel.onFragmentPause()

    }

    override fun onResume() {
        super.onResume()
        searchViewModel.updateFeedBookmarks()
        searchViewModel.onFragmentResume()
    }
}
