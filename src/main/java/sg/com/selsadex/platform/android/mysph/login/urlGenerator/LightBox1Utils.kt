package sg.com.selsadex.platform.android.mysph.login.urlGenerator

import android.net.Uri
import android.os.Build
import sg.com.selsadex.platform.android.mysph.login.Environment
import java.net.URLDecoder
import java.util.UUID

/**
 * Helper class to generate login and logout URLs.
 */
class LightBox1Utils : LightBoxUrlGenerator {

    companion object {
        // Publication name identifiers.
        private const val PUB_NAME_BH = "bh"
        private const val PUB_NAME_BT = "bt"
        private const val PUB_NAME_ST = "st"
        private const val PUB_NAME_ZB = "zb"
        private const val PUB_NAME_TM = "tm"
        private const val PUB_NAME_RADIO = "radio"
        private const val STATE_PARAM_SIGNUP = "signup"
    }

    /**
     * Generates LightBox login URL with the given request parameters.
     *
     * @param loginPageRequestData use [LoginPageRequestData]'s constructor to generate the required
     * parameter for creating a login URL.
     */
    private fun generateLoginUrl(
        loginPageRequestData: LoginPageRequestData
    ): String {
        // webLoginUrl is only the host from getLoginUrl. The oauth2/<auth server>/v1/authorize
        // path is appended below, and the scheme is forced to https.
        val loginUriBuilder = Uri.parse(loginPageRequestData.webLoginUrl).buildUpon()
        val redirectUrl = loginPageRequestData.webRedirectUrl

        // Few params required by IDP are passed in the 'state' query param. The format for this
        // param is as follows:
        // <pub prefix>|<language>|<session id>|android|<app id>|<app version>|<OS version>[|signup]
        val prefix = getStatePrefix(loginPageRequestData.pubName)
        val suffix = getStateSuffix(loginPageRequestData)
        // This is the integer API level, for example 34, not the release name.
        val deviceOSVersion = Build.VERSION.SDK_INT
        // For example: "st_online|en|<session id>|android|<app id>|<app version>|34", with
        // "|signup" appended when showSignUp is true.
        var state =
            "$prefix$suffix|android|${loginPageRequestData.appId}|${loginPageRequestData.appVersion}|$deviceOSVersion"
        if (loginPageRequestData.showSignUp) {
            state += "|$STATE_PARAM_SIGNUP"
        }

        // Build the login URL
        loginUriBuilder
            .scheme("https")
            .appendPath("oauth2")
            .appendPath(loginPageRequestData.webLoginAuthServer)
            .appendPath("v1")
            .appendPath("authorize")
            .appendQueryParameter("client_id", loginPageRequestData.webLoginUrlClientId)
            .appendQueryParameter("redirect_uri", redirectUrl)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("state", state)
            .appendQueryParameter("scope", "openid offline_access profile magw")
            .appendQueryParameter(
                "nonce",
                loginPageRequestData.sessionIdentifier ?: UUID.randomUUID().toString(),
            )
            .appendQueryParameter("prompt", "login")
            .appendQueryParameter("appname", loginPageRequestData.pubName)

        return loginUriBuilder.build().toString()
    }


    private fun getLanguage(loginPageRequestData: LoginPageRequestData): String {
        // pageLanguage, when set, overrides the publication default. Pub matching ignores case, so
        // "ST" and "st" both give "en". An unknown pub leaves the language field empty.
        return loginPageRequestData.pageLanguage ?: when (loginPageRequestData.pubName.lowercase()) {
            PUB_NAME_BT -> "en"
            PUB_NAME_ST -> "en"
            PUB_NAME_BH -> "ms"
            PUB_NAME_ZB -> "zh"
            PUB_NAME_TM -> "ta"
            PUB_NAME_RADIO -> "en"
            else -> ""
        }
    }

    /**
     * An unknown pub gives an empty prefix, so the state then starts with "|".
     */
    private fun getStatePrefix(pubName: String): String {
        return when (pubName.lowercase()) {
            PUB_NAME_BT -> "bts"
            PUB_NAME_ST -> "st_online"
            PUB_NAME_BH -> "bh_online"
            PUB_NAME_ZB -> "zbs"
            PUB_NAME_TM -> "tm_online"
            PUB_NAME_RADIO -> "awedio_online"
            else -> ""
        }
    }

    private fun getStateSuffix(loginPageRequestData: LoginPageRequestData): String {
        val language = getLanguage(loginPageRequestData)
        // A null sessionIdentifier draws a fresh UUID here. The nonce draws its own separate UUID,
        // so the two values differ within one URL.
        val uniqueDeviceId =
            loginPageRequestData.sessionIdentifier ?: UUID.randomUUID().toString()

        return "|${language}|${uniqueDeviceId}"
    }

    /**
     * Generates LightBox logout URL that carries the decoded login URL in its 'fromURI' parameter.
     *
     * @param loginPageRequestData use [LoginPageRequestData]'s constructor to generate the required
     * parameter for creating a logout URL.
     */
    fun generateLoginWithLogoutUrl(loginPageRequestData: LoginPageRequestData): String {
        val logoutUriBuilder = Uri.parse(loginPageRequestData.webLogoutUrl).buildUpon()

        val loginUrl = generateLoginUrl(loginPageRequestData)
        // Decoding first makes appendQueryParameter encode the login URL only once inside fromURI,
        // instead of encoding its already escaped query a second time. A '+' in the login URL also
        // becomes a space here.
        val loginUrlDecoded = URLDecoder.decode(loginUrl, "UTF-8")

        // Build the logout URL
        logoutUriBuilder
            .scheme("https")
            .appendQueryParameter("fromURI", loginUrlDecoded)

        return logoutUriBuilder.build().toString()
    }

    /**
     * Returns only the base host for each environment. generateLoginUrl adds the authorize path.
     */
    override fun getLoginUrl(environment: Environment): String {
        return when (environment) {
            Environment.DEV -> { "https://dev-idp.login.example" }
            Environment.UAT -> { "https://uat-idp.login.example" }
            Environment.PROD -> { "https://idp.login.example" }
        }
    }

    override fun getLogoutUrl(environment: Environment): String {
        return when (environment) {
            // DEV has no sign-out host of its own and shares the UAT one.
            Environment.DEV, Environment.UAT-> { "https://uat-idp.login.example/login/signout" }
            Environment.PROD -> { "https://idp.login.example/login/signout" }
        }
    }

    /**
     * Class to pass parameters needed to generate Login/Logout URLs.
     *
     * @property webRedirectUrl URL to redirect a user to after successful login or logout.
     * @property pubName Valid value are:
     *
     *   ST, BT, BH, ZB, TM, RADIO
     * @property webLoginUrl URL for user login.
     * @property webLogoutUrl URL for user logout.
     * @property webLoginAuthServer authorization server path segment of the login URL.
     * @property webLoginUrlClientId LightBox client ID.
     * @property showSignUp set this value to true to show the Sign up tab. Default value is false
     */
    data class LoginPageRequestData(
        val webRedirectUrl: String,
        val pubName: String,
        val appVersion: String,
        val appId: String,
        val webLoginUrl: String,
        val webLogoutUrl: String,
        val webLoginAuthServer: String,
        val webLoginUrlClientId: String,
        val showSignUp: Boolean = false,
        val pageLanguage: String? = null,
        val sessionIdentifier: String? = null, // This value should represent per session
    )
}
