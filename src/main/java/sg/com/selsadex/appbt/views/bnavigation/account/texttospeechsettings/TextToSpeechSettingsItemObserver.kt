/*
 * Connects LiveData to the view, passing each item list that the view model publishes to the
 * view's render method unchanged.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.model.SettingItem

class TextToSpeechSettingsItemObserver(private val view: TextToSpeechSettingsView) : Observer<List<SettingItem>> {
    override fun onChanged(settingItems: List<SettingItem>) {
        settingItems?.let { view.render(it) }
    }
}
