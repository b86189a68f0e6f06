/*
 * Tracks whether biometric login is enabled and runs fingerprint authentication through a dialog.
 * The permission status is kept as an integer in encrypted storage and mapped back to a STATUS
 * entry on read. Hardware and enrollment checks go straight to FingerprintManagerCompat.
 * authenticate creates and holds the dialog that handleBioLoginError and closeBioLoginPrompt later
 * act on, and before authenticate or after closing those two calls do nothing.
 */
package sg.com.selsadex.loginmodule.data.impl

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback
import sg.com.selsadex.loginmodule.data.BiometricViewInterface
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.ui.BiometricViewFactory

open class BiometricImpl(private val fingerprintManagerCompat: FingerprintManagerCompat, private val biometricViewFactory: BiometricViewFactory) : BiometricWorker, KoinComponent {

    companion object {
        const val IS_ENABLE = "sg.com.selsadex.loginmodule.IS_ENABLE"
    }

    /**
     * Resolved through Koin on first use, from the definition registered under the
     * encryptedSharedPref qualifier.
     */
    private val storageProvider : StorageProvider by inject(qualifier = named("encryptedSharedPref"))

    var biometricDialog: BiometricViewInterface? = null

    override fun getPermissions(): BiometricWorker.STATUS {
        val status = storageProvider.getInt(IS_ENABLE, BiometricWorker.STATUS.NOT_REQUESTED.value)
        // A stored number that matches no STATUS value ends up as NOT_REQUESTED, the same result
        // as an absent key.
        val retrievedStatus = BiometricWorker.STATUS.values().firstOrNull { it.value == status }
        return retrievedStatus ?: BiometricWorker.STATUS.NOT_REQUESTED
    }

    override fun setPermissions(status: BiometricWorker.STATUS) {
        storageProvider.setInt(IS_ENABLE, status.value)
    }

    override fun isFingerprintEnrolled() = fingerprintManagerCompat.hasEnrolledFingerprints()

    override fun isHardwareSupported() = fingerprintManagerCompat.isHardwareDetected()

    override fun authenticate(fragmentActivity: FragmentActivity, callback: BiometricAuthCallback) {
        val fragmentManager = fragmentActivity.supportFragmentManager

        biometricDialog = biometricViewFactory.createBiometricDialog(fragmentManager)
        biometricDialog?.startAuthentication(callback)
    }

    override fun handleBioLoginError(errorMessage: String) {
        biometricDialog?.run {
            showErrorAuthentication(errorMessage)
        }
    }

    override fun closeBioLoginPrompt() {
        biometricDialog?.dismissDialog()
        // Cleared so that later error or close calls are no-ops until authenticate creates a new
        // dialog.
        biometricDialog = null
    }
}
