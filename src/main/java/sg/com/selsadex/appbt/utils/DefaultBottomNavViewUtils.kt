/*
 * Gives subclasses BottomNavViewUtils' default item-selection behaviour by forwarding to the
 * interface's own implementation.
 */
package sg.com.selsadex.appbt.utils

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Base class using the default BottomNavViewUtils behaviour
 */
abstract class DefaultBottomNavViewUtils : BottomNavViewUtils {
    override fun customBtmNavViewItemSelected(bottomNavigationView: BottomNavigationView, menuItemPosition: Int) {
        super.customBtmNavViewItemSelected(bottomNavigationView, menuItemPosition)
    }
}
