/*
 * Records the user's choice about biometric login after a web login. If the device has no
 * biometric hardware or no enrolled fingerprint, the choice is ignored and permission is stored as
 * USER_NOT_ALLOWED. A refusal stores USER_NOT_ALLOWED. An acceptance, unless permission is already
 * USER_ALLOWED, relaunches the redirect-URL login flow with the login manager's OAuth request and
 * biometric options.
 */
package sg.com.selsadex.loginmodule.usecase.loginmanager.impl

import androidx.activity.ComponentActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.analytics.BioSettingsAnalytics
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivity

internal class WebLoginBiometricAllowUseCase(private val componentActivity: ComponentActivity) : KoinComponent {

    private val biometricWorker: BiometricWorker by inject()
    private val loginManager: LoginManager by inject()

    fun execute(allowed: Boolean) {
        // This early return also skips the analytics event, even when allowed is true.
        if (!biometricWorker.isHardwareSupported() || !biometricWorker.isFingerprintEnrolled()) {
            biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
            return
        }

        if (!allowed) {
            biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
        } else {
            // This method never stores USER_ALLOWED itself, and with that status already set an
            // acceptance only sends analytics.
            if (biometricWorker.getPermissions() != BiometricWorker.STATUS.USER_ALLOWED) {
                LoginRedirectUrlActivity.launch(
                    activity = componentActivity,
                    loginRequest = loginManager.oAuthLoginRequest,
                    biometricConfig = loginManager.biometricOptionsProvided,
                    authCodeResultConsumer = {
                        // The redirect result is not used here
                    },
                )
            }
        }

        BioSettingsAnalytics.send(loginManager = loginManager, allowed)
    }
}
