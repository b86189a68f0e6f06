/*
 * Bridges the view model's list updates to the view. Each emitted list of setting items is handed
 * unchanged to view.render.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer

import sg.com.selsadex.appbt.model.SettingItem

@StabilityInferred(parameters = 0)
class EpaperSettingsItemObserver(
    private val view: EpaperSettingsView
) : Observer<List<SettingItem>> {
    override fun onChanged(value: List<SettingItem>) {
        if (value != null) {
            view.render(value)
        }
    }
}
