package sg.com.selsadex.appbt.views.search

import androidx.activity.ComponentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.model.SearchKeyword

/** The search screen's states: a keyword handed in opens on its search; autocomplete waits for its feature flag. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun keywordOpensItsSearchAndAutocompleteStaysOffWithoutTheFlag() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = GlobalContext.get().get<SearchViewModel> { parametersOf(SearchKeyword("covid")) }
        val states = mutableListOf<SearchView.State>()
        viewModel.observeLiveDataSearchViewState(activity) { states += it }

        assertEquals("covid", (states.single() as SearchView.State.SearchView).searchKeyword.query)
        // feature-auto-complete-search-enable is off by default: typing asks the server for nothing.
        viewModel.autoComplete("cov")
        assertTrue(states.none { it is SearchView.State.AutoCompleteView })
        viewModel.cancel()
        assertTrue(states.last() is SearchView.State.DefaultView)
    }
}
