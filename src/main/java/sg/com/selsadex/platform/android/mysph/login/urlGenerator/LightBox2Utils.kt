/*
 * Builds the LightBox2 login page URL. getLoginUrl picks the base host for the environment, and
 * generateLoginUrl forces https, appends the portal-standalone/login path, and adds the
 * publication, OS version, app version and device id as query parameters.
 */
package sg.com.selsadex.platform.android.mysph.login.urlGenerator

import android.net.Uri
import sg.com.selsadex.platform.android.mysph.login.Environment

class LightBox2Utils: LightBoxUrlGenerator {
    data class LoginPageRequestData(
        val osVersion: String,
        val appVersion: String,
        val lightBox2PubId: String,
        val baseUrl: String,
        val deviceId: String
    )

    fun generateLoginUrl(loginPageRequestData: LoginPageRequestData): String {
        /**
         * Any path already in baseUrl is kept, and the new segments follow it;
         * appendQueryParameter percent-encodes each value.
         */
        val uriBuilder = Uri.parse(loginPageRequestData.baseUrl).buildUpon()

        // Build the login URL
        uriBuilder
            .scheme("https")
            .appendEncodedPath("portal-standalone")
            .appendEncodedPath("login")
            .appendQueryParameter("pubId", loginPageRequestData.lightBox2PubId)
            .appendQueryParameter("osVersion", loginPageRequestData.osVersion)
            .appendQueryParameter("appVersion", loginPageRequestData.appVersion)
            .appendQueryParameter("deviceId", loginPageRequestData.deviceId)
        return uriBuilder.build().toString()
    }

    override fun getLoginUrl(environment: Environment): String {
        return when (environment) {
            Environment.DEV -> { "https://static.dev.idp.example" }
            Environment.UAT -> { "https://static.uat.idp.example" }
            Environment.PROD -> { "https://static.idp.example" }
        }
    }

    override fun getLogoutUrl(environment: Environment): String {
        // No logout endpoint is defined here, so callers get an empty string rather than null.
        return ""
    }


}
