/*
 * Builds a standard AlertDialog for each BiometricDialogFactory.Type and turns the tapped button
 * into a Boolean for the optional callback. The when is used as an expression and has no else
 * branch, so the compiler requires every Type to be handled, and adding a Type forces a new branch
 * here. No cancel listener is set in any branch. Closing a dialog with back or an outside tap
 * therefore never invokes the callback, and a null callback leaves each button only closing its
 * dialog.
 */
package sg.com.selsadex.loginmodule.dialogs.biometric

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

import sg.com.selsadex.loginmodule.R

/**
 * Declared open so a subclass can override create and swap in different dialogs for some types.
 */
internal open class BasicBiometricDialogFactory : BiometricDialogFactory {

    override fun create(context: Context, type: BiometricDialogFactory.Type,
                        callback: ((Boolean) -> Unit)?): Dialog =
        when (type) {
            // This is the only two-button case: the positive button reports true and the negative
            // button reports false, while every other branch has one neutral button.
            BiometricDialogFactory.Type.ENABLE_BIO_REQUEST ->
                AlertDialog.Builder(context)
                    .setTitle("Do you want to allow biometric?")
                    .setPositiveButton("Yes") { _, _ -> callback?.invoke(true) }
                    .setNegativeButton("NEVER!!!") { _, _ -> callback?.invoke(false) }
                    .create()

            // This is the only single-button branch whose button reports true; the denied,
            // not-enrolled and face-denied branches report false.
            BiometricDialogFactory.Type.BIO_ALLOWED ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.biometric_enabled_title)
                    .setMessage(R.string.biometric_enabled_msg)
                    .setNeutralButton(R.string.biometric_ok) { _, _ ->
                        callback?.invoke(true)
                    }
                    .create()

            BiometricDialogFactory.Type.BIO_NOT_ALLOWED ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.biometric_disabled_title)
                    .setMessage(R.string.biometric_disabled_msg)
                    .setNeutralButton(R.string.biometric_ok) { _, _ -> callback?.invoke(false) }
                    .create()

            BiometricDialogFactory.Type.PROMPT_NO_FP_ENROLLED ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.biometric_no_registered_fp_title)
                    .setMessage(R.string.biometric_no_registered_fp_msg)
                    .setNeutralButton(R.string.biometric_no_registered_fp_ok) { _, _ ->
                        callback?.invoke(false)
                    }
                    .create()

            // The button text is resolved through context.getString here, while the other branches
            // pass the resource id straight to the builder; the visible result is the same.
            BiometricDialogFactory.Type.FACE_ID_DENIED ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.face_id_denied_header)
                    .setMessage(R.string.face_id_denied_description)
                    .setNeutralButton(context.getString(R.string.face_id_denied_ok)) { _, _ ->
                        callback?.invoke(false)
                    }
                    .create()
        }
}
