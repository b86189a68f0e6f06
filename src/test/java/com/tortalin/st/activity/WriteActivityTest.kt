/*
 * Exercises WriteActivity's send action. The test fills the text, name, email and phone fields and
 * injects a temporary photo file into the private photo list through reflection. It then queues an
 * OK reply on the mock server and clicks send. The recorded request must be a multipart POST to
 * "/mail" whose parts carry the text, the contact details and the file bytes, and the activity
 * must finish after the reply.
 */
package com.tortalin.st.activity

import android.widget.TextView
import com.tortalin.st.R
import com.tortalin.st.TortalinTestSupport
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WriteActivityTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        // No dispatcher is set, so replies come from the server's queue in order and each test
        // enqueues its own.
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun sendPostsTextContactAndPhotosAsMultipart() {
        val activity = Robolectric.buildActivity(WriteActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.text).text = "Pothole on Main Road"
        activity.findViewById<TextView>(R.id.name).text = "Ann"
        activity.findViewById<TextView>(R.id.email).text = "ann@mail.example"
        activity.findViewById<TextView>(R.id.phone).text = "555"
        val photo = File.createTempFile("photo", ".jpg").apply { writeText("jpeg-bytes") }
        @Suppress("UNCHECKED_CAST")
        val photos = WriteActivity::class.java.getDeclaredField("mPhotos").apply { isAccessible = true }.get(activity) as MutableList<String>
        photos.add(photo.path)
        // One queued reply answers the single POST.
        server.enqueue(MockResponse().setBody("""{"status":"OK"}"""))

        activity.findViewById<android.view.View>(R.id.send).performClick()
        // takeRequest returns null after 5 seconds without a request, and !! then fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/mail", request.requestUrl!!.encodedPath)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        val body = request.body.readUtf8()
        assertTrue(body.contains("name=\"content\"") && body.contains("Pothole on Main Road"))
        assertTrue(body.contains("name=\"email\"") && body.contains("ann@mail.example"))
        // "file1" is the part holding the first photo; its raw bytes appear in the body.
        assertTrue(body.contains("name=\"n\"") && body.contains("name=\"file1\"") && body.contains("jpeg-bytes"))
        // The activity finishes only once the OK reply has been handled, so this has to wait.
        TortalinTestSupport.await { activity.isFinishing }
    }
}
