/*
 * Exercises the tip-off screen under Robolectric by typing into its fields, picking gallery files
 * or videos and checking what reaches a MockWebServer and what the screen's galleryList holds.
 * setUp starts the server, points STVolleySingleton's API base URL at it, gives Settings.Secure a
 * fixed ANDROID_ID and reports an x86 CPU ABI. tearDown clears the property and shuts the server
 * down. Requests run off the main thread and their replies are handled on the paused main looper,
 * so tests poll with waitFor, which idles that looper between short sleeps. Gallery picks register
 * a fake content-resolver cursor so that the screen resolves a content URI to a real file under
 * DCIM.
 */
package com.selsadex.straitstimes.views.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import com.selsadex.pdfdownload_st.testjson.FeedConstants
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TipoffActivityTest {

    /**
     * JUnit builds a new test object for each test, so each test gets its own server and its own
     * queue of replies.
     */
    private val server = MockWebServer()
    /**
     * A getter, so each access fetches the Application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        server.start()
        // The base URL ends in /mobileapi/api/, which is why the tip request's path is checked
        // against /mobileapi/api/tipoff below.
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        // An x86 device: the video transcoder's ARM probe library exists only on ARM phones.
        ReflectionHelpers.setStaticField(android.os.Build::class.java, "CPU_ABI", "x86")
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Sets the description and contact fields and then clicks the send button; callers read the
     * outcome from the server, the field errors or the button state afterwards.
     */
    private fun fill(activity: TipoffActivity, message: String, contact: String) {
        activity.findViewById<EditText>(R.id.et_description).setText(message)
        activity.findViewById<EditText>(R.id.et_contact_info).setText(contact)
        activity.findViewById<android.view.View>(R.id.contributeButton).performClick()
    }

    /** Runs the main looper until [done] holds or [timeoutMs] has passed. */
    private fun waitFor(timeoutMs: Long = 5_000, done: () -> Boolean) {
        // waitFor gives up quietly at the deadline, so a condition that never holds shows up as a
        // failure in the assert that follows it.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, such as reply callbacks, and the sleep
            // leaves time for background threads to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Picks [file] from the gallery for [slot], as the gallery's content [uri]. */
    private fun pick(activity: TipoffActivity, slot: Int, file: File, uri: Uri) {
        // The cursor is registered for this exact URI; every column index is 0 and every string is
        // file.path, so whichever column the screen reads resolves to the file's path.
        shadowOf(activity.contentResolver).setCursor(uri, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String) = 0
            override fun getString(columnIndex: Int) = file.path
            override fun close() {}
        })
        activity.chooseGallery(slot)
        // The shadow records the intent that chooseGallery started, and receiveResult answers that
        // same request with RESULT_OK and the URI, so the screen handles the result as if the user
        // had picked the file.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun textTipIsPostedAsAMultipartFormAndTheFormIsClearedOnReply() {
        // One reply is queued for the single send this test makes.
        server.enqueue(MockResponse().setBody("""{"status":"success","message":"Thank you for your tip"}"""))
        val activity = Robolectric.buildActivity(TipoffActivity::class.java).setup().get()

        fill(activity, "Flooding at the junction", "reader@example.com")

        // Waits up to 5 s; if no request arrives, takeRequest returns null and the !! fails the
        // test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.path!!.startsWith("/mobileapi/api/tipoff?token="))
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data; boundary="))
        val body = request.body.readUtf8()
        // Matches the whole message part: its text/plain UTF-8 header, the blank CRLF line and the
        // typed text.
        assertTrue(body.contains("name=\"message\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nFlooding at the junction\r\n"))
        assertTrue(body.contains("name=\"email\""))
        assertTrue(body.contains("name=\"deviceId\""))
        val message = activity.findViewById<EditText>(R.id.et_description)
        // The form is cleared only once the reply has been handled on the main looper, so the
        // check has to wait.
        waitFor { message.text.isEmpty() }
        assertEquals("", message.text.toString())
        // The button is enabled again after the reply, so a new tip can be sent.
        assertTrue(activity.findViewById<android.view.View>(R.id.contributeButton).isEnabled)
    }

    @Test
    fun aContactThatIsNeitherPhoneNorEmailSendsNothing() {
        val activity = Robolectric.buildActivity(TipoffActivity::class.java).setup().get()

        fill(activity, "Flooding", "not a contact")

        // The contact field carries an error, and no request reaches the server within 500 ms.
        assertNotNull(activity.findViewById<EditText>(R.id.et_contact_info).error)
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    /** A photo of noise in the camera folder, over 2 MB, so the screen re-encodes a copy of it. */
    private fun photo(name: String, format: String, width: Int, height: Int): File {
        // Saving into the public DCIM folder matches where a camera photo lives; mkdirs creates
        // the folder in the test's storage.
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name)
        photo.parentFile!!.mkdirs()
        val image = java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // Seed 1 gives the same pixels on every run. Noise compresses poorly, so for example the
        // PNG of 1200 × 1000 pixels keeps close to its 3.6 MB of raw RGB, well over 2 MB.
        val random = java.util.Random(1)
        for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, random.nextInt())
        javax.imageio.ImageIO.write(image, format, photo)
        assertTrue(photo.length() > 2 * 1024 * 1024)
        return photo
    }

    /** Picks [photo] from the gallery for the first slot; returns, per change notice of the list, whether it came on the main thread. */
    private fun pickForFirstSlot(activity: TipoffActivity, photo: File): List<Boolean> {
        // A thread-safe list, because the observer may be called on any thread (which thread it
        // is, is what gets recorded) while the test thread reads it.
        val onMainThread = CopyOnWriteArrayList<Boolean>()
        activity.findViewById<RecyclerView>(R.id.recycler_view_gallery).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only item-changed notices are counted; inserts and removals are not recorded.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper())
            }
        })

        pick(activity, 0, photo, Uri.parse("content://com.example.gallery/images/7"))

        // Returns whatever has arrived after the first notice or after 10 s, so a list with more
        // than one entry fails the assert that follows.
        waitFor(10_000) { onMainThread.isNotEmpty() }
        return onMainThread
    }

    @Test
    fun aPhotoOverTwoMegabytesFillsItsSlotFromTheMainThread() {
        val activity = Robolectric.buildActivity(TipoffActivity::class.java).setup().get()

        val onMainThread = pickForFirstSlot(activity, photo("beach.png", "png", 1200, 1000))

        // Exactly one change notice arrives, and it comes on the main thread.
        assertEquals(listOf(true), onMainThread)
        // The slot points at a copy in a temp folder that keeps the photo's file name.
        assertTrue(activity.galleryList[0].galleryPath.endsWith("/temp/beach.png"))
    }

    @Test
    fun aLargePhotoNamedInCapitalsKeepsItsBytesInTheCopyThatIsSent() {
        // The photo is made before the activity is built; at 2400 × 1800 pixels of noise, the JPEG
        // also stays over 2 MB.
        val photo = photo("IMG_0001.JPG", "jpeg", 2400, 1800)
        val activity = Robolectric.buildActivity(TipoffActivity::class.java).setup().get()

        pickForFirstSlot(activity, photo)

        val sent = File(activity.galleryList[0].galleryPath)
        assertEquals("IMG_0001.JPG", sent.name)
        // Equal lengths mean that the copy has the same byte count as the photo in DCIM.
        assertEquals(photo.length(), sent.length())
    }

    @Test
    fun aLargePhotoLeavesItsSlotEmptyWhenTheTempFolderCannotBeMade() {
        // The app's folder is a file, so no temp folder can be made inside it.
        File(Environment.getExternalStorageDirectory(), FeedConstants.FEED_TAG_ROOT_FOLDER).writeText("")
        // The screen's background task runs at once; what it throws is kept.
        val failures = CopyOnWriteArrayList<Throwable>()
        // Only RuntimeException is collected; an Error thrown by the task would still end the
        // test.
        ShadowPausedAsyncTask.overrideExecutor { task -> try { task.run() } catch (e: RuntimeException) { failures.add(e) } }
        val activity = Robolectric.buildActivity(TipoffActivity::class.java).setup().get()

        pick(activity, 0, photo("beach.png", "png", 1200, 1000), Uri.parse("content://com.example.gallery/images/7"))

        assertEquals(listOf<Throwable>(), failures)
        // With no temp folder, the slot's path stays empty rather than pointing at a file.
        assertEquals("", activity.galleryList[0].galleryPath)
    }

    @Test
    fun eachTipTakesANewTimeStampForItsDeviceId() {
        // Two replies are queued, one for each send in this test.
        server.enqueue(MockResponse().setBody("""{"status":"success"}"""))
        server.enqueue(MockResponse().setBody("""{"status":"success"}"""))
        val activity = Robolectric.buildActivity(TipoffActivity::class.java).setup().get()
        val button = activity.findViewById<android.view.View>(R.id.contributeButton)

        fill(activity, "Flooding", "reader@example.com")
        // Right after the first send, timeHHMM is null.
        assertNull(activity.timeHHMM)
        // The second send has to wait until the first reply has re-enabled the button.
        waitFor { button.isEnabled }
        val small = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "small.jpg")
        small.parentFile!!.mkdirs()
        // Five bytes, far under the 2 MB that photo() guarantees, so this pick is not the
        // large-photo path.
        small.writeText("small")
        pick(activity, 0, small, Uri.parse("content://com.example.gallery/images/8"))
        fill(activity, "Flooding", "reader@example.com")

        // After the second send, which now carries an attachment, timeHHMM is null again.
        assertNull(activity.timeHHMM)
    }

    @Test
    fun aReplyWithoutStatusLetsTheTipBeSentAgain() {
        // Neither reply has a status key.
        server.enqueue(MockResponse().setBody("""{"message":"Received"}"""))
        server.enqueue(MockResponse().setBody("""{"message":"Received"}"""))
        val activity = Robolectric.buildActivity(TipoffActivity::class.java).setup().get()
        val button = activity.findViewById<android.view.View>(R.id.contributeButton)

        fill(activity, "Flooding", "reader@example.com")
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        waitFor { button.isEnabled }
        // A second request reaching the server shows that a reply without status still re-enabled
        // sending.
        fill(activity, "Flooding", "reader@example.com")

        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
    }

    /** The screen, with a stand-in ffmpeg that copies its input to its output after a second. */
    private fun screenWithStandInTranscoder(): TipoffActivity {
        // An ABI the library has no binary for, so it installs none over the stand-in.
        ReflectionHelpers.setStaticField(android.os.Build::class.java, "CPU_ABI", "mips")
        // Clears the library's cached instance, so the activity built below creates a new one
        // after the ABI change.
        ReflectionHelpers.setStaticField(FFmpeg::class.java, "instance", null)
        val ffmpeg = File(app.filesDir, "ffmpeg")
        // A shell script that sleeps for 1 s and then copies its third argument to its fourth; \$
        // keeps Kotlin from treating $3 and $4 as templates.
        ffmpeg.writeText("#!/bin/sh\nsleep 1\ncp \"\$3\" \"\$4\"\n")
        ffmpeg.setExecutable(true)
        return Robolectric.buildActivity(TipoffActivity::class.java).setup().get()
    }

    /** Picks a small video named [name] from the gallery for [slot]. */
    private fun pickVideo(activity: TipoffActivity, slot: Int, name: String) {
        val video = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name)
        video.parentFile!!.mkdirs()
        // The file's content is its own name, only a few bytes.
        video.writeText(name)
        // Each slot gets its own URI, so two picks in one test have separate cursors.
        pick(activity, slot, video, Uri.parse("content://com.example.gallery/video/$slot"))
    }

    @Test
    fun aVideoPickedWhileAnotherIsTranscodingLeavesTheFirstSlotItsOwnCopy() {
        val activity = screenWithStandInTranscoder()

        pickVideo(activity, 0, "first.mp4")
        // The script's one-second sleep means the first video is still transcoding when the second
        // one is picked.
        pickVideo(activity, 1, "second.mp4")
        waitFor(10_000) { !activity.isVideoCompressing }

        // The path is passed as the assert's message, so a failure shows where the slot actually
        // points.
        assertTrue(activity.galleryList[0].galleryPath, activity.galleryList[0].galleryPath.endsWith("/temp/first.mp4"))
    }

    @Test
    fun removingAVideoWhileItIsTranscodingLetsTheTipBeSent() {
        server.enqueue(MockResponse().setBody("""{"status":"success"}"""))
        val activity = screenWithStandInTranscoder()
        pickVideo(activity, 0, "clip.mp4")
        val end = System.currentTimeMillis() + 5_000
        // Polls without idling the looper until the ffmpeg command is running, so the removal
        // below happens mid-transcode.
        while (!activity.ffmpeg.isFFmpegCommandRunning && System.currentTimeMillis() < end) Thread.sleep(20)

        activity.removeGallery(0)
        fill(activity, "Flooding", "reader@example.com")

        // A request arriving shows that the removed video no longer holds up the send.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
    }
}
