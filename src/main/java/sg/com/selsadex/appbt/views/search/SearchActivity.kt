/*
 * Hosts the search screen. It resolves SearchViewModel from the activity's Koin scope, passing it
 * the optional keyword from the launch intent, and gets the SearchView from the same scope. User
 * events then go through SearchViewListener to the view model, and observed view-state changes
 * come back through `changeState`. In `onCreate`, `setContentView` must come before `setup`,
 * because `setup` finds the nav controller inside the inflated layout.
 */
package sg.com.selsadex.appbt.views.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.search.listeners.SearchViewListener

@OptIn(KoinInternalApi::class)
class SearchActivity : BaseActivity() {

    companion object {
        const val KEY_SEARCH_KEYWORD = "KEY_SEARCH_KEYWORD"
        /**
         * The extra is added only for a non-null keyword, so the view model is given null
         * otherwise.
         */
        fun startActivity(context: Context, searchKeyword: SearchKeyword? = null) {
            val intent = Intent(context, SearchActivity::class.java)
            searchKeyword?.let {
                intent.putExtra(KEY_SEARCH_KEYWORD, it)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Resolved from the activity's Koin scope on first access, which happens in `onCreate`.
     */
    private val searchView: SearchView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    lateinit var vmSearch: SearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vmSearch = resolveViewModel(
            SearchViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = {
                parametersOf(intent?.getParcelableExtra<SearchKeyword>(KEY_SEARCH_KEYWORD))
            }
        )

        setContentView(searchView.inflate(layoutInflater, null, savedInstanceState))
        searchView.setup(this)
        searchView.setOnViewListener(SearchViewListener(this, vmSearch))
        // Observation starts last, so any state delivered already has a view and a nav controller
        // to act on.
        vmSearch.observeLiveDataSearchViewState(this) { searchView.changeState(it) }
    }
}
