/*
 * Wraps the androidx BiometricPrompt for strong biometrics. The two checks query BiometricManager,
 * and showBiometricPrompt turns the callback-based prompt into a suspending call that yields one
 * BiometricResult. The prompt text comes from BiometricConfig, and NegativeButtonType picks the
 * negative button label and also decides how a tap on that button is reported. Callbacks run on
 * the injected executor, which defaults to the context's main executor. Each resume is guarded so
 * the continuation completes at most once, and cancelling the coroutine also cancels the prompt.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executor
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.mysph.login.BiometricConfig
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricResult

class BiometricHelper(
    context: Context,
    private val logger: AndroidLogger,
    private val biometricManager: BiometricManager = BiometricManager.from(context),
    private val executor: Executor = ContextCompat.getMainExecutor(context)
) {
    // Usable hardware counts even when no biometrics are enrolled yet
    fun canAuthenticate(): Boolean = when (
        biometricManager.canAuthenticate(BIOMETRIC_STRONG)
    ) {
        // Any other status, such as no hardware or hardware unavailable, yields false.
        BiometricManager.BIOMETRIC_SUCCESS, BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> true
        else -> false
    }

    /**
     * Queries the manager again on each call and is true only for the not-enrolled status, so it
     * can be true while canAuthenticate is also true.
     */
    fun noBiometrics(): Boolean =
        biometricManager.canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

    suspend fun showBiometricPrompt(
        activity: FragmentActivity,
        negativeButtonType: NegativeButtonType,
        biometricConfig: BiometricConfig
    ): BiometricResult =
        suspendCancellableCoroutine { continuation ->
            val negativeButtonText = when (negativeButtonType) {
                NegativeButtonType.CANCEL -> biometricConfig.cancel
                NegativeButtonType.USE_PASSWORD -> biometricConfig.usePassword
            }

            val promptInfo = PromptInfo.Builder()
                .setTitle(biometricConfig.title)
                .setSubtitle(biometricConfig.subtitle)
                .setNegativeButtonText(negativeButtonText)
                .setDescription(biometricConfig.description)
                .build()

            val biometricPrompt = BiometricPrompt(
                activity,
                executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        logger.withTag(LOG_TAG).debug("Authentication error: $errorCode: $errString")

                        // This guard keeps a late error, such as one reported after
                        // cancelAuthentication, from resuming a continuation that is already
                        // finished or cancelled.
                        if (!continuation.isActive) return

                        // The meaning of a negative-button tap follows the requested type:
                        // USE_PASSWORD gives CancelAndUsePassword, and CANCEL gives an
                        // ERROR_USER_CANCELED error.
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            if (negativeButtonType == NegativeButtonType.USE_PASSWORD) {
                                continuation.resume(BiometricResult.CancelAndUsePassword)
                            } else {
                                continuation.resume(
                                    BiometricResult.Error(BiometricError.ERROR_USER_CANCELED)
                                )
                            }
                        } else {
                            // Any other code maps to the BiometricError entry with the same
                            // errorCode, and a code that no entry carries becomes ERROR_UNKNOWN.
                            val error = BiometricError.entries.firstOrNull { it.errorCode == errorCode }
                                ?: BiometricError.ERROR_UNKNOWN
                            continuation.resume(BiometricResult.Error(error))
                        }
                    }

                    // A rejected biometric only logs and leaves the continuation suspended, and
                    // the prompt stays up for another try, so only success or an error ends the
                    // call.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        logger.withTag(LOG_TAG).debug("Authentication failed")
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        logger.withTag(LOG_TAG).debug("Authentication succeeded")
                        if (continuation.isActive) {
                            continuation.resume(BiometricResult.Success)
                        }
                    }
                }
            )

            // This is registered before authenticate so that cancelling the caller's coroutine
            // also dismisses the prompt.
            continuation.invokeOnCancellation {
                biometricPrompt.cancelAuthentication()
            }

            biometricPrompt.authenticate(promptInfo)
        }

    companion object {
        private const val LOG_TAG = "Login.BiometricHelper"
    }

    enum class NegativeButtonType {
        CANCEL,
        USE_PASSWORD
    }
}
