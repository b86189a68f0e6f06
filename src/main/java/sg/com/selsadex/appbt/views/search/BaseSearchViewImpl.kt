/*
 * Drives the search screen's views: it inflates the search layout, sends clicks, editor actions
 * and text changes to a shared callback and text watcher, and turns each state change into an
 * update of the search box, the autocomplete list, or a move between the history, result and feed
 * fragments. `inflate` must run first, because the binding and the lazily built text watcher both
 * depend on it. `setup` supplies the NavController, and until it runs every navigation call is
 * skipped. `setOnViewListener` hands the same listener to both the callback and the watcher.
 * `changeState` gives each state to the watcher before acting on it.
 */
package sg.com.selsadex.appbt.views.search

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.component.KoinComponent
import sg.com.selsadex.android.card.views.CustomDividerItemDecoration
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.databinding.ActivitySearchBinding
import sg.com.selsadex.appbt.domains.LengthException
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.appbt.views.search.listeners.OnViewListener
import sg.com.selsadex.appbt.views.search.listeners.SearchViewCallback
import sg.com.selsadex.appbt.views.search.searchautocomplete.SearchAutoCompleteAdapter
import sg.com.selsadex.appbt.views.search.searchautocomplete.SearchAutoCompleteListener
import sg.com.selsadex.appbt.views.search.searchhistory.SearchHistoryFragment
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultFragment
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView
import sg.com.selsadex.network.model.Section

open class BaseSearchViewImpl : SearchView, KoinComponent {

    /**
     * Stays null until `inflate`, so reading `binding` before that throws a NullPointerException.
     */
    private var _binding: ActivitySearchBinding? = null
    val binding: ActivitySearchBinding
        get() = _binding!!
    private val searchViewCallback = SearchViewCallback()
    /**
     * Built on first use from the binding's root, so it must not be touched before `inflate` has
     * assigned the binding.
     */
    private val textWatcher: SearchTextWatcher by lazy { SearchTextWatcher(binding.root) }
    /**
     * Created on the first non-empty autocomplete state and only updated after that.
     */
    private var adapter: SearchAutoCompleteAdapter? = null
    var navController: NavController? = null

    /**
     * Returns the current text, or "" when the text is null. The same text is written back with
     * the watcher detached, so the rewrite does not trigger it, and the cursor is moved to the
     * end.
     */
    fun readSearchText(): String {
        binding.inputSearch.text?.toString()?.let {
            binding.inputSearch.removeTextChangedListener(textWatcher)
            binding.inputSearch.setText(it)
            binding.inputSearch.addTextChangedListener(textWatcher)
            binding.inputSearch.setSelection(it.length)
            return it
        }
        return ""
    }

    /**
     * Hides the keyboard, then opens the result fragment with a keyword built from the current
     * text. The filter is left to the default declared for `getKeyword`, since only three
     * arguments are passed.
     */
    fun submitSearch(isCategoryKeyword: Boolean, isManuallySearched: Boolean) {
        (binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.inputSearch.windowToken, 0)
        navController?.let {
            SearchResultFragment.start(
                it, getKeyword(
                    readSearchText(),
                    isCategoryKeyword,
                    isManuallySearched
                )
            )
        }
    }

    /**
     * Always shows the cancel button and hides the autocomplete list. Only a LengthException also
     * shows a centred toast; any other throwable gives no message.
     */
    fun showError(ex: Throwable) {
        binding.btnCancel.visibility = View.VISIBLE
        binding.listAutoCompleteResults.visibility = View.GONE
        when (ex) {
            is LengthException -> Toast.makeText(
                binding.root.context,
                R.string.search_error_length,
                Toast.LENGTH_SHORT
            ).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        }
    }

    override fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Inflated without a parent because the activity passes the root to setContentView.
        // Assigned before the listeners are set: the text watcher is built from the binding's root.
        _binding = ActivitySearchBinding.inflate(layoutInflater, null, false)
        binding.apply {
            btnSearch.setOnClickListener(searchViewCallback)
            btnCancel.setOnClickListener(searchViewCallback)
            btnBack.setOnClickListener(searchViewCallback)
            inputSearch.setOnEditorActionListener(searchViewCallback)
            inputSearch.addTextChangedListener(textWatcher)
        }
        return binding.root
    }

    override fun setOnViewListener(listener: OnViewListener) {
        searchViewCallback.viewListener = listener
        textWatcher.setViewListener(listener)
    }

    override fun changeState(state: SearchView.State) {
        textWatcher.setState(state)
        when (state) {
            is SearchView.State.DefaultView -> {
                // Clearing the text, then popping the result fragment before opening history,
                // keeps results from stacking under the history screen.
                binding.inputSearch.setText("")
                navController?.let {
                    it.popBackStack() // pop search result
                    SearchHistoryFragment.start(it) // navigate to search history
                }
            }
            is SearchView.State.SearchView -> {
                binding.inputSearch.setText(state.searchKeyword.query)
                // Restores a given keyword as a search that was not typed by hand.
                submitSearch(state.searchKeyword.isCategoryKeyword, false)
            }
            is SearchView.State.AutoCompleteView -> {
                when {
                    // An empty list only hides the view; the existing adapter and its data are
                    // kept.
                    state.data.isEmpty() -> binding.listAutoCompleteResults.visibility = View.GONE
                    else -> {
                        binding.listAutoCompleteResults.visibility = View.VISIBLE
                        // When no adapter exists yet, the run block creates it and attaches the
                        // layout manager and divider once, so later states do not add duplicate
                        // decorations.
                        adapter?.update(state.data) ?: run {
                            adapter = SearchAutoCompleteAdapter(
                                state.data, SearchAutoCompleteListener(binding.root.context)
                            )
                            with(binding.listAutoCompleteResults) {
                                layoutManager = LinearLayoutManager(binding.root.context)
                                // The qualifier is needed because inside `with`, a bare `adapter`
                                // is the RecyclerView's own property.
                                adapter = this@BaseSearchViewImpl.adapter
                                addItemDecoration(
                                    CustomDividerItemDecoration(binding.root.context, 0)
                                )
                            }
                        }
                    }
                }
            }
            is SearchView.State.ResultView -> {
                // If the resource were 3, "ab" shows the length error and "abc" submits; "   " is
                // rejected by the blank check even though its length is 3.
                val minLength = binding.root.resources?.getInteger(R.integer.search_minimum)
                if (minLength != null && readSearchText().isNotBlank() && readSearchText().length >= minLength) {
                    submitSearch(false, true)
                } else {
                    showError(LengthException())
                }
                // Hidden in both branches, whether the search was submitted or failed.
                binding.listAutoCompleteResults.visibility = View.GONE
            }
            is SearchView.State.CategoryView -> {
                // The category keyword is shown in the box only when navigation can actually
                // happen.
                navController?.let {
                    binding.inputSearch.setText(state.searchCategory.keyword)
                    SectionFeedFragment.startFragment(
                        it,
                        Section(feed = state.searchCategory.feed),
                        FeedType.SEARCH_CATEGORY
                    )
                }
            }
            is SearchView.State.Error -> showError(state.ex)
        }
    }

    override fun startFeedFragment(section: Section) {
        // Hides the search bar before opening the feed with the CATEGORY type.
        binding.searchBarRoot.visibility = View.GONE
        navController?.let { SectionFeedFragment.startFragment(it, section, FeedType.CATEGORY) }
    }

    override fun getKeyword(
        searchKey: String,
        isCategoryKeyword: Boolean,
        isManuallySearched: Boolean,
        filter: SearchResultView.SearchFilter
    ) = SearchKeyword(searchKey, isCategoryKeyword, isManuallySearched, filter)

    /**
     * Looks the controller up in the inflated layout, so the activity's content view must already
     * be set.
     */
    override fun setup(activity: BaseActivity) {
        navController = activity.findNavController(R.id.container)
    }
}
