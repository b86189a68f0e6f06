/*
 * Binds the Chinese script choice. The item's locale decides which of the two options is marked
 * selected, and each option gets a click handler built from this holder and a number.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import na.ChineseSimplifiedClickListener
import gb.ChineseTraditionalClickListener
import sg.com.selsadex.appbt.databinding.ItemSettingsChineseLanguageSettingsBinding
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.utils.LocaleManager
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

/**
 * Handles Chinese traditional and simplified languages
 *
 */
class ChineseLanguageViewHolder(
    private val binding: ItemSettingsChineseLanguageSettingsBinding,
    private val settingsClickListener: OnSettingsClickListener?) : BaseViewHolder(binding.root) {

    override fun bind(data: SettingItem) {
        val isTraditionalLocale = LocaleManager.isChineseTraditionalLocale(data.locale)

        // Exactly one option is selected: traditional when LocaleManager reports a traditional
        // locale, and simplified in every other case.
        binding.chineseTraditional.isSelected = isTraditionalLocale
        binding.chineseSimplified.isSelected = !isTraditionalLocale

        binding.chineseSimplified
            .setOnClickListener(ChineseSimplifiedClickListener(this@ChineseLanguageViewHolder, 2))
        binding.chineseTraditional
            .setOnClickListener(ChineseTraditionalClickListener(this@ChineseLanguageViewHolder, 0))
    }

}
