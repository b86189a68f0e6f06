package sg.com.selsadex.appbt

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.android.ext.android.get
import sg.com.selsadex.appbt.domains.usecases.DialogTokenEmptyUseCase
import sg.com.selsadex.appbt.di.appModule
import sg.com.selsadex.appbt.di.podcastPlayerModule
import sg.com.selsadex.appbt.di.urlPdfDownloadModule
import sg.com.selsadex.appbt.di.videoModule
import sg.com.selsadex.istanaar.di.istanaArModule
import sg.com.selsadex.loginmodule.di.biometricDialogModule
import sg.com.selsadex.loginmodule.di.webLoginModule
import sg.com.selsadex.main.di.purgerModule
import sg.com.selsadex.podcast.di.podcastServiceModule
import sg.com.selsadex.appbt.utils.LocaleManager

/** The app's one Application: sets up what the code expects before any screen starts. */
open class BTApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.applyLanguage(base))
    }

    override fun onCreate() {
        super.onCreate()
        LocaleManager.init(this)
        startKoin {
            androidContext(this@BTApplication)
            modules(
                sg.com.selsadex.appbt.di.inAppPurchaseModule,
                sg.com.selsadex.appbt.di.appLoginModule,
                appModule, purgerModule, webLoginModule, biometricDialogModule, istanaArModule,
                podcastServiceModule, podcastPlayerModule, videoModule, urlPdfDownloadModule
            )
        }
        get<DialogTokenEmptyUseCase>().initDayCount()
    }
}
