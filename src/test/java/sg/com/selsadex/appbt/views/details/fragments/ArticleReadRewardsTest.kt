package sg.com.selsadex.appbt.views.details.fragments

import android.content.Intent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadEvent
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import servers.NewsApiServer
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity
import sg.com.selsadex.appbt.views.details.fragments.listeners.FragmentViewCallback
import sg.com.selsadex.appbt.views.details.fragments.listeners.FragmentViewListener
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.ArticleInfoBundle
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleResponse
import java.nio.file.Paths

/**
 * The article page with the rewards campaign on: reading an article to its end counts it for the
 * campaign at the news API; the page's feedback link writes an email to the feedback address.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleReadRewardsTest {

    private val publication = ProductConfig.publication
    private val setting = System.getProperty("bt.api.url")
    private var controller: ActivityController<ArticleDetailsActivity>? = null
    private lateinit var server: NewsApiServer

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        System.setProperty("bt.api.url", server.url())
        ProductConfig.publication = Publication.BusinessTimes(server.url())
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enable_gamification" to false))
        ProductConfig.publication = publication
        if (setting == null) System.clearProperty("bt.api.url") else System.setProperty("bt.api.url", setting)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun openPage(articleId: String): ArticleDetailsFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleDetailsActivity::class.java)
            .putExtra(
                ArticleDetailsActivity.KEY_ARTICLE_INFO_BUNDLE,
                ArticleInfoBundle(articleId, listOf(ArticleInfo(id = articleId, sectionName = "Singapore")), "feed")
            )
        controller = Robolectric.buildActivity(ArticleDetailsActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller!!.get().supportFragmentManager.fragments.filterIsInstance<ArticleDetailsFragment>().first()
    }

    /** The reader scrolls an article longer than the screen down to its end. */
    private fun scrollToTheEnd() {
        val activity = controller!!.get()
        activity.findViewById<View>(R.id.nativeBody).apply { layoutParams.height = 5000; requestLayout() }
        ShadowLooper.idleMainLooper()
        activity.findViewById<NestedScrollView>(R.id.containerScrollView).scrollTo(0, 10_000)
        ShadowLooper.idleMainLooper()
    }

    private fun readEvents(page: ArticleDetailsFragment): List<TrackingArticleReadEvent> {
        val events = mutableListOf<TrackingArticleReadEvent>()
        page.getViewModel<ArticleDetailsFragmentViewModel> { parametersOf(page.arguments) }
            .observeTrackingArticleReadEvent(page.viewLifecycleOwner) { events += it }
        return events
    }

    @Test
    fun readingAnArticleToItsEndCountsItForTheCampaign() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enable_gamification" to true))
        val page = openPage("1001")
        val events = readEvents(page)

        scrollToTheEnd()

        // The campaign (from the news API) asks for 3 articles a day; this is the first.
        assertEquals(listOf(TrackingArticleReadEvent.Success(TrackUserReadingArticleResponse(1, false))), events)
    }

    @Test
    fun withTheCampaignSwitchedOffNothingIsCounted() {
        val page = openPage("1001")
        val events = readEvents(page)

        scrollToTheEnd()

        assertEquals(emptyList<TrackingArticleReadEvent>(), events)
    }

    @Test
    fun theFeedbackLinkWritesAnEmailToTheFeedbackAddress() {
        val page = openPage("1001")
        val callback = FragmentViewCallback().apply {
            setListener(FragmentViewListener(page.requireContext(), page.getViewModel { parametersOf("1001") }))
        }

        callback.feedbackClicked()

        val email = shadowOf(controller!!.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(listOf("feedback@publisher.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
