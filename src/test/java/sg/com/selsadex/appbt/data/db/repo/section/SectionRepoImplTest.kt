/*
 * Checks the section repository against two mock HTTP servers, one for the remote API and one for
 * the local API. The remote answers 500, the local answers a section list, and the test reads the
 * repository's first emission. setUp starts both servers and moves Rx IO work onto the calling
 * thread. tearDown stops the servers and resets the Rx hooks.
 */
package sg.com.selsadex.appbt.data.db.repo.section

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.network.publications.BTApi

/** Sections: the publication's sections with their subsections, from the local API when the remote one fails. */
@RunWith(RobolectricTestRunner::class)
class SectionRepoImplTest {
    private val remote = MockWebServer()
    private val local = MockWebServer()

    @Before
    fun setUp() {
        // Trampoline runs IO-scheduled work on the calling thread, so the request finishes inside
        // blockingFirst instead of racing the test on a pool thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        remote.start()
        local.start()
    }

    @After
    fun tearDown() {
        remote.shutdown()
        local.shutdown()
        RxJavaPlugins.reset()
    }

    @Test
    fun sectionsComeFromTheLocalApiWhenTheRemoteFails() {
        // A bare 500 with no body. The test still expects sections, taken from the local server.
        remote.enqueue(MockResponse().setResponseCode(500))
        local.enqueue(MockResponse().setBody(
            """{"code":200,"data":[{"code":"sg","name":"Singapore","feed":"sg","subsection":[{"code":"sg-pol","name":"Politics"}]},
              {"code":"mk","name":"Markets","feed":"mk"}]}"""))
        // The local server's API is passed first and the remote's second, and both share the /v2/
        // base.
        val repo = SectionRepoImpl(BTApi(local.url("/v2/").toString(), OkHttpClient()), BTApi(remote.url("/v2/").toString(), OkHttpClient()))

        val sections = repo.getSection().blockingFirst()

        // takeRequest returns null after 10 seconds, and !! turns that into a failure. Both
        // servers must see the same relative path.
        assertEquals("/v2/feed/sections/bt", remote.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals("/v2/feed/sections/bt", local.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals(listOf("Singapore", "Markets"), sections.map { it.name })
        // Subsections are parsed as nested items: the first section's single subsection comes back
        // with its name.
        assertEquals("Politics", sections.first().subsection.single().name)
    }
}
