/*
 * Supplies the Koin module list; its one module registers a single shared CoreServices, built with
 * a default Android logger and configured from the Android context.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.panoptes.core.PanoptesServicesConfigurator

/** The Koin modules of the engagement plugin. */
object AppModules {
    fun koinModules(): List<Module> = listOf(
        module {
            single<CoreServices> {
                // androidContext() only resolves when Koin was started with an Android context.
                CoreServicesImpl(DefaultAndroidLogger()).withSdkConfig(PanoptesServicesConfigurator(androidContext()))
            }
        },
    )
}
