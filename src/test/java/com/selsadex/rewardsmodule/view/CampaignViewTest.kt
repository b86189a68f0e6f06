/*
 * Drives the rewards campaign view through CampaignViewModel against an in-memory
 * RewardsApiInterface that records each page it is asked for. The test attaches CampaignView to a
 * hidden container and loads the Article campaign. It waits until the WebView has loaded the
 * campaign URL and checks that the response was cached in CampaignSharedPreferences. It then
 * simulates a JavaScript click through RewardsWebViewJavascriptWrap and reloads, expecting
 * HideView with no second API request. The view model, the preferences and the request list are
 * shared by every step, so their order matters.
 */
package com.selsadex.rewardsmodule.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.usecase.CampaignBannerUseCase
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.network.model.rewards.CampaignResponse
import sg.com.selsadex.network.model.rewards.CampaignType
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleRequest
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleServerResponse
import sg.com.selsadex.network.rewards.RewardsApiInterface

@RunWith(RobolectricTestRunner::class)
class CampaignViewTest {

    /**
     * Every getCampaign call appends its page string here, so the size of this list counts real
     * API requests.
     */
    private val requestedPages = mutableListOf<String>()
    /**
     * getCampaign answers at once with a fixed response through Single.just, while
     * trackUserReadingArticle returns Single.never and so never emits or completes.
     */
    private val api = object : RewardsApiInterface {
        override fun getCampaign(page: String): Single<CampaignResponse> {
            requestedPages += page
            return Single.just(CampaignResponse("Streak", "https://rewards.example/streak", 120, 3,
                CampaignType.Gamification, "https://rewards.example/game", "st", "streak"))
        }
        override fun trackUserReadingArticle(trackUserReadingArticleRequest: TrackUserReadingArticleRequest):
            Single<TrackUserReadingArticleServerResponse> = Single.never()
    }

    /**
     * Polls for up to 5 seconds, draining the main looper on each round so that posted LiveData
     * values and view updates run; on timeout it returns quietly and the assertions that follow
     * report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun campaignLoadsIntoTheWebViewAndAClickHidesTheArticleBannerForTheDay() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Hidden as it starts: LiveData may hand the observer only the latest of the states posted meanwhile.
        val container = FrameLayout(activity).also { it.visibility = View.GONE; activity.setContentView(it) }
        val prefs = CampaignSharedPreferences(activity)
        // Both use cases get the same preferences instance, so whatever loading writes there is
        // what the banner use case and the assertions read.
        val viewModel = CampaignViewModel(CampaignUseCase(api, prefs), CampaignBannerUseCase(prefs))
        val clicks = mutableListOf<String>()
        // The WebView is later looked up inside the container's first child, so this call is what
        // fills the container.
        CampaignView(viewModel).setupView(activity, container, object : WebViewJavascriptInterface {
            override fun onClick(data: String) { clicks += data }
        }, CampaignPage.Article)

        // A separate CampaignView over the same view model is enough to load, because the state
        // that matters lives in the view model.
        CampaignView(viewModel).loadCampaign(CampaignPage.Article)
        val webView = container.getChildAt(0).findViewById<WebView>(com.selsadex.rewardsmodule.R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl != null }

        // Exactly one request, for the Article page, whose string form is "Article".
        assertEquals(listOf("Article"), requestedPages)
        assertEquals("https://rewards.example/streak", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, container.visibility)
        assertNotNull(prefs.getCampaignResponseLocal(CampaignPage.Article))

        // The wrapper forwards onClick to the given interface, so "open" lands in clicks, and it
        // also gets the view model and page for its own handling.
        RewardsWebViewJavascriptWrap(viewModel, CampaignPage.Article, object : WebViewJavascriptInterface {
            override fun onClick(data: String) { clicks += data }
        }).onClick("open")
        // Reloading after the click must end in HideView.
        viewModel.loadCampaign(CampaignPage.Article)
        waitFor { viewModel.viewState.value == CampaignViewState.HideView }

        assertEquals(listOf("open"), clicks)
        assertEquals(CampaignViewState.HideView, viewModel.viewState.value)
        // The list is unchanged, so the reload made no further getCampaign call.
        assertEquals(listOf("Article"), requestedPages)
    }
}
