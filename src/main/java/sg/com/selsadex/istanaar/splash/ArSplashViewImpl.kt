/*
 * Splash-screen UI that checks ARCore availability, unpacks a downloaded encrypted zip next to
 * itself and shows error dialogs, reporting results to an onboarding listener. inflate must run
 * first because it stores the listener and root view. Without them, the availability result, the
 * extraction and every dialog are silently skipped.
 */
package sg.com.selsadex.istanaar.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.google.ar.core.ArCoreApk
import net.lingala.zip4j.ZipFile
import sg.com.selsadex.istanaar.R
import sg.com.selsadex.istanaar.dialog.ArDialogFactory
import sg.com.selsadex.istanaar.listeners.ArOnboardingEventsListener
import sg.com.selsadex.istanaar.utils.ImageReader
import sg.com.selsadex.istanaar.utils.showToast

class ArSplashViewImpl(
    val context: Context,
    val dialogFactory: ArDialogFactory,
    val imageReader: ImageReader
) : ArSplashView {

    var rootView: View? = null
    var eventsListener: ArOnboardingEventsListener? = null

    override fun confirmArCore() {
        val availability = ArCoreApk.getInstance().checkAvailability(context)
        // Transient answers are retried every 200 ms on the calling thread's looper until ARCore
        // gives a final result.
        if (availability.isTransient) {
            // Availability is still being determined; check again shortly
            Handler().postDelayed({
                confirmArCore()
            }, 200)
        } else {
            eventsListener?.arSupportListener(availability.isSupported)
        }
    }

    override fun extractZipFile(source: String) {
        eventsListener?.let {

            val zipFile = ZipFile(source)
            // Files are extracted into the directory that holds the zip itself.
            val destinationPath = zipFile.file.parent

            try {
                // An unencrypted or invalid archive skips extraction but still reaches the
                // listener below.
                if (zipFile.isEncrypted && zipFile.isValidZipFile) {
                    // The password is read from the image reader under a fixed key.
                    val password = imageReader.getImageDataByString("ar_zip_key").toCharArray()
                    zipFile.setPassword(password)

                    zipFile.fileHeaders.forEach {
                        zipFile.extractFile(it, destinationPath)
                    }

                }

            } catch (exception: Exception) {
                // A failed extraction only shows a toast. The listener is not called.
                context.showToast(context.getString(R.string.ar_splash_initialize), true)
                return@let
            }

            it.zipExtractListener(zipFile)
        }
    }

    override fun inflate(
        baseActivity: AppCompatActivity,
        listener: ArOnboardingEventsListener
    ): View? {
        eventsListener = listener
        val view = baseActivity.layoutInflater.inflate(R.layout.activity_ar_splash, null, false)
        val closeButton = view.findViewById<ImageButton>(R.id.buttonClose)
        closeButton.setOnClickListener(listener.clickListener())
        rootView = view
        return view
    }

    override fun showErrorMessage(arError: ArError) {
        // UNSUPPORTED and INCOMPATIBLE both fall to the last branch and show the incompatible
        // message.
        when (arError) {

            ArError.AR_REQUIRED -> showErrorDialog(R.string.arcore_required_error)
            ArError.DOWNLOAD_FAILED -> showErrorDialog(R.string.arcore_download_fail_message)
            ArError.CAMERA_PERMISSION_DENIED -> {
                // Dialogs use the inflated view's context, which comes from the activity's
                // inflater, rather than the injected context.
                rootView?.run {
                    this.context?.let {

                        val dialog = dialogFactory.create(
                            it,
                            ArDialogFactory.Type.AR_PERMISSION_DENIED, arrayOf(""),
                            {
                                // The dialog's action opens this app's system settings page in a
                                // new task, so the user can grant the camera permission there.
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${it.packageName}")
                                )

                                with(intent) {
                                    addCategory(Intent.CATEGORY_DEFAULT)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }

                                it.startActivity(intent)
                            })

                        // Closing the dialog restarts the ARCore check, so the flow resumes after
                        // the user returns from settings.
                        dialog.setOnDismissListener {
                            confirmArCore()
                        }

                        // The dialog cannot be cancelled, so the user must close it through its
                        // own controls.
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }
            }
            else -> showErrorDialog(R.string.arcore_incompatible)
        }
    }

    private fun showErrorDialog(resource: Int) {
        rootView?.run {
            this.context?.let {
                // The array carries the resource text followed by the generic error string.
                val dialog = dialogFactory.create(
                    it, ArDialogFactory.Type.AR_ERROR,
                    arrayOf(it.getString(resource), it.getString(R.string.error))
                )
                // Dismissing an error dialog calls the listener's createDialogListener.
                dialog.setOnDismissListener { eventsListener?.createDialogListener() }
                dialog.show()
            }
        }
    }
}
