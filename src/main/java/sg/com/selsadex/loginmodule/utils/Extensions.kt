/*
 * Adds a biometric prompt shortcut whose defaults come from module strings, and a helper that
 * registers a Disposable in a CompositeDisposable.
 */
package sg.com.selsadex.loginmodule.utils

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import sg.com.selsadex.loginmodule.R

/**
 * Shows the fingerprint prompt if possible, otherwise shows password fallback.
 */

internal fun androidx.biometric.BiometricPrompt.show(
    context: Context,
    cancelText: String = context.getString(R.string.biometric_use_password_button),
    promptInfo: androidx.biometric.BiometricPrompt.PromptInfo =
        androidx.biometric.BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_title))
            .setSubtitle(context.getString(R.string.biometric_subtitle))
            .setNegativeButtonText(cancelText)
            .build()
) = this.authenticate(promptInfo)

/**
 * Returns the same Disposable so calls can chain. Clearing or disposing the composite later
 * disposes it too.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
