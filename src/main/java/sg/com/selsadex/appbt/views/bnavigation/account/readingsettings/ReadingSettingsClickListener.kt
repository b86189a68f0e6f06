/*
 * Turns settings list events into view model calls, finding the item by its adapter position.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import android.content.Context
import org.koin.core.component.KoinComponent
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.BaseSettingClickListener
import java.util.Locale

class ReadingSettingsClickListener constructor(
        context: Context,
        private val viewModel: ReadingSettingsViewModel
) : BaseSettingClickListener(), KoinComponent {

    override fun progressUpdate(position: Int, value: Float) {
        // Only id 6 is handled, which is the id the generator gives its single item. A missing
        // item or any other id is ignored.
        viewModel.getItem(position)?.id?.let {
            when (it) {
                6 -> viewModel.onAppearanceProgress(value)
            }
        }
    }

    override fun switch(position: Int, flag: Boolean) {
        // Toggles follow the same id-6 rule as progress updates.
        viewModel.getItem(position)?.id?.let {
            when (it) {
                6 -> viewModel.onAppearanceToggle(flag)
            }
        }
    }

    /**
     * Locale changes do not depend on any item position.
     */
    override fun localeChanged(locale: Locale) {
        viewModel.localedChanged(locale)
    }
}
