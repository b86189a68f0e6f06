/*
 * Tests AliasIdentityManager under Robolectric against a MockWebServer, whose URL goes into the
 * bt.renvitor.alias.url property before each test. One case finds a mapping already in LocalStore
 * and sends no request. Another posts an unknown alias and stores the mapping that comes back. A
 * third gets an empty answer, which gives null and stores nothing.
 */
package alias

import androidx.test.core.app.ApplicationProvider
import com.renvitor.models.user.RenvitorUserContext
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FlagLogger
import unnamed.FlagRequest
import unnamed.LocalStore
import unnamed.SdkConfig

@RunWith(RobolectricTestRunner::class)
class AliasIdentityManagerTest {

    private val server = MockWebServer()
    private val manager = AliasIdentityManager(FlagRequest(FlagLogger()))

    @Before
    fun setUp() {
        SdkConfig.appContextRef = WeakReference(ApplicationProvider.getApplicationContext())
        System.setProperty("bt.renvitor.alias.url", server.url("/alias").toString())
    }

    @After
    fun tearDown() {
        // Clearing the property keeps the mock server's URL out of later test classes.
        System.clearProperty("bt.renvitor.alias.url")
        server.shutdown()
    }

    @Test
    fun storedMappingAnswersWithoutServer() = runBlocking {
        LocalStore(ApplicationProvider.getApplicationContext())
            .putString("vwo_identity_store_final", """[{"aliasId":"mail-hash","userId":"user-7"}]""")

        assertEquals("user-7", manager.getAliasLinkedUserId(RenvitorUserContext("mail-hash")))
        // A request count of zero shows the answer came from the stored mapping alone.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun unknownAliasIsFetchedAndMappingStored() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"aliasId":"a1","userId":"u9"}]"""))

        assertEquals("u9", manager.getAliasLinkedUserId(RenvitorUserContext("a1")))
        // Waits up to ten seconds for the request; its body must be exactly the JSON list of the
        // one alias asked for.
        assertEquals("""["a1"]""", server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals(mapOf("a1" to "u9"), manager.readMappings())
    }

    @Test
    fun serverWithoutMappingGivesNoUser() = runBlocking {
        server.enqueue(MockResponse().setBody("[]"))

        assertNull(manager.getAliasLinkedUserId(RenvitorUserContext("a2")))
        // An empty server list leaves the stored mappings empty as well.
        assertEquals(emptyMap<String, String>(), manager.readMappings())
    }
}
