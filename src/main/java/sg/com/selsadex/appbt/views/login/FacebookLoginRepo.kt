/*
 * Turns a Facebook login result into a Firebase sign-in and reports failures to the login manager.
 * Interactive login arrives through the callback methods. On success, the Facebook access token
 * becomes a Firebase credential, and completion is handed to a listener that is given this repo
 * and the token. The silent path first refreshes the current Facebook token, then follows the same
 * sign-in route.
 */
package sg.com.selsadex.appbt.views.login

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import org.koin.core.component.KoinComponent
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.TokenErrors

class FacebookLoginRepo(
    val loginManager: LoginManager
) : FacebookCallback<LoginResult>, KoinComponent {
    override fun onCancel() {
        //nothing to do.
    }

    /**
     * The Facebook error is kept as the cause beneath a generic message.
     */
    override fun onError(error: FacebookException) {
        loginManager.loginFailed(
            Throwable(
                TokenErrors.GENERAL_MESSAGE.value,
                error
            )
        )
    }

    override fun onSuccess(result: LoginResult) {
        val token = result.accessToken
        signInWithFacebookToken(token)
    }

    fun signInWithFacebookToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(
                FacebookSignInCompleteListener(
                    this,
                    token
                )
            )
    }

    //silent signIn.
    fun silentAuthWithFacebook() {
        AccessToken.refreshCurrentAccessTokenAsync(object :
            AccessToken.AccessTokenRefreshCallback {
            override fun OnTokenRefreshed(accessToken: AccessToken?) {
                // A null refreshed token is dropped without a failure report, so neither a sign-in
                // nor an error follows.
                accessToken?.apply {
                    signInWithFacebookToken(
                        accessToken
                    )
                }
            }

            override fun OnTokenRefreshFailed(exception: FacebookException?) {
                // Unlike onError, this passes the exception's own message, which is null when no
                // exception is given.
                loginManager.loginFailed(
                    Throwable(
                        exception?.message,
                        exception
                    )
                )
            }
        })
    }

}
