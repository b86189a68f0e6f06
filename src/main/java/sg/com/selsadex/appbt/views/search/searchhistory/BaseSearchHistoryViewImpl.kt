/*
 * Drives the search-history screen by redrawing its keyword chips from the states passed to
 * changeState. Recent searches and category keywords become clickable chips, inflated from
 * flexbox_keywords inside the fragment_search_history layout. Callers must run inflate first and
 * then setClickListener, which stores the listener only once rootView exists. Until both are set,
 * the render states only record the new state. Categories are cached so expand and collapse can
 * redraw without a new load, and subclasses supply the recent-search section and the empty view.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.network.model.SearchCategory

abstract class BaseSearchHistoryViewImpl : SearchHistoryView {
    var rootView: View? = null
        private set
    private var listener: SearchHistoryListener? = null
    /**
     * Filled by RenderCategories, and read again by ExpandCategories and CollapseCategories to
     * redraw without a new list.
     */
    private var categories: List<SearchCategory> = emptyList()
    /**
     * Assigned before any drawing, so it holds the last requested state even when nothing could be
     * drawn; MoreCategoryClickListener reads it to pick the next toggle state.
     */
    override var state: SearchHistoryView.State = SearchHistoryView.State.EmptyView()
        internal set

    fun getBtnClearHistory(view: View): AppCompatImageButton {
        return view.findViewById(R.id.btnClearHistory)
    }

    fun getKeywordsLayout(view: View): FlexboxLayout {
        return view.findViewById(R.id.keywordsLayout)
    }

    fun getTxtSearchHistory(view: View): AppCompatTextView {
        return view.findViewById(R.id.txtSearchHistory)
    }

    fun getSearchHistoryLayout(view: View): View {
        return view.findViewById(R.id.searchHistoryLayout)
    }

    fun getViewHistoryLine(view: View): View {
        return view.findViewById(R.id.viewHistoryLine)
    }

    override fun changeState(state: SearchHistoryView.State) {
        this.state = state
        if (state is SearchHistoryView.State.ExpandCategories) {
            rootView?.let { rootView ->
                if (categories.isNotEmpty()) {
                    val textSeeMoreAndLess = rootView.findViewById<AppCompatTextView>(R.id.textSeeLessAndMore)
                    textSeeMoreAndLess.text = rootView.context.getString(R.string.search_discover_see_less)
                    textSeeMoreAndLess.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(rootView.context, R.drawable.ic_keyboard_arrow_up), null)
                    listener?.let { listener ->
                        addCategoryKeywords(categories, listener, rootView.findViewById(R.id.categoryKeywordsLayout))
                    }
                }
            }
        } else if (state is SearchHistoryView.State.CollapseCategories) {
            rootView?.let { rootView ->
                val textSeeMoreAndLess = rootView.findViewById<AppCompatTextView>(R.id.textSeeLessAndMore)
                textSeeMoreAndLess.text = rootView.context.getString(R.string.search_discover_see_more)
                textSeeMoreAndLess.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(rootView.context, R.drawable.ic_keyboard_arrow_down), null)
                // Collapsing shows the first five cached categories: with 8 cached, 3 are hidden
                // and the toggle reads see more.
                listener?.let { listener ->
                    addCategoryKeywords(categories.take(5), listener, rootView.findViewById(R.id.categoryKeywordsLayout))
                }
            }
        } else if (state is SearchHistoryView.State.RenderCategories) {
            rootView?.let { rootView ->
                listener?.let { listener ->
                    categories = state.list
                    addCategoryKeywords(state.list.take(5), listener, rootView.findViewById(R.id.categoryKeywordsLayout))
                    // With 8 categories, 5 chips show and the toggle appears; with exactly 5 the
                    // toggle is hidden because nothing is left to expand.
                    if (categories.size > 5) {
                        rootView.findViewById<AppCompatTextView>(R.id.textSeeLessAndMore).visibility = View.VISIBLE
                    } else {
                        rootView.findViewById<AppCompatTextView>(R.id.textSeeLessAndMore).visibility = View.GONE
                    }
                }
            }
        } else if (state is SearchHistoryView.State.RenderHistory) {
            listener?.let { listener ->
                rootView?.let { rootView ->
                    displayRecentSearchView(state.list)
                    val keywordsLayout = getKeywordsLayout(rootView)
                    // Cleared so that each RenderHistory replaces the previous chips instead of
                    // adding to them.
                    keywordsLayout.removeAllViews()
                    state.list.forEach { searchItem ->
                        val view: View = LayoutInflater.from(rootView.context).inflate(R.layout.flexbox_keywords, null)
                        view.findViewById<AppCompatTextView>(R.id.keyword).text = searchItem.query
                        // Each chip captures its own item, so a tap reports the query shown on
                        // that chip.
                        view.setOnClickListener { listener.onSearchHistoryClick(searchItem) }
                        getKeywordsLayout(rootView).addView(view)
                    }
                }
            }
        } else if (state is SearchHistoryView.State.EmptyView) {
            emptyView()
        } else if (state is SearchHistoryView.State.Error) {
            state.context
            state.ex
        } else {
            emptyView()
        }

    }

    private fun addCategoryKeywords(
        list: List<SearchCategory>,
        listener: SearchHistoryListener,
        categoryFlexboxLayout: FlexboxLayout
    ) {
        rootView?.let { rootView ->
            categoryFlexboxLayout.removeAllViews()
            for (category: SearchCategory in list) {
                val view: View = LayoutInflater.from(rootView.context).inflate(R.layout.flexbox_keywords, null)
                view.findViewById<AppCompatTextView>(R.id.keyword).text = category.keyword
                view.setOnClickListener { listener.onSearchCategoryClick(category) }
                categoryFlexboxLayout.addView(view)
            }
        }
    }

    abstract fun displayRecentSearchView(list: List<SearchItem>)

    abstract fun emptyView()

    open fun toggleModeForCategories(isExpanded: Boolean) {
    }

    override fun setClickListener(
        listenerClear: View.OnClickListener,
        searchHistoryListener: SearchHistoryListener,
        moreCategoryClickListener: MoreCategoryClickListener
    ) {
        // If this runs before inflate, nothing is bound and listener stays null, which stops all
        // chip rendering in changeState.
        rootView?.let {
            getBtnClearHistory(it).setOnClickListener(listenerClear)
            it.findViewById<AppCompatTextView>(R.id.textSeeLessAndMore).setOnClickListener(moreCategoryClickListener)
            listener = searchHistoryListener
        }
    }

    /**
     * Inflated with attachToRoot false, so the caller attaches the returned view.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_search_history, container, false)
        return rootView
    }

}
