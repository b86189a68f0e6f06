/*
 * Forwards splash-screen onboarding events to ArSplashViewModel. Dialog closing, taps on the click
 * listener and errors all end in onError.
 */
package sg.com.selsadex.istanaar.listeners

import android.view.View
import net.lingala.zip4j.ZipFile
import sg.com.selsadex.istanaar.splash.ArSplashViewModel

class ArOnboardingEventsListenerImpl(
    val viewModel: ArSplashViewModel
) : ArOnboardingEventsListener {

    override fun zipExtractListener(zipFile: ZipFile) {
        // Passes the archive's folder and base name, so a/b/models.zip gives "a/b" and "models".
        viewModel.onZipExtracted(zipFile.file.parent, zipFile.file.nameWithoutExtension)
    }

    override fun arSupportListener(supported: Boolean) {
        viewModel.onDeviceSupported(supported)
    }

    override fun createDialogListener() = errorListener()

    override fun errorListener() {
        viewModel.onError()
    }

    override fun clickListener(): View.OnClickListener = View.OnClickListener { errorListener() }
}
