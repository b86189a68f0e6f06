package sg.com.selsadex.loginmodule.data.impl

import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback
import sg.com.selsadex.loginmodule.data.BiometricViewInterface
import sg.com.selsadex.loginmodule.data.impl.basedecorators.BiometricWorkerDecorator
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.ui.BiometricViewFactory

/**
 * Subclass of [BiometricWorkerDecorator] that holds the logic for fingerprint prompt.
 *
 * @param[biometricManager] Android class for checking biometric availability.
 * @param[biometricViewFactory] creates dialog for biometric.
 */
class BiometricPromptWorkerImpl(
    worker: BiometricWorker,
    private val biometricManager: BiometricManager,
    private val biometricViewFactory: BiometricViewFactory
) : BiometricWorkerDecorator(worker) {

    /**
     * authenticate must run first; otherwise handleBioLoginError throws
     * UninitializedPropertyAccessException.
     */
    lateinit var biometricDialog: BiometricViewInterface

    /**
     * Check if fingerprint has been enrolled in the current device.
     *
     * @return true if fingerprint is available, otherwise false.
     */
    override fun isFingerprintEnrolled(): Boolean = try {
        // Only strong-class biometrics count, so a device with only weak biometrics reports false.
        val authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG
        biometricManager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
    } catch (ex: Throwable) {
        // Any failure inside canAuthenticate is treated as no usable biometric.
        false
    }

    /**
     * Check if current device has fingerprint hardware.
     *
     * @return true if device supports fingerprint.
     */
    override fun isHardwareSupported(): Boolean = try {
        val authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG
        // Hardware counts as present when it is ready or merely has nothing enrolled. Every other
        // result, such as no hardware or hardware unavailable, reports false.
        val canAuthenticateResult = biometricManager.canAuthenticate(authenticators)
        (canAuthenticateResult == BiometricManager.BIOMETRIC_SUCCESS
                || canAuthenticateResult == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
    } catch (ex: Throwable) {
        false
    }

    /**
     * Shows the biometric dialog and starts authentication.
     *
     * @param[fragmentActivity] instance of the current state of the activity.
     * @param[callback] class for notifying authentication events.
     */
    override fun authenticate(fragmentActivity: FragmentActivity, callback: BiometricAuthCallback) {
        // Each call replaces the previous dialog reference, so later error messages go to the
        // newest dialog.
        biometricDialog = biometricViewFactory.createBiometricDialog(fragmentActivity)
        biometricDialog.startAuthentication(callback)
    }

    /**
     * Display error messages for biometric.
     *
     * @param[errorMessage] depending on the cause it might be, no fingerprints enrolled or unable to authenticate.
     */
    override fun handleBioLoginError(errorMessage: String) {
        biometricDialog.showErrorAuthentication(errorMessage)
    }

}
