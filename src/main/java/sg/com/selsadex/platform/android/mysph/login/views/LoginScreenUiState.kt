/*
 * Closed set of states the login screen can be in, from Initial and Loading through the pages it
 * can show to a final success or failure.
 */
package sg.com.selsadex.platform.android.mysph.login.views

import sg.com.selsadex.platform.android.mysph.login.LoginFlowConfig
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.backend.data.QuotaExceededData

internal sealed class LoginScreenUiState {

    data object Initial : LoginScreenUiState()

    data object Loading : LoginScreenUiState()

    data class ShowLoginPage(
        val loginFlowConfig: LoginFlowConfig
    ) : LoginScreenUiState()

    /**
     * Besides the config, it carries optional order ids, which default to null when none are
     * passed.
     */
    data class ShowBiometricLogin(
        val loginFlowConfig: LoginFlowConfig,
        val orderIds: List<String>? = null
    ) : LoginScreenUiState()

    data class ShowMarketingConsent(
        val loginData: LoginData
    ) : LoginScreenUiState()

    data class ShowQuotaExceeded(
        val data: QuotaExceededData
    ) : LoginScreenUiState()

    data object LoginSuccess : LoginScreenUiState()

    /**
     * Holds the failure text to show or pass on.
     */
    data class LoginFailure(
        val message: String
    ) : LoginScreenUiState()

    /**
     * Carries no data; it only signals that biometric enrollment should be offered.
     */
    data object PromptBiometricEnrollment : LoginScreenUiState()
}
