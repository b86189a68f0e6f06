package sg.com.selsadex.appbt

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigManager
import sg.com.selsadex.appbt.utils.PreferencesHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun programStartsOnItsLauncher() {
        val activity = ProgramStart.launch("")
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertTrue(activity.application is BTApplication)
        assertTrue(activity.window.decorView.isShown)
        GlobalContext.get().get<RemoteConfigManager>().fetchRemoteConfig()
        // Start-up work: the token-empty dialog's day count is set once.
        assertEquals(3, PreferencesHelper.getPreferences(activity).getInt("prompt_dialog_token_empty_day_count", -1))
        // The main graph starts on the splash; on a fresh install (terms not accepted) it goes on to the onboarding,
        // which hides the bottom navigation too.
        val navHost = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.navigation_onboarding, navHost.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notificationLayout).visibility)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        assertEquals(View.GONE, bottomNav.visibility)
        assertEquals(
            listOf(R.id.navigation_home, R.id.navigation_latest, R.id.navigation_sections, R.id.navigation_e_paper, R.id.navigation_menu),
            (0 until bottomNav.menu.size()).map { bottomNav.menu.getItem(it).itemId }
        )
    }
}
