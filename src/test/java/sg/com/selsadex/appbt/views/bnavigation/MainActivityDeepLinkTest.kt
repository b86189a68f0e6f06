package sg.com.selsadex.appbt.views.bnavigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProviderImpl
import sg.com.selsadex.appbt.domains.usecases.ExpandURLUseCase
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity

/** Deep links: a link of the app's site that opens the launcher reaches the article screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityDeepLinkTest {
    @After
    fun tearDown() {
        // Resets the domains default set by the test and stops the app's Koin context before the
        // next test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("domains" to ""))
        stopKoin()
    }

    @Test
    fun aSiteLinkOpensTheArticleScreen() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("domains" to "[\"www.example\"]"))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example/business/bank-profit?utm_source=x"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()

        // The link is expanded off the main thread, then routed on it.
        val deadline = System.currentTimeMillis() + 5_000
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it. The loop gives up after five seconds.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            // Each pass moves the main looper's clock on by 50 ms, running anything the expansion
            // posted back, then sleeps so the background work can progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleDetailsActivity::class.java.name, opened.component?.className)
    }

    @Test
    fun aShortLinkWhoseHostCannotBeReachedEndsInAnError() {
        val config = object : RemoteConfigProviderImpl(FirebaseRemoteConfig.getInstance()) {
            // Only the short-link domain is overridden; the rest of the provider reads the real
            // Firebase Remote Config instance.
            override val shortUrlDomain = "127.0.0.1:1"
        }
        // The link begins with the overridden short-link domain, and the expansion is expected to
        // fail with an IOException when it cannot reach that host.
        ExpandURLUseCase(config)("127.0.0.1:1/abc").test()
            .awaitDone(5, TimeUnit.SECONDS)
            .assertError(IOException::class.java)
    }
}
