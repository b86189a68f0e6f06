package sg.com.selsadex.appbt.base.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * What the app's screens do while shown, for screens that extend another module's activity
 * (the AR screen): registerActivity in onCreate, unregisterActivity in onDestroy.
 */
interface BaseFunctions {
    fun registerActivity(activity: FragmentActivity, lifecycleOwner: LifecycleOwner)
    fun unregisterActivity()
}
