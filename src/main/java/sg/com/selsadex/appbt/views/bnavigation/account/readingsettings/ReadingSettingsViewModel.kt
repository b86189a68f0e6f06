/*
 * Holds the reading settings list and a one-shot action as LiveData for the screen to observe. At
 * construction it builds items from the injected generator, overlays the stored appearance and
 * language values, and publishes the list. User edits go straight to the settings use case, and a
 * locale change also sends an analytic and posts RestartApp.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.ActionType
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import java.util.Locale

class ReadingSettingsViewModel : ViewModel(), KoinComponent {

    /**
     * Posted as RestartApp only by localedChanged, and observed by the screen through
     * observeActionType.
     */
    val actionType = MutableLiveData<ActionType>()
    val settingItems = MutableLiveData<List<SettingItem>>()
    private val itemGenerator: ReadingSettingsItemGenerator by inject()
    private val settingsUseCase: AccountSettingsUseCase by inject()
    private val analyticManager: ReadingSettingsAnalyticManager by inject()

    init {
        load()
    }

    /**
     * Returns null until a list is published, but a position outside the list throws from List.get
     * rather than returning null.
     */
    fun getItem(position: Int) : SettingItem? {
        return settingItems.value?.get(position)
    }

    fun load() {
        val items = itemGenerator.generate()
        // Item 6 is the appearance setting, item 37 the app language
        items.firstOrNull { it.id == 6 }?.isChecked =
            settingsUseCase.isAppearanceEnabled()
        // Each id is looked up separately, and an id missing from the generated list is skipped by
        // firstOrNull without error.
        items.firstOrNull { it.id == 6 }
            ?.progress = settingsUseCase.appearanceValue
        // Built from the stored codes, for example language en and region SG give en_SG.
        items.firstOrNull { it.id == 37 }
            ?.locale = Locale(settingsUseCase.languageCode, settingsUseCase.regionCode)
        // setValue must run on the main thread, and observers that register later still receive
        // this list once they become active.
        settingItems.value = items
    }

    fun localedChanged(locale: Locale) {
        analyticManager.sendLocaleChangedAnalytic()
        settingsUseCase.languageCode = locale.language
        settingsUseCase.regionCode = locale.country
        // settingItems is not rebuilt here, so the list keeps the old locale until load runs
        // again.
        actionType.value = ActionType.RestartApp
    }

    fun observeActionType(lifecycle: LifecycleOwner, observer: Observer<ActionType>) {
        actionType.observe(lifecycle, observer)
    }

    fun observeSettingItem(lifecycle: LifecycleOwner, observer: Observer<List<SettingItem>>) {
        settingItems.observe(lifecycle, observer)
    }

    fun onAppearanceProgress(value: Float) {
        settingsUseCase.appearanceValue = value
    }

    fun onAppearanceToggle(checked: Boolean) {
        settingsUseCase.enableAppearance(checked)
    }
}
