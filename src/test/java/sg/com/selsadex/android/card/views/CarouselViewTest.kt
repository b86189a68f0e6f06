/*
 * Checks that CarouselView reports page changes to its listener and moves its indicator along with
 * the ViewPager.
 */
package sg.com.selsadex.android.card.views

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarouselViewTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), sg.com.selsadex.appbt.R.style.AppTheme
    )

    /**
     * Builds one TextView per page and binds the title at that position, with one page for each
     * title.
     */
    private class TitlesAdapter(private val titles: List<String>) : CarouselView.Adapter<CarouselView.ViewHolder>() {
        override fun onCreateViewHolder(container: ViewGroup) = CarouselView.ViewHolder(TextView(container.context))
        override fun onBindViewHolder(holder: CarouselView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = titles[position]
        }
        override fun getCount() = titles.size
    }

    @Test
    fun indicatorAndListenerFollowThePageShown() {
        val view = CarouselView(context)
        view.setAdapter(TitlesAdapter(listOf("One", "Two", "Three")))
        // Matches the number of titles, so every page has an indicator position.
        view.setIndicatorCount(3)
        val selected = mutableListOf<Int>()
        view.setOnPageSelected { selected += it }

        // Setting the page directly, with no swipe, must still notify the listener once with index
        // 1 and select indicator position 1.
        view.viewPager.currentItem = 1

        assertEquals(listOf(1), selected)
        assertEquals(1, view.indicator.selection)
    }
}
