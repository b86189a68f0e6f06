/*
 * Hooks for customising bottom navigation items; only the selection hook has a default, and it
 * does nothing.
 */
package sg.com.selsadex.appbt.utils

import com.google.android.material.bottomnavigation.BottomNavigationView

interface BottomNavViewUtils {
    fun customBtmNavViewItem(bottomNavView: BottomNavigationView)
    fun customBtmNavViewItemSelected(bottomNavView: BottomNavigationView, menuItem: Int) {}
}
