/*
 * Contract that both backend-specific handlers fulfil for the session lifecycle: login, extending
 * or purge-extending a session, checking the device, validating the JWT, and logout. Every call is
 * a suspend function returning a response object.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

import sg.com.selsadex.platform.android.mysph.login.backend.data.CheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.ExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.ValidateTokenResponse

interface LoginHandler {
    suspend fun login(oAuthLoginRequest: OAuthLoginRequest): LoginResponse
    /**
     * extendSession, logout and extendWithPurge take an explicit authorization value. login,
     * checkDevice and validateJwtToken take none, so any credentials they need must come from
     * elsewhere, such as the client's interceptor.
     */
    suspend fun extendSession(authorization: String, extendSessionRequest: OAuthExtendSessionRequest): LoginResponse
    suspend fun checkDevice(): CheckDeviceResponse
    suspend fun logout(authorization: String, logoutRequest: LogoutRequest): LogoutResponse
    suspend fun validateJwtToken(): ValidateTokenResponse
    suspend fun extendWithPurge(authorization: String, extendWithPurgeRequest: ExtendWithPurgeRequest): LoginResponse
}
