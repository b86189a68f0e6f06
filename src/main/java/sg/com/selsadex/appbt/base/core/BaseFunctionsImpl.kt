package sg.com.selsadex.appbt.base.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.BiometricHandler

/**
 * The registered screen takes the login manager's biometric prompts until it is unregistered.
 */
class BaseFunctionsImpl : BaseFunctions {
    private var activity: FragmentActivity? = null
    private var biometricHandler: BiometricHandler? = null

    override fun registerActivity(activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
        this.activity = activity
        biometricHandler = BiometricHandler().setActivity(activity)
    }

    override fun unregisterActivity() {
        activity?.let { biometricHandler?.dispose(it) }
        activity = null
        biometricHandler = null
    }
}
