package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import android.app.Activity
import android.view.View
import sg.com.selsadex.appbt.base.BaseView
import sg.com.selsadex.appbt.model.SettingItem

/**
 * The TextToSpeechSettings screen's list: inflate first, then render rows and take the rows' clicks.
 */
interface TextToSpeechSettingsView : BaseView {
    fun inflate(activity: Activity): View?
    fun render(list: List<SettingItem>)
    fun setAdapterClickListener(listener: TextToSpeechSettingsClickListener)
}
