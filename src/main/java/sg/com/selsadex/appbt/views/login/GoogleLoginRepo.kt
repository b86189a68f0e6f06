/*
 * Signs a Google account into Firebase using its ID token and reports problems to the login
 * manager. authWithGoogle takes a finished Google sign-in task, builds a Firebase credential from
 * the ID token, and hands completion to a listener that is given this repo and the token.
 * silentAuthWithGoogle starts a silent Google sign-in whose result goes to a separate listener
 * along with this repo.
 */
package sg.com.selsadex.appbt.views.login

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.koin.core.component.KoinComponent
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.loginmodule.data.impl.TokenErrors

class GoogleLoginRepo(
    private val googleSignInClient: GoogleSignInClient,
    val loginManager: LoginManager
) : KoinComponent {

    fun authWithGoogle(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException if the Google sign-in task failed. That exception is
            // caught below and reported under a generic message.
            val account = task.getResult(ApiException::class.java)
            val tokenId = account?.idToken
            if (tokenId != null) {
                // Only the ID token is passed; the access token argument is left null.
                val credential = GoogleAuthProvider.getCredential(tokenId, null)
                FirebaseAuth.getInstance().signInWithCredential(credential)
                    .addOnCompleteListener(
                        GoogleSignInCompleteListener(
                            this,
                            tokenId
                        )
                    )
            } else {
                // A missing account or a missing ID token is reported as an expiry rather than as
                // a general error.
                loginManager.loginFailed(ExpiryException())
            }
        } catch (e: ApiException) {
            loginManager.loginFailed(
                Throwable(
                    TokenErrors.GENERAL_MESSAGE.value,
                    e
                )
            )
        }
    }

    //silent signIn.
    fun silentAuthWithGoogle() {
        googleSignInClient.silentSignIn()
            .addOnCompleteListener(GoogleSilentSignInListener(this, 9))
    }
}
