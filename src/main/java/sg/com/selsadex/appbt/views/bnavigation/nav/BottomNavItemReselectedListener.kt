/*
 * Resets the home and sections tabs when they are tapped again. It empties the navigation back
 * stack, then navigates afresh to the tapped destination; reselecting any other tab does nothing.
 */
package sg.com.selsadex.appbt.views.bnavigation.nav

import android.view.MenuItem
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import sg.com.selsadex.appbt.R

class BottomNavItemReselectedListener(
    private val navController: NavController
) : BottomNavigationView.OnNavigationItemReselectedListener {

    override fun onNavigationItemReselected(item: MenuItem) {
        when (item.itemId) {
            R.id.navigation_home, R.id.navigation_sections -> {
                // Pop back stacks
                while (navController.popBackStack()) {
                }
                
                // The loop ends once popBackStack returns false, so this navigation starts from an
                // empty stack.
                navController.navigate(item.itemId)
            }
        }
    }
}
