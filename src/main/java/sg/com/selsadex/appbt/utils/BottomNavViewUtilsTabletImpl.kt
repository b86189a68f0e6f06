/*
 * Replaces the contents of five bottom navigation item views with CustomMenuItemView instances and
 * keeps their selected states in step with the chosen menu item. customBtmNavViewItem must run
 * first: it clears each item view and adds one custom view per position, marking HOME selected.
 * customBtmNavViewItemSelected then finds the same views by position and casts each one's first
 * child back to CustomMenuItemView. Both methods require the navigation view's first child to be
 * its menu view, holding at least five item views in this fixed order.
 */
package sg.com.selsadex.appbt.utils

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.views.bnavigation.menu.CustomMenuItemView

/**
 * Hands the provider to the parent constructor, which exposes it as the public
 * remoteConfigProvider property.
 */
class BottomNavViewUtilsTabletImpl(
    remoteConfigProvider: RemoteConfigProvider
): BottomNavViewUtilsImpl(remoteConfigProvider) {

    /**
     * Keeps a private reference to the same provider instance given to the parent.
     */
    private val tabletRemoteConfigProvider: RemoteConfigProvider = remoteConfigProvider

    /**
     * Overrides the parent's empty body by swapping each item view's children for a custom view of
     * the matching type.
     */
    override fun customBtmNavViewItem(bottomNavView: BottomNavigationView) {
        // Index 0 must be the menu view; a missing or different child makes this cast throw.
        val menuView = bottomNavView.getChildAt(0) as BottomNavigationMenuView
        val homeView = menuView.getChildAt(0) as BottomNavigationItemView
        // Removing the default children leaves the custom view as child 0, which
        // customBtmNavViewItemSelected relies on.
        homeView.removeAllViews()
        val ctx = bottomNavView.context
        val homeItemView = CustomMenuItemView(ctx, CustomMenuItemView.MenuItemType.HOME)
        homeView.addView(homeItemView)
        // Only HOME gets a state here; the other four are not set until
        // customBtmNavViewItemSelected runs.
        homeItemView.changeState(CustomMenuItemView.State.SELECTED)

        // Positions 1 to 4 map to LATEST, DISCOVER, EPAPER and MENU, so reordering menu items
        // needs matching changes in both methods.
        val latestView = menuView.getChildAt(1) as BottomNavigationItemView
        latestView.removeAllViews()
        latestView.addView(CustomMenuItemView(ctx, CustomMenuItemView.MenuItemType.LATEST))

        val discoverView = menuView.getChildAt(2) as BottomNavigationItemView
        discoverView.removeAllViews()
        discoverView.addView(CustomMenuItemView(ctx, CustomMenuItemView.MenuItemType.DISCOVER))

        val epaperView = menuView.getChildAt(3) as BottomNavigationItemView
        epaperView.removeAllViews()
        epaperView.addView(CustomMenuItemView(ctx, CustomMenuItemView.MenuItemType.EPAPER))

        val moreView = menuView.getChildAt(4) as BottomNavigationItemView
        moreView.removeAllViews()
        moreView.addView(CustomMenuItemView(ctx, CustomMenuItemView.MenuItemType.MENU))
    }

    /**
     * Sets exactly one custom view to SELECTED and the other four to UNSELECTED; an id outside the
     * five cases changes nothing.
     */
    override fun customBtmNavViewItemSelected(bottomNavView: BottomNavigationView, menuItem: Int) {
        // Uses the same positions as customBtmNavViewItem, and each getChildAt(0) cast below fails
        // if that setup was skipped.
        val menuView = bottomNavView.getChildAt(0) as BottomNavigationMenuView
        val homeView = menuView.getChildAt(0) as BottomNavigationItemView
        val latestView = menuView.getChildAt(1) as BottomNavigationItemView
        val discoverView = menuView.getChildAt(2) as BottomNavigationItemView
        val epaperView = menuView.getChildAt(3) as BottomNavigationItemView
        val moreView = menuView.getChildAt(4) as BottomNavigationItemView
        // Example: R.id.navigation_discover selects position 2 and unselects positions 0, 1, 3 and
        // 4.
        when (menuItem) {
            // Each branch updates all five views, so the previous selection is cleared whichever
            // tab was active.
            R.id.navigation_home -> {
                (homeView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.SELECTED)
                (latestView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (discoverView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (epaperView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (moreView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
            }
            R.id.navigation_latest -> {
                (homeView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (latestView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.SELECTED)
                (discoverView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (epaperView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (moreView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
            }
            R.id.navigation_discover -> {
                (homeView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (latestView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (discoverView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.SELECTED)
                (epaperView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (moreView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
            }
            R.id.navigation_e_paper -> {
                (homeView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (latestView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (discoverView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (epaperView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.SELECTED)
                (moreView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
            }
            // This id drives the fifth slot, which holds the MENU-type view.
            R.id.navigation_menu -> {
                (homeView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (latestView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (discoverView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (epaperView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.UNSELECTED)
                (moreView.getChildAt(0) as CustomMenuItemView).changeState(CustomMenuItemView.State.SELECTED)
            }
        }
    }
}
