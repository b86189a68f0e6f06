/*
 * Launches the AR splash screen under Robolectric with the app's Koin module. It expects the
 * unsupported-device alert with its exact message, and expects dismissing that alert to finish the
 * activity. Koin is stopped before the start and again in tearDown, so no container carries over
 * to the next test.
 */
package sg.com.selsadex.istanaar

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.istanaar.di.istanaArModule
import sg.com.selsadex.istanaar.splash.ArSplashActivity

@RunWith(RobolectricTestRunner::class)
class ArSplashActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun deviceWithoutArGetsTheErrorAndTheSplashCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // startKoin fails while a container is already running, so any container left by an
        // earlier test is stopped first.
        stopKoin()
        startKoin { androidContext(app); modules(istanaArModule) }
        val intent = Intent(app, ArSplashActivity::class.java).setData(Uri.parse("http://127.0.0.1:1/ar/chair.zip"))
        val activity = Robolectric.buildActivity(ArSplashActivity::class.java, intent).setup().get()
        // Runs the tasks the launch posted to the main looper; the alert is shown from there.
        ShadowLooper.idleMainLooper()

        // The JVM has no ARCore, so the support check reports an unsupported device.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This device does not support AR.", shadowOf(dialog).message.toString())

        dialog.dismiss()
        // Lets the dismiss callbacks run before isFinishing is read.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
