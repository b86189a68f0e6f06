/*
 * Turns slider progress from the settings adapter into view model calls, choosing the action by
 * the id of the item at the given position.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import android.content.Context
import org.koin.core.component.KoinComponent
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.BaseSettingClickListener

class TextToSpeechSettingsClickListener (
    context: Context,
    private val viewModel: TextToSpeechSettingsViewModel
) : BaseSettingClickListener(), KoinComponent {

    override fun progressUpdate(position: Int, progress: Float) {
        val settingItem = viewModel.getItem(position)
        // A null item or any id other than 16 is ignored, and progress 1.5 on item 16 calls
        // onTextToSpeechRateChanged(1.5).
        when(settingItem?.id) {
            // Text-to-speech speed item
            16 -> viewModel.onTextToSpeechRateChanged(progress)
            else -> return
        }
    }
}
