/*
 * Checks that RewardsApi builds the campaign request from the publication's base URL and a page
 * name, and maps the JSON reply onto a campaign object.
 */
package sg.com.selsadex.network.rewards

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.rewards.CampaignType

class RewardsApiTest {
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun campaignOfThePageIsMappedWithItsType() {
        server.enqueue(
            MockResponse().setBody(
                """{"code":200,"data":{"name":"Read more","webviewURL":"https://w","campaignType":2,"height":120}}"""
            )
        )
        // Because the base URL points at the mock server's /v2/ path, the expected request path is
        // /v2/rewards/campaign/bt?page=article, where bt comes from BusinessTimes.
        val api = RewardsApi(Publication.BusinessTimes(baseUrl = server.url("/v2/").toString()), OkHttpClient())

        val campaign = api.getCampaign("article").blockingGet()

        assertEquals("/v2/rewards/campaign/bt?page=article", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        // The numeric campaignType 2 in the body maps to Gamification.
        assertEquals(CampaignType.Gamification, campaign.campaignType)
        assertEquals(120, campaign.height)
        // webviewURL in the body does not fill gamificationUrl, which stays an empty string.
        assertEquals("", campaign.gamificationUrl)
    }
}
