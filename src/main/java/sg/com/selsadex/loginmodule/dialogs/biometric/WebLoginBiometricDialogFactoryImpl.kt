/*
 * Builds every dialog and the biometric prompt used by the web-login flow, all from the one
 * Context given at construction. Plain AlertDialogs cover token expiry, errors and missing
 * enrolment, and the custom Bio dialogs cover the biometric permission steps. Most builders route
 * both button taps and cancellation to the caller's callback, so each dialog reports how it
 * closed. The prompt needs that Context to be a FragmentActivity.
 */
package sg.com.selsadex.loginmodule.dialogs.biometric

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import sg.com.selsadex.loginmodule.R
import sg.com.selsadex.loginmodule.callbacks.BiometricAuthenticationResultCallback

/**
 * Keeping one Context for the life of this factory ties every dialog it creates to that Context.
 */
open class WebLoginBiometricDialogFactoryImpl(
    private val context: Context,
) : WebLoginBiometricDialogFactory {

    /**
     * The callback receives the DialogInterface constant for the button tapped, BUTTON_POSITIVE
     * (-1) for login or BUTTON_NEUTRAL (-3) for forgot password; cancelling is reported as
     * BUTTON_NEGATIVE (-2), although no negative button is shown.
     */
    override fun makeTokenExpiredDialog(
        callback: ((Int) -> Unit)?
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(context.getString(R.string.token_expired_title))
        .setMessage(context.getString(R.string.token_expired_description))
        .setPositiveButton(
            context.getString(R.string.button_login)
        ) { _, which -> callback?.invoke(which) }
        .setNeutralButton(
            context.getString(R.string.button_forgot_password)
        ) { _, which -> callback?.invoke(which) }
        .setOnCancelListener { callback?.invoke(DialogInterface.BUTTON_NEGATIVE) }
        .create()

    /**
     * The custom dialog's Boolean result is dropped; the caller only learns that the dialog
     * closed.
     */
    override fun makeBiometricAllowedDialog(dismissed: () -> Unit): Dialog =
        BioAllowedDialog(context) { dismissed() }

    override fun makeBiometricDeniedDialog(dismissed: () -> Unit): Dialog =
        BioDeniedDialog(context) { dismissed() }

    /**
     * Unlike the allowed and denied wrappers, the Boolean passes through unchanged, so false means
     * cancel and true means enable.
     */
    override fun makeRequestBiometric(callback: (Boolean) -> Unit): Dialog =
        BioRequestDialog(context, callback)

    /**
     * Login reports true, while both the dismiss button and cancelling report false, so the caller
     * cannot tell a dismiss tap from a back press.
     */
    override fun makeJwtMissingErrorDialog(message: String, callback: (Boolean) -> Unit): Dialog =
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.biometric_auth_error_title))
            .setMessage(message)
            .setPositiveButton(
                context.getString(R.string.button_login)
            ) { _, _ -> callback(true) }
            .setNegativeButton(
                context.getString(R.string.login_error_dismiss_button)
            ) { _, _ -> callback(false) }
            .setOnCancelListener { callback(false) }
            .create()

    override fun makeBiometricAuthErrorDialog(
        errorCode: Int,
        errorMsg: String,
        dismissed: () -> Unit
    ): Dialog {
        // Inside apply, a bare context would resolve to the builder's own context, so the
        // qualified this@ reference names the factory's field explicitly.
        return AlertDialog.Builder(context).apply {
            setTitle(this@WebLoginBiometricDialogFactoryImpl.context.getString(R.string.biometric_auth_error_title))
            // The message string is formatted with errorMsg first and errorCode second, matching
            // the order of the format arguments in the resource.
            setMessage(
                this@WebLoginBiometricDialogFactoryImpl.context.getString(
                    R.string.biometric_auth_error_message, errorMsg, errorCode
                )
            )
            setPositiveButton(
                this@WebLoginBiometricDialogFactoryImpl.context.getString(R.string.login_error_dismiss_button)
            ) { _, _ -> dismissed() }

            // The extra password button appears only when the prompt was cancelled by the system;
            // it calls the same dismissed lambda as the positive button, so the caller cannot tell
            // the two apart.
            if (errorCode == BiometricPrompt.ERROR_CANCELED) {
                setNeutralButton(
                    this@WebLoginBiometricDialogFactoryImpl.context.getString(R.string.use_password_button_text)
                ) { _, _ -> dismissed() }
            }

            setOnCancelListener { dismissed() }
        }.create()
    }

    /**
     * Same title, message and button as the basic factory's no-fingerprint case, but cancelling
     * also calls dismissed.
     */
    override fun makeBiometricNotEnrolled(dismissed: () -> Unit): Dialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.biometric_no_registered_fp_title)
            .setMessage(R.string.biometric_no_registered_fp_msg)
            .setNeutralButton(
                R.string.biometric_no_registered_fp_ok
            ) { _, _ -> dismissed() }
            .setOnCancelListener { dismissed() }
            .create()

    /**
     * The body is identical to makeLoginErrorDialog, with the same title, dismiss button and
     * cancel handling.
     */
    override fun makeErrorDialog(
        message: String,
        dismissed: () -> Unit
    ): Dialog =
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.login_error_title))
            .setMessage(message)
            .setPositiveButton(
                context.getString(R.string.login_error_dismiss_button)
            ) { _, _ -> dismissed() }
            .setOnCancelListener { dismissed() }
            .create()

    override fun makeLoginErrorDialog(
        errorMessage: String,
        dismissed: () -> Unit
    ): Dialog =
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.login_error_title))
            .setMessage(errorMessage)
            .setPositiveButton(
                context.getString(R.string.login_error_dismiss_button)
            ) { _, _ -> dismissed() }
            .setOnCancelListener { dismissed() }
            .create()

    /**
     * The cast throws ClassCastException unless the factory's Context is a FragmentActivity.
     */
    override fun makeBiometricAuthenticationPrompt(callback: BiometricAuthenticationResultCallback): BiometricPrompt {
        // With the main executor, every result below is delivered on the main thread, so the
        // callback may touch views directly.
        val executor = ContextCompat.getMainExecutor(context)
        return BiometricPrompt(
            context as FragmentActivity, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // The platform CharSequence is converted to a String before it reaches the
                    // callback.
                    callback.onAuthenticationError(errorCode, errString.toString())
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    callback.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    callback.onAuthenticationSucceeded(result)
                }
            })
    }
}
