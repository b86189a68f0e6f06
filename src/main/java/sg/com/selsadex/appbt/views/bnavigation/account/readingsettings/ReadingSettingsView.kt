/*
 * A screen contract in which inflate creates the root view. Render and setAdapterClickListener
 * then act on that view.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import android.app.Activity
import android.view.View
import sg.com.selsadex.appbt.base.BaseView
import sg.com.selsadex.appbt.model.SettingItem

interface ReadingSettingsView : BaseView {
    fun render(list: List<SettingItem>)
    fun inflate(activity: Activity): View?
    fun setAdapterClickListener(listener: ReadingSettingsClickListener)
}
