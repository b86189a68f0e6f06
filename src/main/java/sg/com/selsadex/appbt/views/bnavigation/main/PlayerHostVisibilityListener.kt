/*
 * A navigation listener that hides the player host container on the splash destination and shows
 * it on every other one.
 */
package sg.com.selsadex.appbt.views.bnavigation.main

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import sg.com.selsadex.appbt.R

class PlayerHostVisibilityListener(private val rootView: View) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // For example, the splash destination gives GONE, while any other destination gives
        // VISIBLE, even if the player was hidden before.
        val visible = if (destination.id == R.id.navigation_splash) View.GONE else View.VISIBLE
        rootView.findViewById<ConstraintLayout>(R.id.playerHostFragment).visibility = visible
    }
}
