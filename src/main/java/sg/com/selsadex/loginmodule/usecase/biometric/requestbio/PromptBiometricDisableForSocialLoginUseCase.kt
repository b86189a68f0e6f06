package sg.com.selsadex.loginmodule.usecase.biometric.requestbio

import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.UserSession

/**
 * This use case resets the biometric permission to not requested for social logins, unless the user has
 * not allowed the biometric prompt.
 *
 * @property biometricWorker for biometric manager versions check. Please see [BiometricWorker] for more information.
 * @property userSession for session and preferences storage. This helps for social logins workflow
 */
public class PromptBiometricDisableForSocialLoginUseCase(
    private val biometricWorker: BiometricWorker,
    private val userSession: UserSession
) {

    /**
     * Sets the biometric permission to [BiometricWorker.STATUS.NOT_REQUESTED] when the user logged in through a
     * social login and the permission is not [BiometricWorker.STATUS.USER_NOT_ALLOWED].
     */
    public fun execute() {
        // USER_NOT_ALLOWED is never reset here, so a refusal or a missing enrollment survives
        // social logins; every other status goes back to NOT_REQUESTED.
        if (userSession.isSocialLogin && biometricWorker.getPermissions() != BiometricWorker.STATUS.USER_NOT_ALLOWED) {
            biometricWorker.setPermissions(BiometricWorker.STATUS.NOT_REQUESTED)
        }
    }
}
