/*
 * Marks a logged-in session whose stored service code is "bt" with the "bt_premium" user type;
 * other sessions stay unchanged.
 */
package sg.com.selsadex.loginmodule.states.usecase

import sg.com.selsadex.loginmodule.LoginManager

class BTUserTypeMigration(private val loginManager: LoginManager) {
    fun run() {
        val shouldUpdateUserType =
            loginManager.userSession.getRequestData().getServiceCode() == "bt" && loginManager.isUserLoggedIn()
        if (shouldUpdateUserType) loginManager.userSession.saveUserType(
            "bt_premium"
        )
    }
}
