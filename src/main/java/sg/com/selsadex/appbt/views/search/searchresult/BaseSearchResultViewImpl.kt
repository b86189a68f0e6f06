/*
 * Inflates the search-result screen and translates view states into widget changes on its
 * RecyclerView, pull-to-refresh spinner, empty view and filter radio group. inflate() must run
 * first: it stores rootView, and nearly every other method quietly does nothing while rootView is
 * null. Subclasses choose the layout manager, item decorations and the radio button handling,
 * while scroll events pass through RecyclerScrollListener to a SectionFeedViewCallback whose
 * listener can be attached at any time. Bookmark errors go to the injected BookmarkErrorHandler,
 * search errors to CommonErrorHandler.
 */
package sg.com.selsadex.appbt.views.search.searchresult

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.error.CommonErrorHandler
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.OnSectionFeedViewListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.RecyclerScrollListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFeedViewCallback
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

@StabilityInferred(parameters = 0)
abstract class BaseSearchResultViewImpl(
    private val bookmarkErrorHandler: BookmarkErrorHandler
) : SearchResultView, KoinComponent {

    /**
     * Koin resolves these lazily on first use, so nothing is looked up until a state needs them.
     */
    private val activityLauncher: ActivityLauncher by inject()
    private val commonErrorHandler: CommonErrorHandler by inject()

    var rootView: View? = null

    /**
     * Created with the object so setSectionFeedListener can be called before or after inflate and
     * the scroll listener still reaches it.
     */
    private val sectionFeedViewCallback = SectionFeedViewCallback()
    private val recyclerScrollListener = RecyclerScrollListener(sectionFeedViewCallback)

    /**
     * Only Error states act; any other bookmark state, or any state before inflate, is ignored.
     */
    override fun changeState(state: BookmarkState.State) {
        val root = rootView ?: return
        if (state is BookmarkState.State.Error) {
            val context = root.context
            bookmarkErrorHandler.handle(context, state.ex)
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?,
                         savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false)
        // Pull-to-refresh gesture is switched off, but isRefreshing is still driven below to show
        // a loading spinner.
        rootView?.run { findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false }
        rootView?.run {
            val recyclerView = findViewById<RecyclerView?>(R.id.recyclerView) ?: return@run
            val context = recyclerView.context
            val itemDecorations =  provideRecyclerViewItemDecorations(context)
            itemDecorations.forEach { recyclerView.addItemDecoration(it) }
            // A subclass returning GridLayoutManager matches the first branch; any layout manager
            // that is neither is still installed but never handed to the scroll listener.
            recyclerView.layoutManager = with(recyclerView.context) {
                val layoutManager = getLayoutManager(this)
                when (layoutManager) {
                    is GridLayoutManager -> recyclerScrollListener.setLayoutManager(layoutManager)
                    is LinearLayoutManager -> recyclerScrollListener.setLayoutManager(layoutManager)
                }
                return@with layoutManager
            }
            recyclerView.addOnScrollListener(recyclerScrollListener)
        }
        // Runs after rootView is set, since setRadioSearchFilter returns early without it.
        setRadioSearchFilter()
        return rootView
    }

    /**
     * Default is one vertical divider; if the divider drawable cannot be loaded the return in
     * apply keeps the decoration's own drawable.
     */
    open fun provideRecyclerViewItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        return listOf(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            .apply {
                setDrawable(
                    ContextCompat.getDrawable(context, R.drawable.single_line_divider) ?: return@apply
                )
            })
    }

    open fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun setAdapter(feedAdapter: FeedAdapter) {
        rootView?.run { findViewById<RecyclerView>(R.id.recyclerView).adapter = feedAdapter }
    }

    /**
     * Assumes setAdapter has already installed a FeedAdapter, because the cast requires one.
     */
    override fun setFeedAdapterClickListener(listener: OnFeedAdapterClickListener,
                                             childListener: OnFeedAdapterChildClickListener) {
        val root = rootView ?: return
        (root.findViewById<RecyclerView>(R.id.recyclerView).adapter as FeedAdapter)
            .setOnAdapterClickListener(listener)
        (root.findViewById<RecyclerView>(R.id.recyclerView).adapter as FeedAdapter)
            .setOnAdapterChildClickListener(childListener)
    }

    /**
     * Subclasses override this to change how the initial filter is checked; the default delegates
     * to setRelevanceChecked.
     */
    open fun setRadioSearchFilter() {
        val root = rootView ?: return
        setRelevanceChecked(root)
    }

    override fun setSearchFilterCheckedListener(onSearchFilterChangedListener: OnSearchFilterChangedListener) {
        val root = rootView ?: return
        root.findViewById<RadioGroup>(R.id.radioSearchFilter)
            .setOnCheckedChangeListener { _, i ->
                // Switch between relevance and most-recent ordering
                when (i) {
                    // Every id other than the relevance button, including -1 when the group is
                    // cleared, is treated as most-recent.
                    R.id.radioSearchRelevance -> searchRelevanceChecked(
                        root, onSearchFilterChangedListener)

                    else -> searchRecentChecked(
                        root, onSearchFilterChangedListener)
                }
            }
    }

    /**
     * Forwards whether the fragment is visible to the adapter so it can gate ad requests.
     */
    override fun setViewVisibleForAdsRequest(viewVisible: Boolean) {
        rootView?.run {
            (findViewById<RecyclerView>(R.id.recyclerView).adapter as FeedAdapter).setFragmentIsInView(viewVisible)
        }
    }

    override fun changeState(state: SearchResultView.State) {
        when (state) {
            is SearchResultView.State.SearchComplete -> {
                val list = state.list
                rootView?.run {
                    // The spinner is stopped before the list is replaced so it never lingers over
                    // results.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    (findViewById<RecyclerView>(R.id.recyclerView).adapter as FeedAdapter).setAll(list)
                    findViewById<View>(R.id.emptyView).apply {
                        // With zero results the list is hidden and emptyView shown; with, say,
                        // three results the reverse, so exactly one of the two is visible.
                        if (list.isEmpty()) {
                            this@run.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                            visibility = View.VISIBLE
                        } else {
                            this@run.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                            visibility = View.GONE
                        }
                    }
                }
            }
            is SearchResultView.State.LoadingView -> {
                rootView?.run { findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true }
            }
            is SearchResultView.State.Error -> {
                // The context comes from the state, so the error is reported even when rootView is
                // null; only the spinner reset needs the view.
                val context = state.context
                val ex = state.ex
                rootView?.run { findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false }
                commonErrorHandler.handle(context, ex)
            }
            is SearchResultView.State.SectionFeeds -> {
                val sectionFeed = state.section
                rootView?.run {
                    // Opens the category screen by section name using the root view's context, so
                    // nothing launches before inflate.
                    activityLauncher.launchCategoryActivity(this.context, sectionFeed.name)
                }
            }
        }
    }

    /**
     * Replaces the listener on the shared callback that RecyclerScrollListener notifies.
     */
    override fun setSectionFeedListener(onSectionFeedViewListener: OnSectionFeedViewListener) {
        sectionFeedViewCallback.setListener(onSectionFeedViewListener)
    }

    /**
     * Implementations receive the inflated root and set the radio group's initial selection.
     */
    abstract fun setRelevanceChecked(view: View)
    /**
     * Called when the relevance button is checked; the implementation decides what to tell the
     * listener.
     */
    abstract fun searchRelevanceChecked(view: View,
                                        onSearchFilterChangedListener: OnSearchFilterChangedListener)
    abstract fun searchRecentChecked(view: View,
                                     onSearchFilterChangedListener: OnSearchFilterChangedListener)
}
