/*
 * Extends the web login redirect handling so that the article details view model is told to
 * refresh when a redirect succeeds and leaves the user logged in.
 */
package sg.com.selsadex.appbt.views.login

import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewModel
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlResponse

class DetailsLoginWebLoginResponseHandler(val activityDetailsActivityViewModel: ArticleDetailsActivityViewModel) : WebLoginResponseHandler() {

    override fun invoke(response: LoginRedirectUrlResponse) {
        // The base handling runs first, so the login check below sees the state as it is after
        // that handling.
        super.invoke(response)

        // Both conditions must hold. Any other response type, or a logged-out user, leaves the
        // view model untouched.
        if (response is LoginRedirectUrlResponse.Success && loginManager.isUserLoggedIn()){
            activityDetailsActivityViewModel.onLoginStatusChanged()
        }
    }
}
