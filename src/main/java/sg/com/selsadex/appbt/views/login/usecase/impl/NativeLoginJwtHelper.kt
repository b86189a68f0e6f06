package sg.com.selsadex.appbt.views.login.usecase.impl

import android.app.Application
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.jwt.JwtHelperLogin

/** The app's JWT helper for the native (username/password) login: the login manager's session. */
class NativeLoginJwtHelper(loginManager: LoginManager, application: Application) : JwtHelperLogin(
    loginManager.userSession, loginManager.getXApiKey(), application, biometricWorker = loginManager.biometricWorker
)
