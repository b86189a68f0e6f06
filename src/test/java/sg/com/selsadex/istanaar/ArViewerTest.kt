/*
 * Tests the AR viewer in three ways: the launcher's intent, the full ArActivity under Robolectric
 * with the app's Koin module, and ArViewModel on its own. The viewer reads <path>/<name>.json from
 * a temporary folder and adds a crosshair node followed by a node for each part. A part is shown
 * only once the crosshair is tapped, and a missing description is expected to surface as a toast.
 */
package sg.com.selsadex.istanaar

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sg.com.selsadex.istanaar.detail.ArActivity
import sg.com.selsadex.istanaar.detail.ArViewModel
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.istanaar.di.istanaArModule
import com.viro.core.ViroViewARCore
import com.viro.core.Node

@RunWith(RobolectricTestRunner::class)
class ArViewerTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherOpensTheViewerWithPathAndName() {
        // Launched from the application context, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        IstanaArActivityLauncherImp().launchArDetail(app, "/data/ar/chair", "chair")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ArActivity::class.java.name, intent.component?.className)
        assertEquals("/data/ar/chair", intent.getStringExtra("path"))
        assertEquals("chair", intent.getStringExtra("name"))
        // Masks the flags so only the NEW_TASK bit is compared, whatever other flags the launcher
        // sets.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun viewerLoadsTheModelDescriptionIntoTheScene() {
        stopKoin()
        startKoin { androidContext(app); modules(istanaArModule) }
        val dir = temp.newFolder("chair")
        // This description has no models list, so the viewer falls back to a single part.
        File(dir, "chair.json").writeText("{\"name\":\"Chair\",\"extra\":\"A chair\"}")
        val intent = Intent(app, ArActivity::class.java).putExtra("path", dir.absolutePath).putExtra("name", "chair")

        val activity = Robolectric.buildActivity(ArActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // The default single part is named after the bundle; the scene holds the crosshair and it.
        val viro = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ViroViewARCore
        val children = viro.scene.rootNode.childNodes
        assertEquals(2, children.size)
        val part = children[1]
        // Parts start fully transparent until the crosshair is tapped.
        assertEquals(0f, part.opacity)

        // Tapping the placed crosshair shows the part with its title.
        children[0].clickListener.onClick(0, Node(), null)
        ShadowLooper.idleMainLooper()
        assertEquals("Chair", activity.findViewById<TextView>(R.id.textModelName).text.toString())
        assertEquals(1f, part.opacity)
    }

    @Test
    fun bundleWithoutItsDescriptionShowsAnError() {
        stopKoin()
        startKoin { androidContext(app); modules(istanaArModule) }
        // A plain (not encrypted) bundle is handed on unextracted, so its folder holds no lamp.json.
        val dir = temp.newFolder("lamp")
        val intent = Intent(app, ArActivity::class.java).putExtra("path", dir.absolutePath).putExtra("name", "lamp")

        Robolectric.buildActivity(ArActivity::class.java, intent).setup()

        // await polls until a toast text is available; the message is expected to name the missing
        // lamp.json.
        assertTrue(await { ShadowToast.getTextOfLatestToast() }.contains("lamp.json"))
    }

    @Test
    fun modelDescriptionListsItsPartsUnderTheBundle() {
        val dir = temp.newFolder("robot")
        File(dir, "robot.json").writeText(
            "{\"name\":\"Robot\",\"extra\":\"x\",\"models\":[{\"model\":\"head\",\"audio\":\"head.m4a\",\"title\":\"Head\"},{\"model\":\"arm\",\"title\":\"Arm\"}]}"
        )
        // Built without Koin, so only the loading of the description is exercised.
        val viewModel = ArViewModel()
        viewModel.onIntentDataRetrieved(dir.absolutePath, "robot")
        // Lets the work posted to the main looper finish before arModel is read.
        ShadowLooper.idleMainLooper()
        // Each part's model resolves to <path>/<model>.vrx in the JSON's order, so head gives
        // <path>/head.vrx.
        assertEquals(listOf("${dir.absolutePath}/head.vrx", "${dir.absolutePath}/arm.vrx"), viewModel.arModel.models.map { it.model })
        // Audio names are joined to the bundle path as given, with no extension added.
        assertEquals("${dir.absolutePath}/head.m4a", viewModel.arModel.models[0].audio)
    }
}
