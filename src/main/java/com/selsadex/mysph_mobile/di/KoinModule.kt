/*
 * Builds a Koin module that registers the login use case, an IAP client and an IAP linker as
 * singletons. The client takes its base URL and build type from the environment and cached config
 * that AuthChannelHelper provides. The linker gets the client and the login manager from the
 * container. It takes Panoptes from the container, or falls back to one instance created here and
 * cached in a file-level variable. The linker's analytics attributes come from a lambda, so they
 * are read from the cached login data each time the map is requested.
 */
package com.selsadex.mysph_mobile.di

import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.selsadex.mysph_mobile.channels.impl.AuthChannelHelper
import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import com.selsadex.mysph_mobile.usecase.impl.LoginManagerUseCaseImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iap.IAPClientImpl
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iaplinker.IAPLinker
import sg.com.selsadex.platform.android.iaplinker.IAPLinkerImpl
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.PanoptesImpl

private const val TAG = "MySphMobileKoin"

/**
 * Holds the fallback Panoptes so that repeated resolutions reuse one instance instead of building
 * and installing another.
 */
private var panoptes: Panoptes? = null

/**
 * Creates the instance on the first call and installs it in the process lifecycle before caching
 * it; every later call returns that cached instance.
 */
private fun createPanoptes(context: Context): Panoptes {
    if (panoptes == null) {
        val instance = PanoptesImpl(
            context,
            DefaultAndroidLogger(),
            { t: Throwable ->
                Log.e("MySphMobilePlugin", "Panoptes error", t)
            }
        )
        instance.installInLifecycle(ProcessLifecycleOwner.get().lifecycle)
        panoptes = instance
        return instance
    } else {
        return panoptes!!
    }
}

fun mysphMobileModule(context: Context) = module {
    // Use case wrapper
    single<LoginManagerUseCase> { LoginManagerUseCaseImpl() }

    // IAPClient
    single<IAPClient> {
        // This runs inside the definition, so the environment and cached config are read when
        // IAPClient is first resolved, not when the module is built.
        val helperConfig = AuthChannelHelper.getIAPConfig(
            AuthChannelHelper.determineEnvironment(),
            AuthChannelHelper.getCachedFlutterConfig(),
        )
        IAPClientImpl(
            androidApplication(),
            DefaultAndroidLogger(),
            IAPClient.BackendServiceRoute.IDPF,
        ).apply {
            updateConfig {
                baseUrl = helperConfig.idpfBaseUrl
                serviceCode = "ST"
                appName = "ST-Android"
                // The flavor is compared case-insensitively: "Production" gives RELEASE, and any
                // other value, such as "staging", gives DEBUG.
                buildType = if (helperConfig.flavor.lowercase() == "production") IAPConfig.BuildType.RELEASE
                else IAPConfig.BuildType.DEBUG
            }
            bindLifecycle(ProcessLifecycleOwner.get().lifecycle)
        }
    }

    // IAPLinkerImpl with attributes taken from the login data
    single<IAPLinker> {
        // Falls back to the file-level instance whenever resolving Panoptes from the container
        // throws, including when no Panoptes definition is registered.
        val panoptes: Panoptes = try {
            get<Panoptes>()
        } catch (_: Throwable) {
            createPanoptes(androidApplication())
        }
        val loginManager: LoginManager = get<LoginManagerUseCase>().require()
        val app = androidApplication()

        IAPLinkerImpl(
            DefaultAndroidLogger(),
            get(),
            loginManager,
            panoptes,
        ).updateConfig {
            // Because this is a lambda, each call reads the login manager's current cached login
            // data rather than the data present when the linker was built.
            appAnalyticsDataMap = {
                val loginData = loginManager.cachedLoginData
                mutableMapOf<String, String>().apply {
                    // Always include deviceId
                    put(
                        "deviceId",
                        Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
                    )
                    // Null or blank fields are left out, so with no cached login data the map
                    // holds only deviceId.
                    loginData?.let {
                        it.aoVisitorId?.takeIf { it.isNotBlank() }?.let { put("visitorId", it) }
                        it.visitorCategory?.takeIf { it.isNotBlank() }?.let { put("visitorCategory", it) }
                        it.serviceflags?.takeIf { it.isNotBlank() }?.let { put("svc", it) }
                    }
                }.toMap()
            }
        }
    }
}
