/*
 * Holds a RemoteConfigProvider and overrides bottom navigation item customisation with an empty
 * body; the class is open for subclasses.
 */
package sg.com.selsadex.appbt.utils

import com.google.android.material.bottomnavigation.BottomNavigationView
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider

open class BottomNavViewUtilsImpl (
    val remoteConfigProvider: RemoteConfigProvider
): DefaultBottomNavViewUtils() {

    override fun customBtmNavViewItem(bottomNavView: BottomNavigationView) {
    }
}
