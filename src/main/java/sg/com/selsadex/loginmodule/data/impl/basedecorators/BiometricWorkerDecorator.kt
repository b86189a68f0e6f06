/*
 * Each overridden BiometricWorker method passes straight through to the wrapped worker and returns
 * its result unchanged. The class is open, so a subclass can override one operation to add
 * behaviour around it while the other operations keep delegating.
 */
package sg.com.selsadex.loginmodule.data.impl.basedecorators

import androidx.fragment.app.FragmentActivity
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback
import sg.com.selsadex.loginmodule.external.data.BiometricWorker

/**
 *  Provides the decorator of implementation of the [BiometricWorker] [wrappedWorker] for a single medium
 */
open class BiometricWorkerDecorator(wrappee: BiometricWorker) : BiometricWorker {
    /**
     * This field is private, so subclasses can reach the wrapped worker only by calling these
     * delegating methods through super.
     */
    private val wrappedWorker = wrappee

    override fun setPermissions(status: BiometricWorker.STATUS) {
        wrappedWorker.setPermissions(status)
    }

    override fun getPermissions(): BiometricWorker.STATUS {
        return wrappedWorker.getPermissions()
    }

    override fun isFingerprintEnrolled(): Boolean {
        return wrappedWorker.isFingerprintEnrolled()
    }

    override fun isHardwareSupported(): Boolean {
        return wrappedWorker.isHardwareSupported()
    }

    override fun authenticate(fragmentActivity: FragmentActivity, callback: BiometricAuthCallback) {
        wrappedWorker.authenticate(fragmentActivity, callback)
    }

    override fun closeBioLoginPrompt() {
        wrappedWorker.closeBioLoginPrompt()
    }

    override fun handleBioLoginError(errorMessage: String) {
        wrappedWorker.handleBioLoginError(errorMessage)
    }

}
