/*
 * Builds the dialogs a biometric login flow asks for. The enablement request and the confirmation
 * use custom layouts, while the denied, not-enrolled and error cases use stock alert dialogs. A
 * silent dialog that dismisses itself once shown stands in wherever no message should appear. The
 * confirmation dialog reads and clears the one-shot flag in BiometricDialogBehavior, so setting
 * that flag before the next call swaps that dialog for a silent one. Each dialog forwards its
 * dismissal to the caller's callback, and the custom ones share a base window setup and a width
 * clamp.
 */
package com.selsadex.mysph_mobile.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selsadex.mysph_mobile.R
import kotlin.math.min
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/**
 * [BiometricDialogFactory] that shows custom layouts for the biometric request and
 * allowed dialogs, and silent dialogs where no message should be shown.
 */
class CustomBiometricDialogFactory : BiometricDialogFactory {

    /**
     * The flag is cleared by this call whichever branch runs, so a second call shows the normal
     * layout unless the flag is set again.
     */
    override fun makeBiometricAllowedDialog(
        context: Context,
        dismissed: () -> Unit
    ): Dialog = if (BiometricDialogBehavior.consumeSuppressNextAllowedDialog()) {
        createSilentDialog(context, onDismissed = dismissed)
    } else {
        val dialog = createBaseDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_biometric_allowed, null)
        // Dismissing fires the dismiss listener set below, so the button, back and an outside tap
        // all end in dismissed running once.
        view.findViewById<TextView>(R.id.button_got_it).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener { dismissed.invoke() }
        dialog.attachContent(context, view)
        dialog
    }


    override fun makeBiometricDeniedDialog(
        context: Context,
        dismissed: () -> Unit
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(R.string.dialog_biometric_denied_title)
        .setMessage(R.string.dialog_biometric_denied_description)
        .setPositiveButton(R.string.biometric_enablement_confirmation_button_label, null)
        .setOnDismissListener { dismissed.invoke() }
        .create()

    override fun makeBiometricErrorDialog(
        context: Context,
        error: BiometricError,
        dismissed: () -> Unit
    ): Dialog = when (error) {
        // Both cancellation kinds give a silent dialog, so backing out of the prompt shows no
        // message yet dismissed still runs.
        BiometricError.ERROR_CANCELED,
        BiometricError.ERROR_USER_CANCELED -> createSilentDialog(context, onDismissed = dismissed)
        else -> AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.dialog_biometric_title))
            .setMessage(error.errorMessage)
            .setPositiveButton(R.string.biometric_error_confirmation_button_label, null)
            .setOnDismissListener { dismissed.invoke() }
            .create()
    }

    override fun makeBiometricNotEnrolled(
        context: Context,
        dismissed: () -> Unit
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(R.string.dialog_biometric_not_enrolled_title)
        .setMessage(R.string.dialog_biometric_not_enrolled_description)
        .setPositiveButton(R.string.biometric_enablement_confirmation_button_label, null)
        .setOnDismissListener { dismissed.invoke() }
        .create()

    override fun makeBiometricRequestDialog(
        context: Context,
        callback: (Boolean) -> Unit
    ): Dialog {
        val dialog = createBaseDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_biometric_request, null)
        // Back or an outside tap cancels this dialog, which reports a decline to callback.
        dialog.setOnCancelListener { callback.invoke(false) }
        // dismiss() does not fire the cancel listener, so callback runs exactly once with false
        // here.
        view.findViewById<Button>(R.id.button_not_now).setOnClickListener {
            dialog.dismiss()
            callback.invoke(false)
        }
        view.findViewById<Button>(R.id.button_enable).setOnClickListener {
            dialog.dismiss()
            callback.invoke(true)
        }
        dialog.attachContent(context, view)
        return dialog
    }

    /**
     * Untitled and cancellable by back or outside tap; callers attach content and listeners
     * afterwards.
     */
    private fun createBaseDialog(context: Context): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    // Dismisses itself as soon as it is shown, so only the callbacks run.
    private fun createSilentDialog(
        context: Context,
        onShow: () -> Unit = {},
        onDismissed: (() -> Unit)? = null
    ): AlertDialog = AlertDialog.Builder(context)
        .create()
        .apply {
            setCancelable(true)
            // onShow runs before dismiss(), and the dismiss listener then calls onDismissed right
            // after the dialog appears.
            setOnShowListener {
                onShow.invoke()
                dismiss()
            }
            // Without onDismissed no dismiss listener is set, and the dialog disappears with no
            // callback.
            onDismissed?.let { callback ->
                setOnDismissListener { callback.invoke() }
            }
        }

    private fun Dialog.attachContent(context: Context, view: View) {
        setContentView(view)
        // If the dialog has no window, the content is still set but no background or sizing is
        // applied.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val horizontalInsets = context.dpToPx(24)
            val maxWidth = context.dpToPx(320)
            // Take a 1080 px screen at density 3.0: the insets are 72 px and the cap is 960 px, so
            // 1080 - 144 = 936 is used. At 1440 px and density 2.0 the result is 1344 against a
            // cap of 640, so 640 is used.
            val width = min(
                context.resources.displayMetrics.widthPixels - (horizontalInsets * 2),
                maxWidth
            )
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * toInt() truncates toward zero, so 25 dp at density 1.5 gives 37.5, which becomes 37 px.
     */
    private fun Context.dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()
}
