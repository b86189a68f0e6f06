package sg.com.selsadex.loginmodule.data

/**
 * Results of a biometric (fingerprint) authentication prompt.
 */
interface BiometricAuthCallback {
    fun onAuthenticationError(errorMessage: String)
    fun onAuthenticationSuccess()
    fun onUsePassword()
    fun onUserCancelled()
}
