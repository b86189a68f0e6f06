/*
 * Builds a BannerAdsView with its chained setters and starts it. It then checks that the ad
 * request carries the page, plid and Welredor targeting, and that the loaded view is placed in the
 * slot. destroy then empties the slot and clears the ad unit. The listener captures the loaded
 * view, and it is read right after begin, so loading completes before begin returns in this test
 * environment.
 */
package sg.com.selsadex.moduleads

import android.content.Context
import android.widget.RelativeLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.welredor.android.Welredor
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.moduleads.interfaces.OnAdsListener

@RunWith(RobolectricTestRunner::class)
class BannerAdsViewTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun bannerRequestCarriesTheTargetingAndTheLoadedAdFillsTheSlot() {
        val welredor = Welredor(context, UUID.randomUUID(), UUID.randomUUID()).apply {
            // These dfp activations become the welredor targeting value, joined by commas as
            // "seg1,seg2".
            currentActivations = mapOf("dfp" to listOf("seg1", "seg2"))
        }
        val slot = RelativeLayout(context)
        var loaded: AdManagerAdView? = null
        val banner = BannerAdsView(context)
            .setAdUnitId(BannerAdsView.SAMPLE)
            .setCustomTargeting("page", "article")
            .setPlid("plid-1")
            .setWelredorTargeting(welredor)
            .into(slot)
            .setOnAdsListener(object : OnAdsListener {
                override fun onAdLoaded(result: AdManagerAdView) {
                    loaded = result
                }
            })

        banner.begin()

        // loaded is non-null right after begin, which shows that onAdLoaded ran before begin
        // returned.
        val adView = loaded!!
        assertSame(adView, slot.getChildAt(0))
        assertTrue(banner.isShow())
        val targeting = adView.lastRequest.customTargeting
        assertEquals("article", targeting["page"])
        // The plid is sent under the key test_plid, not plid.
        assertEquals("plid-1", targeting["test_plid"])
        assertEquals("seg1,seg2", targeting["welredor"])
        // Welredor keeps one record for each segment list handed to an ad request; one request
        // gives one entry.
        assertEquals(listOf(listOf("seg1", "seg2")), welredor.gamTargetingRecords)

        // After destroy the slot no longer holds the ad.
        banner.destroy()
        assertEquals(0, slot.childCount)
        // After destroy the ad unit id reads as the text "null", not as an empty string or a null
        // value.
        assertEquals("null", banner.getAdUnitId())
    }
}
