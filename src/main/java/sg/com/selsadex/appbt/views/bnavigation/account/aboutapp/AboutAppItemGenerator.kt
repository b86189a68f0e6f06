/*
 * Builds the fixed list of about-app rows from string resources, in the order about us, terms and
 * conditions, then privacy. The class and generate are open, so a subclass can supply a different
 * list. Each row's id is the value the click listener matches on to choose its action.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.aboutapp

import android.content.Context
import android.content.res.Resources
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.model.SettingItem

open class AboutAppItemGenerator(val context: Context) {
    open fun generate(): List<SettingItem> {
        val resources = context.resources
        val item = mutableListOf<SettingItem>()
        item.add(aboutUs(resources))
        item.add(termsAndConditions(resources))
        item.add(privacy(resources))
        return item
    }

    /**
     * Ids 13, 14 and 15 must stay in step with the ids matched in the click listener, or taps on
     * these rows go unhandled.
     */
    fun aboutUs(resource: Resources): SettingItem =
        SettingItem(
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.about_us),
            icon = R.drawable.ic_setting_arrow_right,
            id = 13
        )

    fun privacy(resource: Resources): SettingItem =
        SettingItem(
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.privacy),
            icon = R.drawable.ic_setting_arrow_right,
            id = 15
        )

    fun termsAndConditions(resource: Resources): SettingItem =
        SettingItem(
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.tnc),
            icon = R.drawable.ic_setting_arrow_right,
            id = 14
        )
}
