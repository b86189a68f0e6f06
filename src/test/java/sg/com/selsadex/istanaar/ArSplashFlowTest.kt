/*
 * Drives the AR splash flow without the activity. The view model downloads a bundle from a
 * MockWebServer, the observer hands each DownloadComplete to the splash view for extraction, and
 * the view reports back to the view model through the events listener. Rx schedulers are
 * trampolined and the lifecycle owner stays resumed, so every state is recorded before
 * onPermissionAllowed returns. The JVM temp directory is swapped for the test's folder in setUp
 * and restored in tearDown.
 */
package sg.com.selsadex.istanaar

import android.app.Application
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.istanaar.dialog.ArSupportDialogFactory
import sg.com.selsadex.istanaar.listeners.ArOnboardingEventsListenerImpl
import sg.com.selsadex.istanaar.splash.ArSplashViewImpl
import sg.com.selsadex.istanaar.splash.ArSplashViewModel
import sg.com.selsadex.istanaar.states.ArSupportState
import sg.com.selsadex.istanaar.states.ArZipState
import sg.com.selsadex.istanaar.utils.ImageReader
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Lifecycle

@RunWith(RobolectricTestRunner::class)
class ArSplashFlowTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread checks, and a RESUMED owner makes LiveData deliver
        // each value to its observer at once.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Read when the instance is built, before setUp changes the property, so tearDown can put the
     * original value back.
     */
    private val tmpdir = System.getProperty("java.io.tmpdir")

    @Before
    fun setUp() {
        // ArUtils saves bundles under java.io.tmpdir/ar: this test's own folder, so no earlier run's files are read.
        System.setProperty("java.io.tmpdir", temp.root.path)
        // A trampoline runs each task on the calling thread, which makes the download and the
        // state changes synchronous.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        System.setProperty("java.io.tmpdir", tmpdir)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    /** An AR bundle as the server ships it: chair/chair.json inside a zip, encrypted when there is a key. */
    private fun bundle(password: String): ByteArray {
        // TemporaryFolder.newFolder throws if the folder already exists, so bundle can be called
        // only once per test.
        val model = File(temp.newFolder("src"), "chair").apply { mkdirs() }
        File(model, "chair.json").writeText("{\"name\":\"Chair\",\"extra\":\"A chair\"}")
        val zip = File(temp.root, "bundle-src.zip")
        ZipFile(zip, password.toCharArray()).addFolder(model, ZipParameters().apply {
            // An empty password gives an unencrypted archive with EncryptionMethod.NONE; any other
            // password gives AES.
            isEncryptFiles = password.isNotEmpty()
            encryptionMethod = if (password.isNotEmpty()) EncryptionMethod.AES else EncryptionMethod.NONE
        })
        return zip.readBytes()
    }

    @Test
    fun bundleIsDownloadedAndHandedOnButNotExtractedWithoutItsKey() {
        // The key sits in an asset the tree does not ship (ImageReader answers ""), so the bundle is a plain zip.
        val key = ImageReader(app).getImageDataByString("ar_zip_key")
        assertEquals("", key)
        val bytes = bundle(key)
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        // The view model gets the use case and the full bundle URL. The file name in that URL,
        // chair.zip, names both the saved file and the extracted folder.
        val viewModel = ArSplashViewModel(ArZipDownloadUseCase(), server.url("/ar/chair.zip").toString())
        val splashView = ArSplashViewImpl(app, ArSupportDialogFactory(), ImageReader(app))
        val listener = ArOnboardingEventsListenerImpl(viewModel)
        val states = mutableListOf<ArZipState>()
        viewModel.observeZipState(owner, Observer { state ->
            states.add(state)
            // Extraction is chained off the download state here, so states collects both steps in
            // order.
            if (state is ArZipState.DownloadComplete) splashView.extractZipFile(state.source)
        })
        // extractZipFile reports to the listener set by inflate.
        splashView.eventsListener = listener

        viewModel.onPermissionAllowed()

        val downloaded = states[0] as ArZipState.DownloadComplete
        // The download lands in tmpdir/ar under the URL's file name, for example
        // <temp>/ar/chair.zip.
        assertEquals(File(temp.root, "ar/chair.zip"), File(downloaded.source))
        assertTrue(bytes.contentEquals(File(downloaded.source).readBytes()))
        val parent = File(downloaded.source).parent
        // The extract state names a sibling folder without the .zip extension, <temp>/ar/chair,
        // together with the bare name chair.
        assertEquals(ArZipState.ExtractComplete("$parent/chair", "chair"), states[1])
        // Only an encrypted archive is extracted.
        assertFalse(File("$parent/chair/chair.json").exists())
    }

    @Test
    fun failedDownloadEndsTheSplash() {
        // No bundle is served; the 404 makes the download fail.
        server.enqueue(MockResponse().setResponseCode(404))
        val viewModel = ArSplashViewModel(ArZipDownloadUseCase(), server.url("/ar/missing.zip").toString())
        val support = mutableListOf<ArSupportState>()
        viewModel.observeArSupport(owner, Observer { support.add(it) })
        viewModel.onPermissionAllowed()
        // The support state starts as Unknown, and the failed download moves it to Error.
        assertEquals(listOf(ArSupportState.Unknown, ArSupportState.Error), support)
    }
}
