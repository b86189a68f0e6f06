/*
 * Drives the AR start-up flow. checkDeviceSupport has ARCore installed if needed and then moves on
 * to the camera permission. Each outcome is reported to the view model: declined install,
 * unsupported device, error, permission allowed or permission denied. launchArDetailView opens the
 * viewer and finishes this screen.
 */
package sg.com.selsadex.istanaar.splash

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.ar.core.ArCoreApk
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.istanaar.IstanaArActivityLauncher
import sg.com.selsadex.istanaar.dialog.ArDialogFactory
import sg.com.selsadex.istanaar.listeners.ArOnboardingEventsListenerImpl
import sg.com.selsadex.istanaar.observers.ArSupportStateObserver
import sg.com.selsadex.istanaar.observers.ArZipStateObserver
import sg.com.selsadex.istanaar.utils.CAMERA_REQUEST_CODE

/**
 * AR entry: checks ARCore support and installation, asks for the camera, downloads and unpacks
 * the bundle named by the intent's data URI, then opens the model viewer.
 */
open class ArSplashActivity : AppCompatActivity() {

    private val arSplashView: ArSplashView by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ArSplashActivityArSplashViewInjection(this, null, null))
    private val activityLauncher: IstanaArActivityLauncher by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ArSplashActivityIstanaArActivityLauncherInjection(this, null, null))
    private val dialogFactory: ArDialogFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ArSplashActivityArDialogFactoryInjection(this, null, null))
    /**
     * The lambda defers reading intent?.data until the view model is first built; without a data
     * URI the Koin parameter is an empty string.
     */
    private val viewModel: ArSplashViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ArSplashActivityArSplashViewModelInjection(this, null, null) { parametersOf(intent?.data?.toString() ?: "") }
    )

    /** True while ARCore's install screen is open, so onResume checks again. */
    private var installRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate may return null, in which case no content view is set.
        arSplashView.inflate(this, ArOnboardingEventsListenerImpl(viewModel))?.let { setContentView(it) }
        viewModel.observeArSupport(this, ArSupportStateObserver(arSplashView, this, applicationContext))
        viewModel.observeZipState(this, ArZipStateObserver(arSplashView, this))
    }

    override fun onResume() {
        super.onResume()
        // Only re-checks after an install prompt; a plain resume does not start a check.
        if (installRequested) {
            checkDeviceSupport(applicationContext)
        }
    }

    /**
     * ARCore must be installed (the user may be asked to), then the camera allowed.
     */
    open fun checkDeviceSupport(context: Context) {
        try {
            // Passes true only when no install is pending, so a re-check after returning from the
            // prompt does not force the prompt again.
            when (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                ArCoreApk.InstallStatus.INSTALLED -> {
                    installRequested = false
                    requestCamera()
                }
                else -> installRequested = true
            }
        } catch (e: UnavailableUserDeclinedInstallationException) {
            // Clearing the flag stops onResume from re-checking after the user refused.
            installRequested = false
            viewModel.onDeclinedInstallation()
        } catch (e: UnavailableDeviceNotCompatibleException) {
            viewModel.onDeviceSupported(false)
        } catch (e: Exception) {
            // Comes after the two specific catches, so those cases are reported separately and
            // everything else becomes a generic error.
            viewModel.onError()
        }
    }

    private fun requestCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.onPermissionAllowed()
        } else {
            // The info dialog comes first; its first action triggers the system request, and its
            // second reports denial without asking.
            dialogFactory.create(
                this,
                ArDialogFactory.Type.AR_PERMISSION_INFO,
                arrayOf(""),
                { ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE) },
                { viewModel.onPermissionDenied() }
            ).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as denied because
            // firstOrNull yields null.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                viewModel.onPermissionAllowed()
            } else {
                viewModel.onPermissionDenied()
            }
        }
    }

    open fun launchArDetailView(path: String, name: String) {
        activityLauncher.launchArDetail(this, path, name)
        // finish() removes the splash from the back stack, so leaving the viewer does not return
        // here.
        finish()
    }
}
