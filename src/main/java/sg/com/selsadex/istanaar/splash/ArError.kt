/*
 * Splash error kinds; ArSplashViewImpl shows UNSUPPORTED and INCOMPATIBLE with the same message.
 */
package sg.com.selsadex.istanaar.splash

enum class ArError {
    UNSUPPORTED,
    INCOMPATIBLE,
    AR_REQUIRED,
    CAMERA_PERMISSION_DENIED,
    DOWNLOAD_FAILED
}
