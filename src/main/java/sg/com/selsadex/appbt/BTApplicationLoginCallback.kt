/*
 * Handles login responses and expired tokens for the login module. parseLoginResponse reads the
 * JSON with Gson, then either marks biometrics as not allowed and reports failure, or clears
 * campaign data and reports success. silentAuthentication retries sign-in through the Google or
 * Facebook repository when the token has expired, and otherwise stops processing and reports the
 * error. Its collaborators are injected lazily through Koin.
 */
package sg.com.selsadex.appbt

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.views.login.FacebookLoginRepo
import sg.com.selsadex.appbt.views.login.GoogleLoginRepo
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.LoginCallback
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.util.NetworkUtil

@Instrumented
class BTApplicationLoginCallback : LoginCallback, KoinComponent {
    private val loginManager: LoginManager by inject()
    private val googleLoginRepo: GoogleLoginRepo by inject()
    private val facebookLoginRepo: FacebookLoginRepo by inject()
    private val campaignUseCase: CampaignUseCase by inject()

    override fun parseLoginResponse(response: String) {
        val loginResponse = Gson().fromJson(response, LoginResponse::class.java)
        if (NetworkUtil.isUnauthorized(loginResponse)) {
            loginManager.biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
            loginManager.loginFailed(loginResponse.message)
        } else {
            // Campaign data is cleared before loginSucceeded runs, so code reacting to success
            // does not see the earlier campaign data.
            campaignUseCase.clearData() // clear campaign data
            loginManager.loginSucceeded()
        }
    }

    override fun silentAuthentication(loginType: String, error: ExpiryException) {
        if (error.isTokenExpired()) {
            // loginType is compared with enum constant names, so "GOOGLE" starts Google silent
            // auth; any other type, like a non-expired error, ends the attempt with loginError.
            when {
                loginType == LoginType.GOOGLE.name -> {
                    googleLoginRepo.silentAuthWithGoogle()
                }
                loginType == LoginType.FACEBOOK.name -> {
                    facebookLoginRepo.silentAuthWithFacebook()
                }
                else -> {
                    stopProcessingLogin()
                    loginError(error)
                }
            }
        } else {
            stopProcessingLogin()
            loginError(error)
        }
    }
}
