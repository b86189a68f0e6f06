/*
 * Turns an optional Input into an Intent that starts LoginActivity, and maps the finished
 * activity's result code and extras back into a LoginActivityResponse. The companion keys name the
 * extras on both sides, so the result is read only under these exact strings.
 */
package sg.com.selsadex.platform.android.mysph.login.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

import sg.com.selsadex.platform.android.mysph.login.LoginFlowConfig

class LoginActivityContract : ActivityResultContract<LoginActivityContract.Input?, LoginActivityResponse>() {

    companion object {
        const val LOGIN_REQUEST_SUCCEEDED = "login-request-succeeded"
        const val LOGIN_REQUEST_ERROR_MESSAGE = "login-request-error-message"
        const val LOGIN_REQUEST_RESULT_PAYLOAD = "login-request-result-payload"
        const val LOGIN_FLOW_CONFIG = "login-flow-config"
        const val LOGIN_REQUEST_ORDER_IDS = "login-request-order-ids"
    }

    /**
     * Input for launching the login activity.
     */
    data class Input(
        val loginFlowConfig: LoginFlowConfig = LoginFlowConfig(),
        val orderIds: List<String>? = null
    )

    override fun createIntent(context: Context, input: Input?): Intent {
        return Intent(context, LoginActivity::class.java).apply {
            // A null input starts the activity with no extras at all.
            input?.let {
                putExtra(LOGIN_FLOW_CONFIG, it.loginFlowConfig)
                // The list is copied into an ArrayList because the Intent string-list extra takes
                // only that type; null order ids store a null extra.
                putStringArrayListExtra(LOGIN_REQUEST_ORDER_IDS, it.orderIds?.let { ids -> ArrayList(ids) })
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LoginActivityResponse {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent or a missing flag counts as not succeeded, so RESULT_OK by
                // itself doesn't mean success.
                val succeeded = intent?.getBooleanExtra(LOGIN_REQUEST_SUCCEEDED, false) == true
                if (succeeded) {
                    LoginActivityResponse.Success
                } else {
                    // The failure message comes from the result-payload extra and falls back to
                    // fixed text when that extra is absent.
                    LoginActivityResponse.Failure(
                        intent?.getStringExtra(LOGIN_REQUEST_RESULT_PAYLOAD)
                            ?: "Login activity failed with no error message"
                    )
                }
            }
            // Any other code, for example 2, becomes a Failure whose message names that code.
            Activity.RESULT_CANCELED -> LoginActivityResponse.Canceled
            else -> LoginActivityResponse.Failure(
                "Login activity finished with result code:$resultCode"
            )
        }
    }
}
