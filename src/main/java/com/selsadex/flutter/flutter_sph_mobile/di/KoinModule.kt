/*
 * Registers the plugin's shared objects with Koin. The Panoptes and IAPClient clients are built
 * eagerly when Koin starts, and each is bound to the process lifecycle. The session manager and
 * the three use cases are built lazily on first lookup and then reused.
 */
package com.selsadex.flutter.flutter_sph_mobile.di

import androidx.lifecycle.ProcessLifecycleOwner

import com.selsadex.flutter.flutter_sph_mobile.domains.managers.UserSessionManager
import com.selsadex.flutter.flutter_sph_mobile.usecase.DeviceIdMigrationUseCase
import com.selsadex.flutter.flutter_sph_mobile.usecase.IAPLinkerUseCase
import com.selsadex.flutter.flutter_sph_mobile.usecase.LoginManagerUseCase
import com.selsadex.flutter.flutter_sph_mobile.usecase.impl.DeviceIdMigrationUseCaseImpl
import com.selsadex.flutter.flutter_sph_mobile.usecase.impl.IAPLinkerUseCaseImpl
import com.selsadex.flutter.flutter_sph_mobile.usecase.impl.LoginManagerUseCaseImpl

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iap.IAPClientImpl
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.PanoptesImpl

val SPHMobilePluginModule =
    module(createdAtStart = false) {
        // createdAtStart = true overrides the module's false default, so this instance is built as
        // soon as Koin starts rather than on first injection.
        single<Panoptes>(createdAtStart = true) {
            PanoptesImpl(
                application = androidApplication(),
                logger = DefaultAndroidLogger(),
                // errors reported by Panoptes are ignored
                errorListener = { },
            ).also {
                // ProcessLifecycleOwner gives the lifecycle of the app as a whole, not of any
                // single activity.
                it.installInLifecycle(ProcessLifecycleOwner.get().lifecycle)
                it.registerUserInteractions(application = androidApplication())
            }
        }
        // This is also eager, and backendServiceRoute picks the IDPF route.
        single<IAPClient>(createdAtStart = true) {
            IAPClientImpl(
                applicationContext = androidApplication(),
                logger = DefaultAndroidLogger(),
                backendServiceRoute = IAPClient.BackendServiceRoute.IDPF,
            ).also {
                it.bindLifecycle(ProcessLifecycleOwner.get().lifecycle)
            }
        }
        // These four definitions take the module's createdAtStart = false, so each is built on
        // first lookup. After that, every injector gets the same instance, which is how
        // UserSessionManager's state is shared between callers.
        single<UserSessionManager> { UserSessionManager() }
        single<DeviceIdMigrationUseCase> { DeviceIdMigrationUseCaseImpl() }
        single<LoginManagerUseCase> { LoginManagerUseCaseImpl() }
        single<IAPLinkerUseCase> {
            IAPLinkerUseCaseImpl()
        }
    }
