/*
 * Checks the frequency cap of SplashAdsView, where the last refresh time stored in AdsPref decides
 * whether begin requests an ad. With the 60-minute window used here, a time 59 minutes 59 seconds
 * old is refused with ERROR_TIME. A time exactly 60 minutes old lets the ad load and close, and
 * the refresh time is then rewritten. Results arrive through the listener as plain strings so the
 * order and values can be compared in one assertion.
 */
package sg.com.selsadex.moduleads

import androidx.appcompat.app.AppCompatActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.moduleads.interfaces.OnSplashAdsListener
import sg.com.selsadex.moduleads.util.AdsPref

@RunWith(RobolectricTestRunner::class)
class SplashAdsViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val results = mutableListOf<String>()
    private val listener = object : OnSplashAdsListener {
        override fun onAdLoaded(result: Int) { results.add("loaded $result") }
        override fun onAdFailedToLoad(errorCode: Int) { results.add("failed $errorCode") }
    }

    @Test
    fun insideTheFrequencyWindowNoAdIsRequested() {
        val now = Calendar.getInstance().timeInMillis
        // 59 minutes plus 59 seconds back is 3,599,000 ms, one second short of 3,600,000 ms, so
        // the request is refused.
        AdsPref(activity).setSplashAdsLastRefreshTime(now - TimeUnit.MINUTES.toMillis(59) - 59_000)
        SplashAdsView(activity, false, 60, true, true)
            .setAdUnitId(SplashAdsView.SAMPLE)
            .setOnAdsListener(listener)
            .begin()
        assertEquals(listOf("failed ${SplashAdsView.ERROR_TIME}"), results)
    }

    @Test
    fun afterTheWindowTheAdShowsAndTheTimeIsStored() {
        val before = Calendar.getInstance().timeInMillis
        // Exactly 3,600,000 ms back, so the window counts as passed when it is reached exactly.
        AdsPref(activity).setSplashAdsLastRefreshTime(before - TimeUnit.MINUTES.toMillis(60))
        SplashAdsView(activity, false, 60, true, true)
            .setAdUnitId(SplashAdsView.SAMPLE)
            .setOnAdsListener(listener)
            .begin()
        // The stand-in interstitial is dismissed as soon as it shows.
        assertEquals(listOf("loaded ${SplashAdsView.ADS_CLOSED}"), results)
        // The stored time is no earlier than before, which shows that begin wrote a fresh time.
        assertTrue(AdsPref(activity).getSplashAdsLastRefreshTime() >= before)
    }
}
