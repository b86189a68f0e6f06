/*
 * Tests how BTPushApi registers and removes a push token against a MockWebServer, and which
 * defaults Moshi gives PushResponse. Registering posts the device id, platform, provider and pub
 * to /v2/push/token. Removing sends a DELETE with a body to the same path. Each reply comes back
 * with the action type and token of the call set on it, alongside the topics from the server.
 */
package sg.com.selsadex.network.push

import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.model.push.PushApiActionType
import sg.com.selsadex.network.model.push.PushResponse

class PushApiTest {
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun registerTokenPostsTheDeviceAndRecordsTheCall() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"topics":{"news":"1"}}}"""))
        val api = BTPushApi(server.url("/v2/").toString(), OkHttpClient())

        val response = api.registerToken("device-1", "token-1").blockingGet()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/push/token", request.path)
        val body = request.body.readUtf8()
        // Each field is checked on its own, so key order in the body does not matter; the body is
        // passed as the failure message.
        listOf("\"deviceId\":\"device-1\"", "\"platform\":\"Android\"", "\"provider\":\"firebase\"", "\"pub\":\"bt\"")
            .forEach { assertTrue(body, body.contains(it)) }
        assertTrue(response.isSuccessful)
        // type and token are not in the reply JSON; they come from the call that was made.
        assertEquals(PushApiActionType.SyncTokenAdd, response.type)
        assertEquals("token-1", response.token)
        assertEquals(mapOf("news" to "1"), response.data?.topics)
    }

    @Test
    fun unregisterTokenSendsTheDeviceInADelete() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"topics":{}}}"""))
        val api = BTPushApi(server.url("/v2/").toString(), OkHttpClient())

        val response = api.unregisterToken("device-1", "token-1").blockingGet()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Method and path are compared as one string, so a failure shows both at once.
        assertEquals("DELETE /v2/push/token", "${request.method} ${request.path}")
        assertTrue(request.body.readUtf8().contains("\"deviceId\":\"device-1\""))
        assertEquals(PushApiActionType.SyncTokenRemove, response.type)
    }

    @Test
    fun aPushResponseWithoutSomeKeysTakesTheirDefaults() {
        // Parsed with a plain Moshi instance, so the defaults come from how PushResponse itself is
        // read, not from the network layer.
        val response = Moshi.Builder().build().adapter(PushResponse::class.java)
            .fromJson("""{"code":200,"message":"ok"}""")!!

        // The JSON key code is read into status.
        assertEquals(200, response.status)
        assertEquals("", response.token)
        // A missing userProfile gives an object with an empty anonId, not null.
        assertEquals("", response.userProfile.anonId)
    }

    @Test
    fun aPushResponseKeepsTheAnonymousIdOfItsUserProfile() {
        val response = Moshi.Builder().build().adapter(PushResponse::class.java)
            .fromJson("""{"code":200,"userProfile":{"anonId":"anon-7"}}""")!!

        assertEquals("anon-7", response.userProfile.anonId)
    }
}
