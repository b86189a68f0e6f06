package sg.com.selsadex.appbt.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * Follows the action [resId] only when the current destination (or the graph) has it and it does
 * not lead to where we already are, so a second tap during a transition does not throw.
 */
fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null) {
    val action = currentDestination?.getAction(resId) ?: graph.getAction(resId) ?: return
    if (currentDestination?.id != action.destinationId) navigate(resId, args)
}
