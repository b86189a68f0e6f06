package sg.com.selsadex.appbt.views.bnavigation.onboarding

import android.content.SharedPreferences
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.appbt.ProgramStart
import sg.com.selsadex.appbt.R

/** Onboarding: the notification page stores the push choice that push display reads, then shows the login page. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingFragmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun notificationChoiceIsStoredAndLoginFollows() {
        val activity = ProgramStart.launch("")
        val prefs = GlobalContext.get().get<SharedPreferences>()
        assertTrue(!prefs.getBoolean("notification_settings", false))

        activity.findViewById<View>(R.id.notiClick).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(prefs.getBoolean("notification_settings", false))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.notificationLayout).visibility)
    }
}
