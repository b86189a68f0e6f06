/*
 * Swaps the sections tab icon in a bottom navigation bar between a badged drawable and the plain
 * one, depending on the flag. It does nothing if the menu has no such item, and any exception is
 * logged at debug level and swallowed.
 */
package sg.com.selsadex.appbt.views.bnavigation.main

import com.google.android.material.bottomnavigation.BottomNavigationView

import sg.com.selsadex.appbt.R

import timber.log.Timber

class BottomNavigationBadge {

    companion object {
        fun show(bottomNav: BottomNavigationView, show: Boolean) {
            try {
                bottomNav.menu.findItem(R.id.navigation_sections)?.apply {
                    setIcon(if(show) R.drawable.ic_sections_badge_states
                    else R.drawable.ic_sections_states)
                }
            } catch (e:Exception){
                Timber.d(e)
            }
        }
    }
}
