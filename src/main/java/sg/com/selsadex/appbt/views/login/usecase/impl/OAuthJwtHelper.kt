package sg.com.selsadex.appbt.views.login.usecase.impl

import android.app.Application
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.jwt.JwtHelperLogin
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest

/**
 * The app's JWT helper for the web (OAuth) login: the login manager's session, extended with its
 * refresh token; a missing one asks the login manager to show the token-empty dialog.
 */
class OAuthJwtHelper(private val loginManager: LoginManager, application: Application) : JwtHelperLogin(
    loginManager.userSession, loginManager.getXApiKey(), application, biometricWorker = loginManager.biometricWorker
) {

    override fun extendSessionCredentials(): OAuthExtendSessionRequest =
        loginManager.oAuthLoginRequest.makeOAuthExtendSessionRequest(loginManager.getRefreshToken())

    override fun onRefreshTokenEmpty() {
        loginManager.biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
        loginManager.promptDialogTokenEmpty()
    }
}
