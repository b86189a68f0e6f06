/*
 * Sends login-screen analytics events through the base analytic manager. Each click method asks
 * the helper for fresh click data, sets the action, category and label, and passes the builder to
 * sendClickEvents. Biometric events instead build their data from a caller-supplied builder and go
 * through sendBiometricEvents. Login success and login errors share the LOGIN category with the
 * login click and differ only by label.
 */
package sg.com.selsadex.appbt.views.login

import com.google.firebase.analytics.FirebaseAnalytics
import com.selsadex.analytic.FirebaseAnalyticData
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class LoginAnalyticManager(val analyticHelper: AnalyticHelper, val firebaseAnalytics: FirebaseAnalytics): AnalyticManager(firebaseAnalytics){

    /**
     * The label joins the caller's source with a suffix, so a from of "Settings" gives
     * "Settings::Login".
     */
    fun sendLoginClickEvent(from: String){
        sendClickEvents(analyticHelper.createClickData()
            .setClickAction(AnalyticManager.ClickAction.CLICK)
            .setClickCategory(AnalyticManager.ClickCategory.LOGIN)
            .setClickLabel("$from::Login"))
    }
    fun sendSignUpClickEvent(){
        sendClickEvents(analyticHelper.createClickData()
            .setClickAction(AnalyticManager.ClickAction.CLICK)
            .setClickCategory(AnalyticManager.ClickCategory.SIGNUP)
            .setClickLabel("SignUp"))
    }
    fun sendForgotPasswordClickEvent(){
        sendClickEvents(analyticHelper.createClickData()
            .setClickAction(AnalyticManager.ClickAction.CLICK)
            .setClickCategory(AnalyticManager.ClickCategory.FORGOT_PASSWORD)
            .setClickLabel("Forgot Password"))
    }

    /**
     * The caller's builder is passed to the helper, and the built result is sent as a biometric
     * event rather than a click.
     */
    fun sendBioClickEvents(builder: FirebaseAnalyticData.FirebaseBuilder) {
        sendBiometricEvents(analyticHelper.createBiometricClickData(builder).build())
    }

    fun sendLoginSuccess(){
        sendClickEvents(analyticHelper.createClickData()
            .setClickAction(AnalyticManager.ClickAction.CLICK)
            .setClickCategory(AnalyticManager.ClickCategory.LOGIN)
            .setClickLabel(AnalyticManager.ClickLabel.SUCCESS.value))
    }

    /**
     * The message itself becomes the label, so each distinct error text appears as its own label.
     */
    fun sendLoginError(message: String) {
        sendClickEvents(analyticHelper.createClickData()
            .setClickAction(AnalyticManager.ClickAction.CLICK)
            .setClickCategory(AnalyticManager.ClickCategory.LOGIN)
            .setClickLabel(message))
    }

    fun sendSubscribeClickEvent() {
        sendClickEvents(analyticHelper.createClickData()
            .setClickCategory(AnalyticManager.ClickCategory.SUBSCRIBE_NOW)
            .setClickAction(AnalyticManager.ClickAction.CLICK)
            .setClickLabel(analyticHelper.screenName))
    }
}
