package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsView
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsViewImpl
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsViewModel

/**
 * The screens the ActivityLauncher opens from the account settings (about, reading, e-paper
 * settings, connected devices). Loaded by BTApplication.
 */
val launchModule = module {
    KoinModuleKtEpaperSettingsModule1(this)
    KoinModuleKtConnectedDevicesModule1(this)
    factory { ReadingSettingsItemGenerator(androidContext()) }
    factory { ReadingSettingsAnalyticManager(get(), get()) }
    factory<ReadingSettingsView> { ReadingSettingsViewImpl() }
    viewModel { ReadingSettingsViewModel() }
    factory { AboutAppItemGenerator(androidContext()) }
    viewModel { AboutAppViewModel() }
}
