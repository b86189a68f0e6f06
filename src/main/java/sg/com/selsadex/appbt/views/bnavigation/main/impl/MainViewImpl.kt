package sg.com.selsadex.appbt.views.bnavigation.main.impl

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.main.MainView

/**
 * Maps the MainView slots to this app's view ids and bottom menu resource.
 */
class MainViewImpl : MainView() {
    override fun showBadge(flag: Boolean) {
    }

    override val bottomNavView: Int
        get() = R.id.bottomNavView

    override val navHostFragment: Int
        get() = R.id.navHostFragment

    override val viewPlayerHostFragment: Int
        get() = R.id.viewPlayerHostFragment

    override val menuResourceId: Int
        get() = R.menu.bottom_nav_menu
}
