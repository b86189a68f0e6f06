/*
 * Builds the fixed item list for the text-to-speech settings screen, holding only the speed item.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import android.content.Context
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.model.SettingItem

class TextToSpeechSettingsItemGenerator(private val context: Context) {

    fun generate(): List<SettingItem> {
        return mutableListOf<SettingItem>().apply {
            add(textToSpeechSpeed())
        }
    }

    fun textToSpeechSpeed(): SettingItem {
        // Id 16 must match the id that TextToSpeechSettingsClickListener checks, or its progress
        // changes are dropped.
        return SettingItem(16, SettingsType.TEXT_TO_SPEECH)
    }
}
