/*
 * Drives the splash screen's zip pipeline. A finished download goes to the view for extraction,
 * and a finished extraction launches the AR detail screen with its resource path and model name. A
 * failed download shows the download error dialog.
 */
package sg.com.selsadex.istanaar.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.istanaar.splash.ArError
import sg.com.selsadex.istanaar.splash.ArSplashActivity
import sg.com.selsadex.istanaar.splash.ArSplashView
import sg.com.selsadex.istanaar.states.ArZipState

class ArZipStateObserver(
    val arSplashView: ArSplashView,
    val arSplashActivity: ArSplashActivity
) : Observer<ArZipState> {

    override fun onChanged(state: ArZipState) {
        when (state) {
            is ArZipState.DownloadComplete ->
                arSplashView.extractZipFile(state.source)
            is ArZipState.ExtractComplete ->
                arSplashActivity.launchArDetailView(state.resourcePath, state.modelName)
            is ArZipState.DownloadError ->
                arSplashView.showErrorMessage(ArError.DOWNLOAD_FAILED)
        }
    }
}
