/*
 * Outcomes of checking whether the device can run AR. ArSplashViewModel sets every one of them
 * except Incompatible.
 */
package sg.com.selsadex.istanaar.states

sealed class ArSupportState {
    object Unknown : ArSupportState()
    object Supported : ArSupportState()
    object Unsupported : ArSupportState()
    object DeclinedInstallation : ArSupportState()
    object Incompatible : ArSupportState()
    object CameraPermissionDenied : ArSupportState()
    object Error : ArSupportState()
}
