/*
 * Checks under Robolectric that a WebView set up with trackWithPanoptes registers a JavaScript
 * bridge whose link-click handler turns a page click into a tracking event on a FakePanoptes. The
 * bridge is read back from the WebView shadow by its registered name and called twice with the
 * same link. The test expects one sent event carrying the URL, the label and the metadata passed
 * at setup.
 */
package sg.com.selsadex.platform.android.panoptes.extensions.web

import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey
import sg.com.selsadex.platform.android.panoptes.testing.FakePanoptes

@RunWith(RobolectricTestRunner::class)
class PanoptesWebTrackingTest {
    @Test
    fun aLinkClickFromThePageIsSentOnceWithTheMetadata() {
        val webView = WebView(ApplicationProvider.getApplicationContext())
        val panoptes = FakePanoptes()
        webView.trackWithPanoptes(PanoptesWebViewClient(), panoptes, mapOf("articleId" to "a1"))
        val bridge = shadowOf(webView).getJavascriptInterface(PanoptesWebInterface.PANOPTES_BRIDGE) as PanoptesWebInterface

        bridge.handleLinkClick("https://example.com/story", "Story")
        // The repeated call is what gives single() its point: it throws when zero or two events
        // were sent, so a second send of the same click fails the test.
        bridge.handleLinkClick("https://example.com/story", "Story")

        val sent = panoptes.sentEvents.single()
        assertEquals(PanoptesEvent.ArticleEmbeddedUrlClick, sent.event)
        assertEquals("https://example.com/story", sent.eventFields[InternalPayloadKey.EmbeddedArticleTargetUrl.value])
        assertEquals("Story", sent.eventFields[InternalPayloadKey.EmbeddedArticleUrlLabel.value])
        assertEquals("a1", sent.eventFields["articleId"])
    }
}
