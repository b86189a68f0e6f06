package sg.com.selsadex.platform.android.iaplinker.lifecycle

import android.app.Application
import androidx.lifecycle.Lifecycle
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters

/** Starts the linker's work with the app's lifecycle. */
interface AppInitializer {
    fun initialize(application: Application, lifecycle: Lifecycle, promptScreenParameters: IAPScreenParameters)
}
