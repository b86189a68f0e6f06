/*
 * Exercises GallerySingleActivity's swipe navigation over a photo section served by a
 * MockWebServer. setUp first loads the categories and waits for the first "sectionUpdate". It then
 * loads the "ph" section explicitly and waits until a "sectionUpdate" for "ph" arrives, so the
 * three photos are cached before the activity starts at index 2. The test reaches the private
 * index field and the private gesture listener through reflection, then drives flings directly.
 */
package com.tortalin.st.activity

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.tortalin.android.event.Event
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.api.article.ArticleAPIManager
import com.tortalin.st.api.article.ArticleAPIManagerTest
import com.tortalin.st.api.article.ArticleCategory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class GallerySingleActivityTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        // Writes a literal ${BASE} placeholder (the '$' escape stops Kotlin from interpolating
        // it). The dispatcher replaces it with the server's URL, which is only known once the
        // server has started.
        fun photo(id: Int) = """{"artid":$id,"caption":"Photo $id","headline1":"H$id","id":$id,"object":"${'$'}{BASE}img/$id.png","thumbnail":"${'$'}{BASE}img/t$id.png"}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
                "/layout" -> MockResponse().setBody(ArticleAPIManagerTest.LAYOUT)
                "/section" -> MockResponse().setBody(ArticleAPIManagerTest.SECTION)
                "/photos" -> MockResponse().setBody("""{"array":[{"header":1},${photo(1)},${photo(2)},${photo(3)}]}""".replace("\${BASE}", server.url("/").toString()))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        TortalinTestSupport.start(server)
        val manager = ArticleAPIManager.getInstance(ApplicationProvider.getApplicationContext())
        val sections = mutableListOf<Any?>()
        // Records datum[1] of each "sectionUpdate", which holds the category code, as in
        // ["breaking", "tp"].
        manager.loadCategory(Observer { _, data -> if ((data as Event).name == "sectionUpdate") sections.add(data.datum[1]) }, Observer { _, _ -> })
        // The first section must finish loading before the photo section is requested. The second
        // await then waits specifically for "ph".
        TortalinTestSupport.await { sections.isNotEmpty() }
        manager.loadSections(false, ArticleCategory("Photos", "ph", false), Date())
        TortalinTestSupport.await { "ph" in sections }
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun flingLeftShowsTheNextPhotoAndWrapsAround() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GallerySingleActivity::class.java)
            .putExtra("edition", "breaking").putExtra("category", "ph").putExtra("index", 2)
        val activity = Robolectric.buildActivity(GallerySingleActivity::class.java, intent).setup().get()
        // mCurrentIndex is private, so it is opened through reflection and read after each fling.
        val index = GallerySingleActivity::class.java.getDeclaredField("mCurrentIndex").apply { isAccessible = true }
        assertEquals(2, index.getInt(activity))

        // GalleryGestureDetector is a private inner class, so its constructor takes the outer
        // activity as its only argument.
        val detector = Class.forName(GallerySingleActivity::class.java.name + "\$GalleryGestureDetector")
            .getDeclaredConstructor(GallerySingleActivity::class.java).apply { isAccessible = true }
            .newInstance(activity) as GestureDetector.SimpleOnGestureListener
        // The finger moves from x=500 to x=100 on the same y, and the velocity is -3000 along x: a
        // leftward fling.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 300f, 0)
        val up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100f, 300f, 0)
        detector.onFling(down, up, -3000f, 0f)
        // Starting at 2, the last of three photos, a left fling wraps to 0 and the next one moves
        // to 1.
        assertEquals(0, index.getInt(activity))
        detector.onFling(down, up, -3000f, 0f)
        assertEquals(1, index.getInt(activity))
    }
}
