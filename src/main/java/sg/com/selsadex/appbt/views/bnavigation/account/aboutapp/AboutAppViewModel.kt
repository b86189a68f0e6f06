/*
 * Holds the about-app rows in a read-only state flow, filled from the injected generator when the
 * view model is created, and lets the click listener fetch a row by its list position.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.aboutapp

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.SettingItem

class AboutAppViewModel : ViewModel(), KoinComponent {

    private val itemGenerator: AboutAppItemGenerator by inject()
    private val mutableItemList: MutableStateFlow<List<SettingItem>> = MutableStateFlow(emptyList())

    val aboutAppItemList: StateFlow<List<SettingItem>> = mutableItemList.asStateFlow()

    /**
     * Loading in init fills the list before the listener can call getItem, and calling load again
     * replaces the whole list.
     */
    init {
        load()
    }

    fun load() {
        mutableItemList.value = itemGenerator.generate()
    }

    fun getItem(position: Int): SettingItem {
        return mutableItemList.value[position]
    }
}
