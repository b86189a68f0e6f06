/*
 * Koin bindings for account settings and the text-to-speech settings screen. Each is built fresh
 * on every resolution except the view model, which Koin keeps per ViewModelStoreOwner.
 */
package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings.TextToSpeechSettingsItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings.TextToSpeechSettingsView
import sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings.TextToSpeechSettingsViewImpl
import sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings.TextToSpeechSettingsViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.AccountSettingsUseCaseImpl
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingsAppearanceUseCaseImpl
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingsAutoDownloadUseCaseImpl
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase

/**
 * The account settings the settings screens read and write (stored by AccountRepoImpl in the
 * app's shared preferences) and the text-to-speech settings screen. Loaded by BTApplication.
 */
val accountSettingsModule = module {
    // Each resolution creates new appearance and auto-download use cases. The types of their get()
    // calls come from those constructors.
    factory<AccountSettingsUseCase> {
        AccountSettingsUseCaseImpl(SettingsAppearanceUseCaseImpl(get()), SettingsAutoDownloadUseCaseImpl(get()))
    }
    // Takes the Android context registered when Koin starts.
    factory { TextToSpeechSettingsItemGenerator(androidContext()) }
    factory<TextToSpeechSettingsView> { TextToSpeechSettingsViewImpl() }
    // Nothing is injected through the view model's constructor.
    viewModel { TextToSpeechSettingsViewModel() }
}
