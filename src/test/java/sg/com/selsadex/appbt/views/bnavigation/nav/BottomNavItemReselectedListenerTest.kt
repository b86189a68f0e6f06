package sg.com.selsadex.appbt.views.bnavigation.nav

import android.os.Bundle
import android.widget.PopupMenu
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.R

/** The launcher's tabs over the main nav graph: reselecting home goes back to its root, other tabs keep their stack. */
@RunWith(RobolectricTestRunner::class)
class BottomNavItemReselectedListenerTest {
    /** Records destinations without creating their fragments. */
    @Navigator.Name("fragment")
    class RecordingNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val navController = NavController(context).apply {
        navigatorProvider.addNavigator(RecordingNavigator())
        setGraph(R.xml.main_navigation)
    }
    private val menu = PopupMenu(context, null).apply { menuInflater.inflate(R.menu.bottom_nav_menu, menu) }.menu

    @After
    fun tearDown() = stopKoin()

    @Test
    fun reselectingHomePopsToItsRoot() {
        assertEquals(R.id.navigation_splash, navController.currentDestination?.id)
        navController.navigate(R.id.navigation_home)
        navController.navigate(R.id.navigation_section_feed)

        BottomNavItemReselectedListener(navController).onNavigationItemReselected(menu.findItem(R.id.navigation_home))

        assertEquals(R.id.navigation_home, navController.currentDestination?.id)
        assertNull(navController.previousBackStackEntry)
    }

    @Test
    fun reselectingLatestKeepsTheStack() {
        navController.navigate(R.id.navigation_latest)
        navController.navigate(R.id.navigation_section_feed)

        BottomNavItemReselectedListener(navController).onNavigationItemReselected(menu.findItem(R.id.navigation_latest))

        assertEquals(R.id.navigation_section_feed, navController.currentDestination?.id)
    }
}
