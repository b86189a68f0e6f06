package sg.com.selsadex.appbt.views.details

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.nio.file.Paths
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.ArticleInfoBundle
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.network.model.Publication
import servers.NewsApiServer

/** Listen-aloud: the article page's listen button reads the article to the reader through the speech engine. */
@RunWith(RobolectricTestRunner::class)
class ArticleListenAloudTest {

    private val publication = ProductConfig.publication
    private val setting = System.getProperty("bt.api.url")
    private var controller: ActivityController<ArticleDetailsActivity>? = null

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ProductConfig.publication = publication
        if (setting == null) System.clearProperty("bt.api.url") else System.setProperty("bt.api.url", setting)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun listenButtonReadsTheArticleAloud() {
        val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        try {
            System.setProperty("bt.api.url", server.url())
            ProductConfig.publication = Publication.StraitsTimes(server.url())
            val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleDetailsActivity::class.java)
                .putExtra(ArticleDetailsActivity.KEY_ARTICLE_INFO_BUNDLE,
                    ArticleInfoBundle("1001", listOf(ArticleInfo(id = "1001", sectionName = "Singapore")), "feed"))
            controller = Robolectric.buildActivity(ArticleDetailsActivity::class.java, intent).setup()
            ShadowLooper.idleMainLooper()
            val activity = controller!!.get()

            val button = activity.findViewById<View>(R.id.btnSpeech)
            assertEquals(View.VISIBLE, button.visibility)
            button.performClick()
            ShadowLooper.idleMainLooper()

            val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList.joinToString("")
            assertTrue(spoken, spoken.startsWith("Central bank keeps policy unchanged"))
            assertTrue(spoken, spoken.contains("citing steady growth and easing prices"))
        } finally {
            server.stop()
        }
    }
}
