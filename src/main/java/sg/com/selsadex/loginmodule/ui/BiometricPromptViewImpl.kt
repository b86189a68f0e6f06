/*
 * Shows the platform biometric prompt over an activity and passes each outcome to a
 * BiometricAuthCallback through BiometricPromptCallbackImpl. startAuthentication builds the prompt
 * text from string resources and creates a new prompt on every call, so each call carries its own
 * callback. Errors are shown as a short toast, and dismissDialog does nothing.
 */
package sg.com.selsadex.loginmodule.ui

import android.os.Build
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor
import sg.com.selsadex.loginmodule.R
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback
import sg.com.selsadex.loginmodule.data.BiometricViewInterface

class BiometricPromptViewImpl(private val biometricActivity: FragmentActivity) : BiometricViewInterface {

    fun getBiometricPrompt(callback: BiometricAuthCallback): BiometricPrompt {
        /**
         * Only Android P+ has a built-in executor
         * so we use executor from ContextCompat
         */
        var executor: Executor = ContextCompat.getMainExecutor(biometricActivity)
        // On API 28 and above the activity's own main executor replaces the compat one; both run
        // the prompt's callbacks on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = biometricActivity.mainExecutor
        }

        // The prompt is bound to the activity, and the callback is wrapped in a fresh
        // BiometricPromptCallbackImpl each time.
        return BiometricPrompt(
            biometricActivity,
            executor,
            BiometricPromptCallbackImpl(callback)
        )
    }

    override fun dismissDialog() {
        // No need to implement
    }

    override fun startAuthentication(callback: BiometricAuthCallback) {
        // build() fails without a negative button label here; a tap on that button reaches the
        // callback as a user cancellation.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(biometricActivity.getString(R.string.fingerprint_dialog_title))
            .setSubtitle(biometricActivity.getString(R.string.fingerprint_description))
            .setNegativeButtonText(biometricActivity.getString(R.string.cancel_button_text))
            .build()

        getBiometricPrompt(callback).authenticate(promptInfo)
    }

    override fun showErrorAuthentication(errorMessage: String) {
        Toast.makeText(biometricActivity, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
