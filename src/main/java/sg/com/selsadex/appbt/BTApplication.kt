package sg.com.selsadex.appbt

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.android.ext.android.get
import sg.com.selsadex.appbt.domains.usecases.DialogTokenEmptyUseCase
import sg.com.selsadex.appbt.di.appModule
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
            modules(appModule)
        }
        get<DialogTokenEmptyUseCase>().initDayCount()
    }
}
