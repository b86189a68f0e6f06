package sg.com.selsadex.loginmodule.callbacks

/**
 * Biometric dialogs the app shows for the login module. Every event defaults to nothing.
 */
interface BiometricCallback {
    fun showEnableBioDialog() {}
    fun closeEnableBioDialog() {}
    fun showBioAllowedDialog() {}
    fun showBioNotAllowedDialog() {}
    fun showDeviceSettingDialog() {}
}
