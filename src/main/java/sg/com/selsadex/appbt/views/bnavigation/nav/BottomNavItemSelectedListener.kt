/*
 * Handles bottom navigation selection. The injected BottomNavViewUtils first restyles the chosen
 * item, then the controller navigates to the destination whose id equals the menu item id.
 */
package sg.com.selsadex.appbt.views.bnavigation.nav

import android.view.MenuItem
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.BottomNavViewUtils

class BottomNavItemSelectedListener(
    private val bottomNavView: BottomNavigationView,
    private val navController: NavController
) : BottomNavigationView.OnNavigationItemSelectedListener, KoinComponent {

    private val bottomNavViewUtils by inject<BottomNavViewUtils>()

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        bottomNavViewUtils.customBtmNavViewItemSelected(bottomNavView, item.itemId)
        navController.navigate(item.itemId)
        // Returning true tells BottomNavigationView to show the item as selected.
        return true
    }
}
