/*
 * Supplies the layout, navigation host and menu resource ids that MainView works with, and shows
 * or hides the bottom navigation badge.
 */
package sg.com.selsadex.appbt.views.bnavigation.main.impl

import com.google.android.material.bottomnavigation.BottomNavigationView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.main.BottomNavigationBadge
import sg.com.selsadex.appbt.views.bnavigation.main.MainView

class MainViewImpl : MainView() {
    override fun showBadge(flag: Boolean) {
        // Does nothing if rootView is null or holds no view with the getBottomNavView id.
        rootView?.findViewById<BottomNavigationView>(getBottomNavView())?.let { BottomNavigationBadge.show(it, flag) }
    }

    override fun getBottomNavView(): Int = R.id.bottomNavView

    override fun getNavHostFragment(): Int = R.id.navHostFragment

    override fun getViewPlayerHostFragment(): Int = R.id.viewPlayerHostFragment

    override fun getMenuResourceId(): Int = R.menu.bottom_nav_menu
}
