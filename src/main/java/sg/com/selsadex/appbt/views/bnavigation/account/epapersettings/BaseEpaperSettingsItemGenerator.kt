/*
 * Builds the rows of the e-paper settings screen. generate calls the four item factories in a
 * fixed order and returns them as a new list on each call. Each factory is open, so a subclass can
 * replace one row and keep the same sequence.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import android.content.Context
import android.content.res.Resources

import androidx.compose.runtime.internal.StabilityInferred

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.model.SettingItem

@StabilityInferred(parameters = 0)
abstract class BaseEpaperSettingsItemGenerator(
    private val context: Context
) {
    /**
     * The order here is the display order: downloaded issues, a divider, the auto-download header,
     * then its toggle. EpaperSettingsClickListener decides what a tap or switch does by matching
     * the ids 3 and 18, so changing them here breaks those actions.
     */
    open fun generate(): List<SettingItem> {
        val list = mutableListOf<SettingItem>()

        val resources = context.resources

        list.add(downloadedIssues(resources))
        list.add(line())
        list.add(autoDownloadHeader(resources))
        list.add(autoDownloadEpaper(resources))

        return list
    }

    open fun downloadedIssues(resources: Resources): SettingItem {
        return SettingItem(
            id = 3,
            type = SettingsType.WITH_IMAGE,
            title = resources.getString(R.string.epaper_settings_downloaded_issue),
            resourceId = R.drawable.ic_keyboard_arrow_right
        )
    }

    open fun line(): SettingItem {
        return SettingItem(id = 17, type = SettingsType.LINE)
    }

    open fun autoDownloadHeader(resources: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resources.getString(R.string.epaper_settings_auto_download),
            subTitle = resources.getString(R.string.epaper_settings_download_in_wifi_only)
        )
    }

    /**
     * The initial checked state is hard-coded to true here. It is not read from any stored value
     * in this code.
     */
    open fun autoDownloadEpaper(resources: Resources): SettingItem {
        return SettingItem(
            id = 18,
            type = SettingsType.TOGGLE,
            title = resources.getString(R.string.auto_download_epaper),
            isChecked = true
        )
    }
}
