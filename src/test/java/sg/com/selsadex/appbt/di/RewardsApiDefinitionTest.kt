/*
 * Resolves the rewards API and CampaignUseCase from the app's Koin context. It checks that a
 * campaign request made after saving a login response carries that login's token and uses the
 * publication's campaign path. The base URL comes from a system property and the publication from
 * ProductConfig. Both are set before the Koin lookups, and tearDown restores them.
 */
package sg.com.selsadex.appbt.di

import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.login.LoginData
import sg.com.selsadex.network.model.login.LoginResponse

/** The app's rewards API (as its Koin builds it for CampaignUseCase) sends the logged-in session's JWT. */
@RunWith(RobolectricTestRunner::class)
class RewardsApiDefinitionTest {
    /**
     * Started at construction, so its URL exists when the test sets the property.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * Kept so tearDown can put back the process-wide publication this test replaces.
     */
    private val publication = ProductConfig.publication

    @After
    fun tearDown() {
        ProductConfig.publication = publication
        System.clearProperty("bt.api.url")
        server.shutdown()
    }

    @Test
    fun campaignCallCarriesTheSessionsJwt() {
        System.setProperty("bt.api.url", server.url("/v2/").toString())
        ProductConfig.publication = Publication.StraitsTimes()
        val koin = GlobalContext.get()
        // The header check below expects the token saved here, prefixed with Bearer.
        koin.get<LoginManager>().saveLoginResponse(LoginResponse(200, LoginData("jwt-1"), "success"))
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"name":"Read more","height":120}}"""))

        val campaign = koin.get<CampaignUseCase>().getCampaign(CampaignPage.Article).blockingGet()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // The last path segment follows the publication set above, and CampaignPage.Article is
        // sent by its name as the page query.
        assertEquals("/v2/rewards/campaign/st?page=Article", request.path)
        assertEquals("Bearer jwt-1", request.getHeader("Authorization"))
        assertEquals("Read more", campaign.name)
    }
}
