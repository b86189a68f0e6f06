package sg.com.selsadex.platform.android.narada.core.backend.api.push

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import sg.com.selsadex.platform.android.narada.core.backend.data.GetSubscriptionRequest
import sg.com.selsadex.platform.android.narada.core.backend.data.UpdateSubscriptionRequest

class PushApiHandlerImplTest {
    private val server = MockWebServer()
    private lateinit var handler: PushApiHandlerImpl

    @Before
    fun setUp() {
        server.start()
        val jwt = Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "jwt-123").build())
        }
        val client = PushApiServiceClientImpl(server.url("/").toString(), "key-1", jwt)
        handler = PushApiHandlerImpl(client.getOrCreateService())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun getTopicsPostsDeviceAndMapsTopics() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"code":200,"topics":{"editorial":[{"name":"Top","code":"top","value":"1"}],
               "autodownload":[{"name":"BT","code":"BT","value":"0"}],"config":[]}}"""
        ))
        val response = handler.getSubscribedTopics(
            "bt", GetSubscriptionRequest(deviceId = "dev-1", pub = "bt", appVersion = "5.1")
        )
        assertEquals(200, response.code)
        assertEquals("top", response.data!!.editorial.single().code)
        assertEquals("BT", response.data!!.autodownload.single().code)

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/v2/push/gettopics/bt", request.requestUrl!!.encodedPath)
        assertEquals("androidflex", request.requestUrl!!.queryParameter("platform"))
        assertEquals("5.1", request.requestUrl!!.queryParameter("app-version"))
        assertEquals("key-1", request.getHeader("x-api-key"))
        assertEquals("jwt-123", request.getHeader("Authorization"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"deviceId\":\"dev-1\"") && body.contains("\"pub\":\"bt\""))
    }

    @Test
    fun updateTopicsSendsTokensAndTopics() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok"}"""))
        val response = handler.updateSubscribedTopics(
            "bt",
            UpdateSubscriptionRequest(
                deviceId = "dev-1", pub = "bt",
                tokens = mapOf("firebase" to "tok"),
                topics = mapOf("editorial" to mapOf("top" to "1")),
            )
        )
        assertEquals("ok", response.message)
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/push/updatetopics/bt", request.requestUrl!!.encodedPath)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"tokens\":{\"firebase\":\"tok\"}"))
        assertTrue(body, body.contains("\"topics\":{\"editorial\":{\"top\":\"1\"}}"))
    }

    @Test
    fun serverErrorReachesCallerAsHttpException() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401))
        try {
            handler.getSubscribedTopics("bt", GetSubscriptionRequest(deviceId = "d", pub = "bt"))
            fail("expected HttpException")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
    }
}
