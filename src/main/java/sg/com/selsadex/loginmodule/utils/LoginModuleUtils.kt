package sg.com.selsadex.loginmodule.utils

import sg.com.selsadex.loginmodule.external.data.UserSession

object LoginModuleUtils {

    /**
     * Unlike handleUserLogoutCases, this also clears the token. With revokeToken false the saved
     * refresh token is kept.
     */
    fun handleLogoutCases(userSession: UserSession, revokeToken: Boolean = true) {
        userSession.isUserLogout = true
        userSession.invalidateUserSession()
        userSession.clearToken()
        if (revokeToken) {
            userSession.saveRefreshToken("")
        }
    }

    /**
     * Logs the user out and invalidates the session without clearing the token.
     * The refresh token is removed when [revokeToken] is true.
     */
    fun handleUserLogoutCases(userSession: UserSession, revokeToken: Boolean = true) {
        userSession.isUserLogout = true
        userSession.invalidateUserSession()
        if (revokeToken) {
            userSession.saveRefreshToken("")
        }
    }
}
