package sg.com.selsadex.appbt.views.bnavigation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Paths
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import servers.NewsApiServer
import sg.com.selsadex.appbt.ProgramStart
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.utils.PreferencesHelper
import sg.com.selsadex.network.model.Publication

/**
 * The feed screens' tests: the app's news API is a MockWebServer that records each request and answers it as the
 * local news server does ([rewrite] may change an answer), and the program starts as on a device.
 */
class FeedTestSupport(private val rewrite: (RecordedRequest, String) -> String = { _, body -> body }) {
    val server = MockWebServer()
    private val news = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
    private val client = OkHttpClient()
    private val publication = ProductConfig.publication

    fun start(tncAccepted: Boolean = true): MainActivity {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                client.newCall(Request.Builder().url(news.url().removeSuffix("/v2/") + request.path).build()).execute().use {
                    MockResponse().setResponseCode(it.code).setBody(rewrite(request, it.body!!.string()))
                }
        }
        server.start()
        ProductConfig.publication = Publication.StraitsTimes(server.url("/v2/").toString())
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", tncAccepted).commit()
        return ProgramStart.launch("") as MainActivity
    }

    fun stop() {
        ProductConfig.publication = publication
        server.shutdown()
        news.stop()
    }

    /** The paths the app asked, in order. */
    fun requests(): List<String> = (0 until server.requestCount).map { server.takeRequest().path!! }

    companion object {
        fun navController(activity: MainActivity): NavController =
            (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

        /**
         * Lets the main looper run (answers arrive on other threads) until [find] finds what it looks for. Frames wait
         * for the clock and run one at a time, the deadline checked between them: an endless animation (a progress
         * indicator) kept one idle() running past it.
         */
        fun <T> await(find: () -> T?): T {
            val deadline = System.currentTimeMillis() + 20_000
            ShadowChoreographer.setPaused(true)
            try {
                while (System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (ShadowChoreographer.getNextVsyncTimeNanos() != 0L) {
                        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
                        continue
                    }
                    find()?.let { return it }
                    Thread.sleep(25)
                }
            } finally {
                ShadowChoreographer.setPaused(false)
            }
            error("not shown")
        }

        /** The texts that [view] and the views inside it show, empty ones left out. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
