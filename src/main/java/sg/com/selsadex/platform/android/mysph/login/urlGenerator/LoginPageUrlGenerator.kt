/*
 * Chooses the login page URL builder from the flow's LightBox version and maps the shared
 * LoginConfig onto that builder's request data. For LightBox1, the result is a logout URL whose
 * fromURI parameter carries the decoded login URL. For LightBox2, it is a plain login URL on the
 * environment's base host.
 */
package sg.com.selsadex.platform.android.mysph.login.urlGenerator

import sg.com.selsadex.platform.android.mysph.login.LightBoxVersion
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.LoginFlowConfig

object LoginPageUrlGenerator {

    fun generate(
        loginConfig: LoginConfig,
        loginFlowConfig: LoginFlowConfig,
    ) : String {
        when(loginFlowConfig.lightBoxVersion) {
            is LightBoxVersion.LightBox1 -> {
                // No pageLanguage or sessionIdentifier is passed, so the language falls back to
                // the publication default, and the state id and nonce each get a separate random
                // UUID.
                return LightBox1Utils().generateLoginWithLogoutUrl(LightBox1Utils.LoginPageRequestData(
                    webRedirectUrl = loginConfig.loginRedirectUrl,
                    pubName = loginConfig.webLoginUrlPubName,
                    appVersion = loginConfig.appVersion,
                    appId = loginConfig.appPackageId,
                    webLoginUrl = LightBox1Utils().getLoginUrl(loginConfig.environment),
                    webLogoutUrl = LightBox1Utils().getLogoutUrl(loginConfig.environment),
                    webLoginAuthServer = loginConfig.webLoginAuthServer,
                    webLoginUrlClientId = loginConfig.webLoginUrlClientId,
                    showSignUp = loginFlowConfig.showSignUp,
                ))
            }

            is LightBoxVersion.LightBox2 -> {
                // The arguments are positional and must follow the constructor order: OS version,
                // app version, pubId, base URL, device id.
                return LightBox2Utils().generateLoginUrl(LightBox2Utils.LoginPageRequestData(
                    loginConfig.deviceOsVersion,
                    loginConfig.appVersion,
                    (loginFlowConfig.lightBoxVersion as LightBoxVersion.LightBox2).pubId,
                    LightBox2Utils().getLoginUrl(loginConfig.environment),
                    loginConfig.analyticsDeviceId
                ))
            }
        }
    }

}
