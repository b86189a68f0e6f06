package com.selsadex.flutter.flutter_sph_mobile.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.selsadex.flutter.flutter_sph_mobile.R
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/**
 * Builds every biometric dialog as an AppCompat alert dialog. The result dialogs tell the caller
 * only through their dismiss listener.
 */
class CustomBiometricDialogFactory : BiometricDialogFactory {
    override fun makeBiometricAllowedDialog(
        context: Context,
        dismissed: () -> Unit,
    ): Dialog {
        // Passing a null click listener still closes the dialog on tap. The dismiss listener is
        // the one place the caller hears back, whether the button, back or an outside tap closed
        // the dialog.
        return AlertDialog.Builder(context)
            .setTitle(R.string.dialog_biometric_allowed_title)
            .setMessage(R.string.dialog_biometric_allowed_description)
            .setPositiveButton(R.string.biometric_enablement_confirmation_button_label, null)
            .setOnDismissListener { notifyAllowedDismissed(dismissed, it) }
            .create()
    }

    override fun makeBiometricDeniedDialog(
        context: Context,
        dismissed: () -> Unit,
    ): Dialog {
        return AlertDialog.Builder(context)
            .setTitle(R.string.dialog_biometric_denied_title)
            .setMessage(R.string.dialog_biometric_denied_description)
            .setPositiveButton(R.string.biometric_enablement_confirmation_button_label, null)
            .setOnDismissListener { notifyDeniedDismissed(dismissed, it) }
            .create()
    }

    override fun makeBiometricErrorDialog(
        context: Context,
        error: BiometricError,
        dismissed: () -> Unit,
    ): Dialog {
        return AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.dialog_biometric_title))
            .setMessage(error.errorMessage)
            .setPositiveButton(R.string.biometric_error_confirmation_button_label, null)
            .setOnDismissListener { notifyErrorDismissed(dismissed, it) }
            .create()
    }

    override fun makeBiometricNotEnrolled(
        context: Context,
        dismissed: () -> Unit,
    ): Dialog {
        return AlertDialog.Builder(context)
            .setTitle(R.string.dialog_biometric_not_enrolled_title)
            .setMessage(R.string.dialog_biometric_not_enrolled_description)
            .setPositiveButton(R.string.biometric_enablement_confirmation_button_label, null)
            .setOnDismissListener { notifyNotEnrolledDismissed(dismissed, it) }
            .create()
    }

    override fun makeBiometricRequestDialog(
        context: Context,
        callback: (Boolean) -> Unit,
    ): Dialog {
        // Closing the dialog with back or an outside tap cancels it, which reports a decline to
        // the callback.
        return AlertDialog.Builder(context)
            .setTitle(R.string.dialog_biometric_request_title)
            .setMessage(R.string.dialog_biometric_request_description)
            .setPositiveButton(
                R.string.biometric_enablement_positive_button_label
            ) { d: DialogInterface?, w: Int -> notifyRequestPositive(callback, d, w) }
            .setNegativeButton(
                R.string.biometric_enablement_negative_button_label
            ) { d: DialogInterface?, w: Int -> notifyRequestNegative(callback, d, w) }
            .setOnCancelListener { callback.invoke(false) }
            .create()
    }

    /**
     * The positive button reports true and the negative reports false. The dialog and button index
     * are ignored.
     */
    private fun notifyRequestPositive(callback: (Boolean) -> Unit, d: DialogInterface?, w: Int) {
        callback.invoke(true)
    }

    private fun notifyRequestNegative(callback: (Boolean) -> Unit, d: DialogInterface?, w: Int) {
        callback.invoke(false)
    }

    /**
     * The DialogInterface argument is unused, so each dismissal calls dismissed exactly once.
     */
    private fun notifyAllowedDismissed(dismissed: () -> Unit, it: DialogInterface) {
        dismissed.invoke()
    }

    private fun notifyDeniedDismissed(dismissed: () -> Unit, it: DialogInterface) {
        dismissed.invoke()
    }

    private fun notifyErrorDismissed(dismissed: () -> Unit, it: DialogInterface) {
        dismissed.invoke()
    }

    private fun notifyNotEnrolledDismissed(dismissed: () -> Unit, it: DialogInterface) {
        dismissed.invoke()
    }

}
