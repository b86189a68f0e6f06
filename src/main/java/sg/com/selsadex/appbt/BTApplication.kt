/*
 * Sets up process-wide state as the app starts: the base context gets the language from
 * LocaleManager, helper singletons receive the application, Koin starts with the feature modules,
 * and then objects fetched from Koin are initialised. Every get call needs startKoin to have run
 * first, so these steps follow it in onCreate. webLoginModuleParams gathers the app, device and
 * redirect values that the login manager is built with.
 */
package sg.com.selsadex.appbt

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.android.ext.android.get
import sg.com.selsadex.appbt.domains.usecases.DialogTokenEmptyUseCase
import sg.com.selsadex.appbt.di.appModule
import sg.com.selsadex.appbt.di.browseModule
import sg.com.selsadex.appbt.di.podcastPlayerModule
import sg.com.selsadex.appbt.di.urlPdfDownloadModule
import sg.com.selsadex.appbt.di.videoModule
import sg.com.selsadex.istanaar.di.istanaArModule
import sg.com.selsadex.loginmodule.di.biometricDialogModule
import sg.com.selsadex.loginmodule.di.webLoginModule
import sg.com.selsadex.main.di.purgerModule
import sg.com.selsadex.podcast.di.podcastServiceModule
import sg.com.selsadex.appbt.utils.LocaleManager
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.Lotame
import sg.com.selsadex.appbt.domains.usecases.InitPrebidUseCase
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.di.startModule
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.weblogin.WebLoginModuleParams
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.network.model.login.AppParams
import sg.com.selsadex.network.model.login.DeviceParams

/** The app's one Application: sets up what the code expects before any screen starts. */
open class BTApplication : Application() {
    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before onCreate, so this wrapping happens before
        // LocaleManager.init below.
        super.attachBaseContext(LocaleManager.applyLanguage(base))
    }

    override fun onCreate() {
        super.onCreate()
        // These helpers receive the application before Koin starts and before any Koin object is
        // fetched below.
        Utils.init(this)
        sg.com.selsadex.download.utils.GlobalDirectory.init(this)
        unnamed.AppContext.getInstance().init(this)
        LocaleManager.init(this)
        // startKoin registers the listed modules globally for the process; a second call in the
        // same process throws, so this runs once per process.
        startKoin {
            androidContext(this@BTApplication)
            modules(
                sg.com.selsadex.appbt.di.inAppPurchaseModule,
                sg.com.selsadex.appbt.di.appLoginModule,
                sg.com.selsadex.appbt.di.accountSettingsModule,
                sg.com.selsadex.appbt.di.accountModule,
                sg.com.selsadex.appbt.di.menuModule,
                sg.com.selsadex.appbt.di.epaperModule,
                sg.com.selsadex.appbt.di.playlistModule,
                appModule, startModule, purgerModule, webLoginModule, biometricDialogModule, istanaArModule,
                podcastServiceModule, podcastPlayerModule, videoModule, urlPdfDownloadModule,
                browseModule,
                sg.com.selsadex.appbt.di.launchModule,
                sg.com.selsadex.appbt.di.articleDetailsModule,
                sg.com.selsadex.appbt.di.galleryModule,
                sg.com.selsadex.appbt.di.feedScreensModule,
                sg.com.selsadex.appbt.di.onBoardingModule,
                sg.com.selsadex.appbt.di.tutorialModule,
                sg.com.selsadex.appbt.di.urlPdfModule,
                sg.com.selsadex.appbt.di.useCaseModule
            )
        }
        // The login module's LoginManager is built by its first lookup, from these parameters.
        get<LoginManager> { parametersOf(webLoginModuleParams()) }
            .init(ApiRequestData(queryMap = Utils.getLoginParams()), FreshInstallLoginInfoProvider())
        // These parameterless lookups depend on the instance that the lookup above has already
        // built and initialised.
        get<LoginManager>().add(BTApplicationLoginCallback())
        get<LoginManager>().registerAnalyticsListener(sg.com.selsadex.appbt.analytic.GlobalLoginAnalyticsListener())
        // The remaining services are fetched and started one after another; each get throws if its
        // type has no definition in the modules listed above.
        get<InitPrebidUseCase>().execute()
        get<Lotame>().run { initialize(this@BTApplication); start() }
        get<DialogTokenEmptyUseCase>().initDayCount()
        unnamed.NaradaStart.start(this)
    }

    /** The app and device as the login module sends them; the sign-in redirect is as in Utils.makeOktaLoginRequest. */
    private fun webLoginModuleParams(): WebLoginModuleParams {
        // request supplies the app and device fields. The API key and publication name come from
        // ProductConfig, and the redirect scheme and host come from string resources, so the login
        // redirect matches those resource values.
        val request = Utils.makeOktaLoginRequest()
        return WebLoginModuleParams.Builder(this)
            .setXApiKey(ProductConfig.apiKey)
            .setAppParams(
                AppParams.Builder()
                    .setAppName(request.appName)
                    .setAppVersion(request.appVersion)
                    .setPublication(ProductConfig.publicationName)
                    .setServiceCode(request.serviceCode)
                    .setRedirectUriScheme(getString(R.string.web_login_deeplink_scheme))
                    .setRedirectUriHost(getString(R.string.web_login_deeplink_host))
                    .build()
            )
            .setDeviceParams(
                DeviceParams.Builder()
                    .setDeviceCode(request.deviceCode)
                    .setDeviceId(request.deviceId)
                    .setDeviceName(request.deviceName)
                    .setOsName(request.osName)
                    .setOsVersion(request.osVersion)
                    .build()
            )
            .build()
    }
}
