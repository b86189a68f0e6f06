package sg.com.selsadex.appbt.base.core

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.BiometricHandler

/**
 * The registered screen takes the login manager's biometric prompts until it is unregistered;
 * only a FragmentActivity can show them.
 */
class BaseFunctionsImpl : BaseFunctions {
    private var activity: Activity? = null
    private var biometricHandler: BiometricHandler? = null

    override fun registerActivity(activity: Activity, lifecycleOwner: LifecycleOwner) {
        this.activity = activity
        biometricHandler = (activity as? FragmentActivity)?.let { BiometricHandler().setActivity(it) }
    }

    override fun unregisterActivity() {
        activity?.let { biometricHandler?.dispose(it) }
        activity = null
        biometricHandler = null
    }
}
