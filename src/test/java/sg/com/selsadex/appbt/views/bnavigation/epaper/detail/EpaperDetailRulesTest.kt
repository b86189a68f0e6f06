package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.errors.PdfSearchLengthError

/** The reader searches an issue only for three characters or more. */
@RunWith(RobolectricTestRunner::class)
class EpaperDetailRulesTest {
    @Test
    fun shortSearchIsRefusedWithoutARequest() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = GlobalContext.get().get<DetailViewModel> { parametersOf("bt", "2024-05-06") }
        val states = mutableListOf<DetailState?>()
        viewModel.observeDetailState(owner) { states.add(it) }

        viewModel.processSearchQuery("ab")

        assertTrue((states.last() as DetailState.SearchError).error is PdfSearchLengthError)
        assertTrue(states.none { it is DetailState.SearchLoading })
    }
}
