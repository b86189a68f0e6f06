/*
 * Adapts the abstract login handler to the Baas service. Each override converts its domain request
 * into the Baas request form, awaits the matching suspend call on the service, and maps the result
 * in two steps: first into a Baas-specific response type, then into the shared domain response.
 * The authorization string goes to the service unchanged for extend, purge and logout calls. The
 * handler holds no mutable state of its own, and errors from the service or the mappers are not
 * caught here, so they reach the caller.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.AbstractLoginHandler
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toLogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toValidateTokenResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasLogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasLogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasValidateTokenResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.CheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.ExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.ValidateTokenResponse

/**
 * Login handler that talks to the Baas API and maps its responses to domain objects.
 */
class BaasLoginHandler internal constructor(
    private val loginConfig: LoginConfig,
    private val apiService: BaasApiService
) : AbstractLoginHandler(loginConfig = loginConfig) {
    /**
     * Takes no input. The raw service result becomes a Baas check-device response, then the domain
     * CheckDeviceResponse.
     */
    override suspend fun checkDevice(): CheckDeviceResponse {
        return apiService
            .checkDevice()
            .toBaasCheckDeviceResponse()
            .toCheckDeviceResponse()
    }

    /**
     * Sends the caller's authorization value along with the session request converted to its Baas
     * form.
     */
    override suspend fun extendSession(
        authorization: String,
        extendSessionRequest: OAuthExtendSessionRequest
    ): LoginResponse {
        return apiService
            .extendSession(
                authorization,
                extendSessionRequest.toBaasExtendSessionRequest()
            )
            .toBaasLoginResponse()
            .toLoginResponse()
    }

    /**
     * Follows the same flow as extendSession but with the purge request, and ends in the same
     * LoginResponse through the same two mappings.
     */
    override suspend fun extendWithPurge(
        authorization: String,
        extendWithPurgeRequest: ExtendWithPurgeRequest
    ): LoginResponse {
        return apiService
            .extendWithPurge(
                authorization,
                extendWithPurgeRequest.toBaasExtendWithPurgeRequest()
            )
            .toBaasLoginResponse()
            .toLoginResponse()
    }

    /**
     * Unlike the extend calls, login passes no authorization value, only the converted OAuth
     * request.
     */
    override suspend fun login(oAuthLoginRequest: OAuthLoginRequest): LoginResponse {
        return apiService
            .login(
                oAuthLoginRequest.toBaasLoginRequest()
            )
            .toBaasLoginResponse()
            .toLoginResponse()
    }

    /**
     * Logout maps its result through the Baas logout response type rather than the login response
     * types used above.
     */
    override suspend fun logout(
        authorization: String,
        logoutRequest: LogoutRequest
    ): LogoutResponse {
        return apiService
            .logout(
                authorization,
                logoutRequest.toBaasLogoutRequest()
            )
            .toBaasLogoutResponse()
            .toLogoutResponse()
    }

    /**
     * Takes no arguments here. The service result passes through the Baas validate-token type into
     * the domain ValidateTokenResponse.
     */
    override suspend fun validateJwtToken(): ValidateTokenResponse {
        return apiService
            .validateJwtToken()
            .toBaasValidateTokenResponse()
            .toValidateTokenResponse()
    }
}
