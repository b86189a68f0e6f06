package sg.com.selsadex.appbt.views.login

import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.TokenErrors
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType

/**
 * Once Firebase has accepted the provider's token, the app's login server is asked for a session
 * with that token (LoginAPIAdapter sends GOOGLE and FACEBOOK logins to their own endpoints); a
 * refused Firebase sign-in fails the login.
 */
private fun completeSignIn(loginManager: LoginManager, task: Task<AuthResult>, loginType: LoginType, token: String) {
    if (task.isSuccessful) {
        val credentials = Utils.getLoginParams()
        credentials["token"] = token
        loginManager.login(ApiRequestData(loginType = loginType.name, loginCredentials = credentials))
    } else {
        loginManager.loginFailed(Throwable(TokenErrors.GENERAL_MESSAGE.value, task.exception))
    }
}

class GoogleSignInCompleteListener(
    private val googleLoginRepo: GoogleLoginRepo,
    private val tokenId: String
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) =
        completeSignIn(googleLoginRepo.loginManager, task, LoginType.GOOGLE, tokenId)
}

class FacebookSignInCompleteListener(
    private val facebookLoginRepo: FacebookLoginRepo,
    private val accessToken: AccessToken
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) =
        completeSignIn(facebookLoginRepo.loginManager, task, LoginType.FACEBOOK, accessToken.token)
}

/**
 * The silent Google sign-in's account goes through the same path as an interactive one.
 */
class GoogleSilentSignInListener(
    private val googleLoginRepo: GoogleLoginRepo,
    private val requestCode: Int
) : OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(task: Task<GoogleSignInAccount>) = googleLoginRepo.authWithGoogle(task)
}
