package sg.com.selsadex.loginmodule.data

/**
 * A biometric prompt on screen: starts authentication, shows an error, goes away.
 */
interface BiometricViewInterface {
    fun startAuthentication(callback: BiometricAuthCallback)
    fun showErrorAuthentication(errorMessage: String)
    fun dismissDialog()
}
