/*
 * Builds the login configuration from project settings, device build details and the chosen
 * environment. The companion's create method is the entry point: on Android 12 and above it first
 * checks the redirect URL and returns null if it fails. Otherwise it fills every field, taking
 * device values from a DeviceAndroidBuild and the marketing consent URL from the environment.
 */
package sg.com.selsadex.platform.android.mysph.login

import android.content.Context
import android.os.Build
import java.util.Locale
import sg.com.selsadex.platform.android.commonutil.androidbuild.DeviceAndroidBuild
import sg.com.selsadex.platform.android.commonutil.androidbuild.DeviceAndroidBuildImpl

/**
 * Every field except the route, environment and login flow config has a default. The device IDs
 * and the two default configs are var, so they can change after creation, and copies made with
 * copy() do not share those changes.
 */
data class LoginConfig(
    val appNameForLogin: String = "",
    val appVersion: String = "",
    val appPackageId: String = "",
    val appServiceCode: String = "",
    val deviceCode: String = "",
    var deviceId: String = "",
    var analyticsDeviceId: String = "",
    val deviceName: String = "",
    val deviceOsName: String = "",
    val deviceOsVersion: String = "",
    val loginRedirectUrl: String = "",
    val webLoginUrlPubName: String = "",
    val webLoginAuthServer: String = "",
    val webLoginUrlClientId: String = "",
    val webMarketingConsentUrl: String = "",
    val backendServiceRoute: BackendServiceRoute,
    val environment: Environment,
    internal var defaultLoginFlowConfig: LoginFlowConfig,
    internal var defaultUiConfig: UiConfig = UiConfig()
) {
    /**
     * Inputs to create. The concurrencyDeviceId is optional; when it is non-null, create uses it
     * in place of the device ID read from the build.
     */
    data class CreationParameters(
        val environment: Environment,
        val projectConfig: ProjectConfig,
        val analyticsDeviceId: String,
        val webLoginAuthServer: String,
        val webLoginUrlClientId: String,
        val backendServiceRoute: BackendServiceRoute,
        val defaultLoginFlowConfig: LoginFlowConfig,
        val defaultUiConfig: UiConfig,
        val concurrencyDeviceId: String? = null,
    )

    /**
     * Use create rather than the constructor, because the constructor skips the Android 12
     * redirect check.
     */
    companion object {
        /**
         * Returns a valid [LoginConfig] instance.
         * The method will return null if the creation parameters are invalid.
         * @param context Android context
         * @param creationParameters The parameters required to create the LoginConfig
         * @param deviceAndroidBuild Access to Android device build info
         */
        fun create(
            context: Context,
            creationParameters: CreationParameters,
            deviceAndroidBuild: DeviceAndroidBuild = DeviceAndroidBuildImpl(),
        ): LoginConfig? {

            // Below Android 12 the redirect URL is taken as given, with no check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and above the redirect URL, normalized with lower-cased scheme and host,
                // must be a secure AppLink.
                creationParameters.projectConfig.redirectUrl
                    .takeIf {
                        // The URL as stored is not changed by this check; loginRedirectUrl gets
                        // the raw projectConfig.redirectUrl.
                        it.normalize(lowerCaseSchemeAndHost = true) == AppLinkScheme.SECURE.value
                    } ?: run {
                    // Return null right after fail, so a caller never gets a config with a
                    // rejected redirect.
                    fail("Redirect URL must be a valid secure AppLink for Android 12 and above")
                    return null
                }
            }

            // Locale.ROOT keeps case changes the same on every device locale. For example,
            // serviceCode "Abc" gives appNameForLogin "ABC-Android", while appServiceCode and
            // webLoginUrlPubName are both "abc".
            return LoginConfig(
                appNameForLogin = creationParameters.projectConfig.serviceCode
                    .uppercase(Locale.ROOT) + "-Android",
                appVersion = deviceAndroidBuild.appVersionName(context),
                appPackageId = creationParameters.projectConfig.appPackageId,
                appServiceCode = creationParameters.projectConfig.serviceCode
                    .lowercase(Locale.ROOT),
                deviceCode = deviceAndroidBuild.deviceType(context),
                deviceId = creationParameters.concurrencyDeviceId
                    ?: deviceAndroidBuild.deviceId(context),
                analyticsDeviceId = creationParameters.analyticsDeviceId,
                deviceName = deviceAndroidBuild.deviceName(),
                deviceOsName = deviceAndroidBuild.deviceOsName(),
                deviceOsVersion = deviceAndroidBuild.deviceOsVersion(),

                loginRedirectUrl = creationParameters.projectConfig.redirectUrl,
                webLoginUrlPubName = creationParameters.projectConfig.serviceCode
                    .lowercase(Locale.ROOT),

                webLoginAuthServer = creationParameters.webLoginAuthServer,
                webLoginUrlClientId = creationParameters.webLoginUrlClientId,
                webMarketingConsentUrl = getMarketingConsentUrl(creationParameters.environment),
                backendServiceRoute = creationParameters.backendServiceRoute,
                environment = creationParameters.environment,
                defaultLoginFlowConfig = creationParameters.defaultLoginFlowConfig,
                defaultUiConfig = creationParameters.defaultUiConfig
            )
        }

        /**
         * Each environment maps to its own static host. Because the when is an expression with no
         * else branch, adding a new Environment value means adding a branch here.
         */
        private fun getMarketingConsentUrl(environment: Environment): String =
            when (environment) {
                Environment.DEV ->
                    "https://dev-static.accounts.example/portal/standalone/marketingConsent.html"
                Environment.UAT ->
                    "https://uat-static.accounts.example/portal/standalone/marketingConsent.html"
                Environment.PROD ->
                    "https://static.accounts.example/portal/standalone/marketingConsent.html"
            }
    }

}
