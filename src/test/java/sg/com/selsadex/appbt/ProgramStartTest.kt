package sg.com.selsadex.appbt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    @Test
    fun programStartsOnItsLauncher() {
        val activity = ProgramStart.launch("")
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertTrue(activity.application is BTApplication)
        assertTrue(activity.window.decorView.isShown)
    }
}
