package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import android.app.Activity
import android.view.View
import sg.com.selsadex.appbt.base.BaseView
import sg.com.selsadex.appbt.model.SettingItem

/**
 * The e-paper settings screen's list: inflate first, then render rows and take the rows' clicks.
 */
interface EpaperSettingsView : BaseView {
    fun inflate(activity: Activity): View?
    fun render(list: List<SettingItem>)
    fun setAdapterClickListener(listener: EpaperSettingsClickListener)
}
