/*
 * Checks how PlainImageCardView.render shows the category, title, read time and premium label. It
 * also checks that a bookmark click reaches the ViewListener with the positions given to
 * setClickListener.
 */
package sg.com.selsadex.android.card.views

import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.android.card.models.CardData

@RunWith(RobolectricTestRunner::class)
class PlainImageCardViewTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), sg.com.selsadex.appbt.R.style.AppTheme
    )

    @Test
    fun renderShowsTextsAndPremiumLabelAndBookmarkClickReachesListener() {
        val view = PlainImageCardView(context)
        view.render(CardData(category = "Markets", title = "Rates hold", readTime = "4", isPremium = true))

        assertEquals("Markets", view.categoryView.text.toString())
        assertEquals("Rates hold", view.titleView.text.toString())
        // A read time of "4" is shown with the min read suffix.
        assertEquals("4 min read", view.minReadView.text.toString())
        assertEquals(View.VISIBLE, view.premiumLabelView.visibility)

        val clicks = mutableListOf<String>()
        view.setClickListener(object : BaseCardView.ViewListener {
            override fun bookmarkClicked(parentPosition: Int, childPosition: Int) {
                clicks += "bookmark $parentPosition/$childPosition"
            }
        }, 2, 5)
        view.bookmarkView.performClick()
        assertEquals(listOf("bookmark 2/5"), clicks)
    }

    @Test
    fun freeCardHidesPremiumLabelAndEmptyReadTime() {
        val view = PlainImageCardView(context)
        view.render(CardData(title = "Free", isPremium = false))

        assertEquals(View.GONE, view.premiumLabelView.visibility)
        // With no read time the field is hidden, not shown blank.
        assertEquals(View.GONE, view.minReadView.visibility)
    }

    @Test
    fun reusedCardShowsTheReadTimeAgain() {
        val view = PlainImageCardView(context)
        view.render(CardData(title = "Free"))
        // A view reused for a card that has a read time must show it again. So render has to
        // restore visibility, not only hide the field.
        view.render(CardData(title = "Rates hold", readTime = "4"))

        assertEquals(View.VISIBLE, view.minReadView.visibility)
        assertEquals("4 min read", view.minReadView.text.toString())
    }
}
