package sg.com.selsadex.loginmodule.external.data

import androidx.fragment.app.FragmentActivity
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback

interface BiometricWorker {

    /**
     * Each status carries a fixed int value, separate from its ordinal, so reordering the entries
     * does not change its number.
     */
    enum class STATUS(val value: Int) {
        NOT_REQUESTED(0),
        USER_ALLOWED(1),
        USER_NOT_ALLOWED(2),
    }

    /**
     * Getter and setter to store biometric user preferences.
     */
    fun getPermissions(): STATUS
    fun setPermissions(status: STATUS)

    /**
     * This method will return true if fingerprint has / enrolled in the device.
     */
    fun isFingerprintEnrolled(): Boolean

    /**
     * This method will return true if biometric hardware is supported in the device.
     */
    fun isHardwareSupported(): Boolean

    /**
     * This method will invoke biometric prompt to user and returns an authentication callback.
     */
    fun authenticate(fragmentActivity: FragmentActivity, callback: BiometricAuthCallback)

    /**
     * This method close onging native biometric login sheet dialogue
     */
    fun closeBioLoginPrompt()

    /**
     * This method invokes on errors from callback from biometric android native dialogue
     */
    fun handleBioLoginError(errorMessage:String)
}
