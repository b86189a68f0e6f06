/*
 * Specialises the login JWT helper for OAuth sessions. It builds session-extension requests from
 * the stored refresh token. When no refresh token is available, it disables biometrics and raises
 * a one-shot flag for observers instead of logging out.
 */
package sg.com.selsadex.loginmodule.jwt

import android.content.Context
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.UserSession
import sg.com.selsadex.loginmodule.utils.SingleLiveEvent
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest
import sg.com.selsadex.network.model.login.OAuthLoginRequest

class OAuthJwtHelperLogin (
    private val userSession: UserSession,
    xApiKey: String,
    context: Context,
    private val biometricWorker: BiometricWorker?,
    private val oAuthLoginRequest: OAuthLoginRequest,
    private val isShowDialogTokenEmpty: SingleLiveEvent<Boolean>,
) : JwtHelperLogin(
    userSession = userSession,
    xApiKey = xApiKey,
    context = context,
    biometricWorker = biometricWorker,
) {

    override fun extendSessionCredentials(): OAuthExtendSessionRequest {
        // The refresh token is read from the session at call time, so a token saved by a later
        // onNewToken is picked up.
        return oAuthLoginRequest.makeOAuthExtendSessionRequest(userSession.refreshToken)
    }

    override fun onRefreshTokenEmpty() {
        biometricWorker?.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
        // Because the event is single-shot, each true value reaches observers once.
        isShowDialogTokenEmpty.value = true
    }

}
