/*
 * Exercises NewsApiServer as the feed, login, e-paper, rewards and translation backends. Each
 * client is built from server.url(), and replies are read with blockingGet(). Answers come from
 * the files under stubs/servers/data/newsapi. A fresh server for each test keeps state, such as
 * the reading-streak record, from carrying over between tests.
 */
package servers

import java.nio.file.Path
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.login.NetworkLoginAdapter
import sg.com.selsadex.network.model.login.LoginRequest
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleRequest
import sg.com.selsadex.network.model.translation.GoogleTranslationRequest
import sg.com.selsadex.network.pdf.BasePdfApi
import sg.com.selsadex.network.publications.BTApi
import sg.com.selsadex.network.rewards.RewardsApi
import sg.com.selsadex.network.translation.GoogleTranslationApi

class NewsApiServerTest {
    private lateinit var server: NewsApiServer

    @Before
    fun setUp() {
        server = NewsApiServer.start(0, Path.of("stubs/servers/data/newsapi"))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun sectionFeedAndLoginAreAnsweredFromTheData() {
        val api = BTApi(server.url(), OkHttpClient())

        val feed = api.getSectionFeed("companies-markets", true, "1", false).blockingGet()
        val login = NetworkLoginAdapter(server.url(), OkHttpClient())

        // Ids are gathered across every card, in card order.
        assertEquals(listOf("2001", "2002"), feed.listCard.flatMap { it.items }.map { it.articleData?.id })
        assertEquals(0, feed.pagination?.next)
        assertTrue(login.postUserSignin(LoginRequest(username = "reader@example.com", password = "reader-password"))
            .blockingGet().data!!.token.isNotEmpty())
        assertEquals(401, login.postUserSignin(LoginRequest(username = "reader@example.com", password = "x")).blockingGet().code)
    }

    @Test
    fun epaperIssueRewardsAndTranslationAreComputedFromTheData() {
        val pdf = BasePdfApi(server.url(), OkHttpClient())
        // Rewards takes its base URL from the publication, so server.url() is passed there. The
        // PDF calls get the server address from BasePdfApi's constructor instead.
        val rewards = RewardsApi(Publication.BusinessTimes(baseUrl = server.url()), OkHttpClient())
        val translation = GoogleTranslationApi(server.url(), OkHttpClient())

        val issue = pdf.getPdfIssueResponse(Publication.BusinessTimes(), "2024-05-06").blockingGet()
        val zip = pdf.getMasterZipByDate(Publication.BusinessTimes(), "2024-05-06").blockingGet()
        val track = TrackUserReadingArticleRequest("bt", "read", "reader-1", "2001", "android", 2)

        assertEquals(listOf("A1"), issue.data.single().listPdf.flatMap { it.listPdf }.map { it.pageName })
        // The zip URL is expected to end in a file name containing the publication and the
        // requested date.
        assertTrue(zip.data!!.single().masterZip.url.endsWith("/files/bt-2024-05-06.zip"))
        assertEquals("Reading streak", rewards.getCampaign("1").blockingGet().name)
        // Order matters here. The first read, of 2001, leaves the day streak open, and a second
        // read by the same user, of 2002, completes it. Swapping the two calls would change both
        // results.
        assertEquals(false, rewards.trackUserReadingArticle(track).blockingGet().streakRecord?.isDayStreakComplete)
        assertEquals(true, rewards.trackUserReadingArticle(track.copy(articleId = "2002")).blockingGet().streakRecord?.isDayStreakComplete)
        // Only some words come back translated and the rest pass through, so the expected text
        // depends on which words the server's data covers.
        assertEquals("新加坡 股票 上涨 on Monday!",
            translation.getTranslation(GoogleTranslationRequest("k", "en", "zh", "Singapore shares rise on Monday!")).blockingGet())
    }
}
