/*
 * Holds the text-to-speech setting items as LiveData. Each load builds fresh items from the
 * injected generator, copies the stored rate from the account use case into the progress of the
 * item with id 16, and then publishes the list. load runs when the model is created and again each
 * time a screen starts observing. Rate changes go straight to the use case and appear in the list
 * at the next load.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase

class TextToSpeechSettingsViewModel : ViewModel(), KoinComponent {
    private val itemGenerator: TextToSpeechSettingsItemGenerator by inject()
    private val accountSettingsUseCase: AccountSettingsUseCase by inject()
    private val settingItems = MutableLiveData<List<SettingItem>>()

    init {
        load()
    }

    fun load() {
        itemGenerator.generate().apply {
            // the item whose progress shows the stored text-to-speech value
            find {
                it.id == 16
            }?.apply {
                progress = accountSettingsUseCase.textToSpeechValue
            }

            // The value is set synchronously with setValue, so load has to run on the main thread.
            settingItems.value = this
        }
    }

    fun getItem(position: Int): SettingItem? {
        // This returns null only if no list has been published; a position past the end of the
        // list makes get throw.
        return settingItems.value?.get(position)
    }

    fun onTextToSpeechRateChanged(value: Float) {
        // This only stores the rate; settingItems keeps its old progress until load runs again.
        accountSettingsUseCase.textToSpeechValue = value
    }

    fun observeSettingItem(lifecycle: LifecycleOwner, observer: Observer<List<SettingItem>>) {
        // A recreated screen observes again: the list is rebuilt from the stored rate first.
        load()
        settingItems.observe(lifecycle, observer)
    }
}
