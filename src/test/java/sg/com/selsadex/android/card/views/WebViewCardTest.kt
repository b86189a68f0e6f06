/*
 * Checks that WebViewCard.render loads the card's URL into its WebView.
 */
package sg.com.selsadex.android.card.views

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.android.card.models.CardData

@RunWith(RobolectricTestRunner::class)
class WebViewCardTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), sg.com.selsadex.appbt.R.style.AppTheme
    )

    @Test
    fun renderLoadsTheCardUrlInItsWebView() {
        val view = WebViewCard(context)

        view.render(CardData(url = "http://127.0.0.1/embed/chart.html"))

        // Robolectric's shadow records the last URL passed to the WebView, because no page is
        // actually loaded.
        assertEquals("http://127.0.0.1/embed/chart.html", shadowOf(view.webView).lastLoadedUrl)
    }
}
