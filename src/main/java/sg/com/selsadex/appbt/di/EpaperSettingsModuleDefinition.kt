/*
 * Registers the e-paper settings view model, view and item generator, all as factories, so each
 * request builds a new instance that no caller shares.
 */
package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsView
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsViewImpl
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsViewModel

internal object EpaperSettingsModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // A plain factory rather than viewModel, so the container does not tie this instance to a
        // ViewModel lifecycle.
        module.factory { EpaperSettingsViewModel() }
        // Found only by its declared type, EpaperSettingsView, not by the implementation class.
        module.factory<EpaperSettingsView> { EpaperSettingsViewImpl() }
        // androidContext() throws if the container was started without an Android context.
        module.factory { EpaperSettingsItemGenerator(androidContext()) }
    }
}
