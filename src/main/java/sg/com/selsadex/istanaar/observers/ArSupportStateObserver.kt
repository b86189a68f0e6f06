/*
 * Turns AR support states from the splash flow into splash-screen actions. Most failure states
 * become an error dialog through the view, each with its own ArError kind.
 */
package sg.com.selsadex.istanaar.observers

import android.content.Context
import androidx.lifecycle.Observer
import sg.com.selsadex.istanaar.splash.ArError
import sg.com.selsadex.istanaar.splash.ArSplashActivity
import sg.com.selsadex.istanaar.splash.ArSplashView
import sg.com.selsadex.istanaar.states.ArSupportState

class ArSupportStateObserver(val arSplashView: ArSplashView, val arSplashActivity: ArSplashActivity, val applicationContext: Context) : Observer<ArSupportState> {

    override fun onChanged(state: ArSupportState) {
        when (state) {
            is ArSupportState.Supported -> {
                // Support is confirmed, so the device check continues on the activity, which is
                // given the application context rather than the activity.
                arSplashActivity.checkDeviceSupport(applicationContext)
            }
            is ArSupportState.Unsupported -> {
                arSplashView.showErrorMessage(ArError.UNSUPPORTED)
            }
            is ArSupportState.Unknown -> {
                // When support is unknown, the view queries ARCore again and keeps polling until
                // the answer is no longer transient.
                arSplashView.confirmArCore()
            }
            is ArSupportState.Incompatible -> {
                arSplashView.showErrorMessage(ArError.INCOMPATIBLE)
            }
            is ArSupportState.DeclinedInstallation -> {
                arSplashView.showErrorMessage(ArError.AR_REQUIRED)
            }
            is ArSupportState.CameraPermissionDenied -> {
                arSplashView.showErrorMessage(ArError.CAMERA_PERMISSION_DENIED)
            }
            is ArSupportState.Error -> {
                // A generic error closes the splash screen without showing any message.
                arSplashActivity.finish()
            }
        }
    }
}
