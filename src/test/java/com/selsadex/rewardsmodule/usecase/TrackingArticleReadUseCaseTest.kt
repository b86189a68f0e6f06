package com.selsadex.rewardsmodule.usecase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.model.CampaignResponseLocal
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.rewards.CampaignResponse
import sg.com.selsadex.network.model.rewards.CampaignType
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleResponse
import sg.com.selsadex.network.rewards.RewardsApi

@RunWith(RobolectricTestRunner::class)
class TrackingArticleReadUseCaseTest {

    private val server = MockWebServer()
    private val prefs = CampaignSharedPreferences(ApplicationProvider.getApplicationContext())
    private val events = mutableListOf<TrackingArticleReadEvent>()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
    }

    private fun useCase() = TrackingArticleReadUseCase(
        "1001", "visitor-7", RewardsApi(Publication.BusinessTimes(server.url("/").toString()), OkHttpClient()), prefs
    ).also { it.observeTrackingArticleReadEvent(owner) { e -> events += e } }

    private fun knownCampaign() = prefs.setCampaignResponseLocal(
        CampaignPage.Article,
        CampaignResponseLocal(0, CampaignResponse("Streak", "", 0, 3, CampaignType.Gamification, "", "bt", "streak"))
    )

    private fun reachEnd(useCase: TrackingArticleReadUseCase) {
        useCase.userScrolledToEndOfArticle()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theArticleIsCountedOnceWhileItsPageIsInFront() {
        knownCampaign()
        server.enqueue(MockResponse().setBody(
            """{"code":200,"data":[{"count":3,"streakRecord":{"is_day_streak_complete":true,"articles_read_count":3}}]}"""
        ))
        val useCase = useCase()

        reachEnd(useCase)
        assertEquals(0, server.requestCount)

        useCase.startOrResume()
        reachEnd(useCase)
        reachEnd(useCase)

        assertEquals(1, server.requestCount)
        val request = JSONObject(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("bt", request.getString("publication"))
        assertEquals("read_article", request.getString("action"))
        assertEquals("visitor-7", request.getString("mysphid"))
        assertEquals("1001", request.getString("articleId"))
        assertEquals(3, request.getInt("min_articles_read_threshold"))
        assertEquals(listOf(TrackingArticleReadEvent.Success(TrackUserReadingArticleResponse(3, true))), events)
        assertTrue(prefs.getGamificationJourneyCompletedTime() > 0)
    }

    @Test
    fun withoutAKnownCampaignNothingIsSent() {
        val useCase = useCase()
        useCase.startOrResume()

        reachEnd(useCase)

        assertEquals(0, server.requestCount)
        assertEquals(emptyList<TrackingArticleReadEvent>(), events)
    }

    @Test
    fun aFailedCountIsTriedAgainAtTheNextEnd() {
        knownCampaign()
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("""{"code":200,"data":[{"count":1}]}"""))
        val useCase = useCase()
        useCase.startOrResume()

        reachEnd(useCase)
        reachEnd(useCase)

        assertEquals(2, server.requestCount)
        assertTrue(events[0] is TrackingArticleReadEvent.Error)
        assertEquals(TrackingArticleReadEvent.Success(TrackUserReadingArticleResponse(1, false)), events[1])
        assertEquals(0L, prefs.getGamificationJourneyCompletedTime())
    }
}
