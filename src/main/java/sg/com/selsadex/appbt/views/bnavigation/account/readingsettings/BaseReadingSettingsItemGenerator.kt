/*
 * Builds the reading settings item list. Subclasses can override fontSizeAdjustment to change the
 * one item that generate adds.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import android.content.Context
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.model.SettingItem

abstract class BaseReadingSettingsItemGenerator(context: Context) {

    open fun fontSizeAdjustment() = SettingItem(
            id = 6,
            SettingsType.APPEARANCE
    )

    /**
     * Each call returns a new list, so callers never share one.
     */
    open fun generate(): List<SettingItem> = mutableListOf<SettingItem>().apply {
        add(fontSizeAdjustment())
    }
}
