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
import sg.com.selsadex.network.publications.BTApi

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

        assertEquals(listOf("2001", "2002"), feed.listCard.flatMap { it.items }.map { it.articleData?.id })
        assertEquals(0, feed.pagination?.next)
        assertTrue(login.postUserSignin(LoginRequest(username = "reader@example.com", password = "reader-password"))
            .blockingGet().data!!.token.isNotEmpty())
        assertEquals(401, login.postUserSignin(LoginRequest(username = "reader@example.com", password = "x")).blockingGet().code)
    }
}
