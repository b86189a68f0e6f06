/*
 * Passes each emitted list to the view's render, which replaces what the adapter shows.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.model.SettingItem

class ReadingSettingsItemObserver(private val settingsView: ReadingSettingsView) : Observer<List<SettingItem>> {

    override fun onChanged(value: List<SettingItem>) {
        value.let {
            settingsView.render(it) }
    }
}
