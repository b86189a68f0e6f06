/*
 * Declares the Koin bindings for app start-up: the main screen and its bottom navigation, remote
 * and realtime config, CSS sync, deep links, purging, onboarding, carbon pixels and page tracking.
 * `single` entries are built once per Koin container and shared, so state such as the realtime
 * feature flags or the Welredor identity lives in one object. `factory` entries build a new object
 * on each resolution. Several entries call definition objects with the scope and parameters, which
 * keeps their construction logic in those files.
 */
package sg.com.selsadex.appbt.di

import com.google.android.material.bottomnavigation.BottomNavigationView
import sg.com.selsadex.download.main.Zeus
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDb
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbConfigProvider
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig.RealtimeRemoteConfigProvider
import sg.com.selsadex.appbt.domains.usecases.ExpandURLUseCase
import sg.com.selsadex.appbt.domains.usecases.StartPurgerUseCase
import sg.com.selsadex.appbt.domains.usecases.SyncCssUseCase
import sg.com.selsadex.appbt.utils.DeepLinkUtils
import sg.com.selsadex.appbt.utils.Lotame
import sg.com.selsadex.appbt.domains.GfkSiteTracker
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.utils.preference.BadgePreferenceRepository
import sg.com.selsadex.appbt.views.bnavigation.MainActivityViewModel
import sg.com.selsadex.appbt.views.bnavigation.main.MainView
import sg.com.selsadex.appbt.views.bnavigation.main.impl.MainViewImpl
import sg.com.selsadex.appbt.views.bnavigation.nav.BottomNavItemReselectedListener
import sg.com.selsadex.appbt.views.bnavigation.nav.BottomNavItemSelectedListener
import sg.com.selsadex.appbt.views.splash.SplashUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingsNotificationUseCaseImpl
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsNotificationUseCase
import sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingFragmentView
import sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingFragmentViewImpl
import sg.com.selsadex.appbt.views.splash.carbonpixels.CarbonPixelRequestObserver
import sg.com.selsadex.appbt.views.splash.carbonpixels.CarbonPixelUseCase
import sg.com.selsadex.appbt.views.splash.carbonpixels.CarbonPixelUseCaseImpl
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.copixel.CarbonPixelApiInterface

/**
 * What the launcher, its view model, the splash and the shared fragment base resolve. Loaded by
 * BTApplication before the screens' modules, which may rebind the same types.
 */
val startModule = module {
    viewModel { MainActivityViewModel() }
    factory<MainView> { MainViewImpl() }
    // Callers must pass parametersOf(view, navController) in exactly this order, because the
    // destructured values are cast to these types when resolved; a different order or count fails
    // at resolution.
    factory<BottomNavigationView.OnNavigationItemSelectedListener> { (view: BottomNavigationView, navController: androidx.navigation.NavController) ->
        BottomNavItemSelectedListener(view, navController)
    }
    // Takes the NavController as its only parameter.
    factory<BottomNavigationView.OnNavigationItemReselectedListener> { (navController: androidx.navigation.NavController) ->
        BottomNavItemReselectedListener(navController)
    }
    BottomNavViewUtilsDefinition()
    RemoteConfigProviderDefinition()
    // Single, so the flags written by whoever follows the realtime database are the same ones
    // every reader sees.
    single { RealtimeDbConfigProvider() }
    single { RealtimeRemoteConfigProvider() }
    single { FirebaseDatabaseDefinition(this, it) }
    single<RealtimeDb> { FirebaseDatabaseWrapperDefinition(this, it) }
    // Needs a definition qualified as "encryptedSharedPref". Its downloader uses the "css"
    // namespace, separate from the "urlpdf" one in urlPdfDownloadModule.
    single {
        SyncCssUseCase(androidContext(), get(), get(named("encryptedSharedPref")), Zeus.Builder(androidContext()).setNamespace("css").build())
    }
    // Single, and built on the SyncCssUseCase single above, so a config change syncs through that
    // same object.
    single { SyncCSSRealtimeRemoteConfigChangeCallbackDefinition(this, it) }
    RealtimeDbManagerDefinition()
    factory { ExpandURLUseCase(get()) }
    factory<DeepLinkUtils> { DeepLinkUtilsDefinition(this, it) }
    factory { WebViewUtil(get(), get()) }
    single { BadgePreferenceRepository(androidContext()) }
    // Built inline here with androidContext(), rather than through StartPurgerUseCaseDefinition.
    factory { StartPurgerUseCase(androidContext(), get(), EPaperPurgeInitializationDefinition.instance(this, it)) }
    factory { SplashUseCase(get(), get()) }
    // Onboarding: its view, analytics and the notification choice it stores (onBoardingModule: the rest).
    factory<OnBoardingFragmentView> { OnBoardingFragmentViewImpl() }
    factory { OnBoardingAnalyticManagerDefinition.instance(this, it) }
    factory<SettingsNotificationUseCase> { SettingsNotificationUseCaseImpl(get()) }
    // ProductConfig.publication is read at each resolution, so changing it before this use case is
    // resolved points the new API client at that publication's server.
    factory<CarbonPixelUseCase> {
        CarbonPixelUseCaseImpl(
            get(),
            Hermes.Builder().setPublication(ProductConfig.publication).build(CarbonPixelApiInterface::class.java),
            CarbonPixelRequestObserver(get())
        )
    }
    // Single, so Welredor's identity is set once. The page tracker factory below gets this same
    // instance.
    single { WelredorDefinition.instance(this, it) }
    factory { WelredorPageTrackerDefinition.instance(this, it) }
    InitPrebidUseCaseDefinition()
    single { Lotame(get()) }
    single { GfkSiteTracker(androidContext(), get(), get()) }
}
