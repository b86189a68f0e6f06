/*
 * Builds the launch intent for LoginRedirectUrlActivity from an Input and turns that activity's
 * result back into a LoginRedirectUrlResponse. The request and two flags travel as intent extras
 * under string keys, and the outcome comes back as a success flag plus an optional payload string.
 * Only RESULT_OK with the success flag set counts as success.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import sg.com.selsadex.network.model.login.OAuthLoginRequest

/**
 * Contract to help launch the [LoginRedirectUrlActivity].
 */
internal class LoginRedirectUrlActivityContract : ActivityResultContract<
        LoginRedirectUrlActivityContract.Input,
        LoginRedirectUrlResponse>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return Intent(context, LoginRedirectUrlActivity::class.java).apply {
            putExtra("oauth-login-request", input.oAuthLoginRequest)
            putExtra("request-biometric-auth-only", input.requestBiometricAuthOnly)
            putExtra("show-register-page", input.showSignup)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): LoginRedirectUrlResponse {
        // Any other result code, including RESULT_CANCELED (0) from a back press, becomes a
        // failure such as "Login Activity returned with result code:0".
        return when (resultCode) {
            RESULT_OK -> {
                // A null intent or an absent flag compares as false, so it falls through to the
                // failure branch.
                val success =
                    intent?.getBooleanExtra(
                        "login-request-succeeded",
                        false
                    ) == true
                if (success) {
                    LoginRedirectUrlResponse.Success
                } else {
                    // A missing payload is reported as "Unknown Error".
                    val response =
                        intent?.getStringExtra("login-request-result-payload") ?: "Unknown Error"
                    LoginRedirectUrlResponse.Failure(
                        message = response,
                    )
                }
            }

            else -> {
                LoginRedirectUrlResponse.Failure(
                    message = "Login Activity returned with result code:$resultCode"
                )
            }
        }
    }

    data class Input(
        /**
         * The OAuth login request passed to [LoginRedirectUrlActivity].
         */
        val oAuthLoginRequest: OAuthLoginRequest,
        val requestBiometricAuthOnly: Boolean,
        val showSignup: Boolean? = false,
    )

}
