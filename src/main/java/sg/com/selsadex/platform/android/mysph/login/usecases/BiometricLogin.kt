/*
 * Runs the biometric login flow in three steps: it checks capability, shows the prompt through
 * BiometricHelper with a use-password button, and on success extends the session through
 * ExtendSession with the optional order ids. Each failure path first shows an error dialog from
 * BiometricDialogFactory and suspends until the dialog's callback fires, then returns a
 * BiometricLoginResult. Choosing use password returns at once, with no dialog. The dependencies
 * default to the shared instances held by LoginManagerImpl, so the object can be built with only a
 * logger.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.mysph.login.BiometricConfig
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricEnrollmentResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricLoginResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

class BiometricLogin(
    private val logger: AndroidLogger,
    private val biometricHelper: BiometricHelper = LoginManagerImpl.biometricHelper,
    private val extendSession: ExtendSession = ExtendSession(logger),
    private val biometricDialogFactory: BiometricDialogFactory =
        LoginManagerImpl.biometricDialogFactory
) {
    suspend fun execute(
        activity: FragmentActivity,
        biometricConfig: BiometricConfig,
        orderIds: List<String>? = null
    ): BiometricLoginResult {
        logger.withTag(LOG_TAG).debug("Executing biometric login")

        // canAuthenticate also passes when nothing is enrolled, so this early return covers every
        // other status. All of those statuses are reported as ERROR_HW_NOT_PRESENT, with no
        // dialog.
        if (!biometricHelper.canAuthenticate()) {
            val errorType = BiometricError.ERROR_HW_NOT_PRESENT
            return BiometricLoginResult.Error(errorType.errorMessage, errorType.errorCode)
        }

        // Suspends until the prompt reports success, an error or the use-password tap.
        val result = biometricHelper.showBiometricPrompt(
            activity,
            BiometricHelper.NegativeButtonType.USE_PASSWORD,
            biometricConfig
        )

        return when (result) {
            is BiometricResult.Success -> {
                logger.withTag(LOG_TAG)
                    .debug("Biometric authentication successful")
                val extendSessionResult = extendSession.execute(
                    orderIds = orderIds
                )
                when (extendSessionResult) {
                    is ExtendSessionResult.Success -> {
                        logger.withTag(LOG_TAG)
                            .debug("Biometric login extension successful")
                        BiometricLoginResult.Success(extendSessionResult.loginData)
                    }

                    is ExtendSessionResult.Error -> {
                        logger.withTag(LOG_TAG)
                            .debug("Biometric login extension failed")

                        // Only QuotaExceeded gets its own dialog error type, and every other
                        // ExtendSessionResult.Error subtype is shown as ERROR_UNAUTHORIZED.
                        val errorType =
                            if (extendSessionResult is ExtendSessionResult.Error.QuotaExceeded) {
                                logger.withTag(LOG_TAG)
                                    .debug("Biometric login extension failed: Quota exceeded".singleLine())
                                BiometricError.ERROR_QUOTA_EXCEEDED
                            } else {
                                logger.withTag(LOG_TAG)
                                    .debug("Biometric login extension failed: Unauthorized".singleLine())
                                BiometricError.ERROR_UNAUTHORIZED
                            }

                        // Waits for the dialog's callback and discards the
                        // BiometricEnrollmentResult it resumes with, so this step only holds the
                        // flow until the dialog reports back. The isActive check stops a repeated
                        // callback from resuming twice.
                        suspendCancellableCoroutine<BiometricEnrollmentResult> {
                            val biometricErrorDialog =
                                biometricDialogFactory.makeBiometricErrorDialog(
                                    activity,
                                    errorType
                                ) {
                                    if (it.isActive) {
                                        it.resume(
                                            BiometricEnrollmentResult.Error(errorType)
                                        )
                                    }
                                }
                            biometricErrorDialog.show()
                        }
                        // The caller receives the raw ExtendSessionResult, not the error type that
                        // was shown in the dialog.
                        BiometricLoginResult.ExtendSessionError(extendSessionResult)
                    }
                }
            }

            is BiometricResult.Error -> {
                logger.withTag(LOG_TAG)
                    .debug("Biometric authentication failed")
                // This is the same wait as above, using the prompt's own error type. For example,
                // an error code with no matching entry is shown as ERROR_UNKNOWN, and that entry's
                // message and code are returned.
                suspendCancellableCoroutine<BiometricEnrollmentResult> {
                    val biometricErrorDialog = biometricDialogFactory.makeBiometricErrorDialog(
                        activity,
                        result.errorType
                    ) {
                        if (it.isActive) {
                            it.resume(BiometricEnrollmentResult.Error(result.errorType))
                        }
                    }
                    biometricErrorDialog.show()
                }
                // The message and code come from the same BiometricError entry that the dialog
                // showed.
                BiometricLoginResult.Error(
                    result.errorType.errorMessage,
                    result.errorType.errorCode
                )
            }

            is BiometricResult.CancelAndUsePassword -> {
                // Returned at once, without any dialog or session extension.
                logger.withTag(LOG_TAG)
                    .debug("Biometric Cancel And Use Password")
                BiometricLoginResult.CancelAndUsePassword
            }
        }
    }

    private companion object {
        const val LOG_TAG = "Login.BiometricLogin"
    }
}
