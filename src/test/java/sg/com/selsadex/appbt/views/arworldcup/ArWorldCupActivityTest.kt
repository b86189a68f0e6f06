/*
 * Runs ArWorldCupActivity under two screen configurations. The default Robolectric qualifiers
 * count as a phone, where no alert appears and the screen stays open. The w800dp-h1280dp
 * qualifiers count as a tablet, where an alert with the notice appears and dismissing it finishes
 * the activity.
 */
package sg.com.selsadex.appbt.views.arworldcup

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The AR World Cup screen runs on phones; a tablet gets the notice, and closing it closes the screen. */
@RunWith(RobolectricTestRunner::class)
class ArWorldCupActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun onAPhoneTheScreenStays() {
        val controller = Robolectric.buildActivity(ArWorldCupActivity::class.java).setup()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(controller.get().isFinishing)
        // Takes the phone case through pause, stop and destroy, so the screen's teardown also runs
        // under test.
        controller.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun onATabletTheNoticeClosesTheScreen() {
        val activity = Robolectric.buildActivity(ArWorldCupActivity::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("The AR experience is best viewed on mobile phones.", shadowOf(dialog).message)

        dialog.dismiss()
        // The dismiss listener runs through a main-looper message, so the looper is run before
        // checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
