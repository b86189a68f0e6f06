package sg.com.selsadex.appbt.base.core

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

/**
 * What the app's screens do while shown, for screens that extend another module's activity
 * (the AR screens, one of them a plain Unity activity): registerActivity in onCreate,
 * unregisterActivity in onDestroy.
 */
interface BaseFunctions {
    fun registerActivity(activity: Activity, lifecycleOwner: LifecycleOwner)
    fun unregisterActivity()
}
