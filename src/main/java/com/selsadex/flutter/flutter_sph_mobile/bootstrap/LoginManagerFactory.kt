/*
 * Turns one Params value into a LoginConfig and wraps it in a new LoginManagerImpl, with a default
 * Android logger and the global login analytics listener. The environment, ids and API key go into
 * the config, and the biometric dialog factory goes to the manager. A config the SDK rejects stops
 * the build with an exception, so no manager is ever returned for it.
 */
package com.selsadex.flutter.flutter_sph_mobile.bootstrap

import android.content.Context
import com.selsadex.flutter.flutter_sph_mobile.listener.GlobalLoginAnalyticsListener
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.LoginThemeProvider
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.mysph.login.AppLinkScheme
import sg.com.selsadex.platform.android.mysph.login.BackendServiceRoute
import sg.com.selsadex.platform.android.mysph.login.Environment
import sg.com.selsadex.platform.android.mysph.login.LightBoxVersion
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.LoginFlowConfig
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.ProjectConfig
import sg.com.selsadex.platform.android.mysph.login.UiConfig
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/**
 * Builds the login SDK's [LoginManager] from the values the Flutter side configures. The account
 * backend's base URL comes from the setting `mysph.accounts.url`.
 */
object LoginManagerFactory {

    /**
     * Everything build reads, bundled so callers pass one value; the application Context supplies
     * both the package id in the project config and the manager's context.
     */
    data class Params(
        val application: Context,
        val appName: String,
        val publicId: String,
        val serviceCode: String,
        val clientId: String,
        val idpfApiKey: String,
        val debug: Boolean,
        val biometricDialogs: BiometricDialogFactory,
        val loginThemeProvider: LoginThemeProvider,
        val deviceId: String?,
        val pushId: String?,
        val attributesToRetrieve: Map<String, Any?>?,
        val waitForFetchPwdStatusResponse: Boolean,
    )

    fun build(params: Params): LoginManager {
        /**
         * debug picks UAT, otherwise PROD. A null pushId becomes an empty analytics device id, and
         * System.getProperty uses its default URL when the property is unset. LoginConfig.create
         * can return null, and the elvis turns that into an IllegalStateException, which the
         * caller must catch.
         */
        val config = LoginConfig.create(
            params.application,
            LoginConfig.CreationParameters(
                environment = if (params.debug) Environment.UAT else Environment.PROD,
                projectConfig = ProjectConfig(
                    serviceCode = params.serviceCode,
                    appPackageId = params.application.packageName,
                    redirectUrl = AppLinkScheme.SECURE.value,
                ),
                analyticsDeviceId = params.pushId.orEmpty(),
                webLoginAuthServer = "",
                webLoginUrlClientId = params.clientId,
                backendServiceRoute = BackendServiceRoute.IDPF(
                    System.getProperty("mysph.accounts.url", "https://accounts.example/"),
                    params.idpfApiKey,
                ),
                defaultLoginFlowConfig = LoginFlowConfig(lightBoxVersion = LightBoxVersion.LightBox2(params.publicId)),
                defaultUiConfig = UiConfig(),
                concurrencyDeviceId = params.deviceId,
            ),
        ) ?: error("Invalid login configuration")
        /**
         * Each build makes a fresh logger and analytics listener, so two builds never share them.
         */
        return LoginManagerImpl(
            context = params.application,
            loginConfig = config,
            logger = DefaultAndroidLogger(),
            biometricDialogFactory = params.biometricDialogs,
            analyticsLogger = GlobalLoginAnalyticsListener(),
        )
    }
}
