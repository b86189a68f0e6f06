/*
 * Registers the AR feature's dependencies with Koin so views, view models and helpers are built on
 * request. Singles are shared, factories give a fresh instance per lookup, and view models follow
 * the Android view-model lifecycle.
 */
package sg.com.selsadex.istanaar.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.istanaar.ArZipDownloadUseCase
import sg.com.selsadex.istanaar.IstanaArActivityLauncher
import sg.com.selsadex.istanaar.IstanaArActivityLauncherImp
import sg.com.selsadex.istanaar.detail.ArView
import sg.com.selsadex.istanaar.detail.ArViewImpl
import sg.com.selsadex.istanaar.detail.ArViewModel
import sg.com.selsadex.istanaar.dialog.ArDialogFactory
import sg.com.selsadex.istanaar.dialog.ArSupportDialogFactory
import sg.com.selsadex.istanaar.splash.ArSplashView
import sg.com.selsadex.istanaar.splash.ArSplashViewImpl
import sg.com.selsadex.istanaar.splash.ArSplashViewModel
import sg.com.selsadex.istanaar.utils.ImageReader

/**
 * With createdAtStart false, the singles here are built lazily on first request rather than when
 * Koin starts.
 */
val istanaArModule = module(createdAtStart = false) {
    viewModel { ArViewModel() }
    single<ImageReader> { ImageReader(get()) }
    single<IstanaArActivityLauncher> { IstanaArActivityLauncherImp() }

    factory<ArView> { ArViewImpl(get()) }
    factory { ArZipDownloadUseCase() }
    // The caller must pass the String through parametersOf when requesting this view model; the
    // other argument is resolved from the graph.
    viewModel { (param: String) -> ArSplashViewModel(get(), param) }
    factory<ArSplashView> { ArSplashViewImpl(get(), get(), get()) }
    factory<ArDialogFactory> { ArSupportDialogFactory() }

}
