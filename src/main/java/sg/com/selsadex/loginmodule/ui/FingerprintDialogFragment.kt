/*
 * Shows a custom dialog that runs a FingerprintManagerCompat scan and reports to a
 * BiometricAuthCallback. onCreateDialog inflates the view, wires the use-password and cancel
 * buttons, and on a fresh creation starts the scan. One CancellationSignal is shared by the scan,
 * both buttons and onCancel, and scan errors that arrive after it is cancelled are dropped. The
 * callback must be assigned before the dialog is created, since the scan captures it then.
 */
package sg.com.selsadex.loginmodule.ui

import android.annotation.TargetApi
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.DialogFragment
import sg.com.selsadex.loginmodule.R
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback

class FingerprintDialogFragment : DialogFragment() {

    /**
     * The scan keeps the value it had when it started, but the buttons read this field at click
     * time.
     */
    var biometricAuthCallback: BiometricAuthCallback? = null

    private lateinit var imageViewFingerprint: ImageView
    private lateinit var textViewTouchSensor: TextView
    private lateinit var cancelButton: Button
    private lateinit var usePasswordButton: Button

    private lateinit var cancellationSignal: CancellationSignal

    init {
        // Keeps this instance and its scan across configuration changes.
        retainInstance = true
    }

    /**
     * Stops the scan before reporting the cancellation, so the resulting scan error is dropped.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancellationSignal.cancel()
        biometricAuthCallback?.onUserCancelled()
        super.onCancel(dialog)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.AppTheme_Login_Biometric_Dialog)
        val dialogView: View = requireActivity().layoutInflater.inflate(R.layout.view_fingerprint_dialog, null)
        imageViewFingerprint =  dialogView.findViewById(R.id.imageViewFingerprint)
        textViewTouchSensor =  dialogView.findViewById(R.id.textViewTouchSensor)
        usePasswordButton =  dialogView.findViewById(R.id.buttonUsePassword)
        cancelButton =  dialogView.findViewById(R.id.buttonCancel)

        // Guarded because the signal is assigned only when a scan starts, and a recreated dialog
        // does not start one.
        usePasswordButton.setOnClickListener { if (::cancellationSignal.isInitialized) cancellationSignal.cancel(); biometricAuthCallback?.onUsePassword() }
        cancelButton.setOnClickListener { if (::cancellationSignal.isInitialized) cancellationSignal.cancel(); biometricAuthCallback?.onUserCancelled() }

        // Back presses and outside taps cannot close the dialog, so the user leaves through the
        // two buttons.
        isCancelable = false
        builder.setView(dialogView)
        val dialog: AlertDialog = builder.create()
        // savedInstanceState is null only on first creation, so a recreated dialog does not start
        // a second scan.
        if (savedInstanceState == null) {
            handleFingerprintAuthentication(biometricAuthCallback)
        }
        return dialog

    }

    private fun handleFingerprintAuthentication(callback: BiometricAuthCallback?) {
        imageViewFingerprint.setImageResource(R.drawable.ic_fingerprint_white_48dp)
        imageViewFingerprint.background = activity?.getDrawable(R.drawable.dark_gray_circular_background)
        textViewTouchSensor.text = context?.getString(R.string.touch_sensor_label) ?: ""
        val managerCompat = FingerprintManagerCompat.from(requireContext())
        // Replaces the shared signal, which the buttons and onCancel then cancel.
        cancellationSignal = CancellationSignal()
        // No crypto object is passed, so success only confirms that a matching finger was read.
        managerCompat.authenticate(null, 0, cancellationSignal, object : FingerprintManagerCompat.AuthenticationCallback() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                // Cancelling the signal also ends in an error callback; that one is not forwarded
                // as an authentication error.
                if (!cancellationSignal.isCanceled) {
                    callback?.onAuthenticationError(errString.toString())
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onAuthenticationFailed() {
                // Resource id 0 clears the icon, so only the error background is shown.
                imageViewFingerprint.setImageResource(ZERO_VALUE)
                imageViewFingerprint.background = activity?.getDrawable(R.drawable.ic_error_outline_orange_48dp)
                textViewTouchSensor.text =  context?.getString(R.string.authentication_failed) ?: ""
            }

            // Success only notifies the callback and leaves the dialog open.
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                callback?.onAuthenticationSuccess()
            }
        }, null)
    }

    override fun onDestroyView() {
        // Clearing the dismiss message stops the retained dialog from being dismissed when its
        // view is destroyed on a configuration change.
        if (dialog != null && retainInstance) {
            dialog?.setDismissMessage(null)
        }
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        if (window != null) {
            // The window wraps its content and is centred on a transparent background, so only the
            // inflated view is visible.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun showErrorAuthentication(errorMessage: String) {
        imageViewFingerprint.setImageResource(ZERO_VALUE)
        imageViewFingerprint.background = activity?.getDrawable(R.drawable.ic_error_outline_orange_48dp)
        textViewTouchSensor.text = errorMessage
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
