package sg.com.selsadex.platform.android.mysph.login.views.biometric

import android.app.Dialog
import android.content.Context
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError

/**
 * The host app's dialogs around biometric login; each calls its callback when it is dismissed.
 */
interface BiometricDialogFactory {
    fun makeBiometricAllowedDialog(context: Context, dismissed: () -> Unit): Dialog

    fun makeBiometricDeniedDialog(context: Context, dismissed: () -> Unit): Dialog

    fun makeBiometricErrorDialog(context: Context, error: BiometricError, dismissed: () -> Unit): Dialog

    fun makeBiometricNotEnrolled(context: Context, dismissed: () -> Unit): Dialog

    /** Asks whether to enable biometric login; [callback] gets the answer. */
    fun makeBiometricRequestDialog(context: Context, callback: (Boolean) -> Unit): Dialog
}
