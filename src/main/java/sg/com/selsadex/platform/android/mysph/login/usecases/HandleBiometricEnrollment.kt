/*
 * Runs the biometric opt-in and opt-out flow for login, saves the user's choice as an enrollment
 * status, and returns a result to the caller. The public entry point reads the saved status,
 * checks the device's biometric support, and then either returns at once, shows the system
 * biometric prompt, or shows one of the factory's dialogs. Each dialog path suspends the caller
 * until the dialog's callback resumes the coroutine. The new status is always saved before any
 * dialog is shown. Analytics events depend on the status from before the change, and are skipped
 * when no logger is supplied.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases

import android.content.Context

import androidx.fragment.app.FragmentActivity

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import sg.com.selsadex.platform.android.mysph.login.BiometricConfig
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.analytics.AnalyticsLogger
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus.Status
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricEnrollmentResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricResult
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/**
 * Dependencies default to the shared instances held by LoginManagerImpl, and can be passed in
 * instead. Because the analytics logger is nullable, every analytics call in the class is skipped
 * when it is null.
 */
class HandleBiometricEnrollment(
    private val biometricHelper: BiometricHelper = LoginManagerImpl.biometricHelper,
    private val biometricEnrollmentStatus: BiometricEnrollmentStatus = LoginManagerImpl.biometricEnrollmentStatus,
    private val biometricDialogFactory: BiometricDialogFactory = LoginManagerImpl.biometricDialogFactory,
    private val analyticsLogger: AnalyticsLogger? = LoginManagerImpl.analyticsLogger
) {
    /**
     * Turns the prompt outcome into a saved status and a result. The Error and Success branches
     * suspend until the user dismisses the dialog they show, while CancelAndUsePassword returns at
     * once.
     */
    private suspend fun handleBiometricPromptResult(
        currentStatus: Status,
        context: Context,
        result: BiometricResult
    ): BiometricEnrollmentResult {

        when (result) {
            is BiometricResult.Error -> {

                // With enable set to false, this sends an event only when the previous status was
                // USER_ALLOWED.
                log(currentStatus, false)

                return when (result.errorType) {
                    BiometricError.ERROR_USER_CANCELED ->
                    {

                        // The extra settings and authentication events are sent only when the user
                        // had already refused biometrics before.
                        if (currentStatus == Status.USER_NOT_ALLOWED) {

                            analyticsLogger?.sendBiometricSettingsEnabledClickEvent(false)

                            analyticsLogger?.sendBiometricAuthenticationClickEvent(false)
                        }

                        biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_NOT_ALLOWED)

                        showNotEnrolledAndWait(context, result.errorType)
                    }

                    else -> {

                        biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_NOT_ALLOWED)

                        // The guard on cont.isActive makes sure the dialog callback resumes the
                        // coroutine only once, and does nothing after the coroutine has been
                        // cancelled.
                        suspendCancellableCoroutine { cont ->

                            val dialog = biometricDialogFactory.makeBiometricErrorDialog(context, result.errorType) {

                                if (cont.isActive) {

                                    cont.resume(

                                        BiometricEnrollmentResult.Error(result.errorType)
                                    )
                                }
                            }
                            dialog.show()
                        }
                    }
                }
            }
            is BiometricResult.CancelAndUsePassword -> {

                // Returns the same error as a user cancel, but shows no dialog.
                biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_NOT_ALLOWED)

                // User cancelled and pressed the use password option. Not authenticated
                return BiometricEnrollmentResult.Error(BiometricError.ERROR_USER_CANCELED)
            }
            is BiometricResult.Success -> {
                // A first-time request (NOT_REQUESTED) is recorded as an enable event. If the user
                // had answered before, the success is recorded as both a settings event and an
                // authentication event.
                if (analyticsLogger != null) {
                    if (currentStatus == Status.NOT_REQUESTED) {
                        analyticsLogger.sendBiometricEnabledClickEvent(true)
                    } else {
                        analyticsLogger.sendBiometricSettingsEnabledClickEvent(true)

                        analyticsLogger.sendBiometricAuthenticationClickEvent(true)
                    }
                }
                // The status is saved before the dialog appears, so it stays saved even if the
                // waiting coroutine is cancelled.
                biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_ALLOWED)

                return suspendCancellableCoroutine { cont ->

                    val dialog = biometricDialogFactory.makeBiometricAllowedDialog(context) {
                        if (cont.isActive) {

                            cont.resume(
                                BiometricEnrollmentResult.Success(
                                    Status.USER_ALLOWED
                                )
                            )
                        }
                    }
                    dialog.show()
                }
            }
        }
    }

    /**
     * Chooses the analytics event from the previous status and the requested direction. For enable
     * = false, only USER_ALLOWED sends anything. For enable = true, NOT_REQUESTED sends the enable
     * event and any other status sends the settings event.
     */
    private fun log(
        currentStatus: Status,
        enable: Boolean
    ) {
        if (!enable) {

            when (currentStatus) {
                Status.USER_NOT_ALLOWED -> {

                }

                Status.USER_ALLOWED -> {

                    analyticsLogger?.sendBiometricSettingsEnabledClickEvent(
                        enable
                    )
                }

                Status.NOT_REQUESTED -> {

                    //Do Nothing here!
                }
            }
        } else {

            if (currentStatus == Status.NOT_REQUESTED) {

                analyticsLogger?.sendBiometricEnabledClickEvent(
                    enable
                )
            } else {

                analyticsLogger?.sendBiometricSettingsEnabledClickEvent(
                    enable
                )
            }
        }
    }

    /**
     * Shows the not-enrolled dialog. After it is dismissed, this always returns an Error that
     * carries the error code the caller passed in.
     */
    private suspend fun showNotEnrolledAndWait(
        context: Context,
        error: BiometricError
    ): BiometricEnrollmentResult.Error {

        return suspendCancellableCoroutine { cont ->

            val dialog = biometricDialogFactory.makeBiometricNotEnrolled(context) {

                if (cont.isActive) {

                    cont.resume(
                        BiometricEnrollmentResult.Error(
                            error
                        )
                    )
                }
            }
            dialog.show()
        }
    }

    /**
     * A call with enable set to true may show the prompt and dialogs. A call with enable set to
     * false shows at most the denied dialog, and only on first use. Every path, including the
     * early returns, saves a status except one: enabling when the status is already USER_ALLOWED.
     */
    suspend fun execute(
        enable: Boolean,
        fragmentActivity: FragmentActivity,
        biometricConfig: BiometricConfig
    ): BiometricEnrollmentResult {

        // FragmentActivity is a Context, so it is passed to the dialog factory directly.
        val context = fragmentActivity

        // The status is read once, before any save, so every later branch compares against the
        // value from before this call.
        val currentStatus = biometricEnrollmentStatus.getEnrollmentStatus()

        if (enable) {

            // The hardware check runs first. A device that fails both checks therefore reports
            // ERROR_HW_NOT_PRESENT, not ERROR_NO_BIOMETRICS.
            if (!biometricHelper.canAuthenticate()) {

                biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_NOT_ALLOWED)

                return showNotEnrolledAndWait(fragmentActivity, BiometricError.ERROR_HW_NOT_PRESENT)
            }

            if (biometricHelper.noBiometrics()) {

                biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_NOT_ALLOWED)

                return showNotEnrolledAndWait(fragmentActivity, BiometricError.ERROR_NO_BIOMETRICS)

            } else {
                //User already enable it and is enrolled, no need to ask.

                if (currentStatus == Status.USER_ALLOWED) {

                    // No prompt and no dialog are shown, and the saved status is left unchanged.
                    return BiometricEnrollmentResult.Success(Status.USER_ALLOWED)
                }

                // The negative button is set to CANCEL. The outcome is then passed to the prompt
                // handler together with the status from before the call.
                val biometricResult = biometricHelper.showBiometricPrompt(
                    activity = fragmentActivity,
                    negativeButtonType = BiometricHelper.NegativeButtonType.CANCEL,
                    biometricConfig = biometricConfig
                )

                return handleBiometricPromptResult(
                    currentStatus,
                    context,
                    biometricResult
                )
            }
        } else {
            /*
              At this point we know the user is disabling biometrics.
             */
            log(currentStatus, false)

            // The first time a user declines, the denied dialog is shown, but only if the device
            // could actually use biometrics.
            if (currentStatus == Status.NOT_REQUESTED) {
                biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_NOT_ALLOWED)

                // For example, if canAuthenticate() returns false, USER_NOT_ALLOWED has already
                // been saved and the call returns without showing a dialog.
                if (!biometricHelper.canAuthenticate() || biometricHelper.noBiometrics()) {

                    // No usable biometrics on the device, so no dialog is shown
                    return BiometricEnrollmentResult.Success(Status.USER_NOT_ALLOWED)
                }

                //This is first time being called so show biometric denied Dialog.

                return suspendCancellableCoroutine { cont ->

                    val dialog =
                        biometricDialogFactory.makeBiometricDeniedDialog(fragmentActivity) {

                            if (cont.isActive) {

                                cont.resume(
                                    BiometricEnrollmentResult.Success(
                                        Status.USER_NOT_ALLOWED
                                    )
                                )
                            }
                        }
                    dialog.show()
                }
            } else {

                //User is disabling it and it was previously requested
                biometricEnrollmentStatus.saveEnrollmentStatus(Status.USER_NOT_ALLOWED)

                // Declining counts as Success here, because the user's choice to disable
                // biometrics has been saved.
                return BiometricEnrollmentResult.Success(Status.USER_NOT_ALLOWED)
            }
        }
    }
}
