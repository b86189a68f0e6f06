package sg.com.selsadex.android.card.views.carousel

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarouselPageIndicatorTest {
    @Test
    fun hiddenCarouselItemIsNotCountedAsAPage() {
        val indicator = CarouselPageIndicator(ApplicationProvider.getApplicationContext())
        indicator.setTotalCount(6)
        assertEquals(5, indicator.totalCount)
        assertEquals(5, indicator.count)
    }
}
