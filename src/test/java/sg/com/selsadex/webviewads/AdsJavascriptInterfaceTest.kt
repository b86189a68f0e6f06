/*
 * Exercises the bridge a WebView page calls to place native ads. NativeWebAdsBuilder loads the
 * HTML with a position script and registers the bridge as the page's Android object. The test then
 * hands the bridge the slot JSON a page would send, and a recording NativeAdsCallback captures
 * each ad the bridge asks to load. Rx computation and main schedulers are swapped for trampoline
 * so bridge work runs inline, and the main looper is idled for posted UI work.
 */
package sg.com.selsadex.webviewads

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.webviewads.model.ArticleDetailAdItem

@RunWith(RobolectricTestRunner::class)
class AdsJavascriptInterfaceTest {
    /**
     * Index i of these three lists belongs to the i-th loadAd call, so heights[0] and listeners[0]
     * drive the first ad.
     */
    private val loaded = mutableListOf<ArticleDetailAdItem>()
    private val heights = mutableListOf<MutableLiveData<Int>>()
    private val listeners = mutableListOf<AdsLoadedListener>()

    private val callback = object : NativeAdsCallback {
        override fun loadAd(
            adItem: ArticleDetailAdItem,
            adContainer: RelativeLayout,
            heightLiveData: MutableLiveData<Int>,
            adsLoadedListener: AdsLoadedListener
        ) {
            loaded.add(adItem)
            heights.add(heightLiveData)
            listeners.add(adsLoadedListener)
        }

        override fun destroyAd(elementId: String) {}
    }

    @Before
    fun setUp() {
        // Trampoline runs scheduled work on the calling thread, so assertions see the results
        // without waiting. tearDown resets both plugins so the swap does not reach other tests.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Builds one slot's JSON with a fixed 300x250 size. A null unit becomes a bare JSON null
     * rather than a quoted string, which is how the no-unit case reaches the bridge.
     */
    private fun item(id: String, type: String, unit: String?, y: Int) =
        "{\"elementId\":\"$id\",\"adsType\":\"$type\",\"adsUnitId\":${unit?.let { "\"$it\"" }},\"adsSizes\":\"300x250\",\"posY\":$y}"

    @Test
    fun pageContainersLoadInOrderAndMakeRoomInThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val webView = WebView(activity)
        val overlay = LinearLayout(activity)
        val bridge = AdsJavascriptInterface(activity, overlay, webView, callback)
        NativeWebAdsBuilder("<body><p>Text</p><div id=\"ad1\" class=\"ads\"></div></body>", activity)
            .injectAdsPositionScript("ads", "data-unit", "data-placement", "data-size")
            .build(webView, "https://localhost/", bridge, WebViewClient())
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("Android"))

        // Tablet items and items without a unit id are dropped on a phone.
        bridge.insertAdsContainers(
            arrayOf(item("ad1", "ads", "/1/a", 100), item("ad2", "ads-tablet", "/1/b", 200),
                item("ad3", "ads", null, 300), item("ad4", "ads", "/1/d", 400))
        )
        // Idling runs the container insertion posted to the main looper. ad4 is a valid phone slot
        // with a unit, yet it is not loaded here, so ads are loaded one at a time.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ad1"), loaded.map { it.elementId })
        assertEquals(1, overlay.childCount)

        // Setting the height the ad reports makes the bridge evaluate inflateAdSpace in the page
        // with the slot id and that height, so the page reserves 250 px at ad1's place.
        heights[0].value = 250
        assertEquals("javascript:inflateAdSpace(\"ad1\", 250);", shadowOf(webView).lastEvaluatedJavascript)

        // The next ad starts only when the first one reports it has finished.
        listeners[0].onAdsLoadedFinished()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ad1", "ad4"), loaded.map { it.elementId })
        assertEquals(2, overlay.childCount)
        // Each overlay child is inflated with an adContainer view inside it.
        assertTrue(overlay.getChildAt(0).findViewById<RelativeLayout>(R.id.adContainer) != null)
    }
}
