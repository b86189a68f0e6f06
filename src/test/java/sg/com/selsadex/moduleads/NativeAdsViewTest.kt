/*
 * Tests NativeAdsView through a subclass that records each container and template id passed to
 * displayCustomTemplate instead of drawing them. The first test loads with a container and expects
 * one draw into it. The second loads without a container and expects no draw. The third passes a
 * dynamic proxy ad to check what a missing text asset yields.
 */
package sg.com.selsadex.moduleads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.moduleads.nativeads.NativeAdsView

@RunWith(RobolectricTestRunner::class)
class NativeAdsViewTest {
    /**
     * TemplateView overrides only the drawing step, so loading, template handling and container
     * handling stay those of NativeAdsView.
     */
    private class TemplateView(context: Context) : NativeAdsView(context) {
        val shown = mutableListOf<Pair<ViewGroup, String>>()

        override fun displayCustomTemplate(context: Context, adContainer: ViewGroup, adCustomTemplateAd: NativeCustomTemplateAd) {
            shown.add(adContainer to adCustomTemplateAd.customTemplateId)
        }
    }

    @Test
    fun loadedTemplateIsDrawnIntoTheContainer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val container = FrameLayout(context)
        val view = TemplateView(context)
        view.setAdUnitId(BannerAdsViewSample.UNIT).setAdTemplateId("11920513").setAdContainer(container)
            .addCustomTargeting("page", "article")

        // shown is read straight after loadAd, so in this environment the template ad is delivered
        // before loadAd returns.
        view.loadAd()

        assertEquals(1, view.shown.size)
        assertSame(container, view.shown[0].first)
        assertEquals("11920513", view.shown[0].second)
    }

    @Test
    fun withoutContainerTheAdIsKeptButNothingIsDrawn() {
        val view = TemplateView(ApplicationProvider.getApplicationContext())
        view.setAdUnitId(BannerAdsViewSample.UNIT).setAdTemplateId("11920513")
        // Without setAdContainer the ad still loads, but displayCustomTemplate is not called.
        view.loadAd()
        assertEquals(0, view.shown.size)
    }

    @Test
    fun aMissingTextAssetGivesAnEmptyString() {
        // An ad returns null for an asset its template lacks.
        val ad = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NativeCustomTemplateAd::class.java)) { _, _, _ -> null }
        val view = TemplateView(ApplicationProvider.getApplicationContext())
        // A null asset yields "" rather than null or the text "null".
        assertEquals("", view.getAdTextEscapedHtml(ad as NativeCustomTemplateAd, "ButtonText"))
    }

    private object BannerAdsViewSample {
        /**
         * The ad unit id shared by both load tests.
         */
        const val UNIT = "/6499/example/native"
    }
}
