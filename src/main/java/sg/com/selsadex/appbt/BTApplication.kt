package sg.com.selsadex.appbt

import android.app.Application

/** The app's one Application: sets up what the code expects before any screen starts. */
class BTApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
