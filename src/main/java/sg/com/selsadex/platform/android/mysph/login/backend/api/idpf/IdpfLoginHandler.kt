package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.AbstractLoginHandler
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseMapper
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toIdpfExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toIdpfExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toIdpfLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toIdpfLogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toLogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toValidateTokenResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.CheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.ExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.ValidateTokenResponse

/**
 * The login backend on the IDPF routes (v1/mobile/...). Error bodies are read with their HTTP
 * code, so the status follows [IdpfErrorStrings][sg.com.selsadex.platform.android.mysph.login.backend.api.IdpfErrorStrings].
 */
class IdpfLoginHandler internal constructor(
    loginConfig: LoginConfig,
    private val apiService: IdpfApiService,
    private val responseMapper: ResponseMapper = ResponseMapper(),
) : AbstractLoginHandler(loginConfig = loginConfig) {

    override suspend fun login(oAuthLoginRequest: OAuthLoginRequest): LoginResponse =
        responseMapper.mapLoginResponse(apiService.login(oAuthLoginRequest.toIdpfLoginRequest())).toLoginResponse()

    override suspend fun extendSession(
        authorization: String,
        extendSessionRequest: OAuthExtendSessionRequest,
    ): LoginResponse = responseMapper.mapLoginResponse(
        apiService.extendSession(authorization, extendSessionRequest.toIdpfExtendSessionRequest())
    ).toLoginResponse()

    override suspend fun checkDevice(): CheckDeviceResponse =
        responseMapper.mapCheckDeviceResponse(apiService.checkDevice()).toCheckDeviceResponse()

    override suspend fun logout(authorization: String, logoutRequest: LogoutRequest): LogoutResponse =
        responseMapper.map(apiService.logout(authorization, logoutRequest.toIdpfLogoutRequest())).toLogoutResponse()

    override suspend fun validateJwtToken(): ValidateTokenResponse =
        responseMapper.mapValidateTokenResponse(apiService.validateJwtToken()).toValidateTokenResponse()

    override suspend fun extendWithPurge(
        authorization: String,
        extendWithPurgeRequest: ExtendWithPurgeRequest,
    ): LoginResponse = responseMapper.mapLoginResponse(
        apiService.extendWithPurge(authorization, extendWithPurgeRequest.toIdpfExtendWithPurgeRequest())
    ).toLoginResponse()
}
